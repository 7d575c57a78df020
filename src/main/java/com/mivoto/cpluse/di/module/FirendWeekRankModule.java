/*
 * Keeps the View passed at construction and gives it, and any supplied model, to the factories
 * that present them as contract types.
 */
package com.mivoto.cpluse.di.module;

import com.mivoto.cpluse.mvp.contract.FirendWeekRankContract;
import com.mivoto.cpluse.mvp.model.FirendWeekRankModel;

public class FirendWeekRankModule {
    private FirendWeekRankContract.View view;

    /**
     * 构建FirendWeekRankModule时,将View的实现类传进来
     */
    public FirendWeekRankModule(FirendWeekRankContract.View view) {
        this.view = view;
    }

    FirendWeekRankContract.View getView() {
        return view;
    }

    /**
     * Returns its argument as is, only widening the concrete model to the contract Model.
     */
    FirendWeekRankContract.Model provideModel(FirendWeekRankModel model) {
        return model;
    }
}
