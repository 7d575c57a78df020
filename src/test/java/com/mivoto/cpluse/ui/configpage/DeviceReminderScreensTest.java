package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.ProductNeed.manager.DrinkManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.Drink;
import com.mivoto.cpluse.ui.configpage.main.view.DeviceFragment;
import com.mivoto.cpluse.ui.mypage.main.view.MyNewpageFragment;
import com.mivoto.cpluse.ui.mypage.main.view.StepOdmGoalActivity;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The device tab's reminder, screen, metronome and camera entries and the me tab's step goal, with the stand-in watch linked. */
@RunWith(RobolectricTestRunner.class)
public class DeviceReminderScreensTest extends LinkedWatchTest {
    /**
     * Set anew by each hosting step; status and clickEntry read the activity it holds, so they see
     * the host of the latest entry opened.
     */
    private FragmentActivity host;

    /** Hosts a tab page and taps one of its entries; the screen it starts opens with that intent. */
    private <T extends Activity> T openFrom(Fragment tab, int entry, Class<T> screen) {
        // The intent is built first, so the tab's host exists before the screen; the screen is
        // then registered with the base class for teardown.
        return open(Robolectric.buildActivity(screen, entry(tab, entry, screen)));
    }

    /**
     * Hosts the tab in a fresh FragmentActivity, commits it at once so its view exists, clicks the
     * entry and checks which screen was started. If nothing was started the intent is null and
     * reading its component throws, so a gated entry fails here.
     */
    private Intent entry(Fragment tab, int entry, Class<?> screen) {
        host = open(Robolectric.buildActivity(FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(entry).performClick();
        // Runs the main loop so click work posted by the tab's views is done before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private String status(int item) {
        // The item is looked up in host, then its txtStatus child, so the tab must still be
        // attached to host.
        return ((TextView) host.findViewById(item).findViewById(R.id.txtStatus)).getText().toString();
    }

    @Test
    public void sedentaryReminderNeedsADayAndGoesToTheWatch() throws Exception {
        DeviceFragment tab = new DeviceFragment();
        LongsitActivity screen = openFrom(tab, R.id.longSitRemindItemView, LongsitActivity.class);
        // Taps away every day the stored mask already holds, so no day is chosen and Finish has to
        // refuse with the toast.
        for (int i = 0; i < LongsitActivity.DAYS.length; i++)
            if ((DeviceOtherInfoManager.getInstance(app).getLongSitRepeat() & 1 << i) != 0) tap(screen, LongsitActivity.DAYS[i]);
        CompoundButton remind = screen.findViewById(R.id.right_img);
        // The reminder is switched on, so only the missing day can block Finish.
        if (!remind.isChecked()) remind.performClick();
        tap(screen, R.id.txtFinish);
        assertEquals(app.getString(R.string.noSelectReapt), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        tap(screen, R.id.mon);
        tap(screen, R.id.Fri);
        tap(screen, R.id.txtFinish);
        assertTrue(screen.isFinishing());
        // 09:00 to 18:00, Monday and Friday rotated as the watch reads them, every 60 minutes
        await(() -> watch.longSit.equals("0900180022" + "3C"));
        // 17 is 1 | 16: the Monday and Friday taps set the same two bits that the reading-posture
        // test toggles.
        assertEquals(17, DeviceOtherInfoManager.getInstance(app).getLongSitRepeat());
        // Calling onResume by hand makes the tab re-read the stored reminder, as it would on
        // coming back to it.
        tab.onResume();
        assertEquals(app.getString(R.string.open), status(R.id.longSitRemindItemView));
    }

    @Test
    public void drinkSlotsAreReadEditedAndWrittenBack() throws Exception {
        watch.drinks[2] = "02" + "01" + "1015" + "00010101010100"; // on at 10:15, Monday to Friday
        watch.drinks[7] = "07" + "00" + "2200" + "00010101010100"; // the weekly repeat is read from the last slot
        DrinkActivity screen = openFrom(new DeviceFragment(), R.id.drinkItemView, DrinkActivity.class);
        RecyclerView list = screen.findViewById(R.id.listView);
        // The list fills from the watch's replies, so each poll idles the main looper until all
        // eight slots are shown and slot 2 has the watch's time.
        await(() -> {
            ShadowLooper.idleMainLooper();
            List<Drink> shown = screen.drinks;
            return shown.size() == 8 && "10:15".equals(shown.get(2).time);
        });
        assertTrue(screen.drinks.get(2).isEnable);
        // 31 = 1 + 2 + 4 + 8 + 16, the Monday-to-Friday mask seeded into slot 7.
        assertEquals(31, DrinkManager.getInstance(app).getWeekDrinkRepeat());

        // Measuring and laying out makes the RecyclerView create its rows; without this getChildAt
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.openAlarm).performClick();
        // Clears the shared repeat mask the same way as on the sedentary screen, so Finish is
        // refused until Sunday is chosen.
        for (int i = 0; i < LongsitActivity.DAYS.length; i++)
            if ((screen.repeatMask & 1 << i) != 0) tap(screen, LongsitActivity.DAYS[i]);
        tap(screen, R.id.txtFinish);
        assertEquals(app.getString(R.string.noSelectReapt), ShadowToast.getTextOfLatestToast());

        tap(screen, R.id.sun);
        tap(screen, R.id.txtFinish);
        await(() -> {
            ShadowLooper.idleMainLooper();
            return screen.isFinishing();
        });
        // slot 0 now on at 08:00 and every slot on Sundays only
        assertEquals("00" + "01" + "0800" + "01000000000000", watch.drinks[0]);
        assertEquals("02" + "01" + "1015" + "01000000000000", watch.drinks[2]);
        // 64 is bit 6 alone, the Sunday tap after the clear; the same mask went into both slots
        // checked above.
        assertEquals(64, DrinkManager.getInstance(app).getWeekDrinkRepeat());
    }

    @Test
    public void screenOnTimeAndMetronomeReachTheWatch() throws Exception {
        DeviceFragment tab = new DeviceFragment();
        ScreenTimeActivity screenTime = openFrom(tab, R.id.itemViewScreenSetting, ScreenTimeActivity.class);
        tap(screenTime, R.id.screenTimeItemView);
        pick(R.id.npValue, 2); // 15 s
        tap(screenTime, R.id.txtFinish);
        await(() -> watch.screenOnSeconds == 15);
        // The tab re-reads the setting on resume, which refreshes its status text to 15s.
        tab.onResume();
        assertEquals("15s", status(R.id.itemViewScreenSetting));

        // clickEntry reuses the host from the screen-time entry above rather than hosting the tab
        // again.
        JiePaiqiGoalActivity metronome = open(Robolectric.buildActivity(JiePaiqiGoalActivity.class,
                clickEntry(tab, R.id.jiePaiQiItemView)));
        tap(metronome, R.id.jiepaiqiItemView);
        pick(R.id.npValue, 11); // 120
        tap(metronome, R.id.txtFinish);
        await(() -> watch.metronome == 120);
        assertEquals(120, AppArgs.getInstance(app).getJiepaiqi());
    }

    /**
     * Clicks an entry on a tab already hosted in host and returns whatever it started, null if
     * nothing, without checking the class.
     */
    private Intent clickEntry(Fragment tab, int entry) {
        tab.getView().findViewById(entry).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void remoteCameraOpensOnTheWatchTakesAPictureOnItsShutterAndLeavesOnItsKey() throws Exception {
        // Grants CAMERA to the test application through its shadow before the watch's request
        // arrives.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        host = open(Robolectric.buildActivity(FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        watch.openCamera();
        // A one-slot array holds the intent found, since the lambda can only capture effectively
        // final locals.
        Intent[] started = new Intent[1];
        await(() -> {
            ShadowLooper.idleMainLooper();
            return (started[0] = shadowOf(host).getNextStartedActivity()) != null;
        });
        assertEquals(CameraActivity.class.getName(), started[0].getComponent().getClassName());
        // Built outside open, so the base class does not tear it down and the test decides when
        // the screen ends.
        ActivityController<CameraActivity> screen = Robolectric.buildActivity(CameraActivity.class, started[0]);
        CameraActivity camera = screen.setup().get(); // ended here, not by the base
        await(() -> watch.cameraMode);
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Counting files first lets the check hold when DCIM/Camera already has pictures; a
        // missing folder counts as zero.
        int before = folder.exists() ? folder.list().length : 0;
        watch.pressShutter();
        await(() -> {
            ShadowLooper.idleMainLooper();
            return folder.exists() && folder.list().length == before + 1;
        });
        watch.pressLeaveCamera();
        await(() -> {
            ShadowLooper.idleMainLooper();
            return camera.isFinishing();
        });
        // the screen's end tells the watch to leave camera mode
        screen.pause().stop().destroy();
        await(() -> !watch.cameraMode);
    }

    @Test
    public void stepGoalFromTheMeTabIsSetOnTheWatch() throws Exception {
        StepOdmGoalActivity screen = openFrom(new MyNewpageFragment(), R.id.item_ad_stepGoal, StepOdmGoalActivity.class);
        screen.findViewById(R.id.stepGoalItemView).performClick();
        // The step-goal picker is a PopupWindow rather than a dialog, so pick cannot reach it and
        // the sheet is read from the latest popup.
        View sheet = shadowOf(app).getLatestPopupWindow().getContentView();
        ((NumberPicker) sheet.findViewById(R.id.npValue)).setValue(11);
        sheet.findViewById(R.id.btnOk).performClick();
        await(() -> watch.stepGoal == 12000);
        assertEquals(12000, AppArgs.getInstance(app).getStepGoal());
        assertEquals("12000", ((TextView) screen.findViewById(R.id.stepGoalItemView).findViewById(R.id.txtStatus)).getText().toString());
    }
}
