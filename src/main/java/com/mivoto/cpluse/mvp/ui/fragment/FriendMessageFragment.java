/*
 * Shows the signed-in user's message list in a RecyclerView and passes taps on to the presenter.
 * onCreateView reads the user id from AppArgs, binds each MessageResponse to a row and asks the
 * presenter for the first load. The presenter answers through the contract's view methods:
 * showMessages replaces the list and appendMessages adds to it. The messages list is shared by the
 * adapter and the click handlers, so a clicked position indexes straight into it.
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
import com.mivoto.cpluse.di.component.DaggerFriendMessageComponent;
import com.mivoto.cpluse.di.module.FriendMessageModule;
import com.mivoto.cpluse.entity.MessageResponse;
import com.mivoto.cpluse.mvp.contract.FriendMessageContract;
import com.mivoto.cpluse.mvp.presenter.FriendMessagePresenter;
import com.mivoto.cpluse.utils.AppArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages; an unread one is marked "New" until tapped, and each can be deleted.
 */
public class FriendMessageFragment extends BaseFragment<FriendMessagePresenter> implements FriendMessageContract.View {
    /**
     * The adapter is given this list itself, not a copy, so changes made here show once
     * notifyDataSetChanged runs.
     */
    final List<MessageResponse> messages = new ArrayList<>();
    BaseQuickAdapter<MessageResponse, BaseViewHolder> adapter;
    private View loading;
    private String userId;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component with this fragment as the module's view and injects it; this
        // must happen before onCreateView, which calls mPresenter.
        DaggerFriendMessageComponent.builder().appComponent(appComponent)
                .friendMessageModule(new FriendMessageModule(this)).build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_friend_list, container, false);
        loading = view.findViewById(R.id.loading);
        // Read once per view; both click handlers and the first request send this id.
        userId = AppArgs.getInstance(getContext()).getUserid();
        adapter = new BaseQuickAdapter<MessageResponse, BaseViewHolder>(R.layout.item_friend, messages) {
            @Override
            protected void convert(BaseViewHolder helper, MessageResponse item) {
                // A "focus" message shows the nickname inside the focus string, and any other type
                // shows its note. A read value of 0 shows the "New" text, and any other value
                // leaves it empty. The delete button hands the presenter the bound item, not a
                // position, so the right message goes even if rows shifted before the tap.
                helper.setText(R.id.txtName, "focus".equals(item.type) ? mContext.getString(R.string.friend_message_focus, item.nickname) : item.note)
                        .setText(R.id.txtValue, item.read == 0 ? mContext.getString(R.string.friend_message_new) : "")
                        .setText(R.id.btnAction, mContext.getString(R.string.friend_delete))
                        .setOnClickListener(R.id.btnAction, v -> mPresenter.deleteMessage(userId, item));
            }
        };
        // The position comes from the adapter and indexes messages directly, which holds because
        // the adapter's data is this same list.
        adapter.setOnItemClickListener((a, v, position) -> mPresenter.markRead(userId, messages.get(position)));
        RecyclerView list = view.findViewById(R.id.recycleView);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        mPresenter.requestMessages(userId, true);
        return view;
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendMessages(int page, List<MessageResponse> list) {
        // The page number is not used: rows are added at the end in the order received, and the
        // whole list is redrawn.
        messages.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessages(List<MessageResponse> list) {
        // Clearing first turns the append into a replace: with 3 rows shown and 2 received, the
        // list ends with just those 2.
        messages.clear();
        appendMessages(1, list);
    }

    /**
     * Does nothing, because this screen sets up no load-more control for it to drive.
     */
    @Override
    public void setLoadMoreEnabled(boolean enabled) {
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Does nothing, because this screen sets up no refresh control to stop.
     */
    @Override
    public void onRefreshComplete() {
    }
}
