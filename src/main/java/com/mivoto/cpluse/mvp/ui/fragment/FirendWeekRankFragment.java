/*
 * Shows the week's step rank of the signed-in user and the friends they follow, with a like toggle
 * on every friend's row. The presenter is asked for the rank when the view is built and answers
 * through showWeekRank, appendWeekRank and the loading calls. A like or unlike goes straight to
 * DataRepo, and success asks the presenter for the whole rank again rather than editing the row.
 * The loading and the refreshing calls both drive the same loading view.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.os.Bundle;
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
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.di.component.DaggerFirendWeekRankComponent;
import com.mivoto.cpluse.di.module.FirendWeekRankModule;
import com.mivoto.cpluse.entity.FriendSportResponse;
import com.mivoto.cpluse.mvp.contract.FirendWeekRankContract;
import com.mivoto.cpluse.mvp.presenter.FirendWeekRankPresenter;
import com.mivoto.cpluse.utils.AppArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The week's steps of the user and the friends they follow, most first; a friend's steps can be
 * liked, and the like taken back.
 */
public class FirendWeekRankFragment extends BaseFragment<FirendWeekRankPresenter> implements FirendWeekRankContract.View {
    final List<FriendSportResponse> ranks = new ArrayList<>();
    BaseQuickAdapter<FriendSportResponse, BaseViewHolder> adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View loading;
    /**
     * The signed-in user's id, read once in onCreateView; it is used to request the rank and to
     * hide the like button on the user's own row.
     */
    private String userId;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerFirendWeekRankComponent.builder().appComponent(appComponent)
                .firendWeekRankModule(new FirendWeekRankModule(this)).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_friend_list, container, false);
        loading = view.findViewById(R.id.loading);
        userId = AppArgs.getInstance(getContext()).getUserid();
        adapter = new BaseQuickAdapter<FriendSportResponse, BaseViewHolder>(R.layout.item_friend, ranks) {
            @Override
            protected void convert(BaseViewHolder helper, FriendSportResponse item) {
                // like 1 means already liked, so the button offers unlike; the user's own row,
                // matched by userId, hides the button.
                helper.setText(R.id.txtName, item.nickname)
                        .setText(R.id.txtValue, mContext.getString(R.string.friend_rank_row, item.step, item.likeNum))
                        .setText(R.id.btnAction, mContext.getString(item.like == 1 ? R.string.friend_unlike : R.string.friend_like))
                        .setVisible(R.id.btnAction, !item.userId.equals(userId))
                        .setOnClickListener(R.id.btnAction, v -> toggleLike(item));
            }
        };
        RecyclerView list = view.findViewById(R.id.recycleView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // The request is made in onCreateView, so the rank loads again each time the view is
        // rebuilt.
        mPresenter.requestRank(userId, true);
        return view;
    }

    /** Likes the friend's week steps, or takes the like back, then loads the rank again. */
    private void toggleLike(FriendSportResponse item) {
        DataRepo repo = DataRepo.getInstance(getContext());
        // Chooses by the like flag read at click time: 1 unlikes, and any other value likes.
        disposables.add((item.like == 1 ? repo.unlikeUser(MyApplication.token, item.userId) : repo.likeUser(MyApplication.token, item.userId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> mPresenter.requestRank(userId, true), error -> { }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending like calls with the view, so a late reply does not ask for a reload
        // after the view is gone.
        disposables.clear();
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendWeekRank(int page, List<FriendSportResponse> list) {
        ranks.addAll(list);
        // The page number is not read; rows are added in the order they arrive.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWeekRank(List<FriendSportResponse> list) {
        // Clearing first makes a reload replace the rank instead of doubling it; the 0 page passed
        // on is ignored.
        ranks.clear();
        appendWeekRank(0, list);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Nothing to do here; hideLoading and hideRefreshing end the loading view.
     */
    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void showRefreshing() {
        // Refreshing shares the loading view with the first load.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshing() {
        loading.setVisibility(View.GONE);
    }
}
