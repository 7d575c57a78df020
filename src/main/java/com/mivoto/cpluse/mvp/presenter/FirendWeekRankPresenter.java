/*
 * Loads a user's weekly ranking from the model page by page and keeps the rows loaded so far in
 * rankList. requestRank either refreshes, restarting at page 1 and replacing the view's list, or
 * loads more, appending after the current rows. handleEntity then recomputes pageNumber from the
 * total row count for the next call. Loading or refreshing indicators come on when the request is
 * subscribed and go off in doFinally or onError. The subscription is bound to the view's lifecycle
 * and registered for disposal. firstLoad ensures the first refresh reaches the model with its
 * refresh flag false.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendSportResponse;
import com.mivoto.cpluse.mvp.contract.FirendWeekRankContract;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class FirendWeekRankPresenter extends BasePresenter<FirendWeekRankContract.Model, FirendWeekRankContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    /**
     * Page to request next: reset to 1 on a refresh, otherwise set by handleEntity after each
     * successful result.
     */
    private int pageNumber = 1;

    /**
     * Cleared by the first refresh and never set again, so only that one request goes out with the
     * refresh flag false.
     */
    private boolean firstLoad = true;

    /**
     * Rows from every page loaded since the last refresh; the view receives the same rows in its
     * show and append calls.
     */
    List<FriendSportResponse> rankList = new ArrayList<>();

    @Inject
    public FirendWeekRankPresenter(FirendWeekRankContract.Model model, FirendWeekRankContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void requestRank(String userCode, boolean isRefresh) {
        if (isRefresh) {
            pageNumber =1;
        }

        // the very first refresh is passed to the model without the refresh flag
        boolean update = false;
        if (isRefresh && firstLoad) {
            firstLoad = false;
        } else {
            update = isRefresh;
        }

        // The first subscribeOn moves the model call to the io thread. The later subscribeOn(main)
        // makes the doOnSubscribe callback run on the main thread, so showLoading can touch the
        // view. A failed request is retried at most once, after a two-second delay, before onError
        // runs.
        mModel.getWeekRank(userCode,pageNumber, update)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                     showLoading(isRefresh, disposable);
                })
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    toggleRefresh(isRefresh);
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(mErrorHandler) {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw and delivers Object, so the result is cast to the
                        // entity type the model call is expected to emit.
                        handleEntity((BaseEntity<List<FriendSportResponse>>)o);

                    }

                    public void handleEntity(BaseEntity<List<FriendSportResponse>> o) {
                        if (isRefresh) {
                            // A refresh result replaces everything held, so the page numbering
                            // below restarts from this page alone.
                            rankList.clear();
                        }

                        // The row count before adding is the position the view should append at.
                        // For example, holding 20 rows and receiving 20 more appends at index 20.
                        int size = rankList.size();
                        rankList.addAll(o.getData());

                        if (isRefresh) {
                            mRootView.showWeekRank(o.getData());
                        } else {
                            mRootView.appendWeekRank(size, o.getData());
                        }

                        // With fewer than 20 rows, the next page is always 2. Otherwise it is one
                        // past the pages loaded, so 45 rows gives page 4 and 40 rows gives page 3.
                        if(rankList.size()< 20){
                            pageNumber=2;
                        }else{
                            pageNumber=(rankList.size()+19)/20+1;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (isRefresh) {
                            mRootView.hideRefreshing();
                        } else {
                            mRootView.hideLoading();
                        }

                        mRootView.onRefreshComplete();
                    }
                });
    }

    /**
     * Registered with the base presenter so the request is disposed along with it; the indicator
     * shown depends on whether this is a refresh or a page load.
     */
    private void showLoading(boolean isRefresh, Disposable disposable) throws Exception {
        addDispose(disposable);
        if (isRefresh) {
            mRootView.showRefreshing();
        } else {
            mRootView.showLoading();
        }
    }

    private void toggleRefresh(boolean isRefresh) throws Exception {
        if (isRefresh) {
            mRootView.hideRefreshing();
        } else {
            mRootView.hideLoading();
        }
    }
}
