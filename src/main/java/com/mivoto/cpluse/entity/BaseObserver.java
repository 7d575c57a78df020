/*
 * RxJava observer for BaseEntity replies. onNext routes each reply by its code, and onError turns
 * any throwable into "-1". Subscription and completion are ignored. Subclasses implement
 * onHandleSuccess and may override onHandleError, which by default only logs.
 */
package com.mivoto.cpluse.entity;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the data of a successful reply to onHandleSuccess, and the reply's code (or "-1" when no reply
 * came) to onHandleError.
 */
public abstract class BaseObserver<T> implements Observer<BaseEntity<T>> {
    protected Context mContext;

    public BaseObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        // Any nonzero code, negatives included, reaches onHandleError as a decimal string. The
        // reply's msg is not passed on.
        if (entity.code == 0) onHandleSuccess(entity.data);
        else onHandleError(String.valueOf(entity.code));
    }

    @Override
    public void onError(Throwable e) {
        // The throwable itself is dropped, so every transport error looks the same to subclasses.
        onHandleError("-1");
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onHandleSuccess(T data);

    protected void onHandleError(String msg) {
        Log.d("BaseObserver", "error " + msg);
    }
}
