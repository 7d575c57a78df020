/*
 * Presenter holding a MyFriendContract model and view, with four framework services field-injected
 * by Dagger and cleared in onDestroy.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.MyFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The friends hub holds its injected dependencies; its contract asks nothing more of it.
 */
public class MyFriendPresenter extends BasePresenter<MyFriendContract.Model, MyFriendContract.View> {
    /**
     * Package-private so MyFriendPresenter_Factory can assign these directly after construction.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public MyFriendPresenter(MyFriendContract.Model model, MyFriendContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Runs the base teardown first, then drops the service references; nothing here may be
        // used afterwards.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
