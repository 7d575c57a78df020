/*
 * Base FragmentActivity for an MVP screen. In onCreate it gets its presenter from
 * createPresenter(), attaches itself as the view and forwards onCreate. It then forwards onResume,
 * onPause and onDestroy to the same presenter. A null presenter is allowed, because every
 * presenter call is null-checked. EventBus registration is opt-in through isEventBusEnabled() and
 * is undone in onDestroy.
 */
package com.mivoto.cpluse.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import presenter.BasePresenterImpl;
import presenter.BaseView;

public abstract class MVPBaseActivity<V extends BaseView,T extends BasePresenterImpl<V>>extends FragmentActivity implements BaseView{
    public T presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        presenter= createPresenter();
        if (presenter!=null){
        // The cast is unchecked, so the subclass must really implement V, or the presenter fails
        // later when it uses the view as V.
        presenter.attachView((V) this);
        presenter.onCreate();
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }

        // Detaching comes before presenter.onDestroy(), so the presenter no longer holds the
        // activity while it tears itself down.
        if (presenter!=null){
        presenter.detachView();
        presenter.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter!=null){
            presenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter!=null){
            presenter.onResume();
        }
    }

    /**
     * Override this to return true for EventBus registration. It must return the same value in
     * onCreate and onDestroy, or the register and unregister calls won't pair up.
     */
    public boolean isEventBusEnabled() {
        return false;
    }

    public abstract T createPresenter();

    @Override
    public void showToast(String msg) {
        // Uses the application context, so the toast does not keep a reference to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
