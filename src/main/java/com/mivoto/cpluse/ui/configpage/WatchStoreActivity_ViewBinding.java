/*
 * Connects a WatchStoreActivity to its layout: the constructor looks up the toolbar, tab layout
 * and view pager by id and stores them in the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.mivoto.cpluse.ui.configpage;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.EnhanceTabLayout;

public class WatchStoreActivity_ViewBinding implements Unbinder {
  private WatchStoreActivity target;

  public WatchStoreActivity_ViewBinding(WatchStoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AppToolBar.class);
    target.tabCode = Utils.findRequiredViewAsType(source, R.id.tab_code, "field 'tabCode'", EnhanceTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WatchStoreActivity target = this.target;
    // Nulling target first makes any second unbind call throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabCode = null;
    target.mViewPager = null;
  }
}
