// Stand-in for the MVPArms library (com.jess.arms): sets an activity's presenter.
package com.jess.arms.base;

import com.jess.arms.mvp.BasePresenter;

public final class BaseActivity_MembersInjector {
    private BaseActivity_MembersInjector() {}

    public static <P extends BasePresenter> void a(BaseActivity<P> instance, P presenter) {
        instance.mPresenter = presenter;
    }
}
