/*
 * Model that loads review records for the progress screen from UserService, either filtered by a
 * key and value or paged by offset. Both methods return the service Observable as is.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.ReviewResponse;
import com.mivoto.cpluse.mvp.contract.ChanngeProgressContract;
import com.mivoto.cpluse.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChanngeProgressModel extends BaseModel implements ChanngeProgressContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChanngeProgressModel(IRepositoryManager repositoryManager) {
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
    public Observable<BaseEntity<List<ReviewResponse>>> getReviewProgressByKey(String userId, String key, String value, String findType) {
        // All four strings pass through untouched; the same UserService call also backs
        // ChanngeResultModel's lookup.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getReviewsByKey(userId, key, value,findType);
    }

    @Override
    public Observable<BaseEntity<List<ReviewResponse>>> getReviewProgress(String userId, String key, int offset, int pagesize) {
        // The ints become strings by concatenation: offset 40 with pagesize 20 is sent as "40" and
        // "20".
        return mRepositoryManager.obtainRetrofitService(UserService.class).getReviews(userId, key, offset + "", pagesize + "");
    }
}
