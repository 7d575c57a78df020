/*
 * Contract with one View method that receives a list of FriendResponse search results. Its Model
 * declares no queries.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.FriendResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface FirendFsSearchContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showSearchResults(List<FriendResponse> friends);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {

    }
}
