package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.entity.BaseEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import retrofit2.http.Query;

public interface MyPersonalCenterContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Receives the profile getUserInfo loaded.
         */
        void showUserInfo(UserBean user);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        /**
         * Only token and userId carry Query annotations, while update has none.
         */
        Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token, @Query("userId") String userId, boolean update);

    }
}
