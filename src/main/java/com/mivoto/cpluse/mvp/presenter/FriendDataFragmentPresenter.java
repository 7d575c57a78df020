/*
 * Joins a FriendDataFragmentContract model and view through BasePresenter and receives four
 * injected framework objects, but adds no behaviour of its own. onDestroy runs the base teardown
 * and then drops the injected references.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.FriendDataFragmentContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FriendDataFragmentPresenter extends BasePresenter<FriendDataFragmentContract.Model, FriendDataFragmentContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public FriendDataFragmentPresenter(FriendDataFragmentContract.Model model, FriendDataFragmentContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        // The base teardown comes first. The four fields are then nulled, so the presenter no
        // longer holds the application or the managers once it is destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
