/*
 * Connects the app to a Strava account and keeps workouts flowing to it. Sign-in returns a code
 * through onActivityResult; DataRepo exchanges that code, and then the state is redrawn and an
 * upload starts. If a token is already stored when the screen opens, the screen goes straight to
 * syncStrava. The bound state is read from AppArgs each time rather than kept here.
 */
package com.mivoto.cpluse.ui.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Utils;
import com.sweetzpot.stravazpot.authenticaton.model.AccessScope;
import com.sweetzpot.stravazpot.authenticaton.model.RefreshTokenResult;
import com.sweetzpot.stravazpot.authenticaton.ui.StravaLogin;
import com.sweetzpot.stravazpot.authenticaton.ui.StravaLoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Strava screen opened from the me tab. Connect signs in to Strava, whose authorization code
 * DataRepo.loginStrava trades for the token the me tab shows as bound. While bound, the token is
 * refreshed once its time has passed, and the workouts not yet sent are uploaded.
 */
public class StravaActivity extends BaseActivity {
    /**
     * Request code that ties the sign-in result back to this screen; onActivityResult ignores any
     * other code.
     */
    private static final int RQ_LOGIN = 1001;
    /**
     * Passed to the sign-in as the OAuth redirect; Strava accepts only a redirect whose host
     * matches the one set up for the client ID.
     */
    private static final String REDIRECT_URI = "http://localhost/strava";

    TextView stateText;
    Button bindButton;
    TopTitleLableView topTitle;
    private AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strava);
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        topTitle.setLabelTitleValue("Strava");
        bindButton.setOnClickListener(v -> login());
        showState();
        // Runs only when a token is already stored; a fresh sign-in starts the upload from
        // onActivityResult instead.
        if (!TextUtils.isEmpty(appArgs.getStravaToken())) {
            syncStrava();
        }
    }

    private void showState() {
        stateText.setText(TextUtils.isEmpty(appArgs.getStravaToken()) ? R.string.strava_unbound : R.string.strava_bound);
    }

    private void login() {
        // VIEW_PRIVATE_WRITE asks for read access, including private data, plus write access,
        // which the uploads need.
        Intent intent = StravaLogin.withContext(this)
                .withClientID(Utils.getStravaId())
                .withRedirectURI(REDIRECT_URI)
                .withAccessScope(AccessScope.VIEW_PRIVATE_WRITE)
                .makeIntent();
        startActivityForResult(intent, RQ_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sign-in, a different request or a missing intent does nothing.
        if (requestCode != RQ_LOGIN || resultCode != RESULT_OK || data == null) {
            return;
        }
        DataRepo.getInstance(getApplicationContext()).loginStrava(data.getStringExtra(StravaLoginActivity.RESULT_CODE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResult -> {
                    showState();
                    uploadUnsent();
                }, throwable -> Utils.showToast(getApplicationContext(), throwable.getMessage()));
    }

    /** Refreshes the token first when its time has passed. */
    private void syncStrava() {
        RefreshTokenResult refresh = appArgs.getRefreshToken();
        // expiresAt holds seconds as a string, so the clock is divided down to seconds: with
        // expiresAt "1000" and the clock at 1,000,500 ms, 1000 <= 1000 holds and the token is
        // refreshed before uploading. A null refresh result or a null expiry goes straight to the
        // upload.
        if (refresh != null && refresh.getExpiresAt() != null
                && Long.parseLong(refresh.getExpiresAt()) <= System.currentTimeMillis() / 1000) {
            DataRepo.getInstance(getApplicationContext()).refreshStravaToken(refresh.getRefreshToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> uploadUnsent());
        } else {
            uploadUnsent();
        }
    }

    private void uploadUnsent() {
        // Hands the account's visible exercises from SqlHelper to uploadStravaData; which of them
        // are sent is decided there.
        DataRepo.getInstance(getApplicationContext()).uploadStravaData(SqlHelper.getInstance().getVisibleExercises(MyApplication.account));
    }
}
