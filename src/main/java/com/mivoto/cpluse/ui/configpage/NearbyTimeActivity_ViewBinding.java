/*
 * Connects NearbyTimeActivity to its inflated views: the constructor fills the toolbar and
 * item-view fields and routes taps on the finish text to onViewClicked, while unbind undoes each
 * of these steps.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class NearbyTimeActivity_ViewBinding implements Unbinder {
  private NearbyTimeActivity target;

  private View txtFinishView;

  public NearbyTimeActivity_ViewBinding(final NearbyTimeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.nearbyTimeItemView = Utils.findRequiredViewAsType(source, R.id.nearbyTimeItemView, "field 'nearbyTimeItemView'", SetLineItemView.class);
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    txtFinishView = view;
    // The debouncing listener drops taps that arrive before the main thread re-enables clicks, so
    // a quick double tap sends the device command once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NearbyTimeActivity target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.nearbyTimeItemView = null;

    txtFinishView.setOnClickListener(null);
    txtFinishView = null;
  }
}
