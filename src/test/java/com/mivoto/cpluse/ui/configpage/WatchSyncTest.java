/*
 * Drives the home pages of MainActivity, and of single fragments in plain activities, against a
 * linked watch whose recorded data each test fills in beforehand. A BackendServer serves the R911G
 * function table. Every test starts from fresh settings, with the hardware set to R911G before
 * LinkedWatchTest's link runs. Tests that need an account sign in through LoginTestSupport, and
 * they trigger a sync by calling the SwipeRefreshLayout's refresh listener directly. Results are
 * awaited on shown TextViews, on the backend's step records or on the pager's page count. A
 * signed-in user is signed out after each test.
 */
package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.mvp.ui.fragment.HealthFragment;
import com.mivoto.cpluse.mvp.ui.fragment.StepFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.watch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.BackendServer;

/** The home pages with the stand-in watch linked and an account signed in at the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest extends LinkedWatchTest {
    /**
     * Shared by the class; startServer starts it and stopServer stops it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File files = Files.createTempDirectory("backend").toFile();
        new File(files, "function").mkdirs();
        // the table of a watch type that lists glasses, as shipped
        Files.copy(Paths.get("stubs/server/files/function/R911G.json"), new File(files, "function/R911G.json").toPath());
        server = new BackendServer(0, files);
        // Port 0 takes a free port, and the app reaches the server through the cpluse.server
        // property until stopServer clears it.
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cpluse.server");
    }

    /** A fresh install, then the watch linked: the login screen shows to a user who signs in. */
    @Before
    @Override
    public void link() throws Exception {
        // Fresh settings come before the hardware is set and the link runs, so page lists or user
        // ids left by an earlier test don't shape this one.
        HealthTestSetup.freshSettings();
        watch.hardware = "R911G";
        super.link();
    }

    @After
    public void signOut() {
        // Only signs out when a user id is stored; tests that never sign in leave it empty.
        if (!TextUtils.isEmpty(AppArgs.getInstance(app).getUserid())) LoginTestSupport.signOut();
    }

    @Test
    public void pullToSyncBringsTheWatchsNewStepsToThePageAndTheBackend() throws Exception {
        UserBean user = LoginTestSupport.signIn("walker@example.com");
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StepFragment()).commitNow();
        // Waits until the layout exists before writing the watch's data, so the pull below has a
        // layout to act on.
        await(() -> host.findViewById(R.id.swipeRefreshLayout) != null);
        // At 15 minutes a slot, index 40 is 10:00 (40 × 15 min = 600 min).
        watch.stepsPerQuarter[40] = 1234;

        pull(host.findViewById(R.id.swipeRefreshLayout));
        // The page shows the 1234 steps put into that slot once the sync has read them.
        await(() -> "1234".equals(text(host, R.id.txtStep)));
        await(() -> {
            // Asks the backend for the user's step records, passing null for both bounds, and
            // waits on blockingFirst. The check passes once today's record carries 1234 steps,
            // proving the sync uploaded them.
            List<StepInfos> held = HttpImpl.getInstance().getStepInfos(user.token, null, null).blockingFirst().data;
            return held != null && held.stream().anyMatch(d -> TimeUtil.getTodayDate().equals(d.dates) && d.step == 1234);
        });
    }

    @Test
    public void syncBringsTheWatchsGlassesCountsToTheGlassesPage() throws Exception {
        // At 15 minutes a slot, index 36 is 9:00, 37 is 9:15 and 80 is 20:00.
        watch.nearPerQuarter[36] = 12; // 9:00
        watch.headDownPerQuarter[37] = 7;
        watch.weakLightPerQuarter[80] = 3; // 20:00
        // The sign-in comes after the watch data is filled, so the sync triggered below reads
        // these counts.
        LoginTestSupport.signIn("reader@example.com");
        MainActivity main = open(MainActivity.class);
        // the steps page's pull: a sync, at whose end the home tab offers the glasses page of the watch's type
        pull(main.findViewById(R.id.swipeRefreshLayout));
        // Checks for the view first, because the glasses page only appears once the sync's end
        // changes the home tab's pages; the other two counts are read after it.
        await(() -> main.findViewById(R.id.txtJuliJIn) != null && "12".equals(text(main, R.id.txtJuliJIn)));
        assertEquals("7", text(main, R.id.txtDitou));
        assertEquals("3", text(main, R.id.txtGxRuo));
    }

    @Test
    public void aTapOnTheTemperatureTitleFromTheFirstPageShowsTheDaysRangeAndTheWristReading() throws Exception {
        // the watch's records are stamped in its local seconds, 8 h behind the phone's clock
        long nine = TimeUtil.parseDateTimeSeconds(TimeUtil.getTodayDate() + " 09:00:00") - 28800 + TimeUtil.getTimezoneOffsetSeconds();
        // Two readings an hour apart; 36.3 and 37.05 become the day's min and max, shown with two
        // decimals as "36.30℃" and "37.05℃".
        watch.bodyTemps.add(new StandInWatch.Reading(nine, 36.3f));
        watch.bodyTemps.add(new StandInWatch.Reading(nine + 3600, 37.05f));
        LoginTestSupport.signIn("warm@example.com");
        MainActivity main = open(MainActivity.class);
        pull(main.findViewById(R.id.swipeRefreshLayout)); // the sync, after which the pages follow the watch's type
        RecyclerView titles = main.findViewById(R.id.titleListView);
        ViewPager pages = main.findViewById(R.id.homepage_viewpager);
        // After the sync, both the title list and the pager hold the nine pages of this type.
        await(() -> titles.getAdapter().getItemCount() == 9 && pages.getAdapter().getCount() == 9);
        // The position of the "8" entry in the stored page list split on "-"; the test treats it
        // as the temperature page's position.
        int temperature = Arrays.asList(AppArgs.getInstance(app).getSelectedPage().split("-")).indexOf("8");
        // Past the pages the pager keeps around the first one, the page can only have been built
        // by the tap below.
        assertTrue("past the six pages the pager keeps beside the first", temperature > 6);

        // Scrolling, then idling 100 ms, lets the RecyclerView bind a holder at that position;
        // findViewHolderForAdapterPosition returns null for an unbound position.
        titles.scrollToPosition(temperature);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        titles.findViewHolderForAdapterPosition(temperature).itemView.findViewById(R.id.title_iv).performClick();
        View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(temperature).getView();
        await(() -> "36.30℃".equals(text(page, R.id.txtMinTemp)));
        assertEquals("37.05℃", text(page, R.id.txtMaxTemp));
        // its once-a-second query brings the watch's wrist and body readings
        await(() -> "35.20".equals(text(page, R.id.txtRealHeart)));
        assertEquals("36.60", text(page, R.id.txtHeart));
    }

    @Test
    public void oneKeyHeartTestShowsItsValueOnTheCardAfterTheTest() throws Exception {
        // Every five-minute heart slot holds 76, so whatever reading the test picks is 76.
        java.util.Arrays.fill(watch.heartPer5Min, 76);
        FragmentActivity card = heartCard();
        // The first tap starts the one-key test; the second, after 76 shows, stops it.
        tap(card, R.id.txtCeliang);
        await(() -> "76".equals(text(card, R.id.txtHeart)));
        tap(card, R.id.txtCeliang); // stops the test, keeping its reading

        // A new card in a new activity shows 76, the reading kept by the stopped test.
        FragmentActivity again = heartCard();
        await(() -> "76".equals(text(again, R.id.txtHeart)));
    }

    @Test
    public void aHeartTestWhoseCardIsDroppedLetsTheBloodPressureTestStart() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Replacing the computation scheduler with a TestScheduler makes countdowns move only on
        // advanceTimeBy or triggerActions.
        TestScheduler clock = new TestScheduler(); // the tests' countdowns
        // Errors Rx cannot deliver are collected here instead of failing elsewhere, so the last
        // assertion can check that none happened.
        RxJavaPlugins.setErrorHandler(errors::add);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            FragmentActivity card = heartCard();
            tap(card, R.id.txtCeliang);
            // the home pager drops the page during its test, then the countdown runs out
            card.getSupportFragmentManager().beginTransaction().remove(card.getSupportFragmentManager().getFragments().get(0)).commitNow();
            // Thirty seconds runs the dropped card's countdown out.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();

            FragmentActivity pressure = open(FragmentActivity.class);
            pressure.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BloodPressureFragment()).commitNow();
            tap(pressure, R.id.txtCeliang);
            // Runs the actions due now without moving the clock, so the blood pressure countdown
            // shows its start, "30s".
            clock.triggerActions();
            ShadowLooper.idleMainLooper();
            assertEquals("30s", text(pressure, R.id.txtCeliang));
            assertEquals(Collections.emptyList(), errors);
        } finally {
            // Reset in finally so later tests get the default handlers even when an assertion
            // fails.
            RxJavaPlugins.setErrorHandler(null);
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /**
     * A HealthFragment in a fresh activity, idled and then marked visible, as the pager does on a
     * swipe.
     */
    private FragmentActivity heartCard() {
        FragmentActivity host = open(FragmentActivity.class);
        HealthFragment page = new HealthFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        page.setUserVisibleHint(true);
        return host;
    }

    private static String text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A pull as the layout reports it to its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, read here by
        // reflection. setRefreshing(true) only shows the spinner and does not call the listener,
        // so onRefresh is called by hand after it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
