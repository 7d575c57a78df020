/*
 * Wraps the View passed to the constructor and returns it as-is; the FriendListModel is handed
 * through unchanged, typed as the contract's Model.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendListContract;
import com.mivoto.cpluse.mvp.model.FriendListModel;

public class FriendListModule {
    private FriendListContract.View view;

    /**
     * 构建FriendListModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FriendListModule(FriendListContract.View view) {
        this.view = view;
    }

    FriendListContract.View provideFriendListView() {
        return this.view;
    }

    /**
     * No work is done on the model; the caller receives the very object that came in.
     */
    FriendListContract.Model provideFriendListModel(FriendListModel model) {
        return model;
    }
}
