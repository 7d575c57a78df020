// Stand-in for the MVPArms library (com.jess.arms): an activity holding its injected presenter. As
// in MVPArms, onCreate hands the application's AppComponent to setupActivityComponent, where the
// screen builds its component and has its presenter injected (screens without one leave it empty).
package com.jess.arms.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BasePresenter;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(((App) getApplication()).getAppComponent());
    }

    /**
     * This is empty here, so a screen may skip it, whereas in MVPArms every activity must
     * implement it.
     */
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = null;
    }
}
