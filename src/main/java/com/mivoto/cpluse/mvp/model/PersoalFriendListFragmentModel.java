/*
 * Requests one page of the friend list for searchUserId, sending userId alongside, straight from
 * UserService with no cache. Gson and Application come by field injection and are nulled in
 * onDestroy.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.mvp.contract.PersoalFriendListFragmentContract;
import com.mivoto.cpluse.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class PersoalFriendListFragmentModel extends BaseModel implements PersoalFriendListFragmentContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public PersoalFriendListFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getPersonalFriends(String userId, String searchUserId, int page, boolean update) {
        // Page and size go out as strings, so page 2 is sent as "2" with size "20". The service's
        // Observable is returned as is, with no caching or mapping.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getPersonalFriends(userId,searchUserId, page+"", "20");
    }

}
