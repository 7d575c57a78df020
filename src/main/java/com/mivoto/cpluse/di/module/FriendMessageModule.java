/*
 * Keeps the View supplied at construction and returns it unchanged; the FriendMessageModel passed
 * in is given back as the contract's Model.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendMessageContract;
import com.mivoto.cpluse.mvp.model.FriendMessageModel;

public class FriendMessageModule {
    private FriendMessageContract.View view;

    /**
     * 构建FriendMessageModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FriendMessageModule(FriendMessageContract.View view) {
        this.view = view;
    }

    /**
     * Same instance on every call, since nothing replaces the field after the constructor.
     */
    FriendMessageContract.View provideFriendMessageView() {
        return this.view;
    }

    FriendMessageContract.Model provideFriendMessageModel(FriendMessageModel model) {
        return model;
    }
}
