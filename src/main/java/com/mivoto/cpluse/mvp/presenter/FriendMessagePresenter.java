/*
 * Pages through the user's messages and acts on single ones. requestMessages keeps a shared page
 * counter that advances only on success, fills or extends the view's list, and toggles load-more.
 * markRead and deleteMessage each send one change and, when it succeeds, call requestMessages with
 * a refresh so the view shows the list from page 1 again. Failures of those two go only to the
 * error handler and leave the list as it was.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FriendMessageContract;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.MessageResponse;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads the user's messages page by page, marks one read and deletes one.
 */
public class FriendMessagePresenter extends RequestPresenter<FriendMessageContract.Model, FriendMessageContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /** Page to request next; a refresh starts again at 1. */
    private int pageNumber = 1;

    @Inject
    public FriendMessagePresenter(FriendMessageContract.Model model, FriendMessageContract.View rootView) {
        super(model, rootView);
    }

    /**
     * With isRefresh true, page 1 is loaded again past the cache and replaces the list; with false, the next page
     * is appended.
     */
    public void requestMessages(String userId, boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        }
        // Fixed before the request so onNext sets pageNumber from the page asked for, not from a
        // value another call may have reset.
        int page = pageNumber;
        mRootView.showLoading();
        request(mModel.getMessages(userId, page, isRefresh), new ErrorHandleSubscriber<BaseEntity<List<MessageResponse>>>(mErrorHandler) {
            @Override
            public void onNext(BaseEntity<List<MessageResponse>> entity) {
                List<MessageResponse> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
                if (isRefresh) {
                    mRootView.showMessages(list);
                } else {
                    mRootView.appendMessages(page, list);
                }
                // Load-more stays on only when exactly 20 messages came back: 20 keeps it on, 19
                // or an empty page turns it off.
                mRootView.setLoadMoreEnabled(list.size() == 20);
                pageNumber = page + 1;
                mRootView.hideLoading();
                mRootView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable t) {
                // After the handler has the error, the loading and refresh indicators close just
                // as they do in onNext.
                super.onError(t);
                mRootView.hideLoading();
                mRootView.onRefreshComplete();
            }
        });
    }

    /** Marks the message read, then shows the list again. */
    public void markRead(String userId, MessageResponse message) {
        request(mModel.markMessageRead(userId, message.id), new ErrorHandleSubscriber<BaseEntity<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseEntity<Object> entity) {
                // A refresh resets pageNumber to 1, so messages loaded beyond the first page are
                // replaced by page 1.
                requestMessages(userId, true);
            }
        });
    }

    /** Deletes the message (sent with its sender's id), then shows the list again. */
    public void deleteMessage(String userId, MessageResponse message) {
        // Unlike markRead, the model call also gets the sender's id; a null message throws before
        // any request is made.
        request(mModel.deleteMessage(userId, message.fromUserId, message.id), new ErrorHandleSubscriber<BaseEntity<Object>>(mErrorHandler) {
            @Override
            public void onNext(BaseEntity<Object> entity) {
                requestMessages(userId, true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
