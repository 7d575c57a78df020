/*
 * Binds StravaActivity's state text, connect button and title bar, and clears them again on
 * unbind.
 */
package com.mivoto.cpluse.ui.mypage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

/**
 * Binds the three views StravaActivity uses.
 */
public class StravaActivity_ViewBinding implements Unbinder {
  private StravaActivity target;

  public StravaActivity_ViewBinding(StravaActivity target, View source) {
    this.target = target;

    // Each required lookup throws on a missing id or a wrong view type, with the quoted field name
    // in the message.
    target.stateText = Utils.findRequiredViewAsType(source, R.id.strava_state, "field 'stateText'", TextView.class);
    target.bindButton = Utils.findRequiredViewAsType(source, R.id.strava_bind, "field 'bindButton'", Button.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    StravaActivity target = this.target;
    // A binding can be cleared once; a second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateText = null;
    target.bindButton = null;
    target.topTitle = null;
  }
}
