/*
 * Keeps the View passed in at construction and gives it, and any supplied model, to this package's
 * factories as the screen's contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.AddFirendSearchContract;
import com.mivoto.cpluse.mvp.model.AddFirendSearchModel;

public class AddFirendSearchModule {
    private AddFirendSearchContract.View view;

    /**
     * 构建AddFirendSearchModule时,将View的实现类传进来
     */
    public AddFirendSearchModule(AddFirendSearchContract.View view) {
        this.view = view;
    }

    AddFirendSearchContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged, only widening the concrete model to the contract interface.
     */
    AddFirendSearchContract.Model provideModel(AddFirendSearchModel model) {
        return model;
    }
}
