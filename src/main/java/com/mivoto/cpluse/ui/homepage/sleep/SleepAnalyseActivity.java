/*
 * Reads the sleep summary for one date from SleepStatisticManage and writes its four durations,
 * each as hours and minutes, into the layout.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import android.os.Bundle;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.manager.SleepStatisticManage;
import com.mivoto.cpluse.common.BaseActivity;

/**
 * The night of extra "date" (today when absent): total, deep, light and awake time.
 */
public class SleepAnalyseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_analyse);
        String date = getIntent().getStringExtra("date");
        if (date == null) date = TimeUtil.getTodayDate();
        SleepModel sleep = SleepStatisticManage.getInstance(this).getToDayModeSleep(date);
        ((TextView) findViewById(R.id.txtDate)).setText(date);
        showTime(R.id.txtTotalSleep, sleep.totalTime);
        showTime(R.id.txtShenshuiSleep, sleep.deepTime);
        showTime(R.id.txtLightSleep, sleep.lightTime);
        showTime(R.id.txtSoberSleep, sleep.soberTime);
    }

    /**
     * The value is taken as whole minutes: 435 shows as 7h 15min, and under an hour gives 0h, so
     * 45 shows as 0h 45min.
     */
    private void showTime(int id, int minutes) {
        ((TextView) findViewById(id)).setText(minutes / 60 + "h " + minutes % 60 + "min");
    }
}
