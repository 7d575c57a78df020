package com.mivoto.cpluse.mvp.ui.fragment;

import android.support.v4.app.Fragment;

import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;

/** Home pager page: heart rate. */
public class HealthFragment extends PageHostFragment {
    @Override
    protected Fragment newPage() {
        return new HealthHomeFragment();
    }
}
