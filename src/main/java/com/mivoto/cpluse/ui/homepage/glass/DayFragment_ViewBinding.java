/*
 * Assigns DayFragment's four SportItemView fields from the inflated view by id and clears them in
 * unbind.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.SportItemView;

public class DayFragment_ViewBinding implements Unbinder {
  private DayFragment target;

  public DayFragment_ViewBinding(DayFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a SportItemView.
    target.itemStep = Utils.findRequiredViewAsType(source, R.id.itemStep, "field 'itemStep'", SportItemView.class);
    target.itemCalo = Utils.findRequiredViewAsType(source, R.id.itemCalo, "field 'itemCalo'", SportItemView.class);
    target.sportTime = Utils.findRequiredViewAsType(source, R.id.sportTime, "field 'sportTime'", SportItemView.class);
    target.itemDistance = Utils.findRequiredViewAsType(source, R.id.itemDistance, "field 'itemDistance'", SportItemView.class);
  }

  @Override
  public void unbind() {
    DayFragment target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemStep = null;
    target.itemCalo = null;
    target.sportTime = null;
    target.itemDistance = null;
  }
}
