/*
 * Binds the fragment's grid view from the inflated layout on construction and nulls it in unbind;
 * a second unbind throws because target is already cleared.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class MyWatchFragment_ViewBinding implements Unbinder {
  private MyWatchFragment target;

  /**
   * The lookup throws if the layout lacks xxListView or that view is not a GridView.
   */
  public MyWatchFragment_ViewBinding(MyWatchFragment target, View source) {
    this.target = target;

    target.xxListView = Utils.findRequiredViewAsType(source, R.id.xxListView, "field 'xxListView'", GridView.class);
  }

  @Override
  public void unbind() {
    MyWatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xxListView = null;
  }
}
