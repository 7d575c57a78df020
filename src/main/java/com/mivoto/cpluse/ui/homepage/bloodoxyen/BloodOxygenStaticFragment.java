/*
 * Shows 1000 swipeable day pages for one blood-oxygen statistic and opens on the page for the date
 * selected in BloodOxygenHistoryActivity. onAttach reads that date and onCreate reads the page
 * argument. onCreateView then binds the views and calls setupViewPager, which installs an adapter
 * that builds a BloodOxygenDetailFragment from page and position. viewReady is true only between
 * view creation and onDestroyView, so the pager is never configured without a bound viewPager.
 */
package com.mivoto.cpluse.ui.homepage.bloodoxyen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;

import java.text.ParseException;

public class BloodOxygenStaticFragment extends BaseFragment {

    @BindView(R.id.vp_day_statistica)
    ViewPager viewPager;
    Unbinder unbinder;
    private int page = 0;
    boolean viewReady;

    String date;

    /**
     * Stores page under "args_page", the key onCreate reads back.
     */
    public static BloodOxygenStaticFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt("args_page",page);
        BloodOxygenStaticFragment fragment = new BloodOxygenStaticFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance or had arguments set
        // another way, so this line needs that setup.
        page = getArguments().getInt("args_page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_sleep_statisc_viewpager, container, false);
        unbinder = ButterKnife.bind(this, view);
        viewReady = true;
        setupViewPager();
        return view;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BloodOxygenHistoryActivity, or the cast throws ClassCastException.
        // onAttach runs before onCreateView, so date is already set when setupViewPager reads it.
        date = ((BloodOxygenHistoryActivity) getActivity()).selectedDate;
    }


    private void setupViewPager() {
        if (viewReady) {
            ScreenSlidePagerAdapter screenSlidePagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(screenSlidePagerAdapter);
            // A null or empty date falls back to today, so daysBetween always gets two dates.
            if (TextUtils.isEmpty(date)) {
                date = TimeUtil.getTodayDate();
            }

            try {
                int selectItem = 0;
                int day = DateUtils.daysBetween(date, TimeUtil.getTodayDate());

                // the last page shows today; earlier days are further to the left
                if (day < 0) {
                    // Index 1000 is past the last page (999), and ViewPager clamps it to the last
                    // page.
                    selectItem = 1000;
                }else {
                    // day 0 gives 999, the last page. day 3 gives 996, three pages to the left.
                    selectItem = 1000-day-1;
                }

                viewPager.setCurrentItem(selectItem);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        viewReady = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter{
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return BloodOxygenDetailFragment.newInstance(page, position);
        }

        @Override
        public int getCount() {
            // The fixed count of 1000 is the same number setupViewPager uses to work out the start
            // page; change both together.
            return 1000;
        }
    }
}
