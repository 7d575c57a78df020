/*
 * Contract for a friend list scoped to a group id. The View shows loading and either replaces or
 * appends FriendResponse items. The Model loads one page of the group per call.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FriendFsListContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showLoading();
        void showFriends(List<FriendResponse> friends);
        /**
         * Unlike the other append methods, this one takes no page number.
         */
        void appendFriends(List<FriendResponse> friends);

    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        Observable<BaseEntity<List<FriendResponse>>> getFriendsByGroup(String userId, String groupId, int page);
    }
}
