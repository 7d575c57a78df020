/*
 * Finds the feedback text box, the send button and the title bar in the layout, stores them in
 * FeedBackActivity's fields, and nulls them on unbind.
 */
package com.mivoto.cpluse.ui.mypage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;

/**
 * Binds the three views FeedBackActivity uses.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // Each lookup throws when its id is absent or its view has another type, naming the field in
    // the message, so layout mismatches show up at bind time.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'contentText'", EditText.class);
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.feedback_send, "field 'sendButton'", Button.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TopTitleLableView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
    target.sendButton = null;
    target.topTitle = null;
  }
}
