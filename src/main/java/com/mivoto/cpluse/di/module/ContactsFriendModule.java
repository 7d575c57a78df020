/*
 * Keeps the View passed at construction and gives it, and any supplied model, to the factories
 * that present them as contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ContactsFriendContract;
import com.mivoto.cpluse.mvp.model.ContactsFriendModel;

public class ContactsFriendModule {
    private ContactsFriendContract.View view;

    /**
     * 构建ContactsFriendModule时,将View的实现类传进来
     */
    public ContactsFriendModule(ContactsFriendContract.View view) {
        this.view = view;
    }

    ContactsFriendContract.View getView() {
        return view;
    }

    /**
     * Hands the model back unchanged, only widening it to the contract Model.
     */
    ContactsFriendContract.Model provideModel(ContactsFriendModel model) {
        return model;
    }
}
