/*
 * Binds WristActivity's toolbar, openAlarm switch and two tick icons to its fields, and routes
 * clicks on the finish text and both wrist rows to the single onViewClicked, which tells them
 * apart by id. The switch gets no listener here; the activity attaches its own in onCreate.
 */
package com.mivoto.cpluse.ui.configpage;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class WristActivity_ViewBinding implements Unbinder {
  private WristActivity target;

  private View txtFinishView;

  private View rlLeftView;

  private View rlRightView;

  public WristActivity_ViewBinding(final WristActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.openAlarm = Utils.findRequiredViewAsType(source, R.id.openAlarm, "field 'openAlarm'", SwitchCompat.class);
    target.ivLeft5 = Utils.findRequiredViewAsType(source, R.id.ivLeft5, "field 'ivLeft5'", ImageView.class);
    target.ivRight5 = Utils.findRequiredViewAsType(source, R.id.ivRight5, "field 'ivRight5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    txtFinishView = view;
    // DebouncingOnClickListener shares one enabled flag across all instances, so a second tap
    // before the main thread re-enables clicks is dropped, even on a different row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLeft, "method 'onViewClicked'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRight, "method 'onViewClicked'");
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WristActivity target = this.target;
    // target is nulled first, so a repeat call throws here instead of failing on the already
    // nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.openAlarm = null;
    target.ivLeft5 = null;
    target.ivRight5 = null;

    // Listeners are removed through the private copies because the activity holds no field for
    // these three views.
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
