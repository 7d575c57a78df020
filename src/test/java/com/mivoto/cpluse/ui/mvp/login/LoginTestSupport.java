/*
 * Signs a user in the way the app does, for tests that need a logged-in account. register posts
 * straight to the backend at cpluse.server. logIn fills the LoginActivity fields, taps login,
 * waits until the screen finishes, and reads back the user the app saved. signIn and signInToMeTab
 * chain these steps and open the main screen from the intent the login screen started. signOut
 * builds its own main screen, so it needs a user who is already signed in.
 */
package com.mivoto.cpluse.ui.mvp.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivoto.cpluse.ProductList.LinkTestSupport;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Conversion;
import com.mivoto.cpluse.utils.MD5Util;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests share that sign a user in as the app does: an account registered at the backend stand-in
 * (at {@code cpluse.server}), logged in on the login screen. The login screen shows on a first run, so a test
 * starts from a fresh install ({@code HealthTestSetup.freshSettings}).
 */
public final class LoginTestSupport {
    /** The password the tests' accounts are registered with. */
    public static final String PASSWORD = "secret1";

    private LoginTestSupport() {
    }

    /** Registers the name with {@link #PASSWORD} as the registration screen sends it; the new user, or null when the name is taken. */
    public static JsonObject register(String name) throws Exception {
        // The JSON body is built by hand, and the password goes out as MD5 applied twice.
        String body = "{\"userName\":\"" + name + "\",\"password\":\"" + MD5Util.MD5(MD5Util.MD5(PASSWORD)) + "\"}";
        Request request = new Request.Builder().url(System.getProperty("cpluse.server") + "/user/register")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // Returns the reply's data only when it is a JSON object. Any other reply, such as one
            // for a taken name, gives null.
            return reply.has("data") && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        }
    }

    /** Types the account and password on the login screen and taps login; the user as the app keeps it. */
    public static UserBean logIn(LoginActivity login, String name) throws Exception {
        assertFalse("the login screen shows", login.isFinishing());
        // The saved user from before login, compared afterwards to prove that this login wrote a
        // new one.
        String earlier = AppArgs.getInstance(login).getString("userbean");
        login.setPhoneNumber(name);
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.login).performClick();
        // Runs the click's posted work on the main looper before waiting for the screen to finish.
        shadowOf(Looper.getMainLooper()).idle();
        LinkTestSupport.await(login::isFinishing); // the login and its first sync done, the screen moves on
        String kept = AppArgs.getInstance(login).getString("userbean");
        assertNotEquals("logged in", earlier, kept); // each login is given a new token
        // The user is decoded through Conversion from the string AppArgs keeps under userbean.
        return (UserBean) Conversion.stringToObject(kept);
    }

    /** Registers the name if needed and logs it in on the login screen, which opens the main screen. */
    public static UserBean signIn(String name) throws Exception {
        // The register result is ignored, so a name that is already taken still logs in with the
        // same password.
        register(name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserBean user = logIn(login, name);
        // Only checks that the main screen was started; the main screen is not built here.
        mainScreen(login);
        return user;
    }

    /** Signs the name in, then opens the main screen it reaches on its me tab. */
    public static MainActivity signInToMeTab(String name) throws Exception {
        register(name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, name);
        // The main screen is built with the intent the login screen started, then switched to the
        // me tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainScreen(login)).setup().get();
        main.findViewById(R.id.tab_mypage_ll).performClick();
        // Idles the tab click. The loop that follows then drains every activity the main screen
        // has started, so a caller's next() sees only what its own clicks start.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return main;
    }

    /** Signs the signed-in user out as the user does: the main screen's me tab, its sign-out button, confirmed. */
    public static void signOut() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tab_mypage_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the sign-out dialog, whose positive button confirms the sign-out.
        main.findViewById(R.id.btn_personal_info).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        screen.pause().stop().destroy(); // as the system ends a finished screen: its pages leave the watch's callbacks
    }

    /** The main screen's intent, of those the login screen started. */
    private static Intent mainScreen(LoginActivity login) {
        Intent started = null;
        // Drains every started intent and keeps the last one naming MainActivity. Intents for
        // other screens, or with no component, are skipped.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) started = i;
        assertNotNull("the main screen opens", started);
        return started;
    }
}
