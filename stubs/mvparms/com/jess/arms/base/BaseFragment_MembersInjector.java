// Stand-in for the MVPArms library (com.jess.arms): sets a fragment's presenter.
package com.jess.arms.base;

import com.jess.arms.mvp.BasePresenter;

public final class BaseFragment_MembersInjector {
    private BaseFragment_MembersInjector() {}

    public static <P extends BasePresenter> void a(BaseFragment<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }
}
