/*
 * Checks what the home pager's oxygen, blood pressure and heart cards show for readings saved
 * today through SqlHelper. Each test saves records for MyApplication.account stamped with today's
 * date. show() then attaches the card to a new activity, marks it visible as the pager does on a
 * swipe, drains the main looper and reads the asked TextViews. tearDown removes the card again.
 * freshDatabase before each test keeps earlier tests' readings out of the day's ranges.
 */
package com.mivoto.cpluse.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.OxygenFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** The home pager's measurement cards with the readings of their one-key tests (online 1), shown once the pager swipes to them. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardsTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    /**
     * Today's date string, the prefix of every testMomentTime, so the records fall on the day the
     * cards show.
     */
    String today = TimeUtil.getTodayDate();

    @Before
    public void setUp() {
        HealthTestSetup.freshDatabase();
    }

    @After
    public void tearDown() {
        // the card leaves HardSdk's listeners, as when the pager drops it
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /** Adds the page as the home pager does and swipes to it; returns the text of each id. */
    FragmentActivity host;
    Fragment page;

    String[] show(Fragment card, int... ids) {
        // Kept in page so tearDown can remove this card.
        page = card;
        host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The visible hint comes after the commit, as when the pager swipes to the page; the idle
        // that follows lets the card finish loading before its texts are read.
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        String[] texts = new String[ids.length];
        // Each text is read from the card's own view, in the order of the ids given.
        for (int i = 0; i < ids.length; i++) texts[i] = ((TextView) page.getView().findViewById(ids[i])).getText().toString();
        return texts;
    }

    @Test
    public void oxygenCardShowsTheLatestReadingAndTheDaysRange() {
        // The latest reading, 21:30, is 99, and the day's range is 94 to 99, giving "99", "94",
        // "99".
        SqlHelper.getInstance().saveOxygenList(Arrays.asList(oxygen("07:10:00", 97), oxygen("12:00:00", 94), oxygen("21:30:00", 99)));
        String[] shown = show(new OxygenFragment(), R.id.txtHeart, R.id.txtMinHeart, R.id.txtMaxHeart);
        assertEquals(Arrays.asList("99", "94", "99"), Arrays.asList(shown));
    }

    @Test
    public void bloodPressureCardShowsTheLastMeasurementAndTheDaysRanges() {
        // The last measurement, 14:00, shows as diastolic/systolic, "90/130"; the ranges are
        // diastolic 80-90 and systolic 120-130.
        SqlHelper.getInstance().saveBloodPressureList(Arrays.asList(pressure("08:00:00", 120, 80), pressure("14:00:00", 130, 90)));
        String[] shown = show(new BloodPressureFragment(), R.id.txtHeart, R.id.txtMinHeart, R.id.txtMaxHeart);
        assertEquals(Arrays.asList("90/130", "80-90", "120-130"), Arrays.asList(shown));
    }

    @Test
    public void heartCardShowsTheLastMeasurementWithItsLowAndHigh() {
        HeartRateModel heart = heart("09:30:00", 72);
        // The trend values 60 and 85 give the card's low and high, while currentRate 72 is the
        // shown reading.
        heart.heartTrendMap.put(1L, 60);
        heart.heartTrendMap.put(2L, 85);
        SqlHelper.getInstance().saveHeartRateList(Arrays.asList(heart));
        String[] shown = show(new HealthHomeFragment(), R.id.txtHeart, R.id.txtMinHeart, R.id.txtMaxHeart);
        assertEquals(Arrays.asList("72", "60", "85"), Arrays.asList(shown));
    }

    HeartRateModel heart(String time, int rate) {
        HeartRateModel heart = new HeartRateModel();
        heart.account = MyApplication.account;
        heart.testMomentTime = today + " " + time;
        heart.currentRate = rate;
        // An empty map, filled by the test that needs trend values.
        heart.heartTrendMap = new HashMap<>();
        return heart;
    }

    BloodPressure pressure(String time, int sys, int dia) {
        BloodPressure p = new BloodPressure();
        p.account = MyApplication.account;
        p.testMomentTime = today + " " + time;
        p.systolicPressure = sys;
        p.diastolicPressure = dia;
        // online 1 marks a reading of a one-key test, the kind the cards show.
        p.online = 1;
        return p;
    }

    BloodOxygen oxygen(String time, int value) {
        BloodOxygen o = new BloodOxygen();
        o.account = MyApplication.account;
        o.testMomentTime = today + " " + time;
        o.oxygen = value;
        o.online = 1;
        return o;
    }
}
