/*
 * Checks heart page 2 of the health tab. A standalone HealthSecondFragment shows the latest
 * one-key value kept in AppArgs together with the day's lowest and highest stored readings. The
 * same page inside HealthFragment's pager draws its week chart. Readings are saved for today
 * before the pages are attached, the computation scheduler is swapped so work scheduled on it runs
 * on the calling thread, and the main looper is idled after each step that creates fragments.
 */
package com.mivoto.cpluse.ui.homepage.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.mvp.ui.fragment.HealthFragment;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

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
        // The trampoline runs computation work on the test thread, queued behind the current task,
        // so results are in place once the looper is idled.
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
        // HardSdk is given the same account the readings are saved under before the page loads.
        HardSdk.getInstance().setAccount(MyApplication.account);
        SqlHelper.getInstance().saveHeartRateList(Arrays.asList(heart("08:00:00", 64), heart("12:00:00", 91), heart("18:00:00", 70)));
        host = Robolectric.setupActivity(FragmentActivity.class);
        // what the heart card's one-key test stored
        AppArgs.getInstance(host).setLatestHeart(75);
        page = new HealthSecondFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        // 75 comes from AppArgs, not from the stored readings; the stored 64 and 91 are the lowest
        // and highest, with 70 in between.
        assertEquals("75", page.txtHeart.getText().toString());
        assertEquals("64", page.txtMinHeart.getText().toString());
        assertEquals("91", page.txtMaxHeart.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeHeartPageHoldsTheWeekChartAsItsSecondPage() {
        HardSdk.getInstance().setAccount(MyApplication.account);
        SqlHelper.getInstance().saveHeartRateList(Arrays.asList(heart("08:00:00", 64), heart("12:00:00", 92), heart("18:00:00", 70)));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = screen.get();
        HealthFragment health = new HealthFragment();
        // the home pager shows the heart page
        health.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, health).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the user swipes to the second page
        ((android.support.v4.view.ViewPager) host.findViewById(R.id.healthPager)).setCurrentItem(1);
        // Idling after the swipe lets the pager create the second page before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : health.getChildFragmentManager().getFragments())
            if (f instanceof HealthSecondFragment) page = (HealthSecondFragment) f;
        Bitmap chart = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // An explicit layout gives the chart a 400 by 200 size, since it is drawn into a bitmap
        // rather than on screen.
        page.detailWeekDataChart.layout(0, 0, 400, 200);
        page.detailWeekDataChart.draw(new Canvas(chart));
        // a chart without the week's values draws nothing
        assertFalse(chart.sameAs(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        screen.pause().stop().destroy(); // the heart card leaves the watch's callbacks
    }
}
