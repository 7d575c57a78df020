/*
 * Binds the three views of a music list item to its ViewHolder by looking each up in the item view
 * by id and expected type, and clears them again on unbind. The constructor fills the holder's
 * fields at once; unbind may run only once, because a second call finds the target already null
 * and throws.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.DownloadProgressButton;

public class WatchStoreFragment$MusicListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WatchStoreFragment.MusicListAdapter.ViewHolder target;

  public WatchStoreFragment$MusicListAdapter$ViewHolder_ViewBinding(WatchStoreFragment.MusicListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is absent or the view has another type, so a
    // layout change shows up here at bind time.
    target.ivBiaoPan = Utils.findRequiredViewAsType(source, R.id.ivBiaoPan, "field 'ivBiaoPan'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", DownloadProgressButton.class);
  }

  @Override
  public void unbind() {
    WatchStoreFragment.MusicListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBiaoPan = null;
    target.txtName = null;
    target.progressBar = null;
  }
}
