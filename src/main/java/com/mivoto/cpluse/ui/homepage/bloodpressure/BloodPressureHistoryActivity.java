/*
 * Shows blood-pressure history in a pager whose adapter is rebuilt whenever day, week or month is
 * tapped. Each BloodPressureDetailFragment is given the tab type and its page position, and the
 * activity opens on the day tab.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.common.BaseActivity;

/**
 * Blood pressure history: the day, week and month tabs each fill the pager with 1000
 * BloodPressureDetailFragment pages, the last (999) being the current period.
 */
public class BloodPressureHistoryActivity extends BaseActivity {

    public String selectedDate = TimeUtil.getTodayDate();
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_history);
        pager = (ViewPager) findViewById(R.id.contain);
        findViewById(R.id.day).setOnClickListener(v -> showType(0));
        findViewById(R.id.week).setOnClickListener(v -> showType(1));
        findViewById(R.id.month).setOnClickListener(v -> showType(2));
        showType(0);
    }

    void showType(int type) {
        // A fresh FragmentStatePagerAdapter replaces the old one on every tab tap, so pages of the
        // previous type are not reused; type is captured by the anonymous class.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return BloodPressureDetailFragment.newInstance(type, position);
            }

            @Override
            public int getCount() {
                return 1000;
            }
        });
        // Page 999 is the last of the 1000, so the pager starts at the far right and earlier pages
        // lie at lower positions.
        pager.setCurrentItem(999);
    }
}
