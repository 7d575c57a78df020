/*
 * Shows a health page in a bare FragmentActivity, taps the tile that leads to a statistics screen,
 * and checks that the tap started the expected activity. It then builds that activity from the
 * very same intent, so the extras arrive as they would in the app. Records are saved through
 * SqlHelper before the tap, and the assertions read texts and row lists from the opened screen.
 * open stores the page in a field that tearDown removes, so every test goes through open. AppArgs
 * and HardSdk are set before each test because their state lasts across tests.
 */
package com.mivoto.cpluse.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.ui.configpage.HeartRateStatisticsActivity;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureExpainActivity;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.cpluse.ui.homepage.step.CaloriesAnalyseActivity;
import com.mivoto.cpluse.ui.homepage.step.fragment.StepHomePage;
import com.mivoto.cpluse.ui.homepage.tiwen.TiWenHistoryActivity;
import com.mivoto.cpluse.ui.homepage.tiwen.TiwenFragment2;
import com.mivoto.cpluse.ui.homepage.tiwen.YeWenHistoryActivity;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The statistics screens the health pages open from their tiles, fed as a watch sync stores its records. */
@RunWith(RobolectricTestRunner.class)
public class HealthStatisticsTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    String today = TimeUtil.getTodayDate();
    FragmentActivity host;
    Fragment page;

    @Before
    public void setUp() throws Exception {
        HealthTestSetup.freshDatabase();
        HealthTestSetup.enableClicks();
        // A plain FragmentActivity hosts the pages; its shadow records started activities instead
        // of launching them.
        host = Robolectric.setupActivity(FragmentActivity.class);
        // the user's unit: degrees Celsius (AppArgs outlives earlier tests)
        AppArgs.getInstance(host).setWeatherUnit(true);
        // the account the main screen hands the watch SDK on start
        HardSdk.getInstance().setAccount(MyApplication.account);
    }

    @After
    public void tearDown() {
        // the page leaves HardSdk's listeners, as when the pager drops it
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /** Shows the page as the home pager does, taps the view and opens the screen the tap starts. */
    <T extends Activity> T open(Fragment card, int tapped, Class<T> screen) throws Exception {
        page = card;
        // commitNow attaches the page at once, so its view exists for the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        // Runs the main-looper tasks the page posted on becoming visible, before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        HealthTestSetup.enableClicks();
        page.getView().findViewById(tapped).performClick();
        // The shadow returns the recorded intent; null here means the tap started nothing, and the
        // next line fails.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Built from the recorded intent so the extras the page put in reach the screen.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> rows(Activity screen, int id) {
        LinearLayout rows = screen.findViewById(id);
        List<String> texts = new ArrayList<>();
        // Every child of the layout is read as a TextView, in display order.
        for (int i = 0; i < rows.getChildCount(); i++) texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void heartStatisticsShowTheValidReadingsOfThePickedDay() throws Exception {
        String yesterday = TimeUtil.minusDays(today, 1);
        SqlHelper.getInstance().saveHeartRateList(Arrays.asList(heart(today + " 08:00:00", 72),
                heart(today + " 12:00:00", 0), heart(today + " 20:00:00", 95), heart(yesterday + " 09:00:00", 64)));
        HeartRateStatisticsActivity screen = open(new HealthHomeFragment(), R.id.rlHealthTop1, HeartRateStatisticsActivity.class);
        // today is picked on opening; the reading of 0 is no valid one
        assertEquals(today, text(screen, R.id.txtDate));
        // The lowest is 72 rather than 0, and yesterday's 64 falls outside the picked day.
        assertEquals("72", text(screen, R.id.txtMinHeart));
        assertEquals("95", text(screen, R.id.txtMaxHeart));

        // the picker's row: three blank slots, then the week's days, yesterday sixth
        ViewGroup days = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.dayPicker)).getChildAt(0);
        days.getChildAt(3 + 5).performClick();
        assertEquals(yesterday, text(screen, R.id.txtDate));
        // Yesterday holds only the 64, so it is both the lowest and the highest.
        assertEquals("64", text(screen, R.id.txtMinHeart));
        assertEquals("64", text(screen, R.id.txtMaxHeart));
    }

    @Test
    public void temperatureHistoriesShowTheWeekAndTheArmpitReadingsHourByHour() throws Exception {
        SqlHelper.getInstance().saveTempList(Arrays.asList(temp("09:00:00", 36.5f), temp("12:00:00", 37.0f), temp("15:00:00", 37.5f)));
        SqlHelper.getInstance().saveYeTempList(Arrays.asList(temp("22:00:00", 36.8f), temp("22:30:00", 37.6f), temp("23:00:00", 37.0f)));
        TiwenFragment2 temperature = new TiwenFragment2();
        TiWenHistoryActivity wrist = open(temperature, R.id.rlHealthTop1, TiWenHistoryActivity.class);
        wrist.findViewById(R.id.week).performClick();
        // A single row for the single day with readings; 37.0 is both the mean of 36.5, 37.0 and
        // 37.5 and the midpoint of 36.5 and 37.5.
        assertEquals(Arrays.asList(today + "  37.0"), rows(wrist, R.id.llTemps));
        assertEquals("36.5", text(wrist, R.id.txtMinTemp));
        assertEquals("37.5", text(wrist, R.id.txtMaxTemp));

        // the armpit mode's history: each hour's lowest and highest
        HealthTestSetup.enableClicks();
        // The tap switches the same fragment to its armpit mode, so the tile tapped next starts
        // YeWenHistoryActivity instead of the wrist history.
        temperature.getView().findViewById(R.id.txtYeWen).performClick();
        HealthTestSetup.enableClicks();
        temperature.getView().findViewById(R.id.rlHealthTop1).performClick();
        // Opened by hand rather than through open, so page still refers to the temperature
        // fragment for tearDown.
        Intent started = shadowOf(host).getNextStartedActivity();
        YeWenHistoryActivity armpit = Robolectric.buildActivity(YeWenHistoryActivity.class, started).setup().get();
        // 22:00 and 22:30 share hour 22, giving 36.8-37.6; 23:00 holds only 37.0, so its lowest
        // and highest match.
        assertEquals(Arrays.asList("22:00  36.8-37.6", "23:00  37.0-37.0"), rows(armpit, R.id.llTemps));
        armpit.findViewById(R.id.month).performClick();
        // The month view folds all three of today's armpit readings into one row, 36.8-37.6.
        assertEquals(Arrays.asList(today + "  36.8-37.6"), rows(armpit, R.id.llTemps));
    }

    @Test
    public void caloriesAnalysisShowsTheWeekAndTheYearByMonth() throws Exception {
        synced(today, 320);
        synced(TimeUtil.minusDays(today, 2), 180);
        CaloriesAnalyseActivity screen = open(new StepHomePage(), R.id.txtCalo, CaloriesAnalyseActivity.class);
        // Week rows run oldest first, one per day with a record, so the empty day in between gives
        // no row.
        assertEquals(Arrays.asList(TimeUtil.minusDays(today, 2) + "  180 Kcal", today + "  320 Kcal"), rows(screen, R.id.llCalories));
        screen.findViewById(R.id.year).performClick();
        String month = today.substring(0, 7);
        // this month's row is the last: both days, unless today is the 1st or 2nd
        int monthCalories = 320 + (TimeUtil.minusDays(today, 2).startsWith(month) ? 180 : 0);
        List<String> months = rows(screen, R.id.llCalories);
        // Only the last row, this month's, is checked, so the assertion holds whatever rows come
        // before it.
        assertEquals(month + "  " + monthCalories + " Kcal", months.get(months.size() - 1));
    }

    @Test
    public void bloodPressureExplanationOpensFromThePressurePage() throws Exception {
        BloodPressureExpainActivity screen = open(new BloodPressureFragment(), R.id.stempConstraintLayout, BloodPressureExpainActivity.class);
        assertEquals(screen.getString(R.string.bpExplain), text(screen, R.id.txtExplain));
        screen.findViewById(R.id.ivLeft).performClick();
        // The back arrow finishes the screen.
        assertTrue(screen.isFinishing());
    }

    HeartRateModel heart(String time, int rate) {
        HeartRateModel heart = new HeartRateModel();
        heart.account = MyApplication.account;
        heart.testMomentTime = time;
        heart.currentRate = rate;
        // Each reading is stored with an empty trend map rather than null.
        heart.heartTrendMap = new HashMap<>();
        return heart;
    }

    TempModel temp(String time, float value) {
        TempModel t = new TempModel();
        t.account = MyApplication.account;
        t.testMomentTime = today + " " + time;
        t.temps = value;
        return t;
    }

    static void synced(String date, int calories) {
        StepInfos day = new StepInfos();
        day.account = MyApplication.account;
        day.dates = date;
        // Steps are derived from calories, so 320 gives 6400, and neither field of a record is
        // zero.
        day.step = calories * 20;
        day.calories = calories;
        day.stepOneHourInfo = new HashMap<>();
        SqlHelper.getInstance().saveStepInfo(day);
    }
}
