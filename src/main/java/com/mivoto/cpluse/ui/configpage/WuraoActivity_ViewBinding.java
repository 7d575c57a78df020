/*
 * Connects WuraoActivity to its layout. The constructor looks up each required view by id, casts
 * it and stores it in the activity's field. It routes clicks on txtFinish to onViewClicked through
 * a DebouncingOnClickListener, which drops repeat clicks made in quick succession. unbind undoes
 * this once by nulling those fields and detaching the click listener.
 */
package com.mivoto.cpluse.ui.configpage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;

public class WuraoActivity_ViewBinding implements Unbinder {
  private WuraoActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View finishView;

  @UiThread
  public WuraoActivity_ViewBinding(final WuraoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and its message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.switchWurao = Utils.findRequiredViewAsType(source, R.id.switchWurao, "field 'switchWurao'", SwitchCompat.class);
    target.longsitStartTimeItemView = Utils.findRequiredViewAsType(source, R.id.longsitStartTimeItemView, "field 'longsitStartTimeItemView'", SetLineItemView.class);
    target.longsitEndTimeItemView = Utils.findRequiredViewAsType(source, R.id.longsitEndTimeItemView, "field 'longsitEndTimeItemView'", SetLineItemView.class);
    view = Utils.findRequiredView(source, R.id.txtFinish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WuraoActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.switchWurao = null;
    target.longsitStartTimeItemView = null;
    target.longsitEndTimeItemView = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
