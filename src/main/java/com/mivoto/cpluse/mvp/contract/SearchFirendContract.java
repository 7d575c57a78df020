/*
 * Contract for a friend search screen. The View shows and hides loading and receives a list of
 * User results. The Model runs one search from two strings and returns an Observable of
 * BaseEntity.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.User;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface SearchFirendContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showLoading();
        void showUsers(List<User> users);
        void hideLoading();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        /**
         * Both arguments are passed as plain strings, and the contract checks neither for
         * emptiness.
         */
        Observable<BaseEntity<List<User>>> searchFriends(String query, String friend);
    }
}
