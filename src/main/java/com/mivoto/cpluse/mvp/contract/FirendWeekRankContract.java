/*
 * Contract for the weekly friend ranking. The View has separate loading and refreshing indicators,
 * and it either replaces or appends pages of FriendSportResponse. The Model fetches one page per
 * call as an Observable of BaseEntity, with a needFilter flag.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.FriendSportResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface FirendWeekRankContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void showLoading();
        void appendWeekRank(int page, List<FriendSportResponse> ranks);
        void showWeekRank(List<FriendSportResponse> ranks);
        void hideLoading();
        void onRefreshComplete();
        /**
         * The refreshing indicator has its own show and hide calls, apart from showLoading and
         * hideLoading.
         */
        void showRefreshing();
        void hideRefreshing();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
    interface Model extends IModel {
        /**
         * Loads one page of the weekly ranking for the given user id.
         */
        Observable<BaseEntity<List<FriendSportResponse>>> getWeekRank(String userId, int page, boolean needFilter);
    }
}
