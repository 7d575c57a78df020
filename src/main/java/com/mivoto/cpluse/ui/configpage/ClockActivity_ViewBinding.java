/*
 * Connects a ClockActivity to its layout. The constructor finds rlEdit and toolbar by id and
 * stores them in the activity's fields, then makes txtFinish call onFinishClick, with
 * DebouncingOnClickListener dropping rapid repeat taps. unbind undoes this once.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  private View txtFinishView;

  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout.
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rlEdit, "field 'rlEdit'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onFinishClick'");
    txtFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFinishClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlEdit = null;
    target.toolbar = null;

    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
  }
}
