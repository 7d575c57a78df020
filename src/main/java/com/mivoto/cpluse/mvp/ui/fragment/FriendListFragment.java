/*
 * Shows the signed-in user's friends on the friends screen. onCreateView builds the rows with
 * showFriendRows and asks the presenter for the signed-in user's friends. The presenter answers
 * through showFriends, appendFriends and the loading calls. The adapter is given the friends list,
 * and each change to it is followed by notifyDataSetChanged.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.di.component.DaggerFriendListComponent;
import com.mivoto.cpluse.di.module.FriendListModule;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.FriendListContract;
import com.mivoto.cpluse.mvp.presenter.FriendListPresenter;
import com.mivoto.cpluse.mvp.ui.activity.MyPersonalCenterActivity;
import com.mivoto.cpluse.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends, on the friends screen; a row opens that friend's page.
 */
public class FriendListFragment extends BaseFragment<FriendListPresenter> implements FriendListContract.View {
    /**
     * Given to the adapter, so it is changed in place and never reassigned.
     */
    final List<FriendResponse> friends = new ArrayList<>();
    BaseQuickAdapter<FriendResponse, BaseViewHolder> adapter;
    private View loading;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerFriendListComponent.builder().appComponent(appComponent)
                .friendListModule(new FriendListModule(this)).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_friend_list, container, false);
        loading = view.findViewById(R.id.loading);
        // The returned adapter is kept so appendFriends can redraw after changing friends.
        adapter = showFriendRows(this, view, friends);
        // Loaded from onCreateView, so each rebuilt view loads the list again.
        mPresenter.requestFriends(AppArgs.getInstance(getContext()).getUserid(), true);
        return view;
    }

    /**
     * Shows friends in view's list (PersoalFriendListFragment's too) as item_friend rows of name and user code;
     * a row opens that friend's page.
     */
    static BaseQuickAdapter<FriendResponse, BaseViewHolder> showFriendRows(Fragment fragment, View view, List<FriendResponse> friends) {
        // Takes the caller's list so the caller can fill it and then call notifyDataSetChanged on
        // the returned adapter.
        BaseQuickAdapter<FriendResponse, BaseViewHolder> adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.item_friend, friends) {
            @Override
            protected void convert(BaseViewHolder helper, FriendResponse item) {
                // The action button is hidden because these rows only open a page.
                helper.setText(R.id.txtName, item.getNickname()).setText(R.id.txtValue, item.getUserCode())
                        .setVisible(R.id.btnAction, false);
            }
        };
        // The listener reads friends at click time, so the position matches the list as it is now
        // filled; the user code goes out as "userId".
        adapter.setOnItemClickListener((a, v, position) -> fragment.startActivity(new Intent(fragment.getActivity(), MyPersonalCenterActivity.class)
                .putExtra("userId", friends.get(position).getUserCode())));
        RecyclerView list = view.findViewById(R.id.recycleView);
        list.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        list.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendFriends(int page, List<FriendResponse> list) {
        // The page number is not read; a page is added after the rows already shown.
        friends.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFriends(List<FriendResponse> list) {
        friends.clear();
        // Reuses appendFriends after clearing, so a full load and a page redraw the same way; the
        // 1 is not read.
        appendFriends(1, list);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshComplete() {
    }
}
