/*
 * Fetches one user's profile through the model with a token and user id and hands it to the view.
 * It keeps no state of its own between calls, and the injected services are released in onDestroy.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.MyPersonalCenterContract;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.entity.BaseEntity;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Loads the profile of the user whose page is shown.
 */
public class MyPersonalCenterPresenter extends RequestPresenter<MyPersonalCenterContract.Model, MyPersonalCenterContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public MyPersonalCenterPresenter(MyPersonalCenterContract.Model model, MyPersonalCenterContract.View rootView) {
        super(model, rootView);
    }

    /** Asks for the user's profile afresh (past the cache) and shows it. */
    public void requestUserInfo(String token, String userId) {
        // The third argument is always true here, so every call asks for fresh data; errors go
        // only to the RxErrorHandler.
        request(mModel.getUserInfo(token, userId, true), new ErrorHandleSubscriber<BaseEntity<UserBean>>(mErrorHandler) {
            @Override
            public void onNext(BaseEntity<UserBean> entity) {
                // A response without data is ignored, so the view keeps whatever it showed before.
                if (entity.getData() != null) {
                    mRootView.showUserInfo(entity.getData());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Base teardown runs before the references are dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
