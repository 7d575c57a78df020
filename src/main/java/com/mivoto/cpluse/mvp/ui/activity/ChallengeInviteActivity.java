/*
 * Holds the challenge invite messages the presenter delivers and tells the user how an invite
 * ended. A full load replaces the messages and a later page is added to the end. The loading view
 * shows from showLoading until onRefreshComplete, and invite results appear as short toasts.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.mivoto.cpluse.mvp.contract.ChallengeInviteContract;
import com.mivoto.cpluse.mvp.presenter.ChallengeInvitePresenter;
import com.jess.arms.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Challenge invite messages and the outcome of an invite.
 */
public class ChallengeInviteActivity extends BaseActivity<ChallengeInvitePresenter> implements ChallengeInviteContract.View {
    final List<ChallengeMessageResponse> messages = new ArrayList<>();
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_list);
        loading = findViewById(R.id.loading);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendChallengeMessages(int page, List<ChallengeMessageResponse> list) {
        // The page number is not read; pages are kept in the order they arrive.
        messages.addAll(list);
    }

    @Override
    public void showChallengeMessages(List<ChallengeMessageResponse> list) {
        // Clearing first makes a refresh replace the messages rather than add duplicates.
        messages.clear();
        messages.addAll(list);
    }

    @Override
    public void onInviteSuccess() {
        Toast.makeText(this, R.string.challenge_invite_sent, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInviteFailure() {
        Toast.makeText(this, R.string.challenge_invite_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefreshComplete() {
        loading.setVisibility(View.GONE);
    }
}
