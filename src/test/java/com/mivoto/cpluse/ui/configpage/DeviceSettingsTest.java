package com.mivoto.cpluse.ui.configpage;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mivoto.cpluse.ProductNeed.manager.ClockManager;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Each settings screen of the device tab, used as the user does, sends its setting to the linked stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest extends LinkedWatchTest {

    @Test
    public void addedAlarmIsStoredAndWrittenToTheWatch() throws Exception {
        ClockManager.getInstance(app).getLocalAlarmInfo("ODM").clear();
        ClockManager.getInstance(app).saveAlarmInfo();
        ClockActivity list = open(ClockActivity.class);
        tap(list, R.id.add);
        Intent edit = shadowOf(list).getNextStartedActivity();
        ClockSettingActivity setting = open(Robolectric.buildActivity(ClockSettingActivity.class, edit));
        tap(setting, R.id.sun);
        tap(setting, R.id.set_btn);
        shadowOf(list).receiveResult(edit, 1, shadowOf(setting).getResultIntent());
        tap(list, R.id.txtFinish);
        Clock stored = ClockManager.getInstance(app).getLocalAlarmInfo("ODM").get(0);
        assertTrue(stored.isEnable);
        assertEquals(63, stored.repeat);
        assertEquals("07:00", stored.time);
        // serial 0, on, 07:00, Sunday off and Monday..Saturday on
        assertEquals("23" + "00" + "01" + "0700" + "00010101010101" + "000000", frame("23"));
    }

    @Test
    public void newAlarmTakesTheLowestFreeSerialAndAtMostFiveAreKept() {
        ClockManager clocks = ClockManager.getInstance(app);
        List<Clock> stored = clocks.getLocalAlarmInfo("ODM");
        stored.clear();
        for (int serial : new int[]{0, 1, 3}) {
            Clock clock = new Clock();
            clock.serial = serial;
            clock.time = "08:00";
            clock.repeat = 0x7F;
            stored.add(clock);
        }
        clocks.saveAlarmInfo();
        ClockActivity list = open(ClockActivity.class);
        tap(list, R.id.add);
        assertEquals(2, ((Clock) shadowOf(list).getNextStartedActivity().getSerializableExtra("clock")).serial);
        tap(list, R.id.add);
        assertEquals(4, ((Clock) shadowOf(list).getNextStartedActivity().getSerializableExtra("clock")).serial);
        tap(list, R.id.add);
        assertEquals(app.getString(R.string.supportFive), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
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
        await(() -> watch.received.stream().filter(f -> f.startsWith("82")).count() == 2);
        assertEquals("82000A1E", watch.received.get(watch.received.size() - 1).substring(0, 8));

        SeekGmdActivity seek = open(SeekGmdActivity.class);
        tap(seek, R.id.ivTwo);
        tap(seek, R.id.txtFinish);
        assertTrue(frame("D5").startsWith("D546"));
        assertEquals(70, DeviceOtherInfoManager.getInstance(app).getGmdValue());

        WeatherMeasureTimeActivity measure = open(WeatherMeasureTimeActivity.class);
        tap(measure, R.id.rl15);
        tap(measure, R.id.txtFinish);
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
        on.setPressed(true);
        on.performClick();
        tap(wurao, R.id.longsitStartTimeItemView);
        pick(R.id.npHour, 22, R.id.npMin, 0);
        tap(wurao, R.id.longsitEndTimeItemView);
        pick(R.id.npHour, 7, R.id.npMin, 30);
        tap(wurao, R.id.txtFinish);
        await(() -> watch.dndOn);
        assertEquals(22 * 60, watch.dndStartMinute);
        assertEquals(7 * 60 + 30, watch.dndEndMinute);
    }
}
