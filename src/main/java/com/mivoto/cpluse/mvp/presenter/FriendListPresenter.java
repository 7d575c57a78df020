/*
 * Pages through the user's friends: requestFriends resets or keeps the shared page counter, asks
 * the model for that page, and on success replaces or extends the view's list. Success and failure
 * both close the loading and refresh indicators. The counter moves only on success, so a failed
 * load-more retries the same page.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FriendListContract;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads the user's friends page by page into the friend list.
 */
public class FriendListPresenter extends RequestPresenter<FriendListContract.Model, FriendListContract.View> {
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
    public FriendListPresenter(FriendListContract.Model model, FriendListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * With isRefresh true, page 1 is loaded again past the cache and replaces the list; with false, the next page
     * is appended.
     */
    public void requestFriends(String userId, boolean isRefresh) {
        if (isRefresh) {
            pageNumber = 1;
        }
        int page = pageNumber;
        mRootView.showLoading();
        // The same isRefresh flag drives both the model call and the choice between showFriends
        // and appendFriends in onNext.
        request(mModel.getFriends(userId, page, isRefresh), new ErrorHandleSubscriber<BaseEntity<List<FriendResponse>>>(mErrorHandler) {
            @Override
            public void onNext(BaseEntity<List<FriendResponse>> entity) {
                List<FriendResponse> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
                if (isRefresh) {
                    mRootView.showFriends(list);
                } else {
                    // Passes the requested page, not pageNumber, so the view learns which page
                    // these items belong to.
                    mRootView.appendFriends(page, list);
                }
                // Set from the captured page: after page 1 succeeds, the next load-more asks for
                // 2.
                pageNumber = page + 1;
                mRootView.hideLoading();
                mRootView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable t) {
                // super.onError hands the failure to the injected RxErrorHandler; the two view
                // calls after it keep the indicators from staying up.
                super.onError(t);
                mRootView.hideLoading();
                mRootView.onRefreshComplete();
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
