/*
 * Contract for the paged friend list. The View shows and hides loading, replaces or appends
 * FriendResponse pages and is told when a refresh ends. The Model loads one page per call with an
 * update flag.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FriendListContract {
    interface View extends IView {
        void showLoading();
        /**
         * The page argument lets the view tell which page the appended items belong to.
         */
        void appendFriends(int page, List<FriendResponse> friends);
        void showFriends(List<FriendResponse> friends);
        void hideLoading();
        void onRefreshComplete();
    }

    interface Model extends IModel {
        /**
         * Loads one page of friends for the given user id.
         */
        Observable<BaseEntity<List<FriendResponse>>> getFriends(String userId, int page, boolean update);
    }
}
