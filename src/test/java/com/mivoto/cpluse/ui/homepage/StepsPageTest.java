/*
 * Saves step records as a watch sync would, then checks that the day statistics screen and the
 * HomePersenter singleton read them back. The day screen is opened with an intent naming the date.
 * The presenter is loaded directly, then given an hourly map and updated, and it is released at
 * the end so its state does not carry into later tests.
 */
package com.mivoto.cpluse.ui.homepage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.ui.homepage.step.HomePersenter;
import com.mivoto.cpluse.ui.homepage.step.StepStaticActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The steps a watch sync stores are the ones the steps screens show. */
@RunWith(RobolectricTestRunner.class)
public class StepsPageTest {

    @Before
    public void freshDatabase() {
        HealthTestSetup.freshDatabase();
        HardSdk.getInstance().setAccount(MyApplication.account);
    }

    static void synced(String date, int step, Map<Integer, Integer> hours) {
        StepInfos day = new StepInfos();
        day.account = MyApplication.account;
        day.dates = date;
        day.step = step;
        day.calories = 120;
        day.distance = 2.5f;
        day.stepOneHourInfo = hours;
        SqlHelper.getInstance().saveStepInfo(day);
    }

    @Test
    public void dayPageShowsTheSyncedDayHourByHour() {
        Map<Integer, Integer> hours = new HashMap<>(); // keyed by the hour's start minute, as the sync stores them
        hours.put(540, 2500);
        // Inserted out of order, yet the screen lists 480 (8:00) before 540 (9:00).
        hours.put(480, 1000);
        synced("2026-03-01", 3500, hours);
        StepStaticActivity page = Robolectric.buildActivity(StepStaticActivity.class,
                new Intent().putExtra("date", "2026-03-01")).setup().get();
        // 3500 is both the stored total and the sum of the hours, 1000 + 2500.
        assertEquals("3500 " + page.getString(R.string.step), ((TextView) page.findViewById(R.id.txtStepTotal)).getText().toString());
        LinearLayout rows = page.findViewById(R.id.llHours);
        assertEquals("8:00  1000", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("9:00  2500", ((TextView) rows.getChildAt(1)).getText().toString());
    }

    @Test
    public void todayIsTheSyncedDayThenTheSumOfTheHoursTheWatchReports() {
        // With an empty hour map, the presenter's first totals come from the day record alone.
        synced(TimeUtil.getTodayDate(), 3500, new HashMap<>());
        HomePersenter presenter = HomePersenter.getInstance(RuntimeEnvironment.getApplication());
        presenter.load();
        assertEquals(3500, presenter.getStep());
        assertEquals(2.5f, presenter.getDistance(), 0f);

        Map<Integer, Integer> hours = new HashMap<>();
        // Only the values feed the asserted total: 800 + 3000.
        hours.put(7, 800);
        hours.put(10, 3000);
        presenter.setStepMap(hours);
        presenter.update();
        // 3800 replaces the synced 3500 instead of adding to it, which would have given 7300.
        assertEquals(3800, presenter.getStep());
        presenter.release();
    }
}
