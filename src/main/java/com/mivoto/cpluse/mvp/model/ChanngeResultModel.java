/*
 * Model that loads review records for the result screen from UserService, either by a key and
 * value or paged by offset, and returns the service Observable as is.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.ReviewResponse;
import com.mivoto.cpluse.mvp.contract.ChanngeResultContract;
import com.mivoto.cpluse.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChanngeResultModel extends BaseModel implements ChanngeResultContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChanngeResultModel(IRepositoryManager repositoryManager) {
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
    public Observable<BaseEntity<List<ReviewResponse>>> getReviewResultByKey(String userId, String key, String value, String findType) {
        // Arguments pass straight through to the same getReviewsByKey call that
        // ChanngeProgressModel uses.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getReviewsByKey(userId, key, value,findType);
    }

    @Override
    public Observable<BaseEntity<List<ReviewResponse>>> getReviewResult(String userId, String key, int offset, int pagesize) {
        // The ints are concatenated into strings: offset 0 with pagesize 10 becomes "0" and "10".
        return mRepositoryManager.obtainRetrofitService(UserService.class).getReviews(userId, key, offset + "", pagesize + "");
    }
}
