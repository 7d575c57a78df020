/*
 * Hosts TiwenFragment2 in a plain activity with the Celsius unit set. It checks the day's minimum
 * and maximum taken from readings saved to the database, and how the page handles results passed
 * to HardSdk.onResult. le builds the hex payload that the measurement result carries. tearDown
 * hides the page before removing it, so each test ends with the page detached.
 */
package com.mivoto.cpluse.ui.homepage.tiwen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** The temperature page: the day's range from the synced readings, and the watch's reports. */
@RunWith(RobolectricTestRunner.class)
public class TiwenFragment2Test {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    FragmentActivity host;
    TiwenFragment2 page;

    @Before
    public void setUp() {
        HealthTestSetup.freshDatabase();
        host = Robolectric.setupActivity(FragmentActivity.class);
        // the user's unit: degrees Celsius (AppArgs outlives earlier tests)
        AppArgs.getInstance(host).setWeatherUnit(true);
        page = new TiwenFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void tearDown() {
        page.setUserVisibleHint(false);
        // the page leaves HardSdk's listeners, as when the pager drops it
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    static String le(float value) {
        // Reverses the float's bytes and prints eight upper-case hex digits, giving its
        // little-endian form: 1.0f, with bits 0x3F800000, becomes 0000803F.
        return String.format("%08X", Integer.reverseBytes(Float.floatToIntBits(value)));
    }

    @Test
    public void pageShowsTheDaysRangeOfTheSyncedReadings() {
        SqlHelper.getInstance().saveTempList(Arrays.asList(temp("09:00:00", 36.5f), temp("15:00:00", 37.25f)));
        // Readings are saved before the page becomes visible, and the looper is idled before the
        // text is read.
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The value has two decimals and the Celsius sign: 36.5 shows as 36.50℃.
        assertEquals("36.50℃", page.txtMinTemp.getText().toString());
        assertEquals("37.25℃", page.txtMaxTemp.getText().toString());
    }

    @Test
    public void measurementReportShowsBothTemperaturesAndAHighOneAlerts() {
        page.setUserVisibleHint(true);
        // wrist 33.2 °C, body 36.8 °C, no seconds left
        HardSdk.getInstance().onResult(le(33.2f) + le(36.8f) + "00", true, 315);
        shadowOf(Looper.getMainLooper()).idle();
        // The second float, body, goes to txtHeart and the first, wrist, goes to txtRealHeart.
        assertEquals("36.80", page.txtHeart.getText().toString());
        assertEquals("33.20", page.txtRealHeart.getText().toString());
        // the needle sweeps 270° over 34..40 °C
        assertEquals(-9f, page.ivRing.getRotation(), 0.01f);

        HardSdk.getInstance().onResult(null, true, 316);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // The follow-up result with no payload must post exactly one notification and leave an
        // alert dialog showing.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    TempModel temp(String time, float value) {
        TempModel t = new TempModel();
        t.account = MyApplication.account;
        // Today's date is put in front so both readings fall on the day the page shows.
        t.testMomentTime = TimeUtil.getTodayDate() + " " + time;
        t.temps = value;
        return t;
    }
}
