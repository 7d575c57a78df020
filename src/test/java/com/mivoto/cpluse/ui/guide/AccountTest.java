/*
 * Walks registration and password reset through the app's screens under Robolectric and the
 * SynchronousRx rule. They run against a BackendServer with an empty temp directory whose address
 * goes in cpluse.server. Each test starts from a fresh database and settings and binds the link
 * service that MainActivity uses. choose opens the login screen's register or reset chooser and
 * goes through the SMS dialog for phone, returning the screen the login screen starts.
 * submitWithMailedCode fills the e-mail form with the code the server reports as mailed. logIn
 * tells whether the login screen handed on to MainActivity.
 */
package com.mivoto.cpluse.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mivoto.cpluse.ProductList.LinkTestSupport;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginActivity;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;
import com.mivoto.cpluse.ui.personalsetting.PersonalSetting1;
import com.mivoto.cpluse.utils.AppArgs;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

/** Registration and password reset, by phone and by e-mail, from the login screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    /**
     * The Robolectric application whose AppArgs and shadows the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the class; its mailedCode gives the code sent to an address.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BackendServer(0, Files.createTempDirectory("backend").toFile());
        System.setProperty("cpluse.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("cpluse.server");
    }

    @Before
    public void setUp() throws Exception {
        // A fresh database and settings keep accounts and tokens of earlier tests from carrying
        // over.
        HealthTestSetup.freshDatabase();
        HealthTestSetup.freshSettings();
        HealthTestSetup.enableClicks();
        LinkTestSupport.bindLinkService(app); // the main screen's watch link
    }

    /**
     * Idles the main looper after the click, so the work it posts (dialogs, toasts, started
     * activities) is done before the next step.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static LoginActivity loginScreen() {
        // setup() drives the activity through create, start and resume.
        return Robolectric.buildActivity(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Opens the login screen's register or reset chooser and picks phone (sex_man) or e-mail (sex_woman). */
    private <T extends Activity> T choose(LoginActivity login, int entry, int option, String phone, Class<T> screen) {
        click(login.findViewById(entry));
        // The latest popup window is the chooser that the entry click opened.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(option));
        if (phone != null) { // the SMS page: number, code by SMS, submit
            ViewGroup page = null; // the dialog holding the page; a late dialog of an earlier test's screen may follow it
            // The page's children are used by position: 0 the number field, 1 the send-code
            // button, 2 the code field, 3 submit.
            for (Dialog shown : ShadowDialog.getShownDialogs())
                if (shown instanceof AlertDialog && shadowOf((AlertDialog) shown).getView() != null) page = (ViewGroup) shadowOf((AlertDialog) shown).getView();
            ((EditText) page.getChildAt(0)).setText(phone);
            click(page.getChildAt(1));
            // The SMS code comes from the latest toast, whose last four characters are typed as
            // the code.
            String sms = ShadowToast.getTextOfLatestToast();
            ((EditText) page.getChildAt(2)).setText(sms.substring(sms.length() - 4));
            click(page.getChildAt(3));
        }
        Intent started = shadowOf(login).getNextStartedActivity();
        // The first activity the login screen started must be the expected screen.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        while (shadowOf(login).getNextStartedActivity() != null) ; // the login screen's permission request
        // The screen is built from the started intent so its extras reach it; the phone form
        // checks that the number arrived in regist_account.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Sends the mailed code, then the form. */
    private void submitWithMailedCode(Activity screen, String email, String password) {
        type(screen, R.id.regist_account, email);
        click(screen.findViewById(R.id.regist_send_code));
        // The server gives the code it recorded for the address, so the form is submitted with the
        // code that was sent.
        type(screen, R.id.regist_code, server.mailedCode(email));
        type(screen, R.id.regist_password, password);
        click(screen.findViewById(R.id.regist_submit));
    }

    /** Logs in on the login screen; true once it hands on to the main screen. */
    private static boolean logIn(LoginActivity login, String account, String password) {
        // setPhoneNumber fills the account field; the result is false when nothing started or a
        // screen other than MainActivity started.
        login.setPhoneNumber(account);
        type(login, R.id.password, password);
        click(login.findViewById(R.id.login));
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    @Test
    public void registerByPhoneThenLogIn() {
        LoginActivity login = loginScreen();
        // The sex_man option leads to phone registration through the SMS dialog.
        RegistbyPhoneActivity form = choose(login, R.id.txteRegister, R.id.sex_man, "13800000001", RegistbyPhoneActivity.class);
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.regist_account)).getText().toString());
        type(form, R.id.regist_password, "secret1");
        click(form.findViewById(R.id.regist_submit));

        // A finished registration moves on to PersonalSetting1 and stores the account and a token,
        // the same in MyApplication and in AppArgs.
        assertEquals(PersonalSetting1.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        AppArgs args = AppArgs.getInstance(app);
        assertEquals("13800000001", args.getAccount());
        assertNotNull(MyApplication.token);
        assertEquals(MyApplication.token, args.getToken());
        // Logging in from a new login screen with the new password shows the backend stored it.
        assertTrue(logIn(loginScreen(), "13800000001", "secret1"));
    }

    @Test
    public void registeringAnExistingPhoneIsRefused() throws Exception {
        // The number is registered beforehand, so the form's submission meets an existing account.
        LoginTestSupport.register("13800000002");
        RegistbyPhoneActivity form = choose(loginScreen(), R.id.txteRegister, R.id.sex_man, "13800000002", RegistbyPhoneActivity.class);
        type(form, R.id.regist_password, "other12");
        click(form.findViewById(R.id.regist_submit));
        // The refusal shows as a toast, starts no screen and leaves the form open.
        assertEquals(app.getString(R.string.account_exists), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void registerByEmail() {
        // A null phone skips the SMS dialog; the e-mail code is sent from the form itself.
        RegistbyEailActivity form = choose(loginScreen(), R.id.txteRegister, R.id.sex_woman, null, RegistbyEailActivity.class);
        submitWithMailedCode(form, "eve@example.com", "secret1");
        assertEquals(PersonalSetting1.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("eve@example.com", AppArgs.getInstance(app).getAccount());
        assertTrue(logIn(loginScreen(), "eve@example.com", "secret1"));
    }

    @Test
    public void resetByPhoneChangesWhatLogsIn() throws Exception {
        LoginTestSupport.register("13800000003");
        LoginActivity login = loginScreen();
        ResetPwdActivity form = choose(login, R.id.txtForgetPwd, R.id.sex_man, "13800000003", ResetPwdActivity.class);
        type(form, R.id.regist_password, "newpass");
        click(form.findViewById(R.id.regist_submit));
        // A successful reset finishes the form.
        assertTrue(form.isFinishing());

        // The old password, the one LoginTestSupport.register sets, now fails with the
        // accountOrPwdError toast; the same login screen is used for both attempts.
        assertFalse(logIn(login, "13800000003", LoginTestSupport.PASSWORD));
        assertEquals(app.getString(R.string.accountOrPwdError), ShadowToast.getTextOfLatestToast());
        assertTrue(logIn(login, "13800000003", "newpass"));
    }

    @Test
    public void resetByEmailChangesWhatLogsIn() throws Exception {
        LoginTestSupport.register("fay@example.com");
        LoginActivity login = loginScreen();
        ResetPwdByEmailActivity form = choose(login, R.id.txtForgetPwd, R.id.sex_woman, null, ResetPwdByEmailActivity.class);
        submitWithMailedCode(form, "fay@example.com", "newpass");
        assertTrue(form.isFinishing());
        assertTrue(logIn(login, "fay@example.com", "newpass"));
    }

    @Test
    public void resetWithAWrongCodeIsRefused() throws Exception {
        LoginTestSupport.register("gus@example.com");
        ResetPwdByEmailActivity form = choose(loginScreen(), R.id.txtForgetPwd, R.id.sex_woman, null, ResetPwdByEmailActivity.class);
        type(form, R.id.regist_account, "gus@example.com");
        click(form.findViewById(R.id.regist_send_code));
        // Picks a code sure to differ from the mailed one: "111111" when the mailed code is
        // "000000", otherwise "000000".
        type(form, R.id.regist_code, "000000".equals(server.mailedCode("gus@example.com")) ? "111111" : "000000");
        type(form, R.id.regist_password, "newpass");
        click(form.findViewById(R.id.regist_submit));
        assertEquals(app.getString(R.string.code_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The old password still logs in, so the refused reset changed nothing.
        assertTrue(logIn(loginScreen(), "gus@example.com", LoginTestSupport.PASSWORD));
    }
}
