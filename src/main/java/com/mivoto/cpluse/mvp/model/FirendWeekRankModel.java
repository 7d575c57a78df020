/*
 * Model that fetches one page of a friends' weekly ranking from UserService and returns the
 * service Observable unchanged.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendSportResponse;
import com.mivoto.cpluse.mvp.contract.FirendWeekRankContract;
import com.mivoto.cpluse.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FirendWeekRankModel extends BaseModel implements FirendWeekRankContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FirendWeekRankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after base cleanup, so later reads see null.
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<FriendSportResponse>>> getWeekRank(String userId, int page, boolean needFilter) {
        // The page number is concatenated into a string, and the page size is fixed at "20". For
        // example, page 2 is requested as "2" with "20".
        return mRepositoryManager.obtainRetrofitService(UserService.class).getFriendWeekRank(userId, page + "", "20");
    }
}
