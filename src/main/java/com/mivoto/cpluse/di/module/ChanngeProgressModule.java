/*
 * Keeps the View passed at construction and gives it, plus any supplied model, to the factories
 * that present them as contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngeProgressContract;
import com.mivoto.cpluse.mvp.model.ChanngeProgressModel;

public class ChanngeProgressModule {
    private ChanngeProgressContract.View view;

    /**
     * 构建ChanngeProgressModule时,将View的实现类传进来
     */
    public ChanngeProgressModule(ChanngeProgressContract.View view) {
        this.view = view;
    }

    ChanngeProgressContract.View getView() {
        return view;
    }

    /**
     * Returns the argument untouched; the only effect is widening the concrete model to the
     * contract Model.
     */
    ChanngeProgressContract.Model provideModel(ChanngeProgressModel model) {
        return model;
    }
}
