/*
 * Keeps the given View and hands it, plus a supplied model, to the factories as contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChanngerContract;
import com.mivoto.cpluse.mvp.model.ChanngerModel;

public class ChanngerModule {
    private ChanngerContract.View view;

    /**
     * 构建ChanngerModule时,将View的实现类传进来
     */
    public ChanngerModule(ChanngerContract.View view) {
        this.view = view;
    }

    ChanngerContract.View getView() {
        return view;
    }

    /**
     * Returns the model unchanged, typed as the contract.
     */
    ChanngerContract.Model provideModel(ChanngerModel model) {
        return model;
    }
}
