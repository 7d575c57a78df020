/*
 * Lists the watches that two BLE scanners report, one row per address, and binds the one the user
 * taps. Scan callbacks are posted to mainHandler, which alone edits devices and the adapter.
 * Picking a row stops both scans, writes the watch to AppArgs and MyApplication, starts HardSdk's
 * reconnect and posts DeviceBound before closing. Leaving any other way only stops the scans.
 */
package com.mivoto.cpluse.ui.configpage.searchdevice.search;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivoto.cpluse.ProductList.BLECommonScan;
import com.mivoto.cpluse.ProductList.BLELowVersionScan;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.DeviceScanInterfacer;
import com.mivoto.cpluse.ProductNeed.entity.Device;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.eventbus.DeviceBound;
import com.mivoto.cpluse.ui.adapter.SelectDeviceListAdapter;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.AppArgs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches for a watch to bind. DeviceFragment starts it from its add-a-device panel.
 * Both of the app's scanners run; the watches they report are listed, and the one picked is bound
 * (name, address and factory, as DeviceFragment's unbind clears them) and linked.
 */
public class DeviceSearchActivity extends Activity implements DeviceScanInterfacer {

    ListView listView;
    List<Device> devices = new ArrayList<>();
    SelectDeviceListAdapter adapter;
    /**
     * Bound to the main Looper, so posted work runs on the UI thread whatever thread the scanner
     * calls from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_search);
        ((AppToolBar) findViewById(R.id.toolbar)).setOnLeftIconClickEvent(view -> finish());
        listView = findViewById(R.id.listView);
        adapter = new SelectDeviceListAdapter(this, devices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onDevicePicked);
        // This screen is registered with both scanners before either starts, so no early result is
        // missed.
        BLECommonScan.getInstance(getApplicationContext()).addDeviceScanInterfacer(this);
        BLELowVersionScan.getInstance(getApplicationContext()).addDeviceScanInterfacer(this);
        BLECommonScan.getInstance(getApplicationContext()).startScan2();
        BLELowVersionScan.getInstance(getApplicationContext()).startScan();
    }

    /** Scan results come on the scanners' threads; the list is changed on the main thread. */
    @Override
    public void LeScanCallback(BluetoothDevice device, int rssi, byte[] scanRecord) {
        mainHandler.post(() -> {
            // Both scanners may report the same watch, and repeatedly; a match on address drops
            // the result, so the list holds each address once. Names are stored as given, even
            // when null.
            for (Device found : devices) {
                if (found.deviceAddress.equals(device.getAddress())) return;
            }
            Device found = new Device();
            found.deviceName = device.getName();
            found.deviceAddress = device.getAddress();
            devices.add(found);
            adapter.notifyDataSetChanged();
        });
    }

    private void onDevicePicked(AdapterView<?> parent, View view, int position, long id) {
        // Scans stop before anything is written, so no more rows are added while binding.
        stopScans();
        // The position indexes devices directly because the adapter is built on this same list.
        Device device = devices.get(position);
        AppArgs appArgs = AppArgs.getInstance(getApplicationContext());
        appArgs.setString("device_name", device.deviceName);
        appArgs.setString("device_address", device.deviceAddress);
        // The factory is stored as ODM for every watch picked here.
        appArgs.setString("device_factory", "ODM");
        MyApplication.bindStatus = device.deviceName;
        MyApplication.secondaryKey = device.deviceName;
        MyApplication.thirdKey = "ODM";
        MyApplication.flagK = false;
        // stopReconnect is cleared before reconnect() is called. The DeviceBound event goes out
        // only after the new keys are stored, so listeners see the new watch.
        HardSdk.getInstance().stopReconnect = false;
        HardSdk.getInstance().reconnect();
        EventBus.getDefault().post(new DeviceBound());
        finish();
    }

    private void stopScans() {
        BLECommonScan.getInstance(getApplicationContext()).stopScan2();
        BLELowVersionScan.getInstance(getApplicationContext()).stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers leaving through the toolbar or the back key; after a pick, the scans are simply
        // stopped a second time here.
        stopScans();
    }
}
