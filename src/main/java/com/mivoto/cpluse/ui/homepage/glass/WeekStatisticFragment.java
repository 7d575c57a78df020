/*
 * Hosts a ViewPager of week pages; each page is a WeekFragment built from its page index and
 * managed by this fragment's child fragment manager.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseFragment;

public class WeekStatisticFragment extends BaseFragment {

    ViewPager pager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.week_stati_fragemt, container, false);
        pager = inflate.findViewById(R.id.vp_week_statistical);
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // ViewPager clamps an index past the end to the last page, so with 1000 pages this opens
        // on index 999, which WeekFragment maps to week offset 0.
        pager.setCurrentItem(1000);

        return inflate;
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen pages and keeps only their saved state, so
     * each of the 1000 pages is created on demand.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return WeekFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 1000;
        }
    }
}
