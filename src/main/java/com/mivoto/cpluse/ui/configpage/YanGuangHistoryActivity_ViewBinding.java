/*
 * Connects YanGuangHistoryActivity's view fields to the inflated layout by id and routes ivBack
 * clicks to its onViewClicked; unbind undoes both.
 */
package com.mivoto.cpluse.ui.configpage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class YanGuangHistoryActivity_ViewBinding implements Unbinder {
  private YanGuangHistoryActivity activity;

  private View backView;

  public YanGuangHistoryActivity_ViewBinding(
      final YanGuangHistoryActivity target, View source) {
    this.activity = target;

    View view;
    // The required lookups throw if an id is absent or has another view type, so the layout must
    // contain listView, rlEmptyData and ivBack.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeMenuRecyclerView.class);
    target.rlEmptyData = Utils.findRequiredViewAsType(source, R.id.rlEmptyData, "field 'rlEmptyData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that follows too closely on a previous one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    YanGuangHistoryActivity target = this.activity;
    // unbind may run only once; a second call finds activity null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.listView = null;
    target.rlEmptyData = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
