/*
 * Keeps the View handed to the constructor and returns it unchanged; the
 * PersoalFriendListFragmentModel passed in comes back typed as the contract's Model, so both
 * interfaces can be bound.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.cpluse.mvp.model.PersoalFriendListFragmentModel;

public class PersoalFriendListFragmentModule {
    private PersoalFriendListFragmentContract.View view;

    /**
     * 构建PersoalFriendListFragmentModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public PersoalFriendListFragmentModule(PersoalFriendListFragmentContract.View view) {
        this.view = view;
    }

    /**
     * The same object on every call, since the field is written only in the constructor.
     */
    PersoalFriendListFragmentContract.View providePersoalFriendListFragmentView() {
        return this.view;
    }

    /**
     * The model passes through untouched; only its static type changes to the Model interface.
     */
    PersoalFriendListFragmentContract.Model providePersoalFriendListFragmentModel(PersoalFriendListFragmentModel model) {
        return model;
    }
}
