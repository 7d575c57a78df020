/*
 * Fills the fragment's grid and error view from its inflated layout by id and expected type, and
 * nulls both on unbind. Unbinding twice throws, because the first call drops the target reference.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;

public class WatchStoreFragment_ViewBinding implements Unbinder {
  private WatchStoreFragment target;

  public WatchStoreFragment_ViewBinding(WatchStoreFragment target, View source) {
    this.target = target;

    target.xxListView = Utils.findRequiredViewAsType(source, R.id.xxListView, "field 'xxListView'", GridView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
  }

  @Override
  public void unbind() {
    WatchStoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xxListView = null;
    target.loadErrorView = null;
  }
}
