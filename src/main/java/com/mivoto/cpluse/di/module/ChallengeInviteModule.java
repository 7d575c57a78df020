/*
 * Keeps the View given at construction and hands it, and any supplied model, to the factories that
 * expose them as the contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.ChallengeInviteContract;
import com.mivoto.cpluse.mvp.model.ChallengeInviteModel;

public class ChallengeInviteModule {
    private ChallengeInviteContract.View view;

    /**
     * 构建ChallengeInviteModule时,将View的实现类传进来
     */
    public ChallengeInviteModule(ChallengeInviteContract.View view) {
        this.view = view;
    }

    ChallengeInviteContract.View getView() {
        return view;
    }

    /**
     * Passes the model back as is; its only job is to present the concrete class as the contract
     * Model.
     */
    ChallengeInviteContract.Model provideModel(ChallengeInviteModel model) {
        return model;
    }
}
