/*
 * Pairs a found device's name and address with its BluetoothDevice object; the constructor sets
 * all three, and only the address has a getter.
 */
package com.mivoto.cpluse.entity;

import android.bluetooth.BluetoothDevice;

/** A found Bluetooth device. */
public class MDevice {
    public String name, address;
    public BluetoothDevice device;

    public MDevice(String name, String address, BluetoothDevice device) {
        this.name = name;
        this.address = address;
        this.device = device;
    }

    public String getAddress() { return address; }
}
