/*
 * Runs the main screen's "me" tab against a BackendServer that is started once for the class and
 * published as the "cpluse.server" system property. Before each test, settings, database and click
 * handling are reset and the link service is bound, so every test starts as a fresh visitor
 * install. openMeTab builds the main activity, switches to the tab and empties the list of started
 * intents. click then lets the main looper run, and started consumes intents until it finds the
 * expected screen. call sends requests straight to the backend to set up data, such as a follow,
 * that the UI then shows.
 */
package com.mivoto.cpluse.ui.mypage.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivoto.cpluse.ProductList.LinkTestSupport;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.mvp.ui.activity.FriendFsListActivity;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;
import com.mivoto.cpluse.utils.AppArgs;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** The "me" tab of the main screen, for a visitor and for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MyNewpageFragmentTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    private static BackendServer server;
    private final AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take a free port. The server's files go to a new temporary
        // directory on every run.
        server = new BackendServer(0, Files.createTempDirectory("backend").toFile());
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared so that later test classes do not point at a server that has
        // stopped.
        System.clearProperty("cpluse.server");
    }

    @Before
    public void setUp() throws Exception {
        // the database helper keeps static state; the watch link service binds as on a phone
        android.app.Application app = RuntimeEnvironment.getApplication();
        HealthTestSetup.freshSettings(); // a fresh install: a visitor, and the login screen shows
        HealthTestSetup.freshDatabase();
        HealthTestSetup.enableClicks();
        LinkTestSupport.bindLinkService(app);
    }

    /**
     * Sends a GET when json is null and a POST with a JSON body otherwise. Returns the response
     * body parsed as a JSON object; a body that is not a JSON object makes the call throw.
     * try-with-resources closes the response.
     */
    private static JsonObject call(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        if (json != null) request.post(RequestBody.create(MediaType.parse("application/json"), json));
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private MainActivity openMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the tab click, the empty loop below consumes every intent started so far,
        // including those from setup. Later started() calls then see only intents caused by the
        // test's own clicks.
        click(main, R.id.tab_mypage_ll);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** Clicks, then lets the main looper run (bound clicks are debounced until it does). */
    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the screen started, of those it started since the last look. */
    private static Intent started(MainActivity main, Class<?> screen) {
        // Consumes intents most recent first and drops those with no component or another class.
        // Intents skipped on the way are lost to later calls. When none match, it fails with the
        // class name.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) return i;
        throw new AssertionError(screen.getName() + " not started");
    }

    @Test
    public void visitorIsSentToRegister() {
        MainActivity main = openMeTab();
        TextView register = main.findViewById(R.id.btn_personal_info);
        // A visitor is expected to see the register text on the personal-info button.
        assertEquals(main.getString(R.string.regist), register.getText().toString());

        // For a visitor, tapping the fans entry is expected only to show the "not logged in"
        // toast.
        click(main, R.id.layout_stay_fans);
        assertEquals(main.getString(R.string.notLogin), ShadowToast.getTextOfLatestToast());

        click(main, R.id.btn_personal_info);
        started(main, LoginActivity.class);
        // Registering keeps the account "visitor", sets the "mdlcomming" flag, and is expected to
        // finish the main activity.
        assertEquals("visitor", args.getAccount());
        assertTrue(args.getBoolean("mdlcomming", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInUserSeesFansOpensListsAndLogsOut() throws Exception {
        JsonObject ann = LoginTestSupport.register("ann@example.com"), bob = LoginTestSupport.register("bob@example.com");
        // A GET with ann's userId and bob's token, so bob follows ann and ann should have exactly
        // one fan.
        call("/friend/focus?userId=" + ann.get("userId").getAsString() + "&token=" + bob.get("token").getAsString(), null);

        MainActivity main = LoginTestSupport.signInToMeTab("ann@example.com");
        // The fan count is expected in three places: the label, the stored fansNum, and a visible
        // notice dot.
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_fs)).getText().toString());
        assertEquals(1, args.getfansNum());
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_notice_tip).getVisibility());

        click(main, R.id.img_notice);
        // The notice opens the fans list with type "2".
        assertEquals("2", started(main, FriendFsListActivity.class).getStringExtra("type"));

        // When signed in, this button is expected to open a confirmation dialog. Its positive
        // button logs out, and idling the looper runs the work that the click posted.
        click(main, R.id.btn_personal_info);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        started(main, LoginActivity.class);
        // Logging out is expected to clear the static token, store an empty token and reset the
        // stored fan count to 0.
        assertNull(MyApplication.token);
        assertEquals("", args.getToken());
        assertEquals(0, args.getfansNum());
    }
}
