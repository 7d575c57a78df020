/*
 * Fills the toolbar field of BloodPressureExpainActivity with the required AppToolBar found by id
 * in the source view. unbind nulls that field and throws IllegalStateException if called a second
 * time.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class BloodPressureExpainActivity_ViewBinding implements Unbinder {
  private BloodPressureExpainActivity target;

  public BloodPressureExpainActivity_ViewBinding(BloodPressureExpainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
  }

  @Override
  public void unbind() {
    BloodPressureExpainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
