/*
 * Connects BloodOxygenStaticFragment's viewPager field to the vp_day_statistica view in the
 * inflated layout, and clears the field again on unbind.
 */
package com.mivoto.cpluse.ui.homepage.bloodoxyen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class BloodOxygenStaticFragment_ViewBinding implements Unbinder {
  private BloodOxygenStaticFragment target;

  @UiThread
  public BloodOxygenStaticFragment_ViewBinding(BloodOxygenStaticFragment target, View source) {
    this.target = target;

    // Throws if the layout has no vp_day_statistica view or that view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_day_statistica, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodOxygenStaticFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
