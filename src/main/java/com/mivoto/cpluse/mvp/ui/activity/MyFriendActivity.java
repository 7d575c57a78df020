/*
 * Hosts the friends screen. Three buttons swap the friend list, the week rank and the messages
 * into one content area, and two more open the add-by-code and contacts screens. A dot marks the
 * messages button while the intent says new messages wait, and opening messages hides it.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.di.component.DaggerMyFriendComponent;
import com.mivoto.cpluse.di.module.MyFriendModule;
import com.mivoto.cpluse.mvp.contract.MyFriendContract;
import com.mivoto.cpluse.mvp.presenter.MyFriendPresenter;
import com.mivoto.cpluse.mvp.ui.fragment.FirendWeekRankFragment;
import com.mivoto.cpluse.mvp.ui.fragment.FriendListFragment;
import com.mivoto.cpluse.mvp.ui.fragment.FriendMessageFragment;

/**
 * Friends screen: the friend list, the friends' week rank and the messages, one at a time, and the
 * ways to add a friend (by code, from contacts). "haveNewMsg" marks the messages entry while
 * unread messages wait.
 */
public class MyFriendActivity extends BaseActivity<MyFriendPresenter> implements MyFriendContract.View {
    private View msgTip;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMyFriendComponent.builder().appComponent(appComponent)
                .myFriendModule(new MyFriendModule(this)).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        msgTip = findViewById(R.id.ivMsgTip);
        // A missing extra counts as no new messages.
        msgTip.setVisibility(getIntent().getBooleanExtra("haveNewMsg", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnFriends).setOnClickListener(v -> show(new FriendListFragment()));
        findViewById(R.id.btnRank).setOnClickListener(v -> show(new FirendWeekRankFragment()));
        findViewById(R.id.btnMessages).setOnClickListener(v -> {
            // Only the intent sets the dot, so once hidden it stays hidden until the activity is
            // created again.
            msgTip.setVisibility(View.GONE);
            show(new FriendMessageFragment());
        });
        findViewById(R.id.btnAdd).setOnClickListener(v -> startActivity(new Intent(this, AddFirendSearchActivity.class)));
        findViewById(R.id.btnContacts).setOnClickListener(v -> startActivity(new Intent(this, ContactsFriendActivity.class)));
        // On recreation the fragment manager restores the last fragment shown, so adding the list
        // again would replace it.
        if (savedInstanceState == null) {
            show(new FriendListFragment());
        }
    }

    private void show(Fragment fragment) {
        // replace drops the current fragment, and each click builds a new one, so a tab loads its
        // data again each time it is shown; no back stack entry is added.
        getSupportFragmentManager().beginTransaction().replace(R.id.friendContent, fragment).commit();
    }
}
