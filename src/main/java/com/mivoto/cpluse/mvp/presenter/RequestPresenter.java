/*
 * Gives the friend-screen presenters one shared way to run a model request. A subclass builds an
 * Observable from its model and passes it to request with an ErrorHandleSubscriber, and request
 * sets the threads and the lifetime so no subclass repeats them.
 */
package com.mivoto.cpluse.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * A presenter of the friend screens (friends, messages, a user's page, fans and follows) that sends its model's
 * requests through {@link #request}.
 */
abstract class RequestPresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {
    /**
     * Package-private, so only presenters in this package extend it.
     */
    RequestPresenter(M model, V rootView) {
        super(model, rootView);
    }

    /** Runs the request on io and hands its reply to the view on the main thread, until the view is destroyed. */
    <T> void request(Observable<T> request, ErrorHandleSubscriber<T> subscriber) {
        // subscribeOn keeps the request itself on io, and observeOn after it moves the subscriber
        // onto the main thread; addDispose registers the subscription with the presenter.
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(subscriber);
    }
}
