/*
 * Reuses the registration form with the reset title and swaps submit for a reset call that sends
 * only the account and the hashed password. On success it shows a toast and finishes back to the
 * screen below. Errors go through the inherited onSubmitError.
 */
package com.mivoto.cpluse.ui.guide;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.Utils;

import java.util.HashMap;

/**
 * Sets a new password for the phone number the SMS page verified (extra "phone"), hashed as login
 * hashes it, then returns to the login screen.
 */
public class ResetPwdActivity extends RegistbyPhoneActivity {
    @Override
    protected int getTitleRes() {
        return R.string.reset_pwd;
    }

    @Override
    protected void submit(String account, String password) {
        // No timezone is sent, unlike registration, and nothing is written to AppArgs, so no one
        // is signed in by this call.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", account);
        params.put("password", password);
        HttpImpl.getInstance().resetPassword(new Gson().toJson(params))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<UserBean>(this) {
                    @Override
                    protected void onHandleSuccess(UserBean userBean) {
                        Utils.showToast(getApplicationContext(), getString(R.string.reset_pwd_success));
                        finish();
                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        onSubmitError(errorCode);
                    }
                });
    }
}
