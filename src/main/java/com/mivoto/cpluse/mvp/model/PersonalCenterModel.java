/*
 * Receives its repository manager through the injected constructor and Gson and Application
 * through fields, and exposes no data calls of its own. onDestroy runs BaseModel's teardown first
 * and then nulls both injected fields.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.mvp.contract.PersonalCenterContract;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class PersonalCenterModel extends BaseModel implements PersonalCenterContract.Model {
    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public PersonalCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
