/*
 * Looks up the day named by the "date" extra through StepStatisticManage and shows the date and
 * its total. It then adds one text row per stored hour. The hour map is copied into a TreeMap, so
 * the rows come out in ascending start-minute order whatever order the stored map uses.
 */
package com.mivoto.cpluse.ui.homepage.step;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.manager.StepStatisticManage;

import java.util.Map;
import java.util.TreeMap;

/** Steps of one day (extra "date", yyyy-MM-dd): the day's total and the count of each hour,
 * keyed by the hour's start minute as the watch sync stores it (420 is 07:00). */
public class StepStaticActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_static);
        String date = getIntent().getStringExtra("date");
        StepInfos infos = StepStatisticManage.getInstance(this).getDayModeStepByDate(date);
        ((TextView) findViewById(R.id.txtDate)).setText(date);
        ((TextView) findViewById(R.id.txtStepTotal)).setText(infos.step + " " + getString(R.string.step));
        LinearLayout hours = findViewById(R.id.llHours);
        // With no hourly map, the page keeps just the date and total, and the hour list stays
        // empty.
        if (infos.getStepOneHourInfo() == null) return;
        for (Map.Entry<Integer, Integer> hour : new TreeMap<>(infos.getStepOneHourInfo()).entrySet()) {
            TextView row = new TextView(this);
            // Integer division turns the start minute into the hour: key 420 with value 350 prints
            // "7:00  350".
            row.setText(hour.getKey() / 60 + ":00  " + hour.getValue());
            hours.addView(row);
        }
    }
}
