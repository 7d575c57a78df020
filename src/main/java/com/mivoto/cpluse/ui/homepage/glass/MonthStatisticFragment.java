/*
 * Hosts a pager of MonthFragment pages, one per position, built through the child fragment manager
 * so the pages belong to this fragment. newInstance creates each page on demand. Because the
 * adapter is a FragmentStatePagerAdapter, pages that leave the retained range are destroyed and
 * only their saved state is kept.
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

public class MonthStatisticFragment extends BaseFragment {
    ViewPager monthPager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_stati_fragemt, container,false);
        monthPager = (ViewPager) view.findViewById(R.id.vp_month_statistical);
        ScreenSlidePagerAdapter pagerAdapter=new ScreenSlidePagerAdapter(getChildFragmentManager());
        monthPager.setAdapter(pagerAdapter);
        // The adapter counts 1000 pages, numbered 0 to 999, and ViewPager clamps 1000 to the last
        // page, 999. MonthFragment turns 999 into an offset of 0, and earlier positions lie to the
        // left.
        monthPager.setCurrentItem(1000);
        return view;
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MonthFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // A fixed count that, together with the start page, bounds how far the user can page.
            return 1000;
        }
    }
}
