/*
 * Keeps the View passed to the constructor and gives it back unchanged; a MyPersonalCenterModel is
 * returned as-is, typed as the contract's Model.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.MyPersonalCenterContract;
import com.mivoto.cpluse.mvp.model.MyPersonalCenterModel;

public class MyPersonalCenterModule {
    private MyPersonalCenterContract.View view;

    /**
     * 构建MyPersonalCenterModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MyPersonalCenterModule(MyPersonalCenterContract.View view) {
        this.view = view;
    }

    /**
     * Returns the constructor's object on every call; no setter can change it.
     */
    MyPersonalCenterContract.View provideMyPersonalCenterView() {
        return this.view;
    }

    MyPersonalCenterContract.Model provideMyPersonalCenterModel(MyPersonalCenterModel model) {
        return model;
    }
}
