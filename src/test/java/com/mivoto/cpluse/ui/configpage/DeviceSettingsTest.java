package com.mivoto.cpluse.ui.configpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.NumberPicker;

import com.mivoto.cpluse.ProductList.BluetoothLeService;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.odm.DataProcessing;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.manager.ClockManager;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.watch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Each settings screen of the device tab, used as the user does, sends its setting to the linked stand-in watch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    private static final String MAC = "C0:FF:EE:00:00:02";
    private final StandInWatch watch = new StandInWatch(MAC);
    private final List<Integer> flags = new CopyOnWriteArrayList<>();
    private final SimpleIHardSdkCallback recorder = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean status, Object result) {
            flags.add(flag);
        }
    };
    private Application app;
    private ServiceController<BluetoothLeService> service;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void link() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppArgs.getInstance(app).setString("device_address", MAC);
        HardSdk.getInstance().setAccount("tester");
        watch.plugIn();
        Field parser = DataProcessing.class.getDeclaredField("mDataProcessing");
        parser.setAccessible(true);
        parser.set(null, null);
        Intent intent = new Intent(app, BluetoothLeService.class).putExtra("factoryname", "ODM");
        service = Robolectric.buildService(BluetoothLeService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.get().onBind(intent));
        HardSdk.getInstance().addHardSdkCallback(recorder);
        MyApplication.getInstance().startLinkService();
        // the sync, then the language files it sends
        await(() -> flags.contains(330) && flags.contains(111));
        MyApplication.needLogout = true;
        MyApplication.enabledFlag = false;
        watch.received.clear();
    }

    @After
    public void unlink() throws Exception {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        MyApplication.getInstance().stopLinkService();
        await(() -> BluetoothLeService.connectionState == 19);
        service.destroy();
        HardSdk.getInstance().removeHardSdkCallback(recorder);
        HardSdk.getInstance().stopReconnect = false;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            assertTrue("the watch link stalled", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** The first frame the watch got with this command byte, without its check byte. */
    private String frame(String command) throws Exception {
        String[] found = new String[1];
        await(() -> {
            for (String f : watch.received) if (f.startsWith(command)) found[0] = f.substring(0, f.length() - 2);
            return found[0] != null;
        });
        return found[0];
    }

    /** A tap as the user makes it; the click debouncing of the bindings lets the next tap through once the main loop has run. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private <T extends Activity> T open(Class<T> screen) {
        return open(Robolectric.buildActivity(screen));
    }

    private <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** Sets the latest dialog's pickers (id, value, ...) and confirms. */
    private static void pick(int... idsAndValues) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < idsAndValues.length; i += 2)
            ((NumberPicker) dialog.findViewById(idsAndValues[i])).setValue(idsAndValues[i + 1]);
        dialog.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void addedAlarmIsStoredAndWrittenToTheWatch() throws Exception {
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
