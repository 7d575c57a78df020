/*
 * Receives each raw BLE scan hit: device, signal strength and advertisement bytes.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

import android.bluetooth.BluetoothDevice;

public interface DeviceScanInterfacer {
    void LeScanCallback(BluetoothDevice device, int rssi, byte[] scanRecord);
}
