/*
 * Connects the history screen to its layout. The constructor stores the expandable list and
 * spinner on the activity and routes ivBack clicks to onViewClicked through ButterKnife's
 * debouncing listener. unbind clears those fields and the click listener, and a second unbind
 * throws because target is already null.
 */
package com.mivoto.cpluse.ui.hwsport.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class HwHistoryDataActivity_ViewBinding implements Unbinder {
  private HwHistoryDataActivity target;

  private View backView;

  public HwHistoryDataActivity_ViewBinding(final HwHistoryDataActivity target, View source) {
    this.target = target;

    View view;
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expend_list, "field 'expandableListView'", ExpandableListView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    // Kept so unbind can detach the listener from the same view.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HwHistoryDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.spinner = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
