/*
 * Notifies about changes to linked and scanned device lists and about single scan results, using
 * raw List and Object types.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

import java.util.List;

public interface LinkDeviceChange {
    void onLinkedDeviceChange(List linkedDevices);
    void onScanDeviceChanged(List scanDevices);
    void onScanSingleDeviceChanged(Object scanDevice);
}
