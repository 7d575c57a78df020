/*
 * Binds WeatherActivity's toolbar and two tick icons to its fields and routes clicks on the finish
 * text and both unit rows to onViewClicked, which tells them apart by view id. The three clickable
 * views are kept in private fields because the activity holds no reference to them, and unbind
 * needs them to detach the listeners.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class WeatherActivity_ViewBinding implements Unbinder {
  private WeatherActivity target;

  private View txtFinishView;

  private View rlLeftView;

  private View rlRightView;

  public WeatherActivity_ViewBinding(final WeatherActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.ivLeft5 = Utils.findRequiredViewAsType(source, R.id.ivLeft5, "field 'ivLeft5'", ImageView.class);
    target.ivRight5 = Utils.findRequiredViewAsType(source, R.id.ivRight5, "field 'ivRight5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    txtFinishView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances: after a click,
    // any further click is dropped until the re-enable step posted to the main thread runs, so a
    // fast double tap cannot finish twice or hit both rows.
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
    WeatherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivLeft5 = null;
    target.ivRight5 = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the cleared activity.
    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
