/*
 * Runs the login screen. When the stored isfirstrun flag is true, it shows a looping intro video,
 * account and password fields, third-party sign-in buttons and popups for registering or resetting
 * a password; when the flag is false, onCreate forwards straight to MainActivity. Password, QQ,
 * WeChat and Twitter logins are handed to LoginPresenter. Facebook login is driven here through a
 * CallbackManager that onActivityResult feeds, and the fetched profile ends in
 * presenter.loginWithThirdParty. The final outcome comes from the SyncServerData event in
 * syncData, which either marks the app as logged in and opens MainActivity or clears the stored
 * credentials.
 */
package com.mivoto.cpluse.ui.mvp.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.gui.RegisterPage;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.mvp.MVPBaseActivity;
import com.mivoto.cpluse.ui.guide.RegistbyEailActivity;
import com.mivoto.cpluse.ui.guide.RegistbyPhoneActivity;
import com.mivoto.cpluse.ui.guide.ResetPwdActivity;
import com.mivoto.cpluse.ui.guide.ResetPwdByEmailActivity;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.mypage.PricySaveActivity;
import com.mivoto.cpluse.ui.mypage.ProtectActivity;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting1;
import com.mivoto.cpluse.ui.widget.MyClickSpan;
import com.mivoto.cpluse.ui.widget.view.CommonVideoView;
import com.mivoto.cpluse.ui.widget.view.LoadDataDialog;
import com.mivoto.cpluse.ui.widget.view.RegisterxPopupWindow;
import com.mivoto.cpluse.ui.widget.view.ResetPwdPopupWindow;
import com.mivoto.cpluse.utils.ActivityUtils;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Config;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.Utils;
import com.jess.arms.utils.LogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements LoginContract.View so the presenter can drive the loading dialog, the phone field and
 * the jump to the main screen. Its view fields and click methods are wired by
 * LoginActivity_ViewBinding during ButterKnife.bind.
 */
public class LoginActivity extends MVPBaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View {
    /**
     * 界面控件
     */
    CommonVideoView mVideoView;
    /**
     * These package-private view fields are assigned by LoginActivity_ViewBinding and set back to
     * null by its unbind, so they are only valid between those two calls.
     */
    EditText loginPhonenum;
    TextView txtAgree;
    TextInputEditText password;

    /**
     * 本地配置参数
     */
    AppArgs appArgs;
    /**
     * Created in requestPermissionsAndInitFacebook and registered with the Facebook LoginManager;
     * onActivityResult forwards every activity result to it.
     */
    CallbackManager callbackManager;
    /**
     * Created lazily by the first showLoading and reused after that; hideLoading only dismisses it
     * and never clears the field.
     */
    LoadDataDialog loadDataDialog;
    ResetPwdPopupWindow resetPwdPopupWindow;
    /**
     * The popup fields are kept so the option handlers can dismiss the popup that launched them;
     * each show call replaces the previous instance.
     */
    private RegisterxPopupWindow registerPopupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isfirstrun is set false by a successful sync in syncData or by noAccountComming. In that
        // case the screen skips its layout and setup and goes to MainActivity; the default of true
        // means a fresh install shows the login UI.
        if (!AppArgs.getInstance(this).getBoolean("isfirstrun", true)) {
            onLoginSuccess();
            return;
        }
        setContentView(R.layout.acitivity_logins);
        // bind must come after setContentView, because it looks views up in the inflated layout,
        // and before playIntroVideo, which uses mVideoView.
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        presenter.registerSmsHandler();
        /**
         * 初始化播放控件
         */
        playIntroVideo();
        /**
         * 自动登录
         */
        presenter.autoLogin();
        /**
         * 申请权限并初始化Facebook
         */
        requestPermissionsAndInitFacebook();
        // Makes the terms and privacy phrases inside the agreement sentence clickable: the first
        // opens ProtectActivity and the second opens PricySaveActivity.
        linkAgreementText(txtAgree, getString(R.string.agreePrivacyAndTiaokuan), getString(R.string.useTerms), getString(R.string.privicyPolicy),
                (view) -> {
                    openUserProtocol(view);
                },
                (view) -> {

                    openPrivacyPolicy(view);
                });
        // Paired with ActivityUtils.removeActivity in onDestroy.
        ActivityUtils.addActivity(this);
    }


    private void openPrivacyPolicy(View view) {
        getContext().startActivity(new Intent(getContext(), PricySaveActivity.class));
    }

    private void openUserProtocol(View view) {
        startActivity(new Intent(getContext(), ProtectActivity.class));
    }


    // 权限申请结果不做处理
    private static void handlePermission(Permission permission) throws Exception {
    }

    /**
     * Permissions are only requested at runtime on API 23 and above, and their results do not
     * block login. Any exception thrown while setting up Facebook is caught and printed, so the
     * screen still opens.
     */
    private void requestPermissionsAndInitFacebook() {
        //申请权限
        if (Build.VERSION.SDK_INT >= 23) {
            // requestEach emits one Permission per name, and each one goes to handlePermission,
            // whose body is empty.
            new RxPermissions(this).requestEach("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_NETWORK_STATE",
                    "android.permission.ACCESS_WIFI_STATE"
            ).subscribe(permission -> handlePermission(permission));
        }
        try {
            callbackManager = CallbackManager.Factory.create();
            // The raw FacebookCallback type is used, so onSuccess receives an Object and casts it
            // to LoginResult.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
                @Override
                public void onSuccess(Object o) {
                    LoginResult result = (LoginResult) o;

                    handleLoginResult(result);
                }

                // A successful Facebook login continues by requesting the user's profile with the
                // access token it returned.
                public void handleLoginResult(LoginResult result) {
                    fetchFacebookProfile(result.getAccessToken());


                }

                @Override
                public void onCancel() {
                    /**
                     * 用户取消了facebook登录时清除WebView的cookie
                     */
                    LogUtils.a(" FacebookException 已取消");
                    // createInstance has to run before CookieSyncManager.getInstance below; the
                    // final sync writes the cookie removal to persistent storage.
                    CookieSyncManager.createInstance(LoginActivity.this);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeAllCookie();

                    CookieSyncManager.getInstance().sync();


                }

                @Override
                public void onError(FacebookException error) {
                    LogUtils.a(" FacebookException onError");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Issues an asynchronous Graph "me" request for the given token and maps the returned fields
     * into presenter.loginWithThirdParty. It is called after a fresh Facebook login and also
     * directly from onViewClicked when a valid cached token and profile already exist.
     */
    public void fetchFacebookProfile(AccessToken currentAccessToken) {
        /**
         * 获取第三方用户数据
         */
        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the request produced no data, so nothing is sent to the
                // presenter and no login attempt follows.
                if (object != null) {
                    String id = object.optString("id");
                    String name = object.optString("name");
                    String gender = object.optString("gender");
                    // The avatar URL is nested as picture.data.url, which is why picture has to
                    // stay in the requested fields list.
                    String photo = object.optJSONObject("picture").optJSONObject("data").optString("url");
                    String locale = object.optString("locale");
                    LogUtils.a("fb profile---id---" + id + "---name----" + name + "--gender---" + gender + "---photo---" + photo + "----locale---" + locale);
                    // Gender is mapped from the API's English values to the labels 男 and 女, and
                    // any other value, including empty, becomes "". For example, gender "female"
                    // is sent as 女. The arguments go in the order id, photo, gender, name.
                    presenter.loginWithThirdParty(id, photo, "male".equals(gender) ? "男" : "female".equals(gender) ? "女" : "", name);
                }
            }
        });
        Bundle parameters = new Bundle();
        // The comma-separated fields value decides which keys appear in the JSON object passed to
        // onCompleted.
        parameters.putString("fields", "id,name,link,gender,birthday, picture");

        request.setParameters(parameters);
        request.executeAsync();

    }

    /**
     * 播放视频，播放完成后重新开始
     */
    private void playIntroVideo() {
        // The android.resource scheme plays the video from inside the app package rather than from
        // a file or the network.
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131623938"));
        mVideoView.start();
        // Restarting on completion makes the video loop. onStop stops playback, and onRestart
        // calls this method again to reload the video.
        mVideoView.setOnCompletionListener((mediaPlayer) -> {
            onVideoCompleted(mediaPlayer);
        });
    }

    /**
     * 视频播放完成后回调
     *
     * @param mediaPlayer 媒体播放器
     */
    private void onVideoCompleted(MediaPlayer mediaPlayer) {
        mVideoView.start();
    }

    @Override
    protected void onRestart() {
        // Reloads the video before the activity becomes visible again, because onStop stopped
        // playback.
        playIntroVideo();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        mVideoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityUtils.removeActivity(this);
    }


    /**
     * Bound to the login button. It needs a non-empty account and a password of at least six
     * characters, and it checks connectivity before passing both strings to
     * presenter.loginWithPassword.
     */
    public void login() {

        if (loginPhonenum.getText().length() >= 1 && password.getText().length() >= 6) {
            if (!NetUtils.isConnected(getApplicationContext())) {
                Utils.showToast(getApplicationContext(), getResources().getString(R.string.no_net));
                return;
            }
            presenter.loginWithPassword(loginPhonenum.getText().toString(), password.getText().toString());

        } else if (loginPhonenum.getText().length() < 1) {
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.account_no));
        } else {
            if (password.getText().length() < 6) {
                Utils.showToast(getApplicationContext(), getResources().getString(R.string.pwd));
            }
        }
    }

    /**
     * 监听同步数据事件，如果同步成功则进入主界面，失败则清除登录信息
     */
    @Subscribe
    public void syncData(SyncServerData syncServerData) {
        MyApplication.isInitialized = false;

        // Success turns off isfirstrun, so the next onCreate goes straight to MainActivity, and it
        // enables auto-login.
        if (syncServerData.isSuccess) {
            hideLoading();
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", false);
            AppArgs.getInstance(getContext()).setAutoLogin(true);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            hideLoading();
            // The account typed in the phone field is attached to the login_sync_failed event as
            // loginName.
            Bundle bundle = new Bundle();
            bundle.putString("loginName", getPhoneNumber());
            Firebase.getInstance(getApplicationContext()).logEvent("login_sync_failed", bundle);
            // On failure, isfirstrun returns to true, the password, token and user id are cleared
            // and the platform is set to -1, so the next launch shows this screen without stored
            // credentials.
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.loginfailed));
            AppArgs.getInstance(getContext()).setPassword(null);
            AppArgs.getInstance(getContext()).setAutoLogin(false);
            AppArgs.getInstance(getContext()).setToken(null);
            AppArgs.getInstance(getContext()).setUserid(null);
            AppArgs.getInstance(getContext()).setLoginPlatForm(-1);
        }
    }


    /**
     * Handles the third-party, forgot-password and register clicks bound in
     * LoginActivity_ViewBinding; any other id matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.third_qq:
                // Config.CurrentPlat is set before authorizing: 1 QQ, 2 WeChat, 5 Facebook, 6 Twitter.
                Config.CurrentPlat = 1;
                presenter.authorizePlatform(QQ.NAME);

                break;
            case R.id.third_wechat:
                Config.CurrentPlat = 2;
                presenter.authorizePlatform(Wechat.NAME);

                break;
            case R.id.third_facebook:
                Config.CurrentPlat = 5;

                // An unexpired token with a cached profile skips the login dialog and fetches the
                // profile directly. Otherwise LoginManager starts a login that asks only for
                // public_profile, and its result comes back through onActivityResult to
                // callbackManager.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                Profile profile = Profile.getCurrentProfile();
                if (accessToken != null && !accessToken.isExpired() && profile != null) {
                    fetchFacebookProfile(accessToken);
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile"));
                }
                break;

            case R.id.third_twitter:
                Config.CurrentPlat = 6;
                presenter.authorizePlatform(Twitter.NAME);
                break;
            case R.id.txtForgetPwd:
                showResetPwdPopup();
                break;
            case R.id.txteRegister:
                showRegisterPopup();
                break;


        }

    }

    /**
     * The first call creates the dialog with the given text and stops outside touches from
     * cancelling it; later calls update the text and show the same instance.
     */
    @Override
    public void showLoading(String paramString) {
        if (loadDataDialog == null) {
            loadDataDialog = new LoadDataDialog(LoginActivity.this, paramString);
            loadDataDialog.show();
            loadDataDialog.setCanceledOnTouchOutside(false);
        } else {
            loadDataDialog.setTextTip(paramString);
            if (loadDataDialog.isShowing()) {
                loadDataDialog.show();
            } else {
                loadDataDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {

        // Does nothing when there is no dialog or it is hidden, and any exception from dismiss is
        // swallowed.
        if (loadDataDialog != null && loadDataDialog.isShowing()) {
            try {
                loadDataDialog.dismiss();
            } catch (Exception e) {
            }
        }

    }


    public String getPhoneNumber() {
        return loginPhonenum.getText().toString();
    }

    @Override
    public void setPhoneNumber(String number) {
        loginPhonenum.setText(number);
    }

    @Override
    public void onLoginSuccess() {
        // Also called directly from onCreate when it is not the first run; finish takes the login
        // screen off the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    /**
     * Each call builds a new popup anchored at the bottom centre of rlLayout, and its option
     * clicks go to onRegisterOptionClicked.
     */
    public void showRegisterPopup() {
        //实例化注册方式弹窗
        registerPopupWindow = new RegisterxPopupWindow(LoginActivity.this, view -> {
            onRegisterOptionClicked(view);
        });
        //显示窗口
        registerPopupWindow.showAtLocation((View) findViewById(R.id.rlLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * sex_man opens the SMS verification page in regist mode and, once verification completes,
     * starts RegistbyPhoneActivity with the verified phone; sex_woman opens email registration.
     */
    private void onRegisterOptionClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_man:
                RegisterPage registerPupWindow = new RegisterPage("regist");
                registerPupWindow.setRegisterCallback(new EventHandler() {
                    @Override
                    public void afterEvent(int type, int result, Object data) {
                        // Only RESULT_COMPLETE continues. data is then cast to a HashMap with
                        // phone and country keys, and only phone is passed on in the intent.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            HashMap<String, String> map = (HashMap<String, String>) data;
                            String country = map.get("country");
                            String phone = map.get("phone");
                            Intent intent = new Intent(LoginActivity.this, RegistbyPhoneActivity.class);
                            intent.putExtra("phone", phone);
                            LoginActivity.this.startActivity(intent);
                        }
                    }
                });
                registerPupWindow.show(LoginActivity.this);
                registerPopupWindow.dismiss();
                break;
            case R.id.sex_woman:
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegistbyEailActivity.class));
                registerPopupWindow.dismiss();
                break;
        }
    }

    public void showResetPwdPopup() {
        //实例化重置密码方式弹窗
        resetPwdPopupWindow = new ResetPwdPopupWindow(LoginActivity.this, view -> {
            onResetPwdOptionClicked(view);
        });
        //显示窗口
        resetPwdPopupWindow.showAtLocation((View) findViewById(R.id.rlLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Works like onRegisterOptionClicked but uses the reset SMS mode with ResetPwdActivity, or
     * ResetPwdByEmailActivity for sex_woman.
     */
    private void onResetPwdOptionClicked(View view) {
        switch (view.getId()) {
            case R.id.sex_man: {
                RegisterPage registerPupWindow = new RegisterPage("reset");
                registerPupWindow.setRegisterCallback(new EventHandler() {
                    @Override
                    public void afterEvent(int type, int result, Object data) {
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            HashMap<String, String> map = (HashMap<String, String>) data;
                            String country = map.get("country");
                            String phone = map.get("phone");
                            Intent intent = new Intent(LoginActivity.this, ResetPwdActivity.class);
                            intent.putExtra("phone", phone);
                            LoginActivity.this.startActivity(intent);

                        }
                    }
                });
                registerPupWindow.show(LoginActivity.this);
                break;
            }


            case R.id.sex_woman:
                LoginActivity.this.startActivity(new Intent(LoginActivity.this, ResetPwdByEmailActivity.class));
                resetPwdPopupWindow.dismiss();
                break;
        }
        // Runs after the switch, so the popup closes for whichever view was clicked.
        resetPwdPopupWindow.dismiss();
    }


    /**
     * Bound to the noAccountComming view. Without the mdlcomming flag, the user continues as the
     * account "visitor" into PersonalSetting1. With the flag set, it opens MainActivity, clears
     * the flag and sets isfirstrun false so later launches skip login.
     */
    public void noAccountComming() {
        if (!appArgs.getBoolean("mdlcomming", false)) {

            Intent intent = new Intent();
            appArgs.setAccount("visitor");
            intent.setClass(LoginActivity.this, PersonalSetting1.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            appArgs.setBoolean("mdlcomming", false);
            AppArgs.getInstance(getApplicationContext()).setBoolean("isfirstrun", false);
        }
    }

    /***
     * 执行去匹配，6个参数
     * @param tv      用来显示文本的textView
     * @param content 内容
     * @param str1    第一个搜索词(用户协议)
     * @param str2    第二个搜索词(隐私政策)
     * @param listener1 第一个点击事件
     * @param listener2 第二个点击事件
     */
    public static void linkAgreementText(TextView tv, String content, String str1, String str2, View.OnClickListener listener1, View.OnClickListener listener2) {
        tv.setClickable(true);                // 设置可点
        SpannableString spanableInfo = new SpannableString(content);
        Pattern pt = null;
        Matcher ma = null;
        // str1 and str2 are compiled as regular expressions, so regex metacharacters in them
        // change what matches, and every match gets a span. For example, with content "Agree to
        // Terms and Privacy" and str1 "Terms", the span covers indices 9 to 14.
        pt = Pattern.compile(str1);
        ma = pt.matcher(spanableInfo);
        while (ma.find()) {
            int start = ma.start();
            int end = ma.end();
            MyClickSpan click = new MyClickSpan(listener1);      // 单击事件
            spanableInfo.setSpan(click, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pt = Pattern.compile(str2);
        ma = pt.matcher(spanableInfo);
        while (ma.find()) {
            int start = ma.start();
            int end = ma.end();
            MyClickSpan click = new MyClickSpan(listener2);      // 单击事件
            spanableInfo.setSpan(click, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(spanableInfo);        //显示
        // LinkMovementMethod passes taps on the text to its clickable spans; without it the spans
        // would display but not respond.
        tv.setMovementMethod(LinkMovementMethod.getInstance());   //添加点击事件

    }

    @Override
    public Resources getResources() {
        // Each call resets the resource configuration to a fresh default Configuration, so values
        // such as font scale return to their defaults of 1.0 instead of following the system
        // settings.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    /**
     * facebook授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so that a Facebook login started in onViewClicked reaches the
        // FacebookCallback registered during setup.
        callbackManager.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling and stops the link service through MyApplication.
        MyApplication.getInstance().stopLinkService();
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returns true so the base activity treats this screen as event-bus enabled; syncData
        // receives its results through the event bus.
        return true;
    }

    @Override
    public LoginPresenter createPresenter() {
        // The presenter is given the application context, not this activity.
        return new LoginPresenter(getApplicationContext());
    }
}
