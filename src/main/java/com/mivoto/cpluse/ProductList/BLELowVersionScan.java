/*
 * Runs a plain startLeScan scan with no spacing or scan state kept. Each advertisement from a
 * named device whose hex record contains one of the listed patterns goes to every registered
 * DeviceScanInterfacer. getInstance keeps one shared instance, and startScan and stopScan both use
 * the leScanCallback field, so the stop matches the callback that was started.
 */
package com.mivoto.cpluse.ProductList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.ProductNeed.Jinterface.DeviceScanInterfacer;

import java.util.ArrayList;
import java.util.List;

public class BLELowVersionScan {

    private Context context;

    private static BLELowVersionScan instance;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothAdapter.LeScanCallback leScanCallback = (device, rssi, scanRecord) -> {
        onLeScan(device, rssi, scanRecord);
    };


    private static final String TAG = BLELowVersionScan.class.getSimpleName();

    private List<DeviceScanInterfacer> deviceScanInterfacers = new ArrayList<>();

    private BLELowVersionScan(Context context) {
        this.context = context;
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

    }

    /**
     * The Context from the first call is kept, and later arguments are ignored.
     */
    public static BLELowVersionScan getInstance(Context context) {

        if (instance == null) {
            instance = new BLELowVersionScan(context);
        }

        return instance;
    }

    private void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

        // Devices without a name are dropped before their record is converted.
        if (TextUtils.isEmpty(device.getName())) return;

        // The whole raw scan record is converted, so a pattern can match anywhere in it, not only
        // in manufacturer data.
        String mnf = DigitalTrans.bytes2Hex(scanRecord);

        if (!(mnf.contains("") || mnf.contains(""))) return;

        for (DeviceScanInterfacer deviceScanInterfacer : deviceScanInterfacers) {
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

    /**
     * contains uses equals, so adding the same listener twice leaves one entry and one callback
     * per result.
     */
    public void addDeviceScanInterfacer(DeviceScanInterfacer deviceScanInterfacer) {

        if (deviceScanInterfacers != null && !deviceScanInterfacers.contains(deviceScanInterfacer)) {

            deviceScanInterfacers.add(deviceScanInterfacer);
        }

    }


    public void startScan() {
        Log.d(TAG, "startScan: run");

        // Falls back to the default adapter if the system service returned none.
        if (bluetoothAdapter == null) bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        bluetoothAdapter.startLeScan(leScanCallback);
    }

    public void stopScan() {

        if (bluetoothAdapter == null) bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Stopping has to pass the same callback instance that startScan registered.
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

}
