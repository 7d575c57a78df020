/*
 * Contract for friend messages. The View shows loading, replaces or appends pages of
 * MessageResponse, toggles load-more and is told when a refresh ends. The Model loads one page per
 * call, marks a message read or deletes it, and returns an Observable of BaseEntity each time.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.MessageResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FriendMessageContract {
    interface View extends IView {
        void showLoading();
        void appendMessages(int page, List<MessageResponse> messages);
        void showMessages(List<MessageResponse> messages);
        /**
         * Lets the presenter turn load-more off, so the view stops asking for more pages.
         */
        void setLoadMoreEnabled(boolean enabled);
        void hideLoading();
        void onRefreshComplete();
    }

    interface Model extends IModel {
        Observable<BaseEntity<List<MessageResponse>>> getMessages(String userId, int page, boolean update);
        /**
         * The Object payload means only the BaseEntity wrapper carries the result.
         */
        Observable<BaseEntity<Object>> markMessageRead(String userId, String id);
        /**
         * Deleting sends the other user's id along with the message id, while marking as read needs only the id.
         */
        Observable<BaseEntity<Object>> deleteMessage(String userId, String otherId, String id);
    }
}
