/*
 * Lists the friends of the user named in the fragment arguments. newInstance stores that id under
 * "userId". onCreateView builds the rows through FriendListFragment.showFriendRows over the shared
 * friends list, then asks the presenter using both the signed-in user's id and that id. The
 * presenter fills the list through showFriends, which replaces it, or appendFriends, which adds to
 * it.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.di.component.DaggerPersoalFriendListFragmentComponent;
import com.mivoto.cpluse.di.module.PersoalFriendListFragmentModule;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.cpluse.mvp.presenter.PersoalFriendListFragmentPresenter;
import com.mivoto.cpluse.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends of the user whose page is shown (argument "userId"); a row opens that friend's page.
 */
public class PersoalFriendListFragment extends BaseFragment<PersoalFriendListFragmentPresenter> implements PersoalFriendListFragmentContract.View {
    /**
     * The adapter returned by showFriendRows is built over this list, so edits here appear once
     * notifyDataSetChanged runs.
     */
    final List<FriendResponse> friends = new ArrayList<>();
    BaseQuickAdapter<FriendResponse, BaseViewHolder> adapter;
    private View loading;

    /**
     * Use this to create the fragment: onCreateView reads "userId" from the arguments, and only
     * this method sets them.
     */
    public static PersoalFriendListFragment newInstance(String userId) {
        PersoalFriendListFragment fragment = new PersoalFriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the module's view and injects it; this
        // must happen before onCreateView calls mPresenter.
        DaggerPersoalFriendListFragmentComponent.builder().appComponent(appComponent)
                .persoalFriendListFragmentModule(new PersoalFriendListFragmentModule(this)).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_friend_list, container, false);
        loading = view.findViewById(R.id.loading);
        adapter = FriendListFragment.showFriendRows(this, view, friends);
        // The first id is the signed-in user's, taken from AppArgs; the second is the user whose
        // friends are listed.
        mPresenter.requestFriends(AppArgs.getInstance(getContext()).getUserid(), getArguments().getString("userId"), true);
        return view;
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendFriends(int page, List<FriendResponse> list) {
        // The page number is not used: rows go to the end in the order received, and the whole
        // list is redrawn.
        friends.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFriends(List<FriendResponse> list) {
        // Clearing first makes this a replace: with 5 friends shown and 3 received, the list ends
        // with just those 3.
        friends.clear();
        appendFriends(1, list);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshComplete() {
    }
}
