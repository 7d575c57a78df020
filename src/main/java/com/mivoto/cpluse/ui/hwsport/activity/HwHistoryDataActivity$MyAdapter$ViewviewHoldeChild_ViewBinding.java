/*
 * Binds the spinner row holder. The constructor looks up the type text view and the rlLayout
 * container in the inflated row and stores them on the holder. unbind clears both fields and the
 * target reference.
 */
package com.mivoto.cpluse.ui.hwsport.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class HwHistoryDataActivity$MyAdapter$ViewviewHoldeChild_ViewBinding implements Unbinder {
  private HwHistoryDataActivity.MyAdapter.ViewviewHoldeChild target;

  public HwHistoryDataActivity$MyAdapter$ViewviewHoldeChild_ViewBinding(
      HwHistoryDataActivity.MyAdapter.ViewviewHoldeChild target, View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HwHistoryDataActivity.MyAdapter.ViewviewHoldeChild target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.relativeLayout = null;
  }
}
