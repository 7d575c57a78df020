/*
 * One form serves phone registration and, through subclasses, e-mail registration and password
 * reset. byEmail() and getTitleRes() pick the mode in onCreate. By e-mail, onClick calls
 * checkCode, which calls submit only after the code is accepted; by phone, onClick calls submit at
 * once. Because submit can be overridden, the same flow ends in registration here and in a
 * password reset in ResetPwdActivity. Backend errors from either step go to onSubmitError.
 */
package com.mivoto.cpluse.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting1;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.MD5Util;
import com.mivoto.cpluse.utils.Utils;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Registers the phone number the SMS page verified (extra "phone") with a password, hashed as login
 * hashes it. The account is then signed in and sent through the first-run setup. The e-mail and
 * password-reset screens extend it: by e-mail, a code the backend mails is checked first.
 */
public class RegistbyPhoneActivity extends Activity implements View.OnClickListener {
    protected EditText accountText;
    protected EditText codeText;
    protected EditText passwordText;
    protected AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        appArgs = AppArgs.getInstance(getApplicationContext());
        accountText = (EditText) findViewById(R.id.regist_account);
        codeText = (EditText) findViewById(R.id.regist_code);
        passwordText = (EditText) findViewById(R.id.regist_password);
        ((TextView) findViewById(R.id.regist_title)).setText(getTitleRes());
        findViewById(R.id.regist_send_code).setOnClickListener(this);
        findViewById(R.id.regist_submit).setOnClickListener(this);
        // Phone mode takes the already verified number from the intent, locks the field and hides
        // the code row, since no code is needed.
        if (byEmail()) {
            accountText.setHint(R.string.email_hint);
        } else {
            accountText.setText(getIntent().getStringExtra("phone"));
            accountText.setEnabled(false);
            findViewById(R.id.regist_code_layout).setVisibility(View.GONE);
        }
    }

    protected int getTitleRes() {
        return R.string.regist;
    }

    /** Whether the account is an e-mail address that a mailed code verifies. */
    protected boolean byEmail() {
        return false;
    }

    @Override
    public void onClick(View v) {
        String account = accountText.getText().toString().trim();
        // Runs for both buttons, so a bad address neither sends a code nor submits; in phone mode
        // no format check is made.
        if (byEmail() && !Utils.checkEmail(account)) {
            Utils.showToast(getApplicationContext(), getString(R.string.email_wrong));
            return;
        }
        if (v.getId() == R.id.regist_send_code) {
            sendCode(account);
        } else if (passwordText.getText().length() < 6) {
            Utils.showToast(getApplicationContext(), getString(R.string.pwd));
        } else if (byEmail()) {
            // The password is hashed twice with MD5 before it leaves the form, and the raw text is
            // never sent. onRegistered stores this same hash.
            checkCode(account, MD5Util.MD5(MD5Util.MD5(passwordText.getText().toString())));
        } else {
            submit(account, MD5Util.MD5(MD5Util.MD5(passwordText.getText().toString())));
        }
    }

    /**
     * Any failure, whatever its code, is shown as no_net; the user can tap send again.
     */
    private void sendCode(String email) {
        HttpImpl.getInstance().sendCode(email)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        Utils.showToast(getApplicationContext(), getString(R.string.code_sent));
                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                    }
                });
    }

    private void checkCode(String email, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        // The code is read when submitting, so only what the field holds at that moment is
        // checked.
        params.put("code", codeText.getText().toString().trim());
        HttpImpl.getInstance().validCode(new Gson().toJson(params))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        // This calls the overridable submit, so in ResetPwdByEmailActivity an
                        // accepted code leads to a password reset rather than a registration.
                        submit(email, password);
                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        onSubmitError(errorCode);
                    }
                });
    }

    /** Sends the verified account and its hashed password. */
    protected void submit(String account, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        // The zone's short standard-time name, ignoring daylight saving, is read from the phone at
        // the moment of submit.
        params.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        HttpImpl.getInstance().register(new Gson().toJson(params))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<UserBean>(this) {
                    @Override
                    protected void onHandleSuccess(UserBean userBean) {
                        onRegistered(account, password, userBean);
                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        onSubmitError(errorCode);
                    }
                });
    }

    /** Keeps the session as login does, then runs the first-run setup for the new account. */
    private void onRegistered(String account, String password, UserBean userBean) {
        // The platform value is chosen by byEmail alone.
        appArgs.setLoginPlatForm(byEmail() ? 0 : 4);
        appArgs.setAccount(account);
        appArgs.setPassword(password);
        appArgs.setNickname(userBean.getNickname());
        appArgs.setToken(userBean.getToken());
        appArgs.setUserid(userBean.getUserId());
        // The first-register flag is set and the upload flag cleared before the setup screen
        // opens.
        appArgs.setIsFirtRegister(true);
        appArgs.setUploadInfoSuccess(false);
        MyApplication.token = userBean.getToken();
        // MyApplication.account holds the user id, not the typed account, matching what HardSdk is
        // given.
        MyApplication.account = userBean.getUserId();
        HardSdk.getInstance().setAccount(userBean.getUserId());
        startActivity(new Intent(this, PersonalSetting1.class));
        // finish() removes the form, so the back key from setup does not return to it.
        finish();
    }

    protected void onSubmitError(String errorCode) {
        // Three known codes get their own message; any other code falls back to no_net.
        if (errorCode.equals("10005")) {
            Utils.showToast(getApplicationContext(), getString(R.string.account_exists));
        } else if (errorCode.equals("10006")) {
            Utils.showToast(getApplicationContext(), getString(R.string.code_wrong));
        } else if (errorCode.equals("10003")) {
            Utils.showToast(getApplicationContext(), getString(R.string.account_noExit));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
        }
    }
}
