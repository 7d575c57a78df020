/*
 * Keeps the View passed at construction and gives it, and any supplied model, to the factories
 * that expose them as contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngeResultContract;
import com.mivoto.cpluse.mvp.model.ChanngeResultModel;

public class ChanngeResultModule {
    private ChanngeResultContract.View view;

    /**
     * 构建ChanngeResultModule时,将View的实现类传进来
     */
    public ChanngeResultModule(ChanngeResultContract.View view) {
        this.view = view;
    }

    ChanngeResultContract.View getView() {
        return view;
    }

    /**
     * Returns its argument as is, only widening the concrete model to the contract Model.
     */
    ChanngeResultContract.Model provideModel(ChanngeResultModel model) {
        return model;
    }
}
