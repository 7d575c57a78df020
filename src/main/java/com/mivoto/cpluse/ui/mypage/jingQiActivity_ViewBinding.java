/*
 * Binds jingQiActivity's start-day picker, cycle-length picker, next button and title bar, and
 * nulls those four fields on unbind.
 */
package com.mivoto.cpluse.ui.mypage;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

/**
 * Binds the four views jingQiActivity uses.
 */
public class jingQiActivity_ViewBinding implements Unbinder {
  private jingQiActivity target;

  public jingQiActivity_ViewBinding(jingQiActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes these lookups throw and name the field in the
    // message, so onCreate never sees a null picker.
    target.startDayPicker = Utils.findRequiredViewAsType(source, R.id.jq_start_day, "field 'startDayPicker'", DatePicker.class);
    target.gapPicker = Utils.findRequiredViewAsType(source, R.id.jq_gap, "field 'gapPicker'", NumberPicker.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.jq_next, "field 'nextButton'", Button.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    jingQiActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDayPicker = null;
    target.gapPicker = null;
    target.nextButton = null;
    target.topTitle = null;
  }
}
