/*
 * Holds the View given at construction and returns it unchanged; a PersonalCenterModel is returned
 * as-is, typed as the contract's Model.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.PersonalCenterContract;
import com.mivoto.cpluse.mvp.model.PersonalCenterModel;

public class PersonalCenterModule {
    private PersonalCenterContract.View view;

    /**
     * 构建PersonalCenterModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public PersonalCenterModule(PersonalCenterContract.View view) {
        this.view = view;
    }

    /**
     * Returns the constructor's object on every call; no null check happens here.
     */
    PersonalCenterContract.View providePersonalCenterView() {
        return this.view;
    }

    PersonalCenterContract.Model providePersonalCenterModel(PersonalCenterModel model) {
        return model;
    }
}
