/*
 * Holds the injected Gson and Application for the add-friend search screen and adds no data calls
 * beyond what the base model provides.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.mvp.contract.AddFirendSearchContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class AddFirendSearchModel extends BaseModel implements AddFirendSearchContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public AddFirendSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base cleanup runs first, and then both injected references are cleared, so any later
        // read of them sees null.
        this.gson = null;
        this.application = null;
    }
}
