/*
 * Connects HealthSecondFragment's five view fields to the inflated layout by id and routes clicks
 * on rlModel2 to its onViewClicked. Unbind nulls those fields and removes the listener, and it
 * throws if called twice.
 */
package com.mivoto.cpluse.ui.homepage.heart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.DetailWeekHeartDataChart;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.PolyLineHeartDayModeDetailChart;

public class HealthSecondFragment_ViewBinding implements Unbinder {
  private HealthSecondFragment target;

  /**
   * Only the clickable view is kept here. It has no fragment field, but its listener must still be
   * removed in unbind.
   */
  private View modelView;

  public HealthSecondFragment_ViewBinding(final HealthSecondFragment target, View source) {
    this.target = target;

    View view;
    target.txtHeart = Utils.findRequiredViewAsType(source, R.id.txtHeart, "field 'txtHeart'", MyTextView.class);
    target.detailWeekDataChart = Utils.findRequiredViewAsType(source, R.id.detailWeekDataChart, "field 'detailWeekDataChart'", DetailWeekHeartDataChart.class);
    target.dayModeLineChart = Utils.findRequiredViewAsType(source, R.id.dayModeLineChart, "field 'dayModeLineChart'", PolyLineHeartDayModeDetailChart.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    view = Utils.findRequiredView(source, R.id.rlModel2, "method 'onViewClicked'");
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is not passed on because the fragment's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HealthSecondFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeart = null;
    target.detailWeekDataChart = null;
    target.dayModeLineChart = null;
    target.txtMaxHeart = null;
    target.txtMinHeart = null;

    modelView.setOnClickListener(null);
    modelView = null;
  }
}
