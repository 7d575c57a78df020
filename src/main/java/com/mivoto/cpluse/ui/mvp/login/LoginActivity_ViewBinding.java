/*
 * Connects LoginActivity's layout to its fields and click methods, following the ButterKnife
 * Unbinder pattern. The constructor looks up four views and assigns them to the activity. It also
 * attaches debounced click listeners to eight controls, which call login, onViewClicked or
 * noAccountComming. Each clickable view is kept in a field so that unbind can detach its listener
 * and drop the reference.
 */
package com.mivoto.cpluse.ui.mvp.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.CommonVideoView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewThirdQq;

  private View viewThirdWechat;

  private View viewThirdFacebook;

  private View viewThirdTwitter;

  private View viewForgetPwd;

  private View viewRegister;

  private View viewNoAccount;

  /**
   * findRequiredViewAsType and findRequiredView throw if the id is missing from source, and they
   * use the quoted description in the message, so the layout has to contain every id used here.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", CommonVideoView.class);
    target.loginPhonenum = Utils.findRequiredViewAsType(source, R.id.login_phonenum, "field 'loginPhonenum'", EditText.class);
    target.txtAgree = Utils.findRequiredViewAsType(source, R.id.txtAgree, "field 'txtAgree'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    viewLogin = view;
    // DebouncingOnClickListener ignores repeat clicks until it is re-enabled on the main thread,
    // so a double tap cannot submit login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // Six controls share onViewClicked, which tells them apart by the id of the view passed in as
    // v.
    view = Utils.findRequiredView(source, R.id.third_qq, "method 'onViewClicked'");
    viewThirdQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_wechat, "method 'onViewClicked'");
    viewThirdWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_facebook, "method 'onViewClicked'");
    viewThirdFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.third_twitter, "method 'onViewClicked'");
    viewThirdTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgetPwd, "method 'onViewClicked'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txteRegister, "method 'onViewClicked'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noAccountComming, "method 'noAccountComming'");
    viewNoAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noAccountComming();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes unbind usable only once: a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.loginPhonenum = null;
    target.txtAgree = null;
    target.password = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewThirdQq.setOnClickListener(null);
    viewThirdQq = null;
    viewThirdWechat.setOnClickListener(null);
    viewThirdWechat = null;
    viewThirdFacebook.setOnClickListener(null);
    viewThirdFacebook = null;
    viewThirdTwitter.setOnClickListener(null);
    viewThirdTwitter = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewNoAccount.setOnClickListener(null);
    viewNoAccount = null;
  }
}
