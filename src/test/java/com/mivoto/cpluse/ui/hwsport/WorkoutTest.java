package com.mivoto.cpluse.ui.hwsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.ui.homepage.sport.SportFragment;
import com.mivoto.cpluse.ui.hwsport.activity.HwAdSportActivity;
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
    static final String START = "2026-03-01 07:00:00";

    @Before
    public void freshDatabase() {
        HealthTestSetup.freshDatabase();
    }

    ActivityController<HwAdSportActivity> workout(ExerciseData backup) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HwAdSportActivity.class).putExtra("sportType", 1);
        if (backup != null) intent.putExtra("latest_exercise_data", backup);
        return Robolectric.buildActivity(HwAdSportActivity.class, intent).setup();
    }

    @Test
    public void resumedWorkoutIsSavedAndListed() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SportFragment list = new SportFragment();
        host.getSupportFragmentManager().beginTransaction().add(list, null).commitNow();
        ListView rows = list.getView().findViewById(R.id.exerciseList);
        assertEquals(0, rows.getCount());

        // the backup a workout leaves every ten seconds: kilometres, seconds, steps and its track
        ExerciseData backup = new ExerciseData();
        backup.date = START;
        backup.distance = 1.2f;
        backup.duration = 420;
        backup.step = 1500;
        backup.latLngs = "[[{\"latitude\":31.2,\"longitude\":121.4,\"time\":\"" + START + "\"},"
                + "{\"latitude\":31.21,\"longitude\":121.4,\"time\":\"2026-03-01 07:07:00\"}]]";
        HwAdSportActivity activity = workout(backup).get();
        activity.finishSport();

        ExerciseData saved = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, START);
        assertEquals(1200f, saved.distance, 0.5f);
        assertEquals(1, saved.type);
        assertEquals(1500, saved.step);
        assertEquals(Utils.getCaloByStep(activity, 1500), saved.getCalories());
        assertTrue(saved.latLngs.contains("\"time\":\"2026-03-01 07:07:00\""));
        assertTrue(activity.isFinishing());
        assertFalse(AppArgs.getInstance(activity).isSportAbNormalExit());
        assertEquals(1, rows.getCount());
    }

    @Test
    public void shortWorkoutIsDiscardedOnConfirm() {
        HwAdSportActivity activity = workout(null).get();
        assertTrue(AppArgs.getInstance(activity).isSportAbNormalExit());
        activity.finishSport();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.shortDisTip), Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(AppArgs.getInstance(activity).isSportAbNormalExit());
        assertNull(SqlHelper.getInstance().getLatestExercise(MyApplication.account));
    }
}
