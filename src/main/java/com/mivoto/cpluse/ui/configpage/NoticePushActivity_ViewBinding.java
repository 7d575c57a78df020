/*
 * Connects NoticePushActivity to its inflated views. Each Utils.findRequiredViewAsType call looks
 * up one id and casts the view, throwing IllegalStateException when the view is absent or of
 * another type, so the layout must hold every id listed. topTitle is not bound here; the activity
 * finds it itself. Taps on btnJoinGuide reach join, and unbind nulls each field it set and
 * detaches that button's listener.
 */
package com.mivoto.cpluse.ui.configpage;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;

public class NoticePushActivity_ViewBinding implements Unbinder {
  private NoticePushActivity target;

  private View joinGuideView;

  public NoticePushActivity_ViewBinding(final NoticePushActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife.bind in onCreate runs this constructor, so these fields are filled before
    // bindListeners and loadNoticeSettings use them. The switches get their OnClickListener from
    // the activity, not from this class.
    target.qqRemind = Utils.findRequiredViewAsType(source, R.id.qq_remind, "field 'qqRemind'", SwitchCompat.class);
    target.wechatRemind = Utils.findRequiredViewAsType(source, R.id.wechat_remind, "field 'wechatRemind'", SwitchCompat.class);
    target.facebookRemind = Utils.findRequiredViewAsType(source, R.id.facebook_remind, "field 'facebookRemind'", SwitchCompat.class);
    target.phoneRemind = Utils.findRequiredViewAsType(source, R.id.phone_remind, "field 'phoneRemind'", SwitchCompat.class);
    target.messageRemind = Utils.findRequiredViewAsType(source, R.id.message_remind, "field 'messageRemind'", SwitchCompat.class);
    // Ids and field names differ in spelling or case in places: Linkedin_remind feeds
    // linkedinRemind, and whatsapp_remind feeds whatapp_remind. The ids must match the layout
    // exactly.
    target.linkedinRemind = Utils.findRequiredViewAsType(source, R.id.Linkedin_remind, "field 'linkedinRemind'", SwitchCompat.class);
    target.twitterRemind = Utils.findRequiredViewAsType(source, R.id.twitter_remind, "field 'twitterRemind'", SwitchCompat.class);
    target.other_remind = Utils.findRequiredViewAsType(source, R.id.other_remind, "field 'other_remind'", SwitchCompat.class);
    target.whatapp_remind = Utils.findRequiredViewAsType(source, R.id.whatsapp_remind, "field 'whatapp_remind'", SwitchCompat.class);
    target.lineRemind = Utils.findRequiredViewAsType(source, R.id.line_remind, "field 'lineRemind'", SwitchCompat.class);
    target.instagramRemind = Utils.findRequiredViewAsType(source, R.id.instagram_remind, "field 'instagramRemind'", SwitchCompat.class);
    target.timRemind = Utils.findRequiredViewAsType(source, R.id.tim_remind, "field 'timRemind'", SwitchCompat.class);
    target.skypeRemind = Utils.findRequiredViewAsType(source, R.id.skype_remind, "field 'skypeRemind'", SwitchCompat.class);
    target.viberRemind = Utils.findRequiredViewAsType(source, R.id.viber_remind, "field 'viberRemind'", SwitchCompat.class);
    target.snapchat_remind = Utils.findRequiredViewAsType(source, R.id.Snapchat_remind, "field 'snapchat_remind'", SwitchCompat.class);
    target.rlOpenShow = Utils.findRequiredViewAsType(source, R.id.rlOpenShow, "field 'rlOpenShow'", RelativeLayout.class);
    target.btnOpen = Utils.findRequiredViewAsType(source, R.id.btnOpen, "field 'btnOpen'", Button.class);
    // The flInstagram container is stored in the field named flLayout.
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.flInstagram, "field 'flLayout'", FrameLayout.class);
    // viewInstagram is looked up as a plain View, so no type cast is checked for it.
    target.viewInstagram = Utils.findRequiredView(source, R.id.viewInstagram, "field 'viewInstagram'");
    target.telegrameRemind = Utils.findRequiredViewAsType(source, R.id.telegrame_remind, "field 'telegrameRemind'", SwitchCompat.class);
    target.kakaoRemind = Utils.findRequiredViewAsType(source, R.id.kakao_remind, "field 'kakaoRemind'", SwitchCompat.class);
    // btnJoinGuide is not stored on the activity; this class keeps the view only so that unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btnJoinGuide, "method 'join'");
    joinGuideView = view;
    // Debouncing drops taps that arrive before the main thread re-enables clicks, so a fast double
    // tap opens AuthorActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.join();
      }
    });
  }

  @Override
  public void unbind() {
    NoticePushActivity target = this.target;
    // Calling unbind a second time throws instead of nulling fields of an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.qqRemind = null;
    target.wechatRemind = null;
    target.facebookRemind = null;
    target.phoneRemind = null;
    target.messageRemind = null;
    target.linkedinRemind = null;
    target.twitterRemind = null;
    target.other_remind = null;
    target.whatapp_remind = null;
    target.lineRemind = null;
    target.instagramRemind = null;
    target.timRemind = null;
    target.skypeRemind = null;
    target.viberRemind = null;
    target.snapchat_remind = null;
    target.rlOpenShow = null;
    target.btnOpen = null;
    target.flLayout = null;
    target.viewInstagram = null;
    target.telegrameRemind = null;
    target.kakaoRemind = null;

    // The listener is removed before the reference is dropped, so the button no longer calls back
    // into the activity.
    joinGuideView.setOnClickListener(null);
    joinGuideView = null;
  }
}
