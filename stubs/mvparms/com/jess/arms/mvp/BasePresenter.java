// Stand-in for the MVPArms library (com.jess.arms): a presenter with a model, a view and the
// subscriptions it disposes of when it is destroyed.
package com.jess.arms.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends IModel, V extends IView> {
    protected M mModel;
    protected V mRootView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(M model, V rootView) {
        mModel = model;
        mRootView = rootView;
    }

    public void addDispose(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onDestroy() {
        disposables.clear();
        if (mModel != null) mModel.onDestroy();
        mModel = null;
        mRootView = null;
    }
}
