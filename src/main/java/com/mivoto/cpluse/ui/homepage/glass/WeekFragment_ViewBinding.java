/*
 * ButterKnife binding for WeekFragment: the constructor looks up each required view in the
 * inflated layout by id and assigns it to the fragment's field, and unbind sets those fields back
 * to null.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.SportItemView;

public class WeekFragment_ViewBinding implements Unbinder {
  private WeekFragment target;

  public WeekFragment_ViewBinding(WeekFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.itemStep = Utils.findRequiredViewAsType(source, R.id.itemStep, "field 'itemStep'", SportItemView.class);
    target.itemCalo = Utils.findRequiredViewAsType(source, R.id.itemCalo, "field 'itemCalo'", SportItemView.class);
    target.sportTime = Utils.findRequiredViewAsType(source, R.id.sportTime, "field 'sportTime'", SportItemView.class);
    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", SportItemView.class);
    target.detailWeekChart = Utils.findRequiredViewAsType(source, R.id.detailWeekChart, "field 'detailWeekChart'", DetailGlassWeekChart.class);
  }

  @Override
  public void unbind() {
    WeekFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemStep = null;
    target.itemCalo = null;
    target.sportTime = null;
    target.itemDistance = null;
    target.detailWeekChart = null;
  }
}
