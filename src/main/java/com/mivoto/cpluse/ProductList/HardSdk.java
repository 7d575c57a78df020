/*
 * Runs the watch link in steps. initialize(context) registers for the sync event. startLink then
 * creates and wires OdmSdk and starts the bind. When the service is bound, onBleServiceInitOK
 * marks the link ready and calls reconnect to connect to the stored address, and a scan hit on
 * that address tries again. SDK results arrive in onResult, which updates connected, uiFileFailed
 * and the MyApplication flags on the calling thread before posting the result to every callback on
 * the main looper. stopLink tears this down so that startLink can build it again.
 */
package com.mivoto.cpluse.ProductList;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivoto.cpluse.ProductList.odm.OdmSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.DeviceScanInterfacer;
import com.mivoto.cpluse.ProductNeed.Jinterface.IBleServiceInit;
import com.mivoto.cpluse.ProductNeed.Jinterface.ICommonSDKIntf;
import com.mivoto.cpluse.ProductNeed.Jinterface.IDataCallback;
import com.mivoto.cpluse.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.Jinterface.IRealDataSubject;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.entity.Drink;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.utils.AppArgs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one facade the screens use for the watch. It owns the watch SDK (OdmSdk), links to the bound
 * watch's address once the BLE service is bound, and hands every result, live heart rate and step
 * count to the registered IHardSdkCallbacks on the main thread. It keeps the link state the screens
 * read (MyApplication.needLogout: linked, MyApplication.enabledFlag: syncing) and runs the syncs:
 * the one on link and the one a screen asks for with StepChangeNotify.SyncData. Each ends with the
 * config sync (startSyncConfig, flag 999) or the sync timeout (357), which post SyncStatus(false)
 * and upload the records not yet uploaded.
 */
public class HardSdk implements DeviceScanInterfacer, IDataCallback, IRealDataSubject, IBleServiceInit {

    private static HardSdk instance;
    /**
     * Copy-on-write, so a callback may add or remove itself while a posted loop iterates, without
     * ConcurrentModificationException.
     */
    private final List<IHardSdkCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Every callback delivery and SyncStatus post goes through this handler, so listeners run on
     * the main thread whatever thread the SDK reports from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private String account;
    private ICommonSDKIntf sdk;
    private boolean connected;
    /**
     * True only between a completed service bind and stopLink; reconnect does nothing without it.
     */
    private boolean linkReady;
    /** While true, reconnect() does nothing; a deliberate disconnect sets it. */
    public boolean stopReconnect;
    /** A UI file for the watch could not be fetched (112) and waits for a retry or a skip; the transfer screen offers both. */
    public boolean uiFileFailed;

    /**
     * Synchronized so two threads asking first cannot create two instances.
     */
    public static synchronized HardSdk getInstance() {
        if (instance == null) {
            instance = new HardSdk();
        }
        return instance;
    }

    public void initialize(Context context) {
        // Keeps the application context so the singleton holds no screen; the isRegistered test
        // avoids EventBus's error on registering the same subscriber twice.
        this.context = context.getApplicationContext();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Creates the watch SDK and binds its BLE service; onBleServiceInitOK then links. */
    public void startLink() {
        // A second call while an SDK exists returns here, so the service is bound only once per
        // startLink/stopLink cycle.
        if (sdk != null) {
            return;
        }
        sdk = OdmSdk.getInstance();
        sdk.initialize(context);
        // The data callback, real-data subject and init listener are set before initService, so
        // the bind's onBleServiceInitOK and the first results reach this object.
        sdk.setIDataCallBack(this);
        sdk.setRealDataSubject(this);
        sdk.setOnServiceInitListener(this);
        // Scan hits arrive in LeScanCallback, which reconnects when the stored watch is seen.
        BLECommonScan.getInstance(context).addDeviceScanInterfacer(this);
        sdk.initService();
    }

    public void stopLink() {
        if (sdk == null) {
            return;
        }
        // Disconnects first, then unbinds through the BleBaseSdk base, so the SDK must extend
        // BleBaseSdk; clearing sdk afterwards lets the next startLink build a new one.
        sdk.disconnect();
        ((BleBaseSdk) sdk).mBLEServiceOperate.unbind();
        sdk = null;
        // Cleared here as well as on a type 19 result, so the state reads unlinked as soon as
        // stopLink returns.
        linkReady = false;
        connected = false;
        MyApplication.needLogout = false;
    }

    public Context getContext() {
        return context;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void addHardSdkCallback(IHardSdkCallback callback) {
        callbacks.add(callback);
    }

    public void removeHardSdkCallback(IHardSdkCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** A pull-to-sync: syncs the linked watch's data; the screens post it only while linked and not syncing. */
    @Subscribe
    public void onSyncData(StepChangeNotify.SyncData event) {
        // Ignored without an SDK or a link; startSync runs before the SDK call, so enabledFlag is
        // already true when the sync's first results come back.
        if (sdk == null || !connected) {
            return;
        }
        startSync();
        sdk.syncAllStepData();
    }

    private void startSync() {
        // The flag changes at once on the calling thread, while the SyncStatus event follows later
        // on the main thread; code that must know right away reads MyApplication.enabledFlag.
        MyApplication.enabledFlag = true;
        mainHandler.post(() -> EventBus.getDefault().post(new SyncStatus(true)));
    }

    private void endSync() {
        MyApplication.enabledFlag = false;
        mainHandler.post(() -> EventBus.getDefault().post(new SyncStatus(false)));
    }

    public boolean isLinkReady() {
        return linkReady;
    }

    /** Sync state 6 is the firmware upgrade. */
    public boolean isUpgrading() {
        return AppArgs.getInstance(context).getSyncState() == 6;
    }

    @Override
    public void onBleServiceInitOK() {
        // Only true if stopLink has not cleared sdk while the bind was pending.
        linkReady = sdk != null;
        reconnect();
    }

    /** Links to the bound watch's address directly (the scan filters cannot be built, see README). */
    public void reconnect() {
        String mac = AppArgs.getInstance(context).getDeviceMacAddress();
        // Each guard stops the connect: a deliberate disconnect, an existing link, a service not
        // yet bound, or no stored address (null or empty).
        if (stopReconnect || connected || !linkReady || TextUtils.isEmpty(mac)) {
            return;
        }
        // Result type 23 goes through onResult to the callbacks as if the SDK had sent it, before
        // the connect starts.
        onResult(null, true, 23);
        sdk.connect(mac);
    }

    @Override
    public void LeScanCallback(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Compared ignoring letter case; a null stored address never matches, so no reconnect is
        // tried.
        if (device.getAddress().equalsIgnoreCase(AppArgs.getInstance(context).getDeviceMacAddress())) {
            reconnect();
        }
    }

    public void disconnect() {
        // Set before the SDK call; from then on scan hits and service binds no longer reconnect,
        // and nothing in this class sets it back.
        stopReconnect = true;
        sdk.disconnect();
    }

    /** Forgets the unbound watch's sync dates (the caller clears its address). */
    public void removeDevice() {
        sdk.unBindUser();
    }

    /** DATA commands; a BC frame goes to the ODM2 channel. */
    public void sendCommand(String hex) {
        // The prefix test ignores case: a hex string starting with BC or bc goes to
        // writeOdm2Command2, anything else to writeCommand.
        if (hex.toLowerCase().startsWith("bc")) {
            sdk.writeOdm2Command2(hex);
        } else {
            sdk.writeCommand(hex);
        }
    }

    public void sendOdmCommand(String hex) {
        sdk.writeOdmCommand(hex);
    }

    public void sendOdm2Command(String hex) {
        sdk.writeOdm2Command2(hex);
    }

    /** @param type the watch's app code (OdmSdk.sendQQWeChatTypeCommand) */
    public void sendAppMessageRemind(int type, String text) {
        sdk.sendQQWeChatTypeCommand(type, text);
    }

    /** @param type 2 call, 3 SMS */
    public void sendCallOrSmsRemind(String phone, int type, String name, String content) {
        sdk.sendCallOrSmsInToBLE(phone, type, name, content);
    }

    public void startHeartRateTest() {
        sdk.startRateTest();
    }

    public void stopHeartRateTest() {
        sdk.stopRateTest();
    }

    public void requestEnergy() {
        sdk.findBattery();
    }

    public void findBracelet(int count) {
        sdk.findBand(count);
    }

    public void restoreFactory() {
        sdk.resetBracelet();
    }

    public void startDfu() {
        sdk.startUpdateBLE();
    }

    /** Offers again the watch's UI file whose download failed (112). */
    public void retryFileUpgrade(int index) {
        // The flag is cleared before the SDK call, so a new 112 during the retry sets it again;
        // jumpFileUpgrade does the same.
        uiFileFailed = false;
        sdk.retryFileUpgrade(index);
    }

    /** Skips the watch's UI file whose download failed (112) and goes on with the next. */
    public void jumpFileUpgrade(int index) {
        uiFileFailed = false;
        sdk.jumpFileUpgrade(index);
    }

    public void set12HourFormat(boolean is12Hour) {
        sdk.setClockFormat(is12Hour);
    }

    public void setMetric(boolean isMetric) {
        sdk.changeMetric(isMetric);
    }

    public void setAutoHeartTest(boolean open) {
        sdk.startAutoHeartTest(open);
    }

    public void setAutoTiwenMeasure(boolean open, int interval) {
        sdk.setTempStatus(open, interval);
    }

    public void setWristConfig(boolean open, int startMinute, int endMinute, boolean leftWrist) {
        sdk.setWristStatus(open, startMinute, endMinute, leftWrist);
    }

    public void setDisturbReminder(boolean enable, boolean smart, boolean dontDisturb, boolean open, int startMinute, int endMinute) {
        sdk.setDistrub(enable, smart, dontDisturb, open, startMinute, endMinute);
    }

    public void setWeatherConfig(boolean isMetric, int unit) {
        sdk.setWeatherType(isMetric, unit);
    }

    public void sendLookBookSetting(int open, int interval, int startMinute, int endMinute, int repeat) {
        sdk.sendLookBookRemindCommand(open, interval, startMinute, endMinute, repeat);
    }

    public void sendSedentarySetting(int open, int interval, int startMinute, int endMinute, int repeat) {
        sdk.sendSedentaryRemindCommand(open, interval, startMinute, endMinute, repeat);
    }

    public void setScreenOnTime(int seconds) {
        sdk.setScreenOnTime(seconds);
    }

    public void setMetronome(int value) {
        sdk.setJiePaiqi(value);
    }

    public void setCameraMode(boolean open) {
        sdk.openTakePhotoFunc(open);
    }

    public void setAlarmClocks(List<Clock> clocks) {
        sdk.setAlarmList(clocks);
    }

    public void requestClockList(int serial) {
        sdk.readClock(serial);
    }

    /** Writes the drink slots the manager holds (the chain re-reads them); 89 when all are written. */
    public void setDrinkReminders(List<Drink> drinks) {
        sdk.setDrinkWater(drinks);
    }

    public void requestDrinkList(int serial) {
        sdk.readDrink(serial);
    }

    /**
     * Calls the SDK directly on the caller's thread; needs startLink to have created the SDK.
     */
    public Map<Integer, Integer> getStepMapByDate(String date) {
        return sdk.queryOneHourStep(date);
    }

    /**
     * Changes state on the calling thread before posting, so a callback reading isConnected or
     * uiFileFailed sees the value for this result; other types are only forwarded.
     */
    @Override
    public void onResult(Object result, boolean status, int type) {
        if (type == 20) {
            // linked: the SDK starts the link's sync at once
            connected = true;
            MyApplication.needLogout = true;
            startSync();
        } else if (type == 19) {
            connected = false;
            uiFileFailed = false;
            MyApplication.needLogout = false;
            // Ends the sync only if one is running, so a disconnect while idle posts no
            // SyncStatus(false).
            if (MyApplication.enabledFlag) {
                endSync();
            }
        } else if (type == 330 && sdk != null) {
            // the data sync ended: the config sync follows and ends with 999
            sdk.startSyncConfig();
        } else if (type == 112) {
            // Stays set until retryFileUpgrade, jumpFileUpgrade or a type 19 result clears it.
            uiFileFailed = true;
        } else if (type == 999 || type == 357) {
            // Whether the config sync finished (999) or timed out (357), the sync ends and the
            // records are uploaded for MyApplication.account.
            endSync();
            DataRepo.getInstance(context).uploadSyncedRecords(MyApplication.account);
        }
        // Every type, including those handled above, goes to all callbacks with the same result
        // object, read later on the main thread.
        mainHandler.post(() -> {
            for (IHardSdkCallback callback : callbacks) {
                callback.onCallbackResult(type, status, result);
            }
        });
    }

    @Override
    public void onSynchronizingResult(String result, boolean status, int type) {
    }

    @Override
    public void stepChanged(int step, float distance, int calories, boolean isMetric) {
        // The primitive arguments are captured by value; the post only moves the loop to the main
        // thread.
        mainHandler.post(() -> {
            for (IHardSdkCallback callback : callbacks) {
                callback.onStepChanged(step, distance, calories, isMetric);
            }
        });
    }

    @Override
    public void sleepChanged(int year, int month, int day, int[] sleepType, int[] startHour, int[] startMin) {
        // The arrays are passed on as the same objects, not copies, so changes the sender makes
        // before the post runs are what the callbacks see.
        mainHandler.post(() -> {
            for (IHardSdkCallback callback : callbacks) {
                callback.onSleepChanged(year, month, day, sleepType, startHour, startMin);
            }
        });
    }

    @Override
    public void heartRateChanged(int status, int heartRate) {
        mainHandler.post(() -> {
            for (IHardSdkCallback callback : callbacks) {
                callback.onHeartRateChanged(status, heartRate);
            }
        });
    }
}
