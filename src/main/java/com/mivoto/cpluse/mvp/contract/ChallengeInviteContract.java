/*
 * Contract for the challenge-invite screen. The View shows loading, either replaces or appends a
 * page of ChallengeMessageResponse items, and hears invite success, invite failure and refresh
 * completion. The Model returns RxJava Observables, each wrapping its result in BaseEntity.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ChallengeInviteContract {
    interface View extends IView {
        void showLoading();
        /**
         * Takes a page number along with the items, while showChallengeMessages replaces the whole
         * list.
         */
        void appendChallengeMessages(int page, List<ChallengeMessageResponse> messages);
        void showChallengeMessages(List<ChallengeMessageResponse> messages);
        void onInviteSuccess();
        void onInviteFailure();
        void onRefreshComplete();
    }

    interface Model extends IModel {
        Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String userId, int offset, boolean needFilter);
        /**
         * The payload is typed Object, so callers get only the BaseEntity wrapper's own fields as
         * a typed result.
         */
        Observable<BaseEntity<Object>> sendChallengeInvite(String userId, String friendId);
        Observable<BaseEntity<Object>> sendChallengeInviteWithNote(String userId, String friendId, String note);
    }
}
