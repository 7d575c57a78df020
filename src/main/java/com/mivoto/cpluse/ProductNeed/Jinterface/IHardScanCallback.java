/*
 * Scan callback that, unlike DeviceScanInterfacer, also passes the MAC address as a separate
 * string.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

import android.bluetooth.BluetoothDevice;

public interface IHardScanCallback {

    /**
     * 蓝牙搜索结果
     * @param device 搜索到设备
     * @param rssi 信号值
     * @param mac mac地址
     */
    void onFindDevice(BluetoothDevice device, int rssi, String mac, byte[] scanRecord);
}
