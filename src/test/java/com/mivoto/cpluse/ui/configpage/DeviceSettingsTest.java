package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivoto.cpluse.ProductNeed.manager.ClockManager;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each settings screen of the device tab, used as the user does, sends its setting to the linked stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest extends LinkedWatchTest {

    @Test
    public void alarmsAreReadFromTheWatchEditedAndWrittenBack() throws Exception {
        watch.alarms[1] = "01" + "01" + "0630" + "00000000000001"; // on at 06:30, Saturday
        ClockActivity list = open(ClockActivity.class);
        RecyclerView rows = list.findViewById(R.id.listView);
        // Polls until row 1 shows the seeded time, which means the list has been filled from the
        // watch.
        await(() -> "06:30".equals(rowTime(rows, 1)));
        ((View) rows.getChildAt(0).findViewById(R.id.clockTime).getParent()).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        ClockSettingActivity setting = open(Robolectric.buildActivity(ClockSettingActivity.class, edit));
        tap(setting, R.id.sun);
        tap(setting, R.id.set_btn);
        // Delivers the setting screen's result to the list with result code 1, as if the edit
        // screen had returned.
        shadowOf(list).receiveResult(edit, 1, shadowOf(setting).getResultIntent());
        tap(list, R.id.txtFinish);
        // every slot is written, one per reply, and the list closes after the last
        await(() -> {
            ShadowLooper.idleMainLooper();
            return list.isFinishing();
        });
        // serial 0, on, 07:00, Sunday off and Monday..Saturday on
        assertEquals("00" + "01" + "0700" + "00010101010101", watch.alarms[0]);
        assertEquals("01" + "01" + "0630" + "00000000000001", watch.alarms[1]);
        Clock stored = ClockManager.getInstance(app).getLocalAlarmInfo("ODM").get(0);
        assertTrue(stored.isEnable);
        // 63 = 1 + 2 + 4 + 8 + 16 + 32: six days on, with the Sunday bit (64) cleared by the tap.
        assertEquals(63, stored.repeat);
    }

    @Test
    public void watchHoldsFiveAlarmsAndADeletedSerialIsTakenAgain() throws Exception {
        watch.alarms[4] = "04" + "01" + "2100" + "01010101010101";
        ClockActivity list = open(ClockActivity.class);
        RecyclerView rows = list.findViewById(R.id.listView);
        await(() -> "21:00".equals(rowTime(rows, 4)));
        // With five alarms the add button only shows the supportFive toast and starts nothing.
        tap(list, R.id.add);
        assertEquals(app.getString(R.string.supportFive), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        // Row 3 goes before row 1, so deleting it does not shift row 1's position.
        deleteRow(rows, 3);
        deleteRow(rows, 1);
        tap(list, R.id.add);
        Intent add = shadowOf(list).getNextStartedActivity();
        // The new alarm takes the lowest free serial, 1; the next add below gets 3, the other
        // freed one.
        assertEquals(1, ((Clock) add.getSerializableExtra("clock")).serial);
        ClockSettingActivity setting = open(Robolectric.buildActivity(ClockSettingActivity.class, add));
        tap(setting, R.id.set_btn);
        shadowOf(list).receiveResult(add, 1, shadowOf(setting).getResultIntent());
        tap(list, R.id.add);
        Intent another = shadowOf(list).getNextStartedActivity();
        assertEquals(3, ((Clock) another.getSerializableExtra("clock")).serial);
        // Result code 0 with no data; the checks below cover only serials 0, 1, 2 and 4.
        shadowOf(list).receiveResult(another, 0, null); // left without saving
        tap(list, R.id.txtFinish);
        await(() -> {
            ShadowLooper.idleMainLooper();
            return list.isFinishing();
        });
        // the alarms reach the watch as the list showed them: 0 and 2 off, 4 on, and the added 1 on
        assertEquals("0000", watch.alarms[0].substring(0, 4));
        assertEquals("0101", watch.alarms[1].substring(0, 4));
        assertEquals("0200", watch.alarms[2].substring(0, 4));
        assertEquals("0401", watch.alarms[4].substring(0, 4));
    }

    /** The time a row of the alarm list shows, once the list is laid out. */
    private static String rowTime(RecyclerView rows, int position) {
        ShadowLooper.idleMainLooper();
        // Exact 1080 by 1920 specs give the list room for all five rows before layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(position);
        // Null while the row does not exist yet, which keeps the callers' waits polling.
        return row == null ? null : ((TextView) row.findViewById(R.id.clockTime)).getText().toString();
    }

    /** Swipes a row left until its menu is open, then taps Delete. */
    private void deleteRow(RecyclerView rows, int position) {
        rowTime(rows, position);
        // The Delete button is the parent of the text view carrying the delete string, and its
        // parent is the swipe menu.
        View delete = (View) ConfigScreensTest.withText(rows.getChildAt(position), app.getString(R.string.delete)).getParent();
        View menu = (View) delete.getParent();
        ((View) menu.getParent()).scrollTo(menu.getWidth(), 0);
        delete.performClick();
    }

    @Test
    public void readingPostureReminderGoesToTheWatch() throws Exception {
        LookBookSetActivity screen = open(LookBookSetActivity.class);
        DeviceOtherInfoManager info = DeviceOtherInfoManager.getInstance(app);
        int days = info.getLookBookRepeat();
        tap(screen, R.id.mon);
        tap(screen, R.id.Fri);
        tap(screen, R.id.txtFinish);
        assertTrue(info.isLookBookRemind());
        // Each day tap toggles its bit, so the stored mask is the old one with 1 (Monday) and 16
        // (Friday) flipped, whatever it held before.
        assertEquals(days ^ (1 | 16), info.getLookBookRepeat());
        // 09:00 to 18:00, the days (rotated as the watch reads them), every 60 minutes
        assertTrue(frame("80").startsWith("80" + "0900" + "1800" + "5D" + "3C"));
    }

    @Test
    public void gapsSensitivityAndTemperatureIntervalGoOutAsOdmCommands() throws Exception {
        LowHeadTimeActivity lowHead = open(LowHeadTimeActivity.class);
        tap(lowHead, R.id.lowheadTimeItemView);
        pick(R.id.npValue, 29);
        tap(lowHead, R.id.txtFinish);
        NearbyTimeActivity nearby = open(NearbyTimeActivity.class);
        tap(nearby, R.id.nearbyTimeItemView);
        pick(R.id.npValue, 9);
        tap(nearby, R.id.txtFinish);
        // One 82 frame comes from each of the two gap screens, so both must have arrived.
        await(() -> watch.received.stream().filter(f -> f.startsWith("82")).count() == 2);
        assertEquals("82000A1E", watch.received.get(watch.received.size() - 1).substring(0, 8));

        SeekGmdActivity seek = open(SeekGmdActivity.class);
        tap(seek, R.id.ivTwo);
        tap(seek, R.id.txtFinish);
        // Hex 46 is 70, the same sensitivity value the app stored.
        assertTrue(frame("D5").startsWith("D546"));
        assertEquals(70, DeviceOtherInfoManager.getInstance(app).getGmdValue());

        WeatherMeasureTimeActivity measure = open(WeatherMeasureTimeActivity.class);
        tap(measure, R.id.rl15);
        tap(measure, R.id.txtFinish);
        // The first four characters are skipped; hex 0078 is 120.
        assertTrue(frame("64").substring(4).startsWith("0078"));
        assertTrue(measure.isFinishing());
    }

    @Test
    public void weatherUnitWristAndDoNotDisturbReachTheWatch() throws Exception {
        WeatherActivity weather = open(WeatherActivity.class);
        tap(weather, R.id.rlLeft);
        tap(weather, R.id.txtFinish);
        assertFalse(AppArgs.getInstance(app).getWeatherCUnit());
        assertTrue(frame("19").startsWith("19020100"));
        await(() -> !watch.weatherCelsius);

        WristActivity wrist = open(WristActivity.class);
        tap(wrist, R.id.openAlarm);
        tap(wrist, R.id.rlRight);
        tap(wrist, R.id.txtFinish);
        await(() -> !watch.wristOn);
        assertFalse(watch.wristLeft);

        WuraoActivity wurao = open(WuraoActivity.class);
        android.view.View on = wurao.findViewById(R.id.switchWurao);
        // Marked pressed before the click, as a finger touch leaves the switch.
        on.setPressed(true);
        on.performClick();
        tap(wurao, R.id.longsitStartTimeItemView);
        pick(R.id.npHour, 22, R.id.npMin, 0);
        tap(wurao, R.id.longsitEndTimeItemView);
        pick(R.id.npHour, 7, R.id.npMin, 30);
        tap(wurao, R.id.txtFinish);
        await(() -> watch.dndOn);
        // 22 * 60 = 1320 and 7 * 60 + 30 = 450: the picked times as minutes since midnight.
        assertEquals(22 * 60, watch.dndStartMinute);
        assertEquals(7 * 60 + 30, watch.dndEndMinute);
    }
}
