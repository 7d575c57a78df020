/*
 * Builds one row per third-party platform and fills each row from the backend's list of bound
 * accounts, so the row's button offers bind or unbind. Rows, NAMES and TYPES are matched by index:
 * row i, NAMES[i] and TYPES[i] always describe the same platform, and every lookup depends on
 * that. A bind first goes through ShareSDK sign-in, whose callback sends the openId and nickname
 * to the backend. Bind and unbind both end in Changed, which reloads the list so the rows redraw
 * from the backend's answer.
 */
package com.mivoto.cpluse.ui.mypage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.BindUser;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Third-party account binding screen opened from the me tab: lists the platforms the login screen
 * signs in with (1 QQ, 2 WeChat, 6 Twitter, as Config.CurrentPlat numbers them) and what the backend
 * has bound; Bind signs in to the platform and binds its account, Unbind removes it.
 */
public class BindThridActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Kept parallel with TYPES: the backend type for NAMES[i] is TYPES[i], so a change to one
     * array needs the same change at the same index in the other.
     */
    private static final String[] NAMES = {QQ.NAME, Wechat.NAME, Twitter.NAME};
    private static final int[] TYPES = {1, 2, 6};

    LinearLayout bindList;
    TopTitleLableView topTitle;
    /**
     * Last list read from the backend; until the first load succeeds it is null and every row
     * reads as unbound.
     */
    private BindUser bindUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);
        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.bind_third));
        // Rows are added in array order, so child i of bindList is the row for index i, which
        // showBound relies on.
        for (int i = 0; i < NAMES.length; i++) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_bind_third, bindList, false);
            ((TextView) row.findViewById(R.id.bind_name)).setText(NAMES[i]);
            // Copied into an effectively final local so the click lambda captures this row's
            // index, not the loop counter.
            int index = i;
            row.findViewById(R.id.bind_action).setOnClickListener(v -> onRowClicked(index));
            bindList.addView(row);
        }
        // Draws every row as unbound at once, since bindUser is still null, so the rows have text
        // while the request runs.
        showBound();
        loadBound();
    }

    private void loadBound() {
        HttpImpl.getInstance().getBindUser(MyApplication.token)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<BindUser>(this) {
                    @Override
                    protected void onHandleSuccess(BindUser data) {
                        bindUser = data;
                        showBound();
                    }

                    @Override
                    protected void onHandleError(String errorCode) {
                        // On failure bindUser keeps its earlier value and the rows are not
                        // redrawn.
                        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                    }
                });
    }

    /** The bound account of the platform, or null. */
    private BindUser.Account bound(int type) {
        // A missing list and a missing accounts array both count as nothing bound; otherwise the
        // first account with a matching type wins.
        if (bindUser == null || bindUser.accounts == null) return null;
        for (BindUser.Account account : bindUser.accounts)
            if (account.type == type) return account;
        return null;
    }

    private void showBound() {
        for (int i = 0; i < TYPES.length; i++) {
            View row = bindList.getChildAt(i);
            BindUser.Account account = bound(TYPES[i]);
            ((TextView) row.findViewById(R.id.bind_state)).setText(account == null ? "" : account.nickName);
            ((Button) row.findViewById(R.id.bind_action)).setText(account == null ? R.string.bind : R.string.unbind);
        }
    }

    private void onRowClicked(int index) {
        // Already bound: the same row button unbinds, sending only the token and the type, with no
        // sign-in.
        if (bound(TYPES[index]) != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", MyApplication.token);
            params.put("type", TYPES[index]);
            HttpImpl.getInstance().unbindAccount(new Gson().toJson(params))
                    .compose(ReactiveExecutor.applySchedulers())
                    .subscribe(new Changed());
            return;
        }
        // signs in as the login screen does, then binds the account it returns
        Platform platform = ShareSDK.getPlatform(NAMES[index]);
        // Drops any stored authorization first, so showUser signs in afresh and the account bound
        // is the one chosen now rather than one left from an earlier sign-in.
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", MyApplication.token);
        // Maps the platform back to its backend type by position; for example, Wechat.NAME is at
        // index 1 of NAMES, so type 2 is sent.
        params.put("type", TYPES[Arrays.asList(NAMES).indexOf(platform.getName())]);
        params.put("openId", platform.getDb().getUserId());
        params.put("nickName", platform.getDb().getUserName());
        HttpImpl.getInstance().bindAccount(new Gson().toJson(params))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new Changed());
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Utils.showToast(getApplicationContext(), getString(R.string.authorError));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Utils.showToast(getApplicationContext(), getString(R.string.authorCancel));
    }

    /** A bind or unbind: the list is read again once the backend has it. */
    private class Changed extends BaseObserver<Object> {
        Changed() {
            super(BindThridActivity.this);
        }

        @Override
        protected void onHandleSuccess(Object data) {
            loadBound();
        }

        @Override
        protected void onHandleError(String errorCode) {
            Utils.showToast(getApplicationContext(), getString(errorCode.equals("10005") ? R.string.bind_used : R.string.no_net));
        }
    }
}
