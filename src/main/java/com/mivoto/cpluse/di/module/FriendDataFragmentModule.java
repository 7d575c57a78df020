/*
 * Keeps the View handed to the constructor and returns it unchanged, and passes a
 * FriendDataFragmentModel through typed as the contract's Model, so both interfaces can be bound
 * by the factories.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FriendDataFragmentContract;
import com.mivoto.cpluse.mvp.model.FriendDataFragmentModel;

public class FriendDataFragmentModule {
    private FriendDataFragmentContract.View view;

    /**
     * 构建FriendDataFragmentModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public FriendDataFragmentModule(FriendDataFragmentContract.View view) {
        this.view = view;
    }

    /**
     * Returns the constructor's object on every call; a null view is not caught here but by the
     * view factory's null check.
     */
    FriendDataFragmentContract.View provideFriendDataFragmentView() {
        return this.view;
    }

    /**
     * Identity mapping: the concrete model is returned as-is, only widened to the Model interface.
     */
    FriendDataFragmentContract.Model provideFriendDataFragmentModel(FriendDataFragmentModel model) {
        return model;
    }
}
