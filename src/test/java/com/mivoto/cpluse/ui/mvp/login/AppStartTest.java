/*
 * Starts the app the way the launcher does and follows each screen it opens. Every next activity
 * is built from the intent the previous one recorded. One BackendServer serves the whole class and
 * is reached through the cpluse.server system property, which LoginTestSupport reads when
 * registering and logging in. Before each test, isfirstrun is set true so the launcher shows the
 * login screen, and the watch link is bound for the main screen.
 */
package com.mivoto.cpluse.ui.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mivoto.cpluse.ProductList.LinkTestSupport;
import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting1;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting2;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting3;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting4;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import server.BackendServer;

import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app starts from its launcher: login on a first run, the main screen after it, and the visitor's setup. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(0, Files.createTempDirectory("backend").toFile());
        // The url is published for the whole class. stopServer clears it so that later classes
        // never read the address of a stopped server.
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cpluse.server");
    }

    @Before
    public void firstRun() {
        // A true isfirstrun keeps the launcher's LoginActivity open. Tests that want the main
        // screen either clear it or log in.
        AppArgs.getInstance(app).setBoolean("isfirstrun", true);
        LinkTestSupport.bindLinkService(app); // the main screen's watch link
    }

    /** Starts the manifest's launcher activity as the system would. */
    private Activity launch() throws Exception {
        // An explicit launcher query limited to this package, so the test finds whichever activity
        // the manifest marks as launcher instead of naming its class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one launcher activity must match, or the choice below would be ambiguous.
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    /** Builds the activity the given one started last, with its intent. */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the next intent the activity recorded and fails unless it names the expected
        // class. The new activity is built with that intent, so its extras arrive.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void firstRunShowsLoginThenMainOnceSetUp() throws Exception {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.login_phonenum));

        // With isfirstrun false, a new LoginActivity finishes during create() and starts
        // MainActivity, so create() alone is enough to observe both.
        AppArgs.getInstance(app).setBoolean("isfirstrun", false);
        Activity again = Robolectric.buildActivity(LoginActivity.class).create().get();
        assertTrue(again.isFinishing());
        MainActivity main = next(again, MainActivity.class);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter().getCount());
    }

    @Test
    public void visitorSetsUpThenReachesMain() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.noAccountComming).performClick();
        assertEquals("visitor", AppArgs.getInstance(app).getAccount());
        PersonalSetting1 sex = next(login, PersonalSetting1.class);
        // The option picked here is what the later assertion on args.getSex() checks.
        sex.findViewById(R.id.nv_ll).performClick();
        sex.findViewById(R.id.guide1_nextbutton).performClick();
        PersonalSetting2 birth = next(sex, PersonalSetting2.class);
        shadowOf(Looper.getMainLooper()).idle(); // the ruler settles on its first mark and the screen shows it
        int shownAge = Integer.parseInt(((android.widget.TextView) birth.findViewById(R.id.guide2_age_text)).getText().toString());
        birth.findViewById(R.id.guide2_nextbutton).performClick();
        PersonalSetting3 height = next(birth, PersonalSetting3.class);
        height.findViewById(R.id.guide3_nextbutton).performClick();
        PersonalSetting4 weight = next(height, PersonalSetting4.class);
        weight.findViewById(R.id.guide4_nextbutton).performClick();
        next(weight, MainActivity.class);

        AppArgs args = AppArgs.getInstance(app);
        assertEquals("女", args.getSex());
        // Birth is stored as the current year minus the shown age, followed by -01-01. For
        // example, an age of 25 gives the year 25 before the current one, then -01-01.
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - shownAge) + "-01-01", args.getString("birth"));
        // Completing the fourth setup screen clears isfirstrun, and each setup screen finishes as
        // it hands on to the next.
        assertFalse(args.getBoolean("isfirstrun", true));
        assertTrue(sex.isFinishing() && birth.isFinishing() && height.isFinishing() && weight.isFinishing());
    }

    @Test
    public void loginAgainstTheBackendReachesMain() throws Exception {
        // The account is registered directly at the backend first, so the login screen only has to
        // log in.
        LoginTestSupport.register("ann@example.com");
        LoginActivity login = (LoginActivity) launch();
        LoginTestSupport.logIn(login, "ann@example.com");
        next(login, MainActivity.class);
        assertTrue(login.isFinishing());
        // A backend login clears isfirstrun and leaves a token on MyApplication.
        assertFalse(AppArgs.getInstance(app).getBoolean("isfirstrun", true));
        assertNotNull(MyApplication.token);
    }

    @Test
    public void mainScreenRemindsOfAnEyeTestOverdueFor200Days() throws Exception {
        HealthTestSetup.freshSettings(); // a fresh install: the login screen shows
        LoginTestSupport.register("eve@example.com");
        LoginActivity login = (LoginActivity) launch();
        LoginTestSupport.logIn(login, "eve@example.com");
        Optometry last = new Optometry(); // as the eye test screen keeps a saved record
        // A record dated 200 days before now, in the date form TimeUtil produces.
        last.date = TimeUtil.formatDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(200));
        OptometryDataSp.getInstance(app).saveOptometryList(Collections.singletonList(last));
        try {
            TestScheduler clock = new TestScheduler(); // reset with the rest by the SynchronousRx rule
            // Any computation-scheduler timer made after this point runs on the TestScheduler and
            // fires only when the clock is advanced. It is installed after login and before the
            // main screen is built, so only the main screen's timers use it.
            RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
            next(login, MainActivity.class);
            // Ten seconds of virtual time lets every timer due within that span fire, including
            // the one that shows the dialog.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            assertEquals(app.getString(R.string.optometry_overdue), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            // Clears the saved record even on failure, so that later tests see no overdue eye
            // test.
            OptometryDataSp.getInstance(app).saveOptometryList(null);
        }
    }
}
