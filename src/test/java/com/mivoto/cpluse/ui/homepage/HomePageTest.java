/*
 * Builds the home tab over one stored step record for today, then checks what the steps page shows
 * and what tapping run starts. The setup saves the record before HomepageFragment is attached and
 * selects two pages through AppArgs. It then lets three seconds of main-looper time pass so
 * delayed work finishes. The teardown restores the page selection and releases the HomePersenter
 * singleton, since both outlive a single test.
 */
package com.mivoto.cpluse.ui.homepage;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.ui.homepage.main.view.HomepageFragment;
import com.mivoto.cpluse.ui.homepage.step.HomePersenter;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.HashMap;

/** The home tab: the steps page shows the day the watch synced, and "run" starts a workout. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    FragmentActivity host;

    @Before
    public void homeWithStepsAndWorkouts() {
        HealthTestSetup.freshDatabase();
        // HardSdk is given the account the record is saved under before anything loads.
        HardSdk.getInstance().setAccount(MyApplication.account);
        StepInfos today = new StepInfos();
        today.account = MyApplication.account;
        today.dates = TimeUtil.getTodayDate();
        today.step = 4321;
        today.calories = 150;
        today.distance = 3.2f;
        today.stepOneHourInfo = new HashMap<>();
        SqlHelper.getInstance().saveStepInfo(today);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppArgs.getInstance(host).setSelectedPage("1-5-");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomepageFragment()).commitNow();
        // idleFor advances the main looper clock by three seconds, running pending tasks and any
        // posted with delays up to then.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void defaults() {
        // Puts back the four-page selection, because AppArgs keeps its value after this test ends.
        AppArgs.getInstance(host).setSelectedPage("1-2-4-5-");
        HomePersenter.getInstance(host).release();
    }

    @Test
    public void stepsPageShowsTheSyncedDay() {
        // The two entries match the two pages named in "1-5-".
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.titleListView)).getAdapter().getItemCount());
        assertEquals("4321", ((TextView) host.findViewById(R.id.txtStep)).getText().toString());
        assertEquals("150 Kcal", ((TextView) host.findViewById(R.id.txtCalo)).getText().toString());
    }

    @Test
    public void runStartsAWorkoutOnceLocationIsAllowedAndOn() throws Exception {
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Both the location permission and an enabled GPS provider are in place before the tap, as
        // the test's name requires.
        Shadows.shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HealthTestSetup.enableClicks();
        host.findViewById(R.id.txtRun).performClick();
        Intent workout = Shadows.shadowOf(host).getNextStartedActivity();
        // The default of 0 makes a missing sportType extra fail the check against 1.
        assertEquals(1, workout.getIntExtra("sportType", 0));
    }
}
