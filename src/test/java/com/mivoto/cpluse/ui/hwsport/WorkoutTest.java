/*
 * Drives the phone-GPS workout screens under Robolectric, with an empty exercise database before
 * each test. Each test opens a workout screen through workout(), optionally carrying a backup
 * record in its intent as a resumed workout. It then calls finishSport() and checks what reaches
 * SqlHelper, the AppArgs abnormal-exit flag and the SportFragment list. A resumed workout's record
 * keeps the backup's date as its key, so it is read back by START and the account.
 */
package com.mivoto.cpluse.ui.hwsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.service.GoogleLocationService;
import com.mivoto.cpluse.ui.homepage.sport.SportFragment;
import com.mivoto.cpluse.ui.hwsport.activity.HwAdSportActivity;
import com.mivoto.cpluse.ui.hwsport.activity.HwGoogleSportActivity;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The phone-GPS workout: finishing saves the record, and the workouts page lists it. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {
    /**
     * Both the backup's start time and the key the saved record is looked up by.
     */
    static final String START = "2026-03-01 07:00:00";

    @Before
    public void freshDatabase() {
        // The list's zero count and the null latest exercise both depend on every test starting
        // with no exercise rows.
        HealthTestSetup.freshDatabase();
    }

    /** Opened as the step page's resume dialog opens a workout. */
    <T extends Activity> ActivityController<T> workout(Class<T> screen, ExerciseData backup) {
        // The saved record must carry this sportType of 1. setup() runs create, start and resume,
        // so finishSport can be called at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("sportType", 1);
        if (backup != null) intent.putExtra("latest_exercise_data", backup);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The backup a workout leaves every ten seconds: kilometres, seconds, steps and its track. */
    static ExerciseData backup() {
        ExerciseData backup = new ExerciseData();
        backup.date = START;
        // Kilometres. The saved record holds metres, so 1.2 becomes the 1200 checked later, and
        // the Google screen shows it as 1.20.
        backup.distance = 1.2f;
        backup.duration = 420;
        backup.step = 1500;
        // Two points seven minutes apart, which matches the 420 seconds. The second point's time
        // is what proves the whole track was kept.
        backup.latLngs = "[[{\"latitude\":31.2,\"longitude\":121.4,\"time\":\"" + START + "\"},"
                + "{\"latitude\":31.21,\"longitude\":121.4,\"time\":\"2026-03-01 07:07:00\"}]]";
        return backup;
    }

    @Test
    public void resumedWorkoutIsSavedAndListed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SportFragment list = new SportFragment();
        // commitNow makes the fragment's view exist before it is read. The same view is checked
        // again after the workout, so the list must refresh itself without being rebuilt.
        host.getSupportFragmentManager().beginTransaction().add(list, null).commitNow();
        ListView rows = list.getView().findViewById(R.id.exerciseList);
        assertEquals(0, rows.getCount());

        HwAdSportActivity activity = workout(HwAdSportActivity.class, backup()).get();
        activity.finishSport();

        ExerciseData saved = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, START);
        // 1.2 km times 1000 is 1200 m; the 0.5 tolerance absorbs float rounding.
        assertEquals(1200f, saved.distance, 0.5f);
        assertEquals(1, saved.type);
        assertEquals(1500, saved.step);
        // Calories are checked against Utils' figure for the same 1500 steps.
        assertEquals(Utils.getCaloByStep(activity, 1500), saved.getCalories());
        assertTrue(saved.latLngs.contains("\"time\":\"2026-03-01 07:07:00\""));
        assertTrue(activity.isFinishing());
        assertFalse(AppArgs.getInstance(activity).isSportAbNormalExit());
        assertEquals(1, rows.getCount());
    }

    @Test
    public void resumedGoogleMapWorkoutShowsItsDistanceBeforeTheMapIsReady() {
        // the location service binds at once; the map stand-in never reports a ready map
        Application app = RuntimeEnvironment.getApplication();
        GoogleLocationService location = Robolectric.setupService(GoogleLocationService.class);
        // Registers the service's binder so that the screen's bindService connects during setup.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GoogleLocationService.class), location.onBind(null));
        HwGoogleSportActivity activity = workout(HwGoogleSportActivity.class, backup()).get();
        // The backup's 1.2 km appears with two decimals before any map callback has run.
        assertEquals("1.20", ((TextView) activity.findViewById(R.id.peo_sport_distance)).getText().toString());
    }

    @Test
    public void shortWorkoutIsDiscardedOnConfirm() {
        HwAdSportActivity activity = workout(HwAdSportActivity.class, null).get();
        // The flag is already raised once the workout starts, before anything is saved.
        assertTrue(AppArgs.getInstance(activity).isSportAbNormalExit());
        activity.finishSport();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.shortDisTip), Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted before the checks read its effects.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(AppArgs.getInstance(activity).isSportAbNormalExit());
        // Confirming discards the workout, so the account has no latest exercise.
        assertNull(SqlHelper.getInstance().getLatestExercise(MyApplication.account));
    }
}
