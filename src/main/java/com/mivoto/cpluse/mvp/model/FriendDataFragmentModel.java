/*
 * Holds the injected Gson and Application for the friend data fragment and adds no data calls
 * beyond what the base model provides.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.mvp.contract.FriendDataFragmentContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class FriendDataFragmentModel extends BaseModel implements FriendDataFragmentContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendDataFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base cleanup runs first, and then both injected references are cleared, so later reads
        // see null.
        this.gson = null;
        this.application = null;
    }
}
