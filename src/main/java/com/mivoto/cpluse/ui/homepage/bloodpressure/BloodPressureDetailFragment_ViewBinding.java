/*
 * Connects the four view fields of BloodPressureDetailFragment to a layout and clears them again.
 * The constructor looks up each view by id as a required view of the stated type. unbind nulls
 * those fields and the stored target.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.MyTextView;

public class BloodPressureDetailFragment_ViewBinding implements Unbinder {
  private BloodPressureDetailFragment target;

  public BloodPressureDetailFragment_ViewBinding(BloodPressureDetailFragment target, View source) {
    this.target = target;

    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.bodyLineChart = Utils.findRequiredViewAsType(source, R.id.bodyLineChart, "field 'bodyLineChart'", DetailBloodPressureChart.class);
    target.txtMinHeart = Utils.findRequiredViewAsType(source, R.id.txtMinHeart, "field 'txtMinHeart'", MyTextView.class);
    target.txtMaxHeart = Utils.findRequiredViewAsType(source, R.id.txtMaxHeart, "field 'txtMaxHeart'", MyTextView.class);
  }

  @Override
  public void unbind() {
    BloodPressureDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.bodyLineChart = null;
    target.txtMinHeart = null;
    target.txtMaxHeart = null;
  }
}
