/*
 * Holds the View given at construction and returns it unchanged; MyFriendModel is passed straight
 * back as the contract's Model.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.MyFriendContract;
import com.mivoto.cpluse.mvp.model.MyFriendModel;

public class MyFriendModule {
    private MyFriendContract.View view;

    /**
     * 构建MyFriendModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MyFriendModule(MyFriendContract.View view) {
        this.view = view;
    }

    MyFriendContract.View provideMyFriendView() {
        return this.view;
    }

    /**
     * The model is not altered, only returned under its interface type.
     */
    MyFriendContract.Model provideMyFriendModel(MyFriendModel model) {
        return model;
    }
}
