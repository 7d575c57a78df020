/*
 * Saves seven earlier nights from 23:30 to 07:00 with 100 minutes of deep sleep, and last night
 * from 23:00 to 07:30 with 130. It then shows SleepSecondPage and checks each difference: total
 * 510 against 450 minutes, deep 130 against 100, and bedtime and wake-up each 30 minutes apart.
 * The test itself assigns host and page, which tearDown needs in order to remove the fragment.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sleep page 2: last night against the average of the seven nights before, as synced. */
@RunWith(RobolectricTestRunner.class)
public class SleepSecondPageTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    FragmentActivity host;
    SleepSecondPage page;

    @Before
    public void setUp() {
        HealthTestSetup.freshDatabase();
        HardSdk.getInstance().setAccount(MyApplication.account);
    }

    @After
    public void tearDown() {
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /** A night from bedtime to wake-up, in minutes of the day, with its deep sleep. */
    static SleepModel night(int daysAgo, int bedtime, int wake, int deep) {
        SleepModel m = new SleepModel();
        m.account = MyApplication.account;
        m.date = TimeUtil.minusDays(TimeUtil.getTodayDate(), daysAgo);
        // Adding 1440 before the modulo wraps nights past midnight: bedtime 1410 and wake 420 give
        // (420 - 1410 + 1440) % 1440 = 450.
        m.totalTime = (wake - bedtime + 1440) % 1440;
        m.deepTime = deep;
        // A single sleep segment that ends at the wake minute and lasts the whole night.
        m.timePointArray = new int[]{wake};
        m.duraionTimeArray = new int[]{m.totalTime};
        return m;
    }

    @Test
    public void lastNightIsComparedWithTheWeeksAverage() {
        // All seven earlier nights are equal, so their average is exactly 450 total and 100 deep.
        for (int d = 1; d <= 7; d++) SqlHelper.getInstance().saveSleep(MyApplication.account, night(d, 23 * 60 + 30, 7 * 60, 100));
        SqlHelper.getInstance().saveSleep(MyApplication.account, night(0, 23 * 60, 7 * 60 + 30, 130));
        host = Robolectric.setupActivity(FragmentActivity.class);
        page = new SleepSecondPage();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The page is made visible by hand and the looper is idled before its text is read.
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.txtNoneData.getVisibility());
        // The arguments are the hours and minutes of the difference: 510 - 450 = 60 minutes, shown
        // as 1 h 0 min.
        assertEquals(host.getString(R.string.totoltimedl, 1, 0), page.txtTotalSleep.getText().toString());
        assertEquals(host.getString(R.string.deepSleepdl, 0, 30), page.txtShenshuiSleep.getText().toString());
        assertEquals(host.getString(R.string.zsSleep, 0, 30), page.txtStartSleep.getText().toString());
        assertEquals(host.getString(R.string.wqSleep, 0, 30), page.txtZaoqiSleep.getText().toString());
    }
}
