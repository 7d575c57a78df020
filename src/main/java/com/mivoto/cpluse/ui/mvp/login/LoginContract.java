/*
 * Declares the view callbacks LoginActivity implements for loading, the phone field and login
 * success.
 */
package com.mivoto.cpluse.ui.mvp.login;

import presenter.BaseView;

public class LoginContract {
    interface View extends BaseView {
        void showLoading(String msg);

        void setPhoneNumber(String phone);

        void hideLoading();

        void onLoginSuccess();
    }



}
