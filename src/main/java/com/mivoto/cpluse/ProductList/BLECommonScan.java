/*
 * Runs one shared BLE scan and passes each accepted advertisement to every registered
 * DeviceScanInterfacer. startScan2 checks the connection and adapter state and keeps starts at
 * least 6 seconds after the last stop. doStartScan then starts either a filtered LeScanner scan
 * (Lollipop and later) or the older startLeScan. Results go through scanCallback's
 * manufacturer-data check, or straight through onLeScan on older versions, before reaching the
 * listeners. stopScan2 cancels any pending delayed start, stops the scan and records lastScanTime,
 * which the next startScan2 measures against, and isScanning is shared by all of these.
 */
package com.mivoto.cpluse.ProductList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.mivoto.cpluse.ProductNeed.Jinterface.DeviceScanInterfacer;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BLECommonScan {

    private Context context;

    /**
     * Created lazily by getInstance and then reused, so the Context from the first call is the one
     * kept.
     */
    private static BLECommonScan instance;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Used only before Lollipop, and it forwards every result to onLeScan without filtering of its
     * own.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> {
        onLeScan(device, rssi, scanRecord);
    };

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);

            // Advertisers without a name are dropped before any manufacturer data is examined.
            if (TextUtils.isEmpty(result.getDevice().getName())) return;

            // Stays false unless manufacturer data under id 0x1234 passes the prefix check, so
            // results without that entry are also dropped at the !po check below.
            boolean po = false;
            if (result.getScanRecord().getManufacturerSpecificData() != null && result.getScanRecord().getManufacturerSpecificData().indexOfKey(0x1234) >= 0) {

                byte[] mnf = result.getScanRecord().getManufacturerSpecificData().get(0x1234);
                String data = DigitalTrans.bytes2Hex(mnf);

                if (TextUtils.isEmpty(data)) return;

                // 只接受已知前缀的厂商数据；16 位且末字节为 01 的广播不回调
                if (data.startsWith("") || data.startsWith("") || data.startsWith("")  || data.startsWith("")) {

                    // A 16-char hex string is 8 bytes, and substring(14,16) is its last byte, so
                    // for example data ending in 01 returns here without any callback.
                    if(data.length() == 16 && "01".equals(data.substring(14,16))){
                        return;
                    }

                    po = true;
                } else {
                    return;
                }

            }

            if (!po) return;

            WriteStreamAppend.method1(TAG, "ble2 扫描到设备 onScanResult。。。" + result.getDevice().getName() + " defaceList: " + deviceScanInterfacers.size());

            for (DeviceScanInterfacer deviceScanInterfacer : deviceScanInterfacers) {
                Log.d(TAG, "连接问题87 leScanCallback2: deviceScanInterfacer：" + (deviceScanInterfacer instanceof HardSdk) + "  size :" + deviceScanInterfacers.size());
                // Listeners get the raw advertisement bytes, the same form onLeScan passes on
                // older versions.
                deviceScanInterfacer.LeScanCallback(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
            }

        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d(TAG, " 扫描失败 onScanFailed errorCode: " + errorCode);

            WriteStreamAppend.method1(TAG, errorCode + "");

            // Only a registration failure retries, through startScan2, which applies the same 6
            // second spacing; the other codes are only logged.
            switch (errorCode) {
                case SCAN_FAILED_ALREADY_STARTED:
                    // 应用尝试启动一个已经启动了的 BLE 扫描。
                    break;
                case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                    // 应用无法注册为 BLE 扫描。

                    startScan2();
                    break;
                case SCAN_FAILED_INTERNAL_ERROR:
                    // 由于内部错误无法启动 BLE 扫描。
                    break;
                case SCAN_FAILED_FEATURE_UNSUPPORTED:
                    // 此设备不支持 BLE 扫描。
                    break;
                case SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES:
                    // 硬件资源不足
                    break;
            }

        }
    };

    ScanSettings.Builder scanSettingsBuilder;
    private ScanFilter.Builder scanFilterBuilder;
    private List<ScanFilter> scanFilters;
    /**
     * Set by doStartScan and cleared by stopScan2; startScan2 reads it to decide whether to stop
     * and delay.
     */
    boolean isScanning = false;

    private static final String TAG = BLECommonScan.class.getSimpleName();

    /**
     * Each accepted result reaches every listener in registration order, and
     * addDeviceScanInterfacer keeps the same listener from being added twice.
     */
    private List<DeviceScanInterfacer> deviceScanInterfacers = new ArrayList<>();

    private BLECommonScan(Context context) {
        this.context = context;
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public static BLECommonScan getInstance(Context context) {

        if (instance == null) {
            instance = new BLECommonScan(context);
        }

        return instance;
    }

    private void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        for (DeviceScanInterfacer deviceScanInterfacer : deviceScanInterfacers) {
            Log.d(TAG, "连接问题87 onLeScan: deviceScanInterfacer：" + (deviceScanInterfacer instanceof HardSdk) + "  size :" + deviceScanInterfacers.size());
            deviceScanInterfacer.LeScanCallback(device, rssi, scanRecord);
        }
    }

    public boolean isBluetoothLeSupported() {
        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }

        // Checks if Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    public void addDeviceScanInterfacer(DeviceScanInterfacer deviceScanInterfacer) {

        if (deviceScanInterfacers != null && !deviceScanInterfacers.contains(deviceScanInterfacer)) {
            Log.d("BleCommonScan 连接问题85", " set deviceScanInterfacer: " + deviceScanInterfacer.getClass().getSimpleName());
            deviceScanInterfacers.add(deviceScanInterfacer);
        }

    }

    /**
     * Seconds since the epoch at the last completed stopScan2, and 0 before any stop, so the first
     * start sees a large gap and runs at once.
     */
    long lastScanTime = 0l;
    /** A start waiting out the 6 s gap; stopScan2 cancels it. */
    private Disposable delayedScan;

    public void startScan2() {
        LogUtil.d(TAG, "BleCommonScna 调用startScan： run:" + isScanning + ""+ HardSdk.getInstance().isConnected());
        // While HardSdk reports a connection or Bluetooth is off, any scan is stopped instead of
        // started.
        if (HardSdk.getInstance().isConnected()  || !bluetoothAdapter.isEnabled()) {
            stopScan2();

            return;
        }

        // Whole seconds since the last stop; for example, a stop at 100 and a call at 103 give t2
        // = 3.
        long t2 = System.currentTimeMillis() / 1000 - lastScanTime;

        LogUtil.d(TAG, isScanning + " 间隔扫描时长：" + t2);

        // A running scan is stopped first, and stopScan2 sets lastScanTime to now, so the restart
        // waits a full 6 seconds.
        if (isScanning) {
            stopScan2();

            delayedScan = Flowable.timer(6, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(t -> {

                        doStartScan();

                    });

        } else if (t2 < 6) {
            // Waits out the rest of the gap, so with t2 = 3 the timer fires after 3 seconds;
            // stopScan2 also disposes any earlier delayedScan, leaving one pending start.
            stopScan2();
            delayedScan = Flowable.timer(6 - t2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(t -> {

                        doStartScan();

                    });
            return;
        } else {

            // The gap is already 6 seconds or more, so the scan starts at once on an io thread.
            Flowable.just(0)
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {

                        doStartScan();
                    });
        }
    }

    /**
     * Called from startScan2 on an RxJava io thread, so it can run up to 6 seconds after the
     * connection and adapter checks were made.
     */
    private void doStartScan() {

        WriteStreamAppend.method1(TAG, HardSdk.getInstance().isConnected() + " BleConnState: " + BluetoothLeService.connectionState);

        Log.d(TAG, " 真正开始扫描...");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (bluetoothAdapter.getBluetoothLeScanner() != null) {

                // New filters and settings are built for each start, so a change to
                // MyApplication.useLowPowerScan takes effect on the next scan.
                bluetoothAdapter.getBluetoothLeScanner().startScan(buildScanFilters(), buildScanSettings(), scanCallback);
            }

        } else {
            UUID[] uuid = {UUID.fromString("")};


            boolean p = bluetoothAdapter.startLeScan(uuid, leScanCallback);

            Log.d(TAG, "startScan: run state: " + p);
        }

        // Set even when no LeScanner was available and nothing started, so the next stopScan2
        // still tries to stop.
        isScanning = true;
    }

    /**
     * Rebuilds the list on every call, and the scanner reports a result that matches any one of
     * the filters.
     */
    private List<ScanFilter> buildScanFilters() {

        scanFilters = new ArrayList<>();
        scanFilterBuilder = new ScanFilter.Builder();

        // Set filter on Service UUID.
        ParcelUuid uuid = ParcelUuid.fromString("");
        scanFilterBuilder.setServiceUuid(uuid);
        scanFilters.add(scanFilterBuilder.build());

        // Set filters on manufacturer data.
        ScanFilter.Builder scanFilterBuilder3 = new ScanFilter.Builder();
        // 4660 is 0x1234, the same manufacturer id that onScanResult reads back.
        scanFilterBuilder3.setManufacturerData(4660, new byte[]{});
        scanFilters.add(scanFilterBuilder3.build());

        ScanFilter.Builder scanFilterBuilder4 = new ScanFilter.Builder();
        scanFilterBuilder4.setManufacturerData(4660, new byte[]{});
        scanFilters.add(scanFilterBuilder4.build());

        ScanFilter.Builder scanFilterBuilder8 = new ScanFilter.Builder();
        scanFilterBuilder8.setManufacturerData(4660, DigitalTrans.hexToBytes(""));
        scanFilters.add(scanFilterBuilder8.build());
        ScanFilter.Builder scanFilterBuilder10 = new ScanFilter.Builder();
        scanFilterBuilder10.setManufacturerData(4660, DigitalTrans.hexToBytes(""));
        scanFilters.add(scanFilterBuilder10.build());

        return scanFilters;
    }

    private ScanSettings buildScanSettings() {

        scanSettingsBuilder = new ScanSettings.Builder();

        // Low power saves battery but finds devices more slowly, while low latency scans
        // continuously.
        if (MyApplication.useLowPowerScan) {
            scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        } else {
            scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        }

        // Aggressive matching reports a device after fewer sightings, and all-matches reports
        // every advertisement; both setters need API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            // Android M and later
            scanSettingsBuilder.setMatchMode(
                    ScanSettings.MATCH_MODE_AGGRESSIVE
            );

            scanSettingsBuilder.setCallbackType(
                    ScanSettings.CALLBACK_TYPE_ALL_MATCHES
            );
        }

        return scanSettingsBuilder.build();
    }

    public void stopScan2() {

        try {
            // Disposing first keeps a delayed start from firing after this stop.
            if (delayedScan != null) delayedScan.dispose();

            Log.d(TAG, " 真正停止扫描...是否正在扫描： isScaning:" + isScanning);

            // This return skips the lastScanTime update, so stopping an idle scanner does not
            // restart the 6 second gap.
            if (!isScanning) return;

            Log.d(TAG, " 真正停止扫描 执行停止扫描方法..");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (bluetoothAdapter.getBluetoothLeScanner() != null) {

                    bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
                }
                Log.d(TAG, "stopScan::leScanCallback2 ");
            } else {
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                }

                Log.d(TAG, "stopScan:: ");
            }
        } catch (Exception e) {
            // Exceptions from stopping are only printed, and lastScanTime and isScanning are still
            // updated after them.
            e.printStackTrace();
        }

        // Stored in seconds to match the subtraction in startScan2.
        lastScanTime = System.currentTimeMillis() / 1000;

        isScanning = false;
    }

}
