/*
 * Runs two network flows on the model: requestMessages fetches one page of invite messages and
 * then shows it or appends it, and invite sends one invite, adding the note only when
 * TextUtils.isEmpty finds it non-null and non-empty. Both flows subscribe on the io scheduler,
 * deliver on the main thread, register their Disposable with addDispose and end with the view's
 * lifecycle. onDestroy then drops the injected fields.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.mivoto.cpluse.mvp.contract.ChallengeInviteContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Loads the challenge invite messages page by page and sends invites.
 */
public class ChallengeInvitePresenter extends BasePresenter<ChallengeInviteContract.Model, ChallengeInviteContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public ChallengeInvitePresenter(ChallengeInviteContract.Model model, ChallengeInviteContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Offset 0 replaces the list; a later offset appends the page at that position.
     */
    public void requestMessages(String userId, int offset) {
        mModel.getChallengeMessages(userId, offset, false)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    addDispose(disposable);
                    mRootView.showLoading();
                })
                .retryWhen(new RetryWithDelay(1, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.onRefreshComplete())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<List<ChallengeMessageResponse>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<List<ChallengeMessageResponse>> o) {
                        // An empty page at offset 0 empties the shown list; at a later offset, an
                        // empty page appends nothing.
                        if (offset == 0) {
                            mRootView.showChallengeMessages(o.getData());
                        } else {
                            mRootView.appendChallengeMessages(offset, o.getData());
                        }
                    }
                });
    }

    /**
     * Invites the competitor, with the note when there is one; only code 0 counts as sent.
     */
    public void invite(String userId, String competitorId, String note) {
        (TextUtils.isEmpty(note) ? mModel.sendChallengeInvite(userId, competitorId)
                : mModel.sendChallengeInviteWithNote(userId, competitorId, note))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseEntity<Object>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseEntity<Object> o) {
                        // Any other code goes to onInviteFailure even when the HTTP reply itself
                        // succeeded; unlike requestMessages there is no retry, so a single attempt
                        // decides the outcome.
                        if (o.code == 0) {
                            mRootView.onInviteSuccess();
                        } else {
                            mRootView.onInviteFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mRootView.onInviteFailure();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The fields are cleared after super.onDestroy, so once it finishes this presenter no
        // longer holds the injected objects.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
