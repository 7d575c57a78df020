/*
 * Stores a day's readings through SqlHelper as a watch sync would, opens each history activity
 * under Robolectric and reads the texts the day's page shows. The blood pressure and blood oxygen
 * screens build their day pages in pagers after start, so those tests idle the main looper and
 * then find today's page by its arguments through todayText. The temperature screens fill their
 * views during setup and are read directly. Every reading is stamped with the date held in today,
 * so all of a test's records fall on one day.
 */
package com.mivoto.cpluse.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.BloodOxygenHistoryActivity;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureHistoryActivity;
import com.mivoto.cpluse.ui.homepage.tiwen.TiWenHistoryActivity;
import com.mivoto.cpluse.ui.homepage.tiwen.YeWenHistoryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The history screens the health cards open, fed as a watch sync stores its readings. */
@RunWith(RobolectricTestRunner.class)
public class HealthHistoryTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    /**
     * Evaluated when the test instance is created, and JUnit creates one instance per test, so
     * every helper in a test stamps its readings with the same date.
     */
    String today = TimeUtil.getTodayDate();

    @Before
    public void setUp() {
        // Each test starts from an empty store, so the ranges it asserts come only from that
        // test's own readings.
        HealthTestSetup.freshDatabase();
    }

    /** The page of today (pager position 999) among the fragments of a manager. */
    static String todayText(FragmentManager manager, int id) {
        for (Fragment f : manager.getFragments()) {
            // Both arguments must match, and a fragment without arguments is skipped instead of
            // failing on getInt.
            if (f.getArguments() != null && f.getArguments().getInt("args_pos") == 999 && f.getArguments().getInt("args_page") == 0)
                return ((TextView) f.getView().findViewById(id)).getText().toString();
        }
        // An AssertionError makes a missing page a test failure with a message.
        throw new AssertionError("no page for today");
    }

    @Test
    public void bloodPressureDayPageShowsTheDiastolicAndSystolicRanges() {
        SqlHelper.getInstance().saveBloodPressureList(Arrays.asList(pressure("08:00:00", 120, 80), pressure("14:00:00", 135, 88)));
        BloodPressureHistoryActivity activity = Robolectric.setupActivity(BloodPressureHistoryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Each pair is the lowest and highest of the two readings: diastolic 80 and 88, systolic
        // 120 and 135.
        assertEquals("80-88", todayText(activity.getSupportFragmentManager(), R.id.txtMinHeart));
        assertEquals("120-135", todayText(activity.getSupportFragmentManager(), R.id.txtMaxHeart));
    }

    @Test
    public void bloodOxygenDayPageShowsTheDaysLowestAndHighest() {
        SqlHelper.getInstance().saveOxygenList(Arrays.asList(oxygen("07:10:00", 95), oxygen("21:30:00", 98)));
        BloodOxygenHistoryActivity activity = Robolectric.setupActivity(BloodOxygenHistoryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The oxygen screen nests its day pager inside its first top-level fragment, so today's
        // page is searched among that fragment's children.
        FragmentManager dayPager = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        assertEquals("95%", todayText(dayPager, R.id.txtMinHeart));
        assertEquals("98%", todayText(dayPager, R.id.txtMaxHeart));
    }

    @Test
    public void temperatureHistoriesShowTheDaysRangeOfTheirOwnReadings() {
        SqlHelper.getInstance().saveTempList(Arrays.asList(temp("09:00:00", 36.5f), temp("15:00:00", 37.2f)));
        SqlHelper.getInstance().saveYeTempList(Arrays.asList(temp("22:00:00", 36.8f), temp("23:00:00", 37.6f)));
        TiWenHistoryActivity wrist = Robolectric.setupActivity(TiWenHistoryActivity.class);
        // Wrist and armpit readings are saved to separate lists and each screen shows only its
        // own: 36.5-37.2 here, 36.8-37.6 below.
        assertEquals("36.5", ((TextView) wrist.findViewById(R.id.txtMinTemp)).getText().toString());
        assertEquals("37.2", ((TextView) wrist.findViewById(R.id.txtMaxTemp)).getText().toString());
        YeWenHistoryActivity armpit = Robolectric.setupActivity(YeWenHistoryActivity.class);
        assertEquals("36.8", ((TextView) armpit.findViewById(R.id.txtMinTemp)).getText().toString());
        assertEquals("37.6", ((TextView) armpit.findViewById(R.id.txtMaxTemp)).getText().toString());
    }

    BloodPressure pressure(String time, int sys, int dia) {
        BloodPressure p = new BloodPressure();
        p.account = MyApplication.account;
        p.testMomentTime = today + " " + time;
        p.systolicPressure = sys;
        p.diastolicPressure = dia;
        return p;
    }

    BloodOxygen oxygen(String time, int value) {
        BloodOxygen o = new BloodOxygen();
        o.account = MyApplication.account;
        o.testMomentTime = today + " " + time;
        o.oxygen = value;
        return o;
    }

    TempModel temp(String time, float value) {
        TempModel t = new TempModel();
        t.account = MyApplication.account;
        t.testMomentTime = today + " " + time;
        t.temps = value;
        return t;
    }
}
