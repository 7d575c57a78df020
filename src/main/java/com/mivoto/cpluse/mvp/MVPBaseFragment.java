/*
 * The Fragment counterpart of the MVP base activity. onCreate builds the presenter with
 * createPresenter(), attaches this fragment as the view and registers with EventBus when
 * isEventBusEnabled() returns true. The resume, pause and destroy callbacks are then forwarded,
 * each guarded against a null presenter.
 */
package com.mivoto.cpluse.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenterImpl;
import presenter.BaseView;

public abstract class MVPBaseFragment<V extends BaseView,T extends BasePresenterImpl<V>>extends Fragment implements BaseView {

    public T presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        presenter=createPresenter();
        if (presenter!=null){
        // Unchecked cast: the subclass must implement V for the presenter's view calls to work.
        presenter.attachView((V) this);
        presenter.onCreate();
        }

        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }

        if (presenter!=null){
        // The view is detached before presenter.onDestroy(), and EventBus is unregistered before
        // both.
        presenter.detachView();
        presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter!=null){
        presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter!=null){
            presenter.onPause();
        }
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public Context getContext() {
        // Fragment.getContext() returns null while the fragment is not attached, so the presenter
        // should not rely on it outside the attached period.
        return super.getContext();
    }

    public abstract T createPresenter();
}
