/*
 * Drives the app's whole BLE path against a StandInWatch under Robolectric. setUp loads the watch
 * with steps, sleep and heart data, plugs it in, resets the reply parser, binds the real service
 * and registers a recorder for every SDK callback. Each test starts the link, waits for flag 999
 * in the recorder, and then checks the database, the recorded results or what the watch received.
 * tearDown undoes the static link state in order, so the next test starts unlinked.
 */
package com.mivoto.cpluse.ProductList;

import static com.mivoto.cpluse.ProductList.LinkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.service.NLService;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.watch.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app linked to the stand-in watch through its own BLE service, SDK and protocol code. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the screen tests run before it leave the app's static link state behind.
@org.robolectric.annotation.Config(instrumentedPackages = "com.mivoto.cpluse.watch")
public class WatchLinkTest {

    private static final String MAC = "C0:FF:EE:00:00:01";
    /**
     * A fresh watch for each test instance, answering at the address setUp stores in AppArgs.
     */
    private final StandInWatch watch = new StandInWatch(MAC);
    /**
     * Both collections are written from the link's threads and polled by await on the test thread,
     * hence the concurrent types.
     */
    private final List<Integer> flags = new CopyOnWriteArrayList<>();
    private final Map<Integer, Object> results = new ConcurrentHashMap<>();
    private final SimpleIHardSdkCallback recorder = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int flag, boolean status, Object result) {
            flags.add(flag);
            // A flag that fires more than once keeps only its last non-null result.
            if (result != null) results.put(flag, result);
        }
    };
    private Application app;
    private ServiceController<BluetoothLeService> service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Stored as the device address so the app's link is aimed at this watch's MAC.
        AppArgs.getInstance(app).setString("device_address", MAC);
        // The database reads in the tests look up data under this same account name.
        HardSdk.getInstance().setAccount("tester");
        // The array holds quarter-hour slots: index 32 is 32 x 15 = 480 minutes, 08:00, and index
        // 40 is 10:00.
        watch.stepsPerQuarter[32] = 500;
        watch.stepsPerQuarter[33] = 700;
        watch.stepsPerQuarter[40] = 300;
        // fell asleep 01:00 (deep), light, deep, woke 01:45
        watch.sleepRecords.add(new int[]{4, 1, 15, 20});
        watch.sleepRecords.add(new int[]{5, 0, 15, 80});
        watch.sleepRecords.add(new int[]{6, 0, 15, 20});
        watch.sleepRecords.add(new int[]{7, 2, 15, 200});
        // Every five-minute heart reading is 72 except the first.
        java.util.Arrays.fill(watch.heartPer5Min, 72);
        watch.heartPer5Min[0] = 30; // off the wrist: outside 40-220
        watch.plugIn();
        // Cleared before binding, so the new link does not inherit an earlier test's transfer
        // state.
        LinkTestSupport.resetReplyParser();
        service = LinkTestSupport.bindLinkService(app);
        // Registered before any link starts in linkAndSync, so none of this test's callbacks are
        // missed.
        HardSdk.getInstance().addHardSdkCallback(recorder);
    }

    @After
    public void tearDown() throws Exception {
        watch.unplug(); // no late reply of this watch reaches the next test's link
        // The link is stopped before its service is destroyed.
        MyApplication.getInstance().stopLinkService();
        service.destroy();
        BluetoothLeService.connectionState = 19; // the next test's link starts from scratch
        // Removing the recorder keeps later tests' callbacks out of this instance's lists.
        HardSdk.getInstance().removeHardSdkCallback(recorder);
        // stopReconnect goes back to false, the value the next test's link starts from.
        HardSdk.getInstance().stopReconnect = false;
    }

    private void linkAndSync() throws Exception {
        MyApplication.getInstance().startLinkService();
        // Returns once flag 999 has reached the recorder, or fails after 60 seconds.
        await(() -> flags.contains(999));
    }

    @Test
    public void connectTimeSyncStoresStepsSleepAndHeartRate() throws Exception {
        linkAndSync();
        String today = TimeUtil.getTodayDate();
        StepInfos steps = SqlHelper.getInstance().getStepInfo("tester", today);
        assertEquals(1500, steps.step);
        // Keys are minutes of the day. Slot 480 holds slots 32 and 33, 500 + 700 = 1200, and 600
        // holds slot 40's 300, for a total of 1500.
        assertEquals(Integer.valueOf(1200), steps.getStepOneHourInfo().get(480));
        assertEquals(Integer.valueOf(300), steps.getStepOneHourInfo().get(600));
        SleepModel sleep = SqlHelper.getInstance().getSleepByDate("tester", today);
        assertEquals(60, sleep.totalTime);
        // Deep sleep from 01:00 to 01:15 and from 01:30 to 01:45 gives 30 minutes.
        assertEquals(30, sleep.deepTime);
        List<HeartRateModel> rates = SqlHelper.getInstance().getHeartRateListByPrefix("tester", today);
        assertFalse(rates.isEmpty());
        // Every stored reading must be 72: the 30 in the first slot, outside 40-220, must be
        // dropped rather than saved.
        for (HeartRateModel rate : rates) {
            assertEquals(72, rate.currentRate);
        }
        // The link must still be up after the sync has finished.
        assertTrue(HardSdk.getInstance().isConnected());
    }

    @Test
    public void nameFillingAllFourteenBytesIsReadAndTheSyncEnds() throws Exception {
        watch.name = "MyWatch-123456"; // 14 bytes: the reply carries no 00 after it
        linkAndSync();
        // The result for flag 115 must hold all 14 characters, so the name is read to the end of
        // its field without needing a terminator.
        assertEquals("MyWatch-123456", results.get(115));
    }

    @Test
    public void languageFilesGoToTheWatchAfterTheSync() throws Exception {
        linkAndSync();
        // Waits past the sync for flag 111 before checking that the watch received files.
        await(() -> flags.contains(111));
        assertFalse(watch.files.isEmpty());
    }

    @Test
    public void doNotDisturbReachesTheWatch() throws Exception {
        linkAndSync();
        // Times are minutes of the day: 22 x 60 = 1320 (22:00) to 7 x 60 + 30 = 450 (07:30), a
        // span that crosses midnight.
        HardSdk.getInstance().setDisturbReminder(true, true, true, true, 22 * 60, 7 * 60 + 30);
        await(() -> watch.dndOn);
        assertEquals(22 * 60, watch.dndStartMinute);
        assertEquals(7 * 60 + 30, watch.dndEndMinute);
    }

    @Test
    public void whatsAppMessageShowsOnTheWatchAsWhatsApp() throws Exception {
        linkAndSync();
        // The stored notice settings are read before the change and saved after it, so only
        // WhatsApp is switched on.
        NoticeInfoManager.getInstance(app).getLocalNoticeInfo();
        NoticeInfoManager.getInstance(app).setEnableWhatsApp(true);
        NoticeInfoManager.getInstance(app).saveNoticeInfo();
        // setupService creates the listener service directly, and its onNotificationPosted is then
        // called by hand.
        NLService listener = Robolectric.setupService(NLService.class);
        Notification notification = new Notification.Builder(app).setContentTitle("Ann")
                .setContentText("Lunch at one?").setTicker("Ann: Lunch at one?").build();
        // com.whatsapp is given as the posting package, with the ticker set to the text the watch
        // must show.
        listener.onNotificationPosted(new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
        await(() -> !watch.messages.isEmpty());
        assertEquals(10, watch.messages.get(0).app); // the watch's WhatsApp icon
        // The watch's text must equal the ticker, not the title or content text alone.
        assertEquals("Ann: Lunch at one?", watch.messages.get(0).text);
    }

    @Test
    public void factoryReplyWithoutCodeIsTurnedAway() throws Exception {
        watch.factoryCode = null;
        // No factory code on the watch, and the stored code is cleared before linking.
        AppArgs.getInstance(app).setFactoryTestCode("");
        linkAndSync();
        // B0 03 without sub-code 02 carries no factory code: the app answers 08 and keeps none
        await(() -> watch.received.stream().anyMatch(f -> f.startsWith("08")));
        // The stored code must be left as it was set before linking.
        assertEquals("", AppArgs.getInstance(app).getString("factory_test_code"));
    }
}
