/*
 * Contract for browsing another user's friend list. The View shows and hides loading, replaces or
 * appends FriendResponse pages, toggles load-more and is told when a refresh ends. The Model takes
 * the caller's userId plus the searchUserId whose friends are listed, a page and an update flag.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface PersoalFriendListFragmentContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showLoading();
        void appendFriends(int page, List<FriendResponse> friends);
        void showFriends(List<FriendResponse> friends);
        /**
         * Used to switch load-more off or on for the list.
         */
        void setLoadMoreEnabled(boolean enabled);
        void hideLoading();
        void onRefreshComplete();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        /**
         * Loads one page of the friend list belonging to searchUserId.
         */
        Observable<BaseEntity<List<FriendResponse>>> getPersonalFriends(String userId, String searchUserId, int page, boolean update);
    }
}
