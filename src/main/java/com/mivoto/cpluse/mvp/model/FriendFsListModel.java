/*
 * Fetches one page of a user's friends in a given group straight from the UserService Retrofit
 * API, with no cache layer. Gson and Application are field-injected after construction and
 * released in onDestroy.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.FriendFsListContract;
import com.mivoto.cpluse.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FriendFsListModel extends BaseModel implements FriendFsListContract.Model {
    @Inject Gson gson;
    @Inject Application application;

    @Inject
    public FriendFsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getFriendsByGroup(String userId,
                                                                          String group, int page) {
        // Page number and size are sent as strings, with the size fixed at "50" rather than the
        // twenty used by the other list calls. For example, page 3 in group g goes out as (userId,
        // g, "3", "50").
        return mRepositoryManager.obtainRetrofitService(UserService.class).getFriendsByGroup(userId, group, page+"", "50");
    }
}
