package com.mivoto.cpluse.ui.homepage.heart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Heart page 2: the last one-key result and the day's synced readings. */
@RunWith(RobolectricTestRunner.class)
public class HealthSecondFragmentTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();

    FragmentActivity host;
    HealthSecondFragment page;

    @Before
    public void setUp() {
        HealthTestSetup.freshDatabase();
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
    }

    static HeartRateModel heart(String time, int rate) {
        HeartRateModel heart = new HeartRateModel();
        heart.account = MyApplication.account;
        heart.testMomentTime = TimeUtil.getTodayDate() + " " + time;
        heart.currentRate = rate;
        heart.heartTrendMap = new HashMap<>();
        return heart;
    }

    @Test
    public void pageShowsTheLastTestAndTheDaysLowestAndHighestReadings() {
        HardSdk.getInstance().setAccount(MyApplication.account);
        SqlHelper.getInstance().saveHeartRateList(Arrays.asList(heart("08:00:00", 64), heart("12:00:00", 91), heart("18:00:00", 70)));
        host = Robolectric.setupActivity(FragmentActivity.class);
        // what the heart card's one-key test stored
        AppArgs.getInstance(host).setLatestHeart(75);
        page = new HealthSecondFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("75", page.txtHeart.getText().toString());
        assertEquals("64", page.txtMinHeart.getText().toString());
        assertEquals("91", page.txtMaxHeart.getText().toString());
    }
}
