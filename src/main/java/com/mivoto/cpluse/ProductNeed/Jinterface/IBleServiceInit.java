/*
 * Callback registered through setOnServiceInitListener, told when the BLE service is ready.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IBleServiceInit {
    void onBleServiceInitOK();
}
