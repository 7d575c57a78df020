/*
 * Plain holder of name and address; only the name has a getter.
 */
package com.mivoto.cpluse.ProductNeed.entity;

/** A device offered in the device list. */
public class Device {
    public String deviceName;
    public String deviceAddress;

    public String getDeviceName() { return deviceName; }
}
