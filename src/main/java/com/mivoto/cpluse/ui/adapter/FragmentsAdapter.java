/*
 * A FragmentPagerAdapter over a given list of fragment instances, kept as handed in, so the pager
 * follows that list's size and order.
 */
package com.mivoto.cpluse.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, in list order.
 */
public class FragmentsAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself, so the list must hold a separate fragment for each
        // position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
