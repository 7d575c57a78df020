/*
 * Shows blood-oxygen history in a three-page pager: one fragment each for day, week and month,
 * built once with indices 0, 1 and 2, and the day, week and month buttons jump straight to the
 * matching page.
 */
package com.mivoto.cpluse.ui.homepage.bloodoxyen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.ui.adapter.FragmentsAdapter;

import java.util.Arrays;

/**
 * Blood oxygen history: day, week and month tabs, each a pager of BloodOxygenDetailFragment pages
 * that opens on selectedDate.
 */
public class BloodOxygenHistoryActivity extends BaseActivity {

    /**
     * Set to today's date string when the activity object is created; being public, code holding
     * the activity can read or replace it.
     */
    public String selectedDate = TimeUtil.getTodayDate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_history);
        ViewPager pager = (ViewPager) findViewById(R.id.contain);
        pager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), Arrays.<Fragment>asList(
                BloodOxygenStaticFragment.newInstance(0), BloodOxygenStaticFragment.newInstance(1), BloodOxygenStaticFragment.newInstance(2))));
        // Each button only changes the current page; the three fragments stay in the same adapter
        // the whole time.
        findViewById(R.id.day).setOnClickListener(v -> pager.setCurrentItem(0));
        findViewById(R.id.week).setOnClickListener(v -> pager.setCurrentItem(1));
        findViewById(R.id.month).setOnClickListener(v -> pager.setCurrentItem(2));
    }
}
