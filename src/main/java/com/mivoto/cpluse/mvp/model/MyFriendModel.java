/*
 * Takes a repository manager by constructor injection and Gson and Application by field injection,
 * and defines no data methods of its own. onDestroy runs BaseModel's teardown and then drops both
 * injected fields.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.mvp.contract.MyFriendContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class MyFriendModel extends BaseModel implements MyFriendContract.Model {
    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public MyFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
