/*
 * Checks the device tab's settings screens that need no watch: the app notification switches,
 * optometry records, the alarm day picker and the eye reminder. Screens are built directly by open
 * with any intent given, and taps come from LinkedWatchTest.tap. Results are read back from the
 * managers and stores the screens write to. A BackendServer is shared by the class because the
 * optometry test signs in before uploading.
 */
package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ui.configpage.LinkedWatchTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.SynchronousRx;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.ui.mvp.login.LoginTestSupport;

import java.nio.file.Files;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The device tab's screens that do not talk to the watch, and the rules of the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreensTest {
    @Rule
    public final SynchronousRx rx = new SynchronousRx();
    static BackendServer server;
    final Application app = RuntimeEnvironment.getApplication();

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

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals text, or null when none matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void appSwitchesNeedNotificationAccessAndAreStoredOnFinish() {
        NoticePushActivity screen = open(NoticePushActivity.class, null);
        // Without notification access, the first tap only sends the user to the notification
        // listener settings screen.
        tap(screen, R.id.whatsapp_remind);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());
        // Writing the app's NLService into the enabled listeners setting grants access, so the
        // second tap toggles the WhatsApp switch.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.mivoto.cpluse.service.NLService");
        boolean before = NoticeInfoManager.getInstance(app).isEnableWhatsApp();
        tap(screen, R.id.whatsapp_remind);
        screen.findViewById(R.id.txtFinish).performClick();
        NoticeInfoManager notices = NoticeInfoManager.getInstance(app);
        // Reloads from storage so the check sees what Finish saved rather than an earlier
        // in-memory value.
        notices.getLocalNoticeInfo();
        assertEquals(!before, notices.isEnableWhatsApp());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void optometryRecordIsUploadedKeptAndDeleted() throws Exception {
        HealthTestSetup.freshSettings(); // a fresh install: the login screen shows
        LoginTestSupport.signIn("eye@example.com");

        YanGuangActivity entry = open(YanGuangActivity.class, null);
        // Sharing with the required fields empty is refused with the needFulls toast.
        tap(entry, R.id.txtShare);
        assertEquals(app.getString(R.string.needFulls), ShadowToast.getTextOfLatestToast());
        // The six required fields. edtqj_left is filled separately with -2.25 so that value can be
        // traced through storage and the history screen.
        int[] required = {R.id.edtypj_left, R.id.edtypj_right, R.id.edtjzsl_right, R.id.edtljzsl_left, R.id.edtlssl_left, R.id.edtlssl_right};
        for (int id : required) ((EditText) entry.findViewById(id)).setText("1.0");
        ((EditText) entry.findViewById(R.id.edtqj_left)).setText("-2.25");
        tap(entry, R.id.txtShare);
        assertTrue(entry.isFinishing());
        List<Optometry> kept = OptometryDataSp.getInstance(app).getOptometryList();
        assertEquals("-2.25", kept.get(0).qj_left);

        YanGuangHistoryActivity history = open(YanGuangHistoryActivity.class, null);
        View row = history.findViewById(R.id.listView);
        ((View) row.findViewById(R.id.clockTime).getParent()).performClick();
        Intent view = shadowOf(history).getNextStartedActivity();
        assertEquals("-2.25", ((Optometry) view.getSerializableExtra("optometry")).qj_left);
        // swipe the row left until its menu is open, then tap Delete
        View delete = (View) withText(row, app.getString(R.string.delete)).getParent();
        View menu = (View) delete.getParent();
        ((View) menu.getParent()).scrollTo(menu.getWidth(), 0);
        delete.performClick();
        // Deleting the only record leaves the stored list empty and shows the empty-data view.
        assertTrue(OptometryDataSp.getInstance(app).getOptometryList().isEmpty());
        assertEquals(View.VISIBLE, history.findViewById(R.id.rlEmptyData).getVisibility());
    }

    @Test
    public void alarmKeepsOneDayAndReminderWithoutDaysIsRefused() {
        Clock clock = new Clock();
        clock.time = "06:45";
        clock.repeat = 16; // Friday only
        ClockSettingActivity alarm = open(ClockSettingActivity.class, new Intent(app, ClockSettingActivity.class).putExtra("clock", clock));
        // Deselecting the only chosen day is refused with the reminOne toast.
        tap(alarm, R.id.Fri);
        assertEquals(app.getString(R.string.reminOne), ShadowToast.getTextOfLatestToast());
        // With Monday added, Friday can be dropped; saving returns repeat 1, Monday's bit alone,
        // in the result extra.
        tap(alarm, R.id.mon);
        tap(alarm, R.id.Fri);
        tap(alarm, R.id.set_btn);
        Clock saved = (Clock) shadowOf(alarm).getResultIntent().getSerializableExtra("clock");
        assertEquals(1, saved.repeat);
        assertEquals("06:45", saved.time);

        DeviceOtherInfoManager info = DeviceOtherInfoManager.getInstance(app);
        LookBookSetActivity reminder = open(LookBookSetActivity.class, null);
        // Clears every stored day by tapping each button whose bit is set in the stored repeat.
        for (int day : new int[]{R.id.mon, R.id.tue, R.id.Wed, R.id.Thu, R.id.Fri, R.id.Sat, R.id.sun})
            if ((info.getLookBookRepeat() & maskOf(day)) != 0) tap(reminder, day);
        View remind = reminder.findViewById(R.id.right_img);
        remind.setPressed(true);
        remind.performClick();
        // Read before Finish so the last assertion proves the refused Finish stored nothing.
        int stored = info.getLookBookRepeat();
        tap(reminder, R.id.txtFinish);
        // With no day chosen, Finish is refused with noSelectReapt and the screen stays open.
        assertEquals(app.getString(R.string.noSelectReapt), ShadowToast.getTextOfLatestToast());
        assertFalse(reminder.isFinishing());
        assertEquals(stored, info.getLookBookRepeat());
    }

    /**
     * Maps a day button to its bit, from Monday 1 through Sunday 64, so Friday gives 1 << 4 = 16
     * as in the alarm test; any other id gives 0.
     */
    private static int maskOf(int day) {
        int[] days = {R.id.mon, R.id.tue, R.id.Wed, R.id.Thu, R.id.Fri, R.id.Sat, R.id.sun};
        for (int i = 0; i < days.length; i++) if (days[i] == day) return 1 << i;
        return 0;
    }
}
