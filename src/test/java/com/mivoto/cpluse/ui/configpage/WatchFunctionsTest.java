/*
 * Checks, under Robolectric, how the linked watch's hardware type and a GPS fix change the home
 * tab. A BackendServer runs once for the class on a free port. It serves a copied function table
 * and a generated five-day forecast from a temp directory, and the app finds its address in the
 * cpluse.server system property. Before each test the sport and home tabs are attached and a GPS
 * fix is simulated, and only then does LinkedWatchTest's link run. That order puts the fix and the
 * home tab's end-of-sync check in place before the link syncs. After each test the stored latitude
 * and page lists are reset.
 */
package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.mvp.ui.fragment.HealthFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.main.view.HomepageFragment;
import com.mivoto.cpluse.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/**
 * The stand-in watch linked with the home and sport tabs up: the backend stand-in's function table for
 * the watch's type decides which home pages are offered, and the weather of the sport tab's fix,
 * fetched on link, shows on the steps page and reaches the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchFunctionsTest extends LinkedWatchTest {
    /**
     * Shared by every test of the class; startServer starts it and stopServer stops it.
     */
    private static BackendServer server;
    @Rule
    public final TestName test = new TestName();
    /**
     * The home tab attached in link(); the weather test reads its txtWeather view.
     */
    private HomepageFragment homepage;

    @BeforeClass
    public static void startServer() throws Exception {
        // The BackendServer is handed this directory; the function and weather subfolders hold the
        // files placed below.
        File files = Files.createTempDirectory("backend").toFile();
        new File(files, "function").mkdirs();
        new File(files, "weather").mkdirs();
        // the stand-in watch's table as shipped
        Files.copy(Paths.get("stubs/server/files/function/R911.json"), new File(files, "function/R911.json").toPath());
        // Builds five daily entries, for today and the next four days, joined by commas into a
        // JSON array body.
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // Local noon of each day in epoch seconds, so every entry falls well inside its own
            // day in the system zone.
            long noon = LocalDate.now().plusDays(i).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
            // Every day carries min 18.4 and max 27.9; the weather test expects "18~27℃", so the
            // shown range drops the fractions (27.9 shows as 27).
            days.append(i == 0 ? "" : ",").append("{\"dt\":").append(noon).append(",\"temp\":{\"min\":18.4,\"max\":27.9},")
                    .append("\"humidity\":60,\"uvi\":4.2,\"weather\":[{\"id\":800}]}");
        }
        // One place at lat 22.54, lon 114.03, close to the simulated fix of 22.541, 114.032.
        Files.write(new File(files, "weather/forecast.json").toPath(),
                ("[{\"lat\":22.54,\"lon\":114.03,\"daily\":[" + days + "]}]").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port; url() then reports the address the app reads.
        server = new BackendServer(0, files);
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property keeps later test classes from reaching this stopped server.
        server.stop();
        System.clearProperty("cpluse.server");
    }

    /** The home tab (it checks the watch's pages when a sync ends), and the sport tab getting a GPS fix, before the watch links. */
    @Before
    @Override
    public void link() throws Exception {
        // Set before super.link() so the link reports this type.
        if (test.getMethodName().startsWith("typeWithout")) watch.hardware = "R30"; // a built-in table without blood pressure
        // The sport tab's location request needs the fine-location grant and an enabled GPS
        // provider in the shadow LocationManager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        FragmentActivity tabs = open(FragmentActivity.class);
        HwSportHomeFragment sport = new HwSportHomeFragment();
        homepage = new HomepageFragment();
        // Both tabs are committed at once with commitNow, so their views exist before the fix is
        // simulated and the link starts.
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sport).add(android.R.id.content, homepage).commitNow();
        // Marks the sport tab as the one shown, as a pager would.
        sport.setUserVisibleHint(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.541);
        fix.setLongitude(114.032);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        // Runs the queued location work before the link, so the fix has been handled when the link
        // asks for the weather.
        ShadowLooper.idleMainLooper();
        super.link();
    }

    @After
    public void defaults() {
        // no later test's link asks for the weather of this place; the home pages as on a first run
        AppArgs.getInstance(app).setLatitude("");
        AppArgs.getInstance(app).setSelectedPage("1-2-4-5-");
        AppArgs.getInstance(app).setAllPage("1-2-4-5-");
    }

    @Test
    public void typeWhoseTableListsBloodPressureIsOfferedItsPage() throws Exception {
        // homePages() lists the child pages of a home tab opened after the link's sync.
        assertTrue(homePages().contains(BloodPressureFragment.class));
    }

    @Test
    public void typeWithoutBloodPressureInItsTableIsOfferedNoSuchPage() throws Exception {
        List<Class<?>> pages = homePages();
        // A present HealthFragment shows the check has run, so the missing blood pressure page
        // comes from the R30 table and not from an unfinished sync.
        assertTrue(pages.contains(HealthFragment.class)); // the pages were checked when the link's sync ended
        assertFalse(pages.contains(BloodPressureFragment.class));
    }

    @Test
    public void stepsPageShowsTheWeatherFetchedOnLink() throws Exception {
        TextView weather = homepage.getView().findViewById(R.id.txtWeather);
        // await polls until the text matches; 18.4 and 27.9 from the forecast become "18~27℃".
        await(() -> "18~27℃".equals(weather.getText().toString()));
        // One weather entry per forecast day reaches the watch, five in all.
        await(() -> watch.weather.size() == 5);
    }

    /** The pages of the home tab as the user opens it after the link's sync. */
    private List<Class<?>> homePages() {
        // A new activity and HomepageFragment, not the one from link(), so the pages come from the
        // settings the sync left.
        FragmentActivity tab = open(FragmentActivity.class);
        HomepageFragment home = new HomepageFragment();
        tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Lets the home tab add its child pages before they are listed.
        ShadowLooper.idleMainLooper();
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment f : home.getChildFragmentManager().getFragments()) pages.add(f.getClass());
        return pages;
    }
}
