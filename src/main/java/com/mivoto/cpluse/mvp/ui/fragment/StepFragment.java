/*
 * Gives PageHostFragment a new StepHomePage to add as its child page.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.support.v4.app.Fragment;

import com.mivoto.cpluse.ui.homepage.step.fragment.StepHomePage;

/** Home pager page: today's steps. */
public class StepFragment extends PageHostFragment {
    @Override
    protected Fragment newPage() {
        return new StepHomePage();
    }
}
