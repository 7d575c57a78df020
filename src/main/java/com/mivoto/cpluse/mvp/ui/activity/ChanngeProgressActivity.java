/*
 * Keeps the reviews of a challenge that its contract delivers, with a loading view from
 * showLoading until a list arrives; ChanngeResultActivity inherits all of this.
 */
package com.mivoto.cpluse.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.ReviewResponse;
import com.mivoto.cpluse.mvp.contract.ChanngeProgressContract;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews of a challenge; loading shows until a list arrives.
 */
public class ChanngeProgressActivity extends BaseActivity<BasePresenter> implements ChanngeProgressContract.View {
    final List<ReviewResponse> reviews = new ArrayList<>();
    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_list);
        loading = findViewById(R.id.loading);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendReviews(int action, List<ReviewResponse> list) {
        // Hides loading once a list is added, so both a full load and a later batch end the
        // loading state.
        reviews.addAll(list);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showReviews(List<ReviewResponse> list) {
        // Clearing and then reusing appendReviews gives a full load the same loading-hide step as
        // a batch; the 0 action is not read.
        reviews.clear();
        appendReviews(0, list);
    }
}
