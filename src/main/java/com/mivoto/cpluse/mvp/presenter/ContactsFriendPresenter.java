/*
 * Presenter over a ContactsFriendContract model and view that gets four framework services by
 * field injection and releases them again in onDestroy.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.mvp.contract.ContactsFriendContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Holds its injected dependencies; the contract asks nothing more of it.
 */
public class ContactsFriendPresenter extends BasePresenter<ContactsFriendContract.Model, ContactsFriendContract.View> {
    /**
     * Package-private so the generated injection code in this package can assign these directly.
     */
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    public ContactsFriendPresenter(ContactsFriendContract.Model model, ContactsFriendContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, while these references are still set; after the nulling
        // below they must not be used.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
