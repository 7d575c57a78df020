// Stand-in for the MVPArms library (com.jess.arms): a fragment holding its injected presenter. As
// in MVPArms, onCreate hands the application's AppComponent to setupFragmentComponent, where the
// fragment builds its component and has its presenter injected.
package com.jess.arms.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupFragmentComponent(((App) getActivity().getApplication()).getAppComponent());
    }

    public abstract void setupFragmentComponent(AppComponent appComponent);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = null;
    }
}
