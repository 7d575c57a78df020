/*
 * Holds the injected Gson and Application for its search screen and adds no data calls beyond what
 * the base model provides.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.mvp.contract.FirendFsSearchContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class FirendFsSearchModel extends BaseModel implements FirendFsSearchContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FirendFsSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        // Base cleanup runs first, and then both injected references are cleared, so later reads
        // see null.
        this.application = null;
    }
}
