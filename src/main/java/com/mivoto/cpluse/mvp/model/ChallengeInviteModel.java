/*
 * Model for challenge invitations that talks to the network. Each method fetches the UserService
 * Retrofit interface from the repository manager and returns its Observable unchanged, adding only
 * argument formatting.
 */
package com.mivoto.cpluse.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.mivoto.cpluse.mvp.contract.ChallengeInviteContract;
import com.mivoto.cpluse.mvp.model.api.service.UserService;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class ChallengeInviteModel extends BaseModel implements ChallengeInviteContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ChallengeInviteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, and then the injected references are cleared.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String userId, int offset, boolean needFilter) {
        // The int offset becomes a string by concatenation, and the page size is fixed at "10".
        // For example, offset 20 is sent as "20" with "10".
        return mRepositoryManager.obtainRetrofitService(UserService.class).getChallengeMessages(userId,offset+"","10");
    }

    @Override
    public Observable<BaseEntity<Object>> sendChallengeInvite(String userId, String friendId) {
        // Sends the invite without a note; sendChallengeInviteWithNote below forwards the note as
        // a third argument.
        return mRepositoryManager.obtainRetrofitService(UserService.class).sendChallengeInvite(userId,friendId);
    }

    @Override
    public Observable<BaseEntity<Object>> sendChallengeInviteWithNote(String userId, String friendId, String note) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).sendChallengeInviteWithNote(userId,friendId,note);
    }
}
