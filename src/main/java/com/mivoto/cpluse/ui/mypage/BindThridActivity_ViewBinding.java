/*
 * Fills BindThridActivity's list container and title bar from the inflated layout, and clears them
 * again on unbind.
 */
package com.mivoto.cpluse.ui.mypage;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

/**
 * Binds the two views BindThridActivity uses.
 */
public class BindThridActivity_ViewBinding implements Unbinder {
  private BindThridActivity target;

  public BindThridActivity_ViewBinding(BindThridActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails here rather than later.
    target.bindList = Utils.findRequiredViewAsType(source, R.id.bind_list, "field 'bindList'", LinearLayout.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    BindThridActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindList = null;
    target.topTitle = null;
  }
}
