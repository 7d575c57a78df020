/*
 * Holds the injected Gson and Application for its screen and adds no data calls beyond what the
 * base model provides.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.mvp.contract.ChanngerContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class ChanngerModel extends BaseModel implements ChanngerContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChanngerModel(IRepositoryManager repositoryManager) {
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
