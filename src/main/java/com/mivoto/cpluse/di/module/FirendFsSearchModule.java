/*
 * Keeps the View given at construction and hands it, and any supplied model, to the factories that
 * expose them as contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FirendFsSearchContract;
import com.mivoto.cpluse.mvp.model.FirendFsSearchModel;

public class FirendFsSearchModule {
    private FirendFsSearchContract.View view;

    /**
     * 构建FirendFsSearchModule时,将View的实现类传进来
     */
    public FirendFsSearchModule(FirendFsSearchContract.View view) {
        this.view = view;
    }

    FirendFsSearchContract.View getView() {
        return view;
    }

    /**
     * Returns the argument unchanged; the effect is only to widen the concrete model to the
     * contract Model.
     */
    FirendFsSearchContract.Model provideModel(FirendFsSearchModel model) {
        return model;
    }
}
