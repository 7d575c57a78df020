// Stand-in for the MVPArms library (com.jess.arms): an activity holding its injected presenter.
package com.jess.arms.base;

import android.support.v7.app.AppCompatActivity;
import com.jess.arms.mvp.BasePresenter;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P mPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = null;
    }
}
