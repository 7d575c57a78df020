/*
 * Fills BabyHuyanActivity's web view, error view and title view fields from the source view by id,
 * and clears them again in unbind.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

public class BabyHuyanActivity_ViewBinding implements Unbinder {
  private BabyHuyanActivity target;

  public BabyHuyanActivity_ViewBinding(BabyHuyanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    BabyHuyanActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadErrorView = null;
    target.topTitle = null;
  }
}
