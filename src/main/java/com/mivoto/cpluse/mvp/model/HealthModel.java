/*
 * Holds only field-injected Gson and Application and releases them in onDestroy. Its protected
 * no-argument constructor carries no @Inject, so Dagger cannot create it by constructor injection.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.mvp.contract.HealthContract;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

public class HealthModel extends BaseModel implements HealthContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    // No repository manager is used by this model
    protected HealthModel(){
        super(null);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

}
