/*
 * ButterKnife binding for oldHuyanActivity: the constructor looks up the web view, the error view
 * and the title bar in the content view by id, and unbind clears them.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.LoadErrorView;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

public class oldHuyanActivity_ViewBinding implements Unbinder {
  private oldHuyanActivity target;

  public oldHuyanActivity_ViewBinding(oldHuyanActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw during binding.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.loadErrorView = Utils.findRequiredViewAsType(source, R.id.loadErrorView, "field 'loadErrorView'", LoadErrorView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    oldHuyanActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadErrorView = null;
    target.topTitle = null;
  }
}
