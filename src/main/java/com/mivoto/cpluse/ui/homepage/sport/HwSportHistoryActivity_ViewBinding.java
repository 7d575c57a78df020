/*
 * Wires the workout detail activity's views into its fields and routes the back and share buttons
 * to its single click handler. unbind undoes both and can run only once.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.support.annotation.CallSuper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import com.mivoto.cpluse.ui.widget.view.EnhanceTabLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

/** Binds the workout detail screen's title, tabs, pager, back and share. */
public class HwSportHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private HwSportHistoryActivity target;
  private View view_ivBack;
  private View view_ivRight;

  public HwSportHistoryActivity_ViewBinding(final HwSportHistoryActivity target, View source) {
    this.target = target;
    // ButterKnife throws if the id is missing from the layout or if the view has another type, and
    // the message names the field.
    target.txtSportType = Utils.findRequiredViewAsType(source, R.id.txtSportType, "field 'txtSportType'", TextView.class);
    // Any EnhanceTabLayout subclass, such as HomeEnTabLayout, passes this type check.
    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tabCode, "field 'tabCode'", EnhanceTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view_ivBack = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    // Both buttons call onViewClicked with the clicked view, so the activity must tell them apart
    // by its id.
    view_ivBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view_ivRight = Utils.findRequiredView(source, R.id.ivRight, "method 'onViewClicked'");
    view_ivRight.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HwSportHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSportType = null;
    target.tabCode = null;
    target.mViewPager = null;
    // Listeners are removed so the views no longer hold the activity.
    view_ivBack.setOnClickListener(null);
    view_ivBack = null;
    view_ivRight.setOnClickListener(null);
    view_ivRight = null;
  }
}
