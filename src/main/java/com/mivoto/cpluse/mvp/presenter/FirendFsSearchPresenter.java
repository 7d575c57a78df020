/*
 * Filters a friend list in memory while the user types into a SearchView, then hands the matches
 * to the view. search() turns query-text changes into an RxJava stream. Queries that are too short
 * are dropped and the results cleared, and bursts of typing are thinned by throttling and then
 * debouncing. Each remaining query is matched against the given list by searchFriends, and the
 * matches reach showUsers on the main thread. Subscriptions are registered with the base presenter
 * through addDispose so they are released with it, and onDestroy also drops the injected
 * references. The model is not used by the search.
 */
package com.mivoto.cpluse.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;
import android.widget.SearchView;

import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.FirendFsSearchContract;
import com.jakewharton.rxbinding2.widget.RxSearchView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class FirendFsSearchPresenter extends BasePresenter<FirendFsSearchContract.Model, FirendFsSearchContract.View> {
    @Inject
    RxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public FirendFsSearchPresenter(FirendFsSearchContract.Model model, FirendFsSearchContract.View rootView) {
        super(model, rootView);
    }


    public void search(SearchView mSearchView, List<FriendResponse> users) {
        // The subscribeOn nearest the source wins, so the SearchView listener and isValidQuery,
        // which touches the view, stay on the main thread, and the later subscribeOn(io) does not
        // move them. After throttleLast, which keeps the latest text in each 200 ms window,
        // debounce waits for 200 ms of quiet. For example, typing "ab" then "abc" within 100 ms
        // leads to a single search for "abc". switchMap discards the output of an older query once
        // a newer one arrives. The list is read on every query, so changes made to that same list
        // object show up in later searches.
        addDispose(RxSearchView.queryTextChanges(mSearchView).filter(this::isValidQuery)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(this::addDisposable)
                        .throttleLast(200, TimeUnit.MILLISECONDS)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .switchMap(query -> searchFriends(users, query))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showUsers, FirendFsSearchPresenter::handleError));
    }

    /**
     * Queries of zero or one character are rejected and also clear the results by sending null to
     * the view. So "a" runs no search, while "ab" passes through.
     */
    private boolean isValidQuery(CharSequence charSequence) throws Exception {
        LogUtils.a("搜索文字：  thread: " + Thread.currentThread().getName());
        if (TextUtils.isEmpty(charSequence) || charSequence.length() <= 1) {
            mRootView.showSearchResults(null);
            return false;
        }

        return true;
    }

    private void addDisposable(Disposable disposable) throws Exception {
        addDispose(disposable);
    }

    /**
     * Email, user code and nickname must equal the whole query, ignoring case, while the phone
     * only has to contain it. For example, "138" finds a friend whose phone is "13800000000" but
     * not one whose nickname is "138x". Friends with an empty phone are checked only by the other
     * fields. Each query produces exactly one list, which may be empty.
     */
    private static ObservableSource<List<FriendResponse>> searchFriends(List<FriendResponse> source, CharSequence query) throws Exception {
        LogUtils.a("搜索文字： " + query + " thread: " + Thread.currentThread().getName());
        List<FriendResponse> searchList = new ArrayList<>();
        String search = query.toString();
        LogUtils.a("搜索文字 转换后： " + search);
        for (FriendResponse friendResponse: source) {
            if (search.equalsIgnoreCase(friendResponse.getEmail()) ||
                    (!TextUtils.isEmpty(friendResponse.getPhone()) && friendResponse.getPhone().contains(search)) ||
                    search.equalsIgnoreCase(friendResponse.getUserCode()) ||
                    search.equalsIgnoreCase(friendResponse.getNickname())) {
                searchList.add(friendResponse);
            }
        }
        LogUtils.a("搜索文字 List： " + search);
        return Observable.just(searchList);
    }

    private static void handleError(Throwable error) throws Exception {
    }

    /**
     * Runs on the main thread because of the observeOn placed just before subscribe.
     */
    private void showUsers(List<FriendResponse> friendResponseList) throws Exception {
        LogUtils.a("users: " + friendResponseList.size());
        mRootView.showSearchResults(friendResponseList);
    }

    @Override
    public void onDestroy() {
        // The base class teardown runs first, then the injected references are dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
