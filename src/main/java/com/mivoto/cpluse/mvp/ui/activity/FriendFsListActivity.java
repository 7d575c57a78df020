/*
 * Shows the fans or the follows of the user given by the intent, with a search over them and a
 * follow toggle on each row. The list presenter loads users into friends through showFriends and
 * appendFriends. The search presenter watches the SearchView over that same friends list and
 * answers through showSearchResults. showSearchResults is the one place that copies a selection
 * into shown, which backs the adapter, and it also hides loading. Follow changes go straight to
 * DataRepo and flip the row's focus value.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.di.component.DaggerFriendFsListComponent;
import com.mivoto.cpluse.di.module.FirendFsSearchModule;
import com.mivoto.cpluse.di.module.FriendFsListModule;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.FirendFsSearchContract;
import com.mivoto.cpluse.mvp.contract.FriendFsListContract;
import com.mivoto.cpluse.mvp.presenter.FirendFsSearchPresenter;
import com.mivoto.cpluse.mvp.presenter.FriendFsListPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fans ("type" "2") or follows ("type" "1") of the user in "userId"/"userName", searched within;
 * each can be followed or unfollowed, and a row opens that user's page.
 */
public class FriendFsListActivity extends BaseActivity<FriendFsListPresenter> implements FriendFsListContract.View, FirendFsSearchContract.View {
    /**
     * Set by FriendFsListActivity_MembersInjector; both presenters come from the one component
     * built in setupActivityComponent.
     */
    @Inject
    FirendFsSearchPresenter mSearchPresenter;
    /** Every user loaded; shown holds those the search left (all of them without a search). */
    final List<FriendResponse> friends = new ArrayList<>(), shown = new ArrayList<>();
    BaseQuickAdapter<FriendResponse, BaseViewHolder> adapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private View loading;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Both modules take this activity, which serves as the view of both contracts.
        DaggerFriendFsListComponent.builder().appComponent(appComponent)
                .friendFsListModule(new FriendFsListModule(this))
                .firendFsSearchModule(new FirendFsSearchModule(this)).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_fs_list);
        // Any type but "1" is titled as fans, a missing extra included.
        String type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.txtTitle)).setText(getString("1".equals(type) ? R.string.friend_follows_of : R.string.friend_fans_of,
                getIntent().getStringExtra("userName")));
        loading = findViewById(R.id.loading);
        // The adapter shows shown, never friends, so a search can narrow the rows without losing
        // any loaded user.
        adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.item_friend, shown) {
            @Override
            protected void convert(BaseViewHolder helper, FriendResponse item) {
                // focus 1 means already followed, so the button offers unfollow; any other value
                // offers follow.
                helper.setText(R.id.txtName, item.getNickname()).setText(R.id.txtValue, item.getUserCode())
                        .setText(R.id.btnAction, getString(item.focus == 1 ? R.string.friend_unfollow : R.string.friend_follow))
                        .setOnClickListener(R.id.btnAction, v -> toggleFollow(item));
            }
        };
        // Reads shown, not friends, because positions refer to the rows on screen.
        adapter.setOnItemClickListener((a, v, position) -> startActivity(new Intent(this, MyPersonalCenterActivity.class)
                .putExtra("userId", shown.get(position).getUserCode())));
        RecyclerView list = findViewById(R.id.recycleView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The user here is the one whose fans or follows are listed, taken from the intent, not
        // the signed-in user.
        mPresenter.requestFriends(getIntent().getStringExtra("userId"), type, true);
        // Passes friends, the full loaded list, as what the search works over.
        mSearchPresenter.search((SearchView) findViewById(R.id.searchView), friends);
    }

    /** Follows the user, or unfollows one already followed; the row's button then says the other. */
    private void toggleFollow(FriendResponse item) {
        DataRepo repo = DataRepo.getInstance(this);
        // Picks the call by focus at click time: 1 unfollows, and any other value follows.
        disposables.add((item.focus == 1 ? repo.unfollowUser(MyApplication.token, item.getUserCode()) : repo.followUser(MyApplication.token, item.getUserCode()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> {
                    if (done) {
                        // 1 - focus turns 1 into 0 and 0 into 1, and the redraw changes the button
                        // text with it.
                        item.focus = 1 - item.focus;
                        adapter.notifyDataSetChanged();
                    }
                }, error -> { }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // Ends the search presenter here as well; the null check allows for an activity destroyed
        // before injection set it.
        if (mSearchPresenter != null) mSearchPresenter.onDestroy();
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFriends(List<FriendResponse> list) {
        friends.clear();
        // Clears and then appends, so a full load and a later page take the same path into
        // showSearchResults.
        appendFriends(list);
    }

    @Override
    public void appendFriends(List<FriendResponse> list) {
        friends.addAll(list);
        // Passing null shows every loaded user, so a newly arrived page also drops any search
        // filter on screen.
        showSearchResults(null);
    }

    /** Null (no search, or one too short) shows every user loaded. */
    @Override
    public void showSearchResults(List<FriendResponse> list) {
        loading.setVisibility(View.GONE);
        shown.clear();
        // Copies the elements into shown, so a later clear of friends or of the search list does
        // not empty the rows.
        shown.addAll(list == null ? friends : list);
        adapter.notifyDataSetChanged();
    }
}
