/*
 * Wires a grid row's preview image, name label and progress button into the row holder's fields
 * when built from the inflated row view, and clears them again in unbind, which may run only once
 * because a second call finds target already null and throws.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.DownloadProgressButton;

public class MyWatchFragment$MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyWatchFragment.MusicListAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is absent from the row layout or the view has a different type,
   * so the row layout must contain all three ids.
   */
  public MyWatchFragment$MusicListAdapter$ViewHolder_ViewBinding(MyWatchFragment.MusicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivBiaoPan = Utils.findRequiredViewAsType(source, R.id.ivBiaoPan, "field 'ivBiaoPan'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", DownloadProgressButton.class);
  }

  @Override
  public void unbind() {
    MyWatchFragment.MusicListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBiaoPan = null;
    target.txtName = null;
    target.progressBar = null;
  }
}
