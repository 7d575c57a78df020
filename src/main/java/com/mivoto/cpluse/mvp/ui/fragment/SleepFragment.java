/*
 * Gives PageHostFragment a new SleepSecondPage to add as its child page.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.support.v4.app.Fragment;

import com.mivoto.cpluse.ui.homepage.sleep.SleepSecondPage;

/** Home pager page: last night's sleep. */
public class SleepFragment extends PageHostFragment {
    @Override
    protected Fragment newPage() {
        return new SleepSecondPage();
    }
}
