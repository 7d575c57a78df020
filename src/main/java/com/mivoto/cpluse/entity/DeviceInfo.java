/*
 * Carries the device's MAC address as a string, read through getMac.
 */
package com.mivoto.cpluse.entity;

/** The bound device as reported to the server. */
public class DeviceInfo {
    public String mac;

    public String getMac() { return mac; }
}
