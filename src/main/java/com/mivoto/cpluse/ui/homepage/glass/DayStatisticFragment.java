/*
 * Hosts a pager of DayFragment pages, one per day, and opens it on the date taken from the host
 * activity. onAttach copies date from GlassStaticActivity before onCreateView runs. onCreateView
 * installs the adapter and picks the starting page from the day difference between that date and
 * today.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;

import java.text.ParseException;

public class DayStatisticFragment extends BaseFragment {

    String date;

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return DayFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // The page count of 1000 matches the constant DayFragment subtracts from its position
            // to get the day offset.
            return 1000;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        viewPager = view.findViewById(R.id.vp_day_statistica);
        ScreenSlidePagerAdapter pageAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // An empty date from the activity falls back to today, which selects the last page.
        if (TextUtils.isEmpty(date)) {
            date = TimeUtil.getTodayDate();
        }

        try {
            // With days 0 the pager opens on page 999, and with days 3 it opens on 996. A negative
            // count asks for page 1000, which ViewPager limits to the last page, 999.
            int days = DateUtils.daysBetween(date, TimeUtil.getTodayDate());
            if (days < 0) {
                viewPager.setCurrentItem(1000);
            } else {
                viewPager.setCurrentItem(1000 - days - 1);
            }
        } catch (ParseException e) {
            // On a parse failure no page is selected, so the pager stays on page 0.
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a GlassStaticActivity.
        date = ((GlassStaticActivity) getActivity()).date;
    }

    ViewPager viewPager;
}
