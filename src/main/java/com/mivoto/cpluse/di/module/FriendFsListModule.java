/*
 * Keeps the View given at construction and returns it unchanged; a FriendFsListModel is likewise
 * passed through as the contract's Model so factories can bind both.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendFsListContract;
import com.mivoto.cpluse.mvp.model.FriendFsListModel;

public class FriendFsListModule {
    private FriendFsListContract.View view;

    /**
     * 构建FriendFsListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FriendFsListModule(FriendFsListContract.View view) {
        this.view = view;
    }

    /**
     * The same object on every call; null is caught only by the view factory's check.
     */
    FriendFsListContract.View provideFriendFsListView() {
        return this.view;
    }

    FriendFsListContract.Model provideFriendFsListModel(FriendFsListModel model) {
        return model;
    }
}
