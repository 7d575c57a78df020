/*
 * Connects the me tab's fragment to its layout: it fills the fragment's text, image, row and
 * button fields and wires five views to click methods on the fragment. The binding keeps its own
 * references to the five clicked views, because some of them are not fragment fields; this lets
 * unbind still detach their listeners after the fields are nulled. unbind works once: it clears
 * the target first, nulls every field, then removes the listeners.
 */
package com.mivoto.cpluse.ui.mypage.main.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.configpage.main.view.LineItemView;
import com.mivoto.cpluse.ui.widget.view.CircleImageView;

public class MyNewpageFragment_ViewBinding implements Unbinder {
  private MyNewpageFragment target;

  /**
   * Held by the binding only for unbind; each is one of the views given a click listener in the
   * constructor.
   */
  private View personalInfoView;

  private View topView;

  private View stayFansView;

  private View noticeView;

  private View myView;

  public MyNewpageFragment_ViewBinding(final MyNewpageFragment target, View source) {
    this.target = target;

    // Reused for each clickable view lookup in turn.
    View view;
    // Required lookups: a missing id or a view of the wrong type throws with the quoted field name
    // in the message, so the fragment never sees these as null while bound.
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    target.tvStepGoal = Utils.findRequiredViewAsType(source, R.id.tv_stepGoal, "field 'tvStepGoal'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvChallengeTime = Utils.findRequiredViewAsType(source, R.id.tv_challengeTime, "field 'tvChallengeTime'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.img_personal_head, "field 'head'", CircleImageView.class);
    // The LineItemView rows get no listener here; only the five views below are wired to methods.
    target.aboutItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_about, "field 'aboutItemView'", LineItemView.class);
    target.yongYanReportItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_yongYanReport, "field 'yongYanReportItemView'", LineItemView.class);
    target.feedBackItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_feedback, "field 'feedBackItemView'", LineItemView.class);
    target.stepGoalItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_stepGoal, "field 'stepGoalItemView'", LineItemView.class);
    target.jifenItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_jifen, "field 'jifenItemView'", LineItemView.class);
    target.weightGoalItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_weightGoal, "field 'weightGoalItemView'", LineItemView.class);
    target.bindItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_bindthird, "field 'bindItemView'", LineItemView.class);
    target.privacyItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_privacy, "field 'privacyItemView'", LineItemView.class);
    target.helpItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_help, "field 'helpItemView'", LineItemView.class);
    target.stravaItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_strava, "field 'stravaItemView'", LineItemView.class);
    target.jingqiItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_jingqi, "field 'jingqiItemView'", LineItemView.class);
    target.wendingItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_wending, "field 'wendingItemView'", LineItemView.class);
    target.googlefitItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_googlefit, "field 'googlefitItemView'", LineItemView.class);
    target.yangaoReportItemView = Utils.findRequiredViewAsType(source, R.id.item_ad_yanglReport, "field 'yangaoReportItemView'", LineItemView.class);
    target.ivNoticeTip = Utils.findRequiredViewAsType(source, R.id.img_notice_tip, "field 'ivNoticeTip'", ImageView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btnExit'", Button.class);
    // btn_personal_info is bound twice, once as the field logout and, below, as the view that
    // calls onViewClicked.
    target.logout = Utils.findRequiredViewAsType(source, R.id.btn_personal_info, "field 'logout'", Button.class);
    // layout_topView is likewise both the rlHead field and the view that calls enterInMyCenter.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.layout_topView, "field 'rlHead'", RelativeLayout.class);
    target.txtFs = Utils.findRequiredViewAsType(source, R.id.tv_fs, "field 'txtFs'", TextView.class);
    target.txtGz = Utils.findRequiredViewAsType(source, R.id.tv_gz, "field 'txtGz'", TextView.class);
    target.txtJf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'txtJf'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'txtUserName'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom_view, "field 'llBottom'", LinearLayout.class);
    // The quoted text names the method, so a missing view is reported against it.
    view = Utils.findRequiredView(source, R.id.btn_personal_info, "method 'onViewClicked'");
    personalInfoView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_topView, "method 'enterInMyCenter'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterInMyCenter();
      }
    });
    // layout_stay_fans, img_notice and img_my are not fragment fields; only the references held
    // here reach them.
    view = Utils.findRequiredView(source, R.id.layout_stay_fans, "method 'onFriendClicked'");
    stayFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_notice, "method 'Fs'");
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Fs();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my, "method 'llgz'");
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llgz();
      }
    });
  }

  @Override
  public void unbind() {
    MyNewpageFragment target = this.target;
    // Throws on a second call, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's hold on these views, so they can be collected once
    // the view tree is gone.
    target.tvDays = null;
    target.tvStepGoal = null;
    target.tvDistance = null;
    target.tvChallengeTime = null;
    target.head = null;
    target.aboutItemView = null;
    target.yongYanReportItemView = null;
    target.feedBackItemView = null;
    target.stepGoalItemView = null;
    target.jifenItemView = null;
    target.weightGoalItemView = null;
    target.bindItemView = null;
    target.privacyItemView = null;
    target.helpItemView = null;
    target.stravaItemView = null;
    target.jingqiItemView = null;
    target.wendingItemView = null;
    target.googlefitItemView = null;
    target.yangaoReportItemView = null;
    target.ivNoticeTip = null;
    target.btnExit = null;
    target.logout = null;
    target.rlHead = null;
    target.txtFs = null;
    target.txtGz = null;
    target.txtJf = null;
    target.txtUserName = null;
    target.llBottom = null;

    // Listeners are removed so the views no longer hold or call into the fragment, and then the
    // references are dropped too.
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    topView.setOnClickListener(null);
    topView = null;
    stayFansView.setOnClickListener(null);
    stayFansView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    myView.setOnClickListener(null);
    myView = null;
  }
}
