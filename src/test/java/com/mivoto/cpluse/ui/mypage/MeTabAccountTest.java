/*
 * Signs a user in against a BackendServer shared by the class, opens the me tab and drives its
 * account rows: feedback, linked accounts, Strava upload and the period calendar. Each test begins
 * with a fresh database and settings and the watch link bound. A screen is reached by clicking a
 * row, then building the activity the previous one started through next(). click() idles the main
 * looper after each tap, so posted work and replies are in place before assertions read views,
 * settings, SQLite or what the server recorded.
 */
package com.mivoto.cpluse.ui.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.LinkTestSupport;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.DBOpenHelper;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.utils.AppArgs;
import com.sweetzpot.stravazpot.authenticaton.ui.StravaLoginActivity;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;
import com.mivoto.cpluse.ui.mypage.test.JingqiCalViewActivity;

import server.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;

/** The account rows of the me tab, for a user logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabAccountTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    private final Application app = RuntimeEnvironment.getApplication();
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(0, Files.createTempDirectory("backend").toFile());
        // Published for LoginTestSupport and the app, and cleared after the class.
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cpluse.server");
    }

    @Before
    public void setUp() throws Exception {
        // A fresh database and settings give each test a new install, which the login screen needs
        // in order to show.
        HealthTestSetup.freshDatabase();
        HealthTestSetup.freshSettings();
        HealthTestSetup.enableClicks();
        LinkTestSupport.bindLinkService(app);
    }

    private static void click(View view) {
        view.performClick();
        // Without idling, work the tap posts to the main looper would not have run by the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the given one started last, built with its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent started = null;
        // Drains every started intent but keeps the first that names the screen. The assertion
        // below then fails, showing the expected name, when none did.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (started == null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) started = i;
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void feedbackReachesTheBackend() throws Exception {
        MainActivity main = LoginTestSupport.signInToMeTab("ann@example.com");
        click(main.findViewById(R.id.item_ad_feedback));
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText("The strap is great");
        click(feedback.findViewById(R.id.feedback_send));
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // The server recorded exactly one feedback message, and it carries the typed text.
        assertEquals(1, server.feedback().size());
        assertTrue(server.feedback().get(0).contains("The strap is great"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void linkedAccountBindsAndUnbinds() throws Exception {
        MainActivity main = LoginTestSupport.signInToMeTab("bob@example.com");
        click(main.findViewById(R.id.item_ad_bindthird));
        BindThridActivity screen = next(main, BindThridActivity.class);
        // The first child of the bind list is taken as the QQ row, as the assertion below
        // requires.
        View qq = ((ViewGroup) screen.findViewById(R.id.bind_list)).getChildAt(0);
        assertEquals("QQ", ((TextView) qq.findViewById(R.id.bind_name)).getText().toString());
        Button action = qq.findViewById(R.id.bind_action);
        assertEquals(app.getString(R.string.bind), action.getText().toString());

        click(action); // signs in to QQ through the stand-in, then binds
        assertEquals(app.getString(R.string.unbind), action.getText().toString());
        assertTrue(((TextView) qq.findViewById(R.id.bind_state)).getText().toString().startsWith("QQ user"));
        // the bound list is the backend's: a new screen reads the same
        BindThridActivity again = Robolectric.buildActivity(BindThridActivity.class).setup().get();
        assertEquals(app.getString(R.string.unbind), ((Button) ((ViewGroup) again.findViewById(R.id.bind_list)).getChildAt(0).findViewById(R.id.bind_action)).getText().toString());

        click(action);
        assertEquals(app.getString(R.string.bind), action.getText().toString());
        // Unbinding empties the state text again.
        assertEquals("", ((TextView) qq.findViewById(R.id.bind_state)).getText().toString());
    }

    @Test
    public void stravaBindsAndUploadsTheWorkoutsNotSent() throws Exception {
        MainActivity main = LoginTestSupport.signInToMeTab("cat@example.com");
        ExerciseData run = new ExerciseData();
        run.date = "2026-03-01 07:30:00";
        run.type = 1;
        run.duration = 1800;
        run.distance = 5000;
        // A 5000 m, 1800 s run stored as the account's only workout, so the upload after binding
        // has exactly this one to send.
        SqlHelper.getInstance().replaceExercises(MyApplication.account, Collections.singletonList(run));

        click(main.findViewById(R.id.item_ad_strava));
        StravaActivity strava = next(main, StravaActivity.class);
        assertEquals(app.getString(R.string.strava_unbound), ((TextView) strava.findViewById(R.id.strava_state)).getText().toString());
        click(strava.findViewById(R.id.strava_bind));
        // the Strava sign-in page: authorize, and its code comes back to the screen
        StravaLoginActivity signIn = next(strava, StravaLoginActivity.class);
        click(signIn.findViewById(android.R.id.button1));
        assertTrue(signIn.isFinishing());
        // The sign-in screen was built on its own, so its result is delivered by hand. It pairs
        // the request the Strava screen started for result with the sign-in screen's result code
        // and intent.
        shadowOf(strava).receiveResult(shadowOf(strava).getNextStartedActivityForResult().intent,
                shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        // The stored token keeps its Bearer prefix.
        assertTrue(AppArgs.getInstance(app).getStravaToken().startsWith("Bearer "));
        assertEquals(app.getString(R.string.strava_bound), ((TextView) strava.findViewById(R.id.strava_state)).getText().toString());
        // After binding, no workout is left unsynced, and the run's row in stravaDataTable holds a
        // positive activity id.
        assertTrue(SqlHelper.getInstance().getUnsyncedStravaData(MyApplication.account).isEmpty());
        try (Cursor sent = DBOpenHelper.getInstance().openReadableDb().rawQuery("select activityId from stravaDataTable where date=?", new String[]{run.date})) {
            assertTrue(sent.moveToNext());
            assertTrue(sent.getLong(0) > 0);
        }
    }

    private static int background(JingqiCalViewActivity calendar, String day) {
        View cell = calendar.findViewById(R.id.jq_days).findViewWithTag(day);
        // Cells are found by their date tag. A cell without a background gives 0; otherwise its
        // background is read as a ColorDrawable's colour.
        return cell.getBackground() == null ? 0 : ((ColorDrawable) cell.getBackground()).getColor();
    }

    @Test
    public void periodIsStoredAndTheCalendarMarksADay() throws Exception {
        MainActivity main = LoginTestSupport.signInToMeTab("dee@example.com");
        click(main.findViewById(R.id.item_ad_jingqi));
        jingQiActivity setup = next(main, jingQiActivity.class);
        // Sets the start day to today and the gap to 30 days, then taps next.
        Calendar now = Calendar.getInstance();
        ((DatePicker) setup.findViewById(R.id.jq_start_day)).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        ((NumberPicker) setup.findViewById(R.id.jq_gap)).setValue(30);
        click(setup.findViewById(R.id.jq_next));
        String today = TimeUtil.getTodayDate();
        // The start day is saved as the same string TimeUtil gives for today, and the gap as 30.
        assertEquals(today, AppArgs.getInstance(app).getJingqiStartDay());
        assertEquals(30, AppArgs.getInstance(app).getJingqiGap());

        JingqiCalViewActivity calendar = next(setup, JingqiCalViewActivity.class);
        int record = app.getResources().getColor(R.color.jq_record), predicted = app.getResources().getColor(R.color.jq_predicted);
        assertEquals(record, background(calendar, today));
        // minusDays with -30 moves forward, giving the predicted start 30 days after today, which
        // matches the gap.
        String nextStart = TimeUtil.minusDays(today, -30);
        // The predicted day may fall in a later month than the one shown. The loop taps next month
        // until its cell exists, at most twice.
        for (int months = 0; months < 2 && calendar.findViewById(R.id.jq_days).findViewWithTag(nextStart) == null; months++)
            click(calendar.findViewById(R.id.jq_next_month));
        assertEquals(predicted, background(calendar, nextStart));

        // Each tap toggles the day. The first tap records it in the record colour and stores a row
        // for that date; the second removes the row and brings back the predicted colour.
        click(calendar.findViewById(R.id.jq_days).findViewWithTag(nextStart)); // marked
        assertEquals(record, background(calendar, nextStart));
        assertNotNull(SqlHelper.getInstance().getMenstruationByDate(nextStart));
        click(calendar.findViewById(R.id.jq_days).findViewWithTag(nextStart)); // cleared
        assertNull(SqlHelper.getInstance().getMenstruationByDate(nextStart));
        assertEquals(predicted, background(calendar, nextStart));

        // Once a start day is saved, the row opens the calendar directly instead of the setup
        // screen.
        click(main.findViewById(R.id.item_ad_jingqi)); // the row now opens the calendar
        next(main, JingqiCalViewActivity.class);
    }
}
