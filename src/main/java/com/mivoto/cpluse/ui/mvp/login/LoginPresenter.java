/*
 * Drives the login screen: password login, third-party authorization through ShareSDK platforms,
 * and restoring a saved session. Requests go through HttpImpl observables scheduled by
 * ReactiveExecutor, and each successful response is written into AppArgs and the static
 * MyApplication fields by saveUserInfo before loadUserData pulls step data. Every loading-dialog
 * change and the authorization timeout go through one Handler, keyed by the msg* codes. A
 * CountTime timer starts when authorization begins and posts a timeout unless a platform callback
 * cancels it first. release, called from detachView, clears queued messages, unregisters SMS
 * handlers and nulls the timer, and the platform callbacks read that null timer as the sign that
 * the presenter is gone.
 */
package com.mivoto.cpluse.ui.mvp.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting1;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Config;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.MD5Util;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.jess.arms.utils.LogUtils;
import com.mob.tools.utils.Strings;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import presenter.BasePresenterImpl;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements PlatformActionListener {
    private static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * Message codes read by handler; each one sent maps to exactly one dialog action, so changing
     * a value means keeping the five distinct.
     */
    final int msgLogin = 1, msgAuthor = 2, msgFinishDialog = 3, msgTimeout = 4, msgLoadData = 5;
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the
     * presenter. Work is done after the default dispatch, and any message arriving once the view
     * or its context is gone is dropped by the check below.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (view == null || view.getContext() == null) {
                return;
            }
            if (msg.what == msgLogin) {
                view.showLoading("login");
            } else if (msg.what == msgAuthor) {
                view.showLoading("author");
                // The timer is started only here and cancelled on msgFinishDialog, so an
                // authorization that never calls back ends in the timeout toast after one minute.
                countTime.start();
            } else if (msg.what == msgFinishDialog) {
                view.hideLoading();
                countTime.cancel();
            } else if (msg.what == msgTimeout) {
                if (view != null) {
                    // The toast text comes from the constructor's context, while the toast itself
                    // is shown on the view's context.
                    Utils.showToast(view.getContext(), context.getString(R.string.authortimeout));
                    view.hideLoading();
                }
            } else if (msg.what == msgLoadData) {
                // Hide then show swaps whatever dialog is up for the data-loading one.
                view.hideLoading();
                view.showLoading("loadData");
            }
        }
    };
    Context context;
    AppArgs appArgs;
    CountTime countTime;

    public LoginPresenter(Context c) {
        this.context = c;
        appArgs = AppArgs.getInstance(c);
        // 60000 ms in total with a 30000 ms tick; onTick does nothing, so only onFinish at the
        // one-minute mark has any effect.
        countTime = new CountTime(1000 * 60, 1000 * 30);
    }

    /**
     * The JSON body holds the password hashed twice with MD5, the account as userName, and the
     * short standard-time name of the default time zone. The connectivity check comes after the
     * body is built but before any UI change, so an offline device gets only a toast and no
     * request.
     */
    public void loginWithPassword(String account,String s) {
        HashMap<String, Object> params = new HashMap<>();
        // This hashed value, not the raw input, is what gets stored with setPassword on success,
        // and autoLogin checks only that it is non-empty.
        String password = MD5Util.MD5(MD5Util.MD5(s));
        params.put("password", password);
        params.put("userName", account);
        params.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        String data = new Gson().toJson(params);
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {
            view.showToast(Strings.getString(R.string.no_net));
            return;
        }
        view.showLoading("login");
        Observable<BaseEntity<UserBean>> observable = HttpImpl.getInstance().login(data);
        LogUtils.a("登录：" + account);
        observable.compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<UserBean>(view.getContext()) {
                    @Override
                    protected void onHandleSuccess(UserBean userBean) {
                        onLoginSuccess(userBean);
                    }

                    // The stored login platform is chosen by account shape: 4 for a mobile number,
                    // 0 for an email, and left unchanged otherwise. The sign-in state is kept as
                    // today's date, an underscore and signIn, e.g. "<today>_1".
                    protected void onLoginSuccess(UserBean baseBean) {
                        //保存用户信息
                        if(Utils.isMobileNO(account))
                        {
                            AppArgs.getInstance(view.getContext()).setLoginPlatForm(4);
                        }
                        else if(Utils.checkEmail(account))
                        {
                            AppArgs.getInstance(view.getContext()).setLoginPlatForm(0);
                        }
                        MyApplication.isSignedIn =baseBean.signIn==1;
                        AppArgs.getInstance(view.getContext()).setSignState(TimeUtil.getTodayDate()+"_"+baseBean.signIn);
                        AppArgs.getInstance(view.getContext()).setAccount(account);
                        AppArgs.getInstance(view.getContext()).setPassword(password);
                        // The goal is written only when positive, so a 0 from the server keeps the
                        // goal already stored locally.
                        if(baseBean.getDailyGoals()>0)
                        {
                            AppArgs.getInstance(view.getContext()).setStepGoal(baseBean.getDailyGoals());
                        }
                        // saveUserInfo has to run before loadUserData, because loadUserData reads
                        // back from AppArgs the token that saveUserInfo stores.
                        saveUserInfo(baseBean);
                        HardSdk.getInstance().setAccount(baseBean.getUserId());
                        loadUserData(AppArgs.getInstance(view.getContext()).getToken());
                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        view.hideLoading();
                        // Only two server codes get their own messages; every other code shows the
                        // no-network text.
                        if (errorCode.equals("10003")) {
                            view.showToast(context.getResources().getString(R.string.account_noExit));
                        } else if (errorCode.equals("10004")) {//密码错误
                            view.showToast(context.getResources().getString(R.string.accountOrPwdError));
                        } else {
                            view.showToast(context.getResources().getString(R.string.no_net));
                        }
                    }
                });
    }

    /**
     * 加载用户数据
     */
    private void loadUserData(String token) {
        // Swaps the dialog, marks the app initialized and sets isfirstrun, then asks DataRepo for
        // step info from a fixed start date up to TimeUtil.minusDays(today, -1).
        handler.sendEmptyMessage(msgLoadData);
        MyApplication.isInitialized = true;
        AppArgs.getInstance(view.getContext()).setBoolean("isfirstrun", true);
        DataRepo.getInstance(view.getContext()).pullStepInfo(token, "2018-01-01", TimeUtil.minusDays(TimeUtil.getTodayDate(), -1));
    }

    /**
     * First resets the stored profile to fixed defaults, then overrides each field only where the
     * server sent a non-empty value, so a user without a height keeps 170. The whole bean is also
     * serialized under "userbean".
     */
    void saveUserInfo(UserBean baseBean) {
        AppArgs appArgs = AppArgs.getInstance(view.getContext());
        AppArgs.getInstance(view.getContext()).setString("userbean", Conversion.objectToString(baseBean));
        String sex2 = baseBean.getSex();
        appArgs.setSex("男");
        appArgs.setWeight("60");
        appArgs.setHeight("170");
        appArgs.setBirth("1995-01-01");
        appArgs.setHeightType(1);
        appArgs.setWeightType(1);

        if (!TextUtils.isEmpty(sex2)) {
            String[] sexs = view.getContext().getResources().getStringArray(R.array.sex);
            // Sex is normalized against R.array.sex: a value equal to the first entry is kept, and
            // any other non-empty value becomes the second entry.
            appArgs.setString("sex", sex2.equals(sexs[0]) ? sexs[0] : sexs[1]);
        }
        if (!TextUtils.isEmpty(baseBean.getWeight())) {
            appArgs.setWeight(baseBean.getWeight());
        }
        if (!TextUtils.isEmpty(baseBean.getHeight())) {
            appArgs.setHeight(baseBean.getHeight());
        }
        if (!TextUtils.isEmpty(baseBean.getBirth())) {
            appArgs.setString("birth", baseBean.getBirth());
        }
        if (!TextUtils.isEmpty(baseBean.getNickname())) {
            appArgs.setNickname(baseBean.getNickname());
        }
        if (!TextUtils.isEmpty(baseBean.getHeightOfUnit())) {
            // Unit codes are applied only when all digits, so "2" becomes 2, while a text value is
            // skipped and the default of 1 stays.
            if (TextUtils.isDigitsOnly(baseBean.getHeightOfUnit()))
                appArgs.setHeightType(Integer.valueOf(baseBean.getHeightOfUnit()));
        }
        if (!TextUtils.isEmpty(baseBean.getWeightOfUnit())) {
            if (TextUtils.isDigitsOnly(baseBean.getWeightOfUnit()))
                appArgs.setWeightType(Integer.valueOf(baseBean.getWeightOfUnit()));
        }
        if (!TextUtils.isEmpty(baseBean.getAvatar())) {
            appArgs.setAvater(baseBean.getAvatar());
        }
        // Token and user id are written unconditionally, unlike the optional profile fields, and
        // mirrored into MyApplication for code that reads the static fields.
        appArgs.setToken(baseBean.getToken());
        appArgs.setUserid(baseBean.getUserId());
        MyApplication.token = baseBean.getToken();
        MyApplication.account = baseBean.getUserId();
    }



    /**
     * An unknown platform name returns silently. Any still-valid authorization is removed first so
     * the user always signs in again. Facebook authorizes with the email and public_profile
     * permissions, and the other platforms use showUser(null). The results come back through
     * onComplete, onError or onCancel, since this presenter is the listener.
     */
    public void authorizePlatform(String platName) {
        Platform platform = ShareSDK.getPlatform(platName);
        if (platform == null) {
            return;
        }
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        // Sent before the SDK call so the dialog and timer are already running when control passes
        // to the platform.
        handler.sendEmptyMessage(msgAuthor);
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false); //设置false表示使用SSO授权方式
        if (platName.equals(Facebook.NAME)) {
            platform.authorize(new String[]{
                    "email", "public_profile"});
        } else
            platform.showUser(null);
    }

    public void registerSmsHandler() {
        final Handler smsHandler = new Handler();
        // 注册一个事件回调，用于处理SMSSDK接口请求的结果
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Each SMS event's code, result and payload are packed into arg1, arg2 and obj and
                // posted to smsHandler.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                smsHandler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    /**
     * 释放资源
     */
    public void release() {

        // A null token removes every queued callback and message, so a pending timeout or dialog
        // change cannot reach the view after detach.
        handler.removeCallbacksAndMessages(null);
        SMSSDK.unregisterAllEventHandler();
        // The null timer is the flag checked at the top of onComplete, onError and onCancel.
        countTime = null;
    }

    /**
     * Makes no network call. The stored account "visitor" counts as no account. The view goes
     * straight to success only when the account, the stored password and the auto-login flag are
     * all present; otherwise a non-empty account is just prefilled.
     */
    public void autoLogin() {
        String account = appArgs.getAccount();
        if ("visitor".equals(account)) {
            account = "";
        }

        String password = appArgs.getPassword();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) && appArgs.isAutoLogin()) {
            view.onLoginSuccess();
        } else {
            if (!TextUtils.isEmpty(account))
                view.setPhoneNumber(account);
        }
    }
    /**
     * 第三方登录
     */
    public void loginWithThirdParty(String openId,String headImg,String sex2,String nickname) {
        // Builds the same body as onComplete but with type fixed at 5. Sex, avatar and nickname
        // are saved locally before the response arrives, so they stay even if the request fails.
        handler.sendEmptyMessage(msgLogin);
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickName", nickname);
        params.put("headImage", headImg);
        params.put("sex", sex2);
        params.put("platform", "Android");
        params.put("userType", Config.RuiliUserType);
        params.put("openId", openId);
        params.put("type", 5);
        params.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        AppArgs.getInstance(view.getContext()).setSex(sex2);
        AppArgs.getInstance(view.getContext()).setAvater(headImg);
        AppArgs.getInstance(view.getContext()).setNickname(nickname);

        String data = new Gson().toJson(params);
        HttpImpl.getInstance().thirdPartyLogin(data)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<UserBean>(view.getContext()) {
                    @Override
                    protected void onHandleSuccess(UserBean baseBean) {
                        onLoginSuccess(baseBean);
                    }

                    protected void onLoginSuccess(UserBean baseBean) {
                        saveUserInfo(baseBean);
                        AppArgs.getInstance(view.getContext()).setUserid(baseBean.getUserId());
                        AppArgs.getInstance(view.getContext()).setToken(baseBean.getToken());
                        // The stored login platform is Config.CurrentPlat, whatever type was sent
                        // in the request.
                        AppArgs.getInstance(view.getContext()).setLoginPlatForm(Config.CurrentPlat);
                        AppArgs.getInstance(view.getContext()).setOpenID(openId);
                        AppArgs.getInstance(view.getContext()).setfansNum(baseBean.fansNum);
                        AppArgs.getInstance(view.getContext()).setfocusNum(baseBean.focusNum);
                        if(baseBean.getDailyGoals()>0)
                        {
                            AppArgs.getInstance(view.getContext()).setStepGoal(baseBean.getDailyGoals());
                        }
                        MyApplication.isSignedIn = baseBean.signIn == 1;
                        AppArgs.getInstance(view.getContext()).setSignState(TimeUtil.getTodayDate()+"_"+baseBean.signIn);
                        // A first login (flag 1) closes the dialog, marks the profile upload as
                        // not done, sets the static token and account, and opens PersonalSetting1
                        // without loading data; other logins bind the device account and load
                        // data.
                        if (baseBean.isFirstLogin() == 1) {
                            handler.sendEmptyMessage(msgFinishDialog);
                            AppArgs.getInstance(view.getContext()).setUploadInfoSuccess(false);
                            MyApplication.token = baseBean.getToken();
                            MyApplication.account = baseBean.getUserId();
                            Intent intent = new Intent();
                            intent.setClass(view.getContext(), PersonalSetting1.class);
                            view.getContext().startActivity(intent);
                        } else {
                            AppArgs.getInstance(view.getContext()).setBoolean("isfirstrun", false);
                            HardSdk.getInstance().setAccount(baseBean.getUserId());
                            loadUserData(baseBean.getToken());
                        }

                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        // The base observer handles the error first, then the dialog is closed.
                        super.onHandleError(errorCode);
                        handler.sendEmptyMessage(msgFinishDialog);
                    }
                });
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A null timer means release already ran, so the callback does nothing and never touches a
        // detached view.
        if (countTime == null) {
            return;
        }

        // The queued messages run in order: the authorization dialog closes and the timer is
        // cancelled, then the login dialog opens for the server request.
        handler.sendEmptyMessage(msgFinishDialog);
        WriteStreamAppend.method1(TAG,"登录成功回调："+i+" status");
        countTime.cancel();
        handler.sendEmptyMessage(msgLogin);
        String openId = platform.getDb().getUserId();
        String headImg = platform.getDb().getUserIcon();
        String nickname;
        String sex2 = "";
        // Gender "m" maps to the first value and any other non-null gender to the second; a null
        // gender leaves sex empty.
        if (platform.getDb().getUserGender() != null) {
            if (platform.getDb().getUserGender().equals("m"))
                sex2 = "男";
            else
                sex2 = "女";
        }
        // Only logs the raw platform response; the login uses the fields from platform.getDb().
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            String key = entry.getKey();
            LogUtils.a("登录 Key = " + key + ", Value = " + entry.getValue());
        }
        nickname = platform.getDb().getUserName();
        // A nickname containing emoji is sent as "visitor".
        if (Utils.containsEmoji(nickname)) {
            nickname = "visitor";
        }


        HashMap<String, Object> params = new HashMap<>();
        params.put("nickName", nickname);
        params.put("headImage", headImg);
        params.put("sex", sex2);
        params.put("platform", "Android");
        params.put("userType", Config.RuiliUserType);
        params.put("openId", openId);
        // Unlike loginWithThirdParty, the request type here is the current platform code.
        params.put("type", Config.CurrentPlat);
        params.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        AppArgs.getInstance(view.getContext()).setSex(sex2);
        AppArgs.getInstance(view.getContext()).setAvater(headImg);
        AppArgs.getInstance(view.getContext()).setNickname(nickname);
        String data = new Gson().toJson(params);
        HttpImpl.getInstance().thirdPartyLogin(data)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<UserBean>(view.getContext()) {
                    @Override
                    protected void onHandleSuccess(UserBean baseBean) {
                        onLoginSuccess(baseBean);
                    }

                    // Same success handling as in loginWithThirdParty: store the profile, then
                    // either open first-login setup or load data.
                    protected void onLoginSuccess(UserBean baseBean) {
                        saveUserInfo(baseBean);
                        AppArgs.getInstance(view.getContext()).setUserid(baseBean.getUserId());
                        AppArgs.getInstance(view.getContext()).setToken(baseBean.getToken());
                        AppArgs.getInstance(view.getContext()).setLoginPlatForm(Config.CurrentPlat);
                        AppArgs.getInstance(view.getContext()).setOpenID(openId);
                        AppArgs.getInstance(view.getContext()).setfansNum(baseBean.fansNum);
                        AppArgs.getInstance(view.getContext()).setfocusNum(baseBean.focusNum);
                        if(baseBean.getDailyGoals()>0)
                        {
                            AppArgs.getInstance(view.getContext()).setStepGoal(baseBean.getDailyGoals());
                        }
                        MyApplication.isSignedIn =baseBean.signIn==1;
                        AppArgs.getInstance(view.getContext()).setSignState(TimeUtil.getTodayDate()+"_"+baseBean.signIn);
                        if (baseBean.isFirstLogin() == 1) {
                            handler.sendEmptyMessage(msgFinishDialog);
                            AppArgs.getInstance(view.getContext()).setUploadInfoSuccess(false);
                            MyApplication.token = baseBean.getToken();
                            MyApplication.account = baseBean.getUserId();
                            Intent intent = new Intent();
                            intent.setClass(view.getContext(), PersonalSetting1.class);
                            view.getContext().startActivity(intent);
                        } else {
                            AppArgs.getInstance(view.getContext()).setBoolean("isfirstrun", false);
                            HardSdk.getInstance().setAccount(baseBean.getUserId());
                            loadUserData(baseBean.getToken());
                        }

                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        super.onHandleError(errorCode);
                        handler.sendEmptyMessage(msgFinishDialog);
                    }
                });
    }

    @Override
    public void onError(Platform platform, int errorcode, Throwable throwable) {
        // Same detach guard as onComplete.
        if (countTime == null) {
            return;
        }
        Log.i("回调 错误", " " + errorcode + " status");
        // The platform error code and the throwable message are appended to the log file before
        // the dialog closes and the failure toast is shown.
        WriteStreamAppend.method1(TAG,"登录错误回调："+errorcode+" status "+throwable.getMessage());
        handler.sendEmptyMessage(msgFinishDialog);
        view.showToast(context.getString(R.string.authorError));
        LogUtils.b("登录错误回调：" + errorcode + " status" + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int errorcode) {
        if (countTime == null) {
            return;
        }
        Log.i("回调 取消", " " + errorcode + " status");
        WriteStreamAppend.method1(TAG,"登录取消回调："+errorcode+" status");
        // A cancel closes the dialog and shows a toast without any request; the timer is stopped
        // by the msgFinishDialog branch.
        handler.sendEmptyMessage(msgFinishDialog);
        view.showToast(context.getString(R.string.authorCancel));

    }

    @Override
    public void detachView() {
        // Detaches first, then frees the handler, SMS handlers and timer, so callbacks arriving
        // later hit the null checks.
        super.detachView();
        release();
    }

    /**
     * One-shot timeout for third-party authorization; created in the constructor and started by
     * msgAuthor.
     */
    class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {


        }

        @Override
        public void onFinish() {

            // Posts to handler rather than touching the view, so the handler's detach check also
            // covers the timeout.
            handler.sendEmptyMessage(msgTimeout);
            cancel();
        }
    }


}
