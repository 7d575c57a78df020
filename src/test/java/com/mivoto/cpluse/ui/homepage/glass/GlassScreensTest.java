/*
 * Robolectric tests for the glasses screens, run against a fresh database that holds one record
 * for today: nearby 4, lowhead 2 and lowlight 1, each with counts keyed by time of day. The
 * statistics screen is opened with type 0 through a helper that returns its controller, so one
 * test can also recreate it. Results are read from the day and month fragments nested inside the
 * screen's pages. Other tests check the share card's text and that the eye-care menu starts the
 * children's page, which loads a web page.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.GlassEntity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

/** The glasses screens: posture statistics, the day's share card and the eye-care pages. */
@RunWith(RobolectricTestRunner.class)
public class GlassScreensTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    /**
     * Read when JUnit builds the test object, before setUp, so the saved record and every date
     * assertion use the same string.
     */
    String today = TimeUtil.getTodayDate();

    @Before
    public void setUp() {
        // Starts from empty tables, so the record saved below is the only data; yesterday and last
        // month have none.
        HealthTestSetup.freshDatabase();
        GlassEntity glass = new GlassEntity();
        glass.account = MyApplication.account;
        glass.date = today;
        glass.nearby = 4;
        glass.lowhead = 2;
        glass.lowlight = 1;
        // Keys are minutes since midnight: 540 is 9:00 and 870 is 14:30. The counts 3 + 1 add up
        // to the nearby total of 4.
        Map<Integer, Integer> detail = new HashMap<>();
        detail.put(9 * 60, 3);
        detail.put(14 * 60 + 30, 1);
        glass.nearbyDetail = detail;
        glass.lowheadDetail = Collections.singletonMap(10 * 60, 2);
        glass.lowlightDetail = Collections.singletonMap(20 * 60, 1);
        SqlHelper.getInstance().saveGlass(glass);
    }

    /**
     * setup() creates, starts and resumes the activity, and idling the main looper runs posted
     * work so the fragments are attached and their charts filled before returning. The controller
     * is returned, not the activity, so a test can recreate it.
     */
    ActivityController<GlassStaticActivity> statistics() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlassStaticActivity.class).putExtra("type", 0);
        ActivityController<GlassStaticActivity> screen = Robolectric.buildActivity(GlassStaticActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    GlassStaticActivity openStatistics() {
        return statistics().get();
    }

    @Test
    public void statisticsShowTodaysHoursAndTheMonthsDaysOfTheChosenPosture() {
        GlassStaticActivity activity = openStatistics();
        DetailGlassDayChart dayChart = null;
        DetailGlassMonthChart monthChart = null;
        // The chart fragments sit in the child managers of the activity's pages, so every page is
        // searched for the ones dated today.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof DayFragment && today.equals(((DayFragment) f).date)) dayChart = ((DayFragment) f).detailChart;
                if (f instanceof MonthFragment && today.equals(((MonthFragment) f).date)) monthChart = ((MonthFragment) f).detailStepChart;
            }
        }
        // The two nearby detail entries fall in hours 9 and 14; 14:30 counts under hour 14.
        assertEquals(2, dayChart.values.size());
        assertTrue(dayChart.dayIndexes.containsAll(Arrays.asList(9, 14)));
        // Takes the day of month from index 8, e.g. "2026-03-05" gives 5, and the month chart's
        // index is zero-based, so 4. Its single value, 4, is the day's nearby total.
        int day = Integer.parseInt(today.substring(8));
        assertEquals(Collections.singletonList(day - 1), monthChart.dayIndexes);
        assertEquals(Collections.singletonList(4), monthChart.values);
    }

    @Test
    public void aDayWithoutCountsShowsAnEmptyChartWithoutAnError() {
        List<Throwable> errors = new ArrayList<>();
        // Collects RxJava errors that would otherwise reach the default handler, so any error
        // while loading the empty day fails the check below.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // the day pager keeps yesterday's page, a day with no counts, beside today's
            Fragment yesterday = openStatistics().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()
                    .stream().filter(f -> !today.equals(((DayFragment) f).date)).findFirst().get();
            assertTrue(((DayFragment) yesterday).detailChart.values.isEmpty());
            assertEquals(Collections.emptyList(), errors);
        } finally {
            // Reset in finally so the collecting handler does not carry over into other tests,
            // even when an assertion fails.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void recreatedDayAndMonthPagesKeepTheirDates() {
        // recreate() destroys and rebuilds the activity, and the fragments come back from saved
        // state; idling lets them load again.
        ActivityController<GlassStaticActivity> screen = statistics().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> dates = new ArrayList<>();
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (f instanceof DayFragment) dates.add(((DayFragment) f).date);
                // Month dates are cut to year and month, so their day part does not matter.
                if (f instanceof MonthFragment) dates.add(((MonthFragment) f).date.substring(0, 7));
            }
        }
        // E.g. on 2026-03-18 the day is set to 1, the month drops to 2026-02-01, and the format
        // gives "2026-02". Locale.ENGLISH keeps the digits ASCII.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        // The collected dates are the failure message, so a failing run shows what the pages held.
        assertTrue(dates.toString(), dates.contains(TimeUtil.minusDays(today, 1)));
        assertTrue(dates.toString(), dates.contains(String.format(Locale.ENGLISH, "%tY-%<tm", lastMonth)));
    }

    @Test
    public void shareCardShowsTodaysCounts() {
        // Opened with no extras; it shows the record saved in setUp.
        GlassShareActivity activity = Robolectric.setupActivity(GlassShareActivity.class);
        assertEquals(today, activity.txtDate.getText().toString());
        assertEquals("4", activity.txtJuliJIn.getText().toString());
        assertEquals("2", activity.txtDiTou.getText().toString());
        assertEquals("1", activity.txtLowLight.getText().toString());
    }

    @Test
    public void eyeCareMenuOpensTheChildrensPageWhichLoadsItsEnglishPage() throws Exception {
        HuYanActivity menu = Robolectric.setupActivity(HuYanActivity.class);
        HealthTestSetup.enableClicks();
        menu.findViewById(R.id.ivBoy).performClick();
        // The shadow records started intents instead of launching them, and this returns the next
        // unread one.
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(BabyHuyanActivity.class.getName(), started.getComponent().getClassName());
        // Built from the recorded intent, so the extras the menu set reach the page.
        BabyHuyanActivity page = Robolectric.buildActivity(BabyHuyanActivity.class, started).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // Only the path suffix is checked, so the host part of the address is free to vary.
        assertTrue(url, url.endsWith("/cpluse/eyecare/hycsen-et.html"));
    }
}
