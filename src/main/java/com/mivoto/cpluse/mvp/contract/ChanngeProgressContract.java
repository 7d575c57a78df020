/*
 * Contract for the review-progress list. The View can show loading and either replace or append
 * ReviewResponse items. The Model can fetch reviews by offset and page size, or by key, value and
 * find type. Both ways return an Observable of BaseEntity.
 */
package com.mivoto.cpluse.mvp.contract;

import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.ReviewResponse;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

public interface ChanngeProgressContract {
    interface View extends IView {
        void showLoading();
        /**
         * Takes an int named action where the other list contracts take a page number.
         */
        void appendReviews(int action, List<ReviewResponse> reviews);
        void showReviews(List<ReviewResponse> reviews);

    }

    interface Model extends IModel {
        Observable<BaseEntity<List<ReviewResponse>>> getReviewProgress(String userId, String key, int offset, int pagesize);
        /**
         * Selects reviews by key, value and find type instead of offset and page size.
         */
        Observable<BaseEntity<List<ReviewResponse>>> getReviewProgressByKey(String userId, String key, String value, String findType);
    }
}
