/*
 * Invokes cancelBondProcess on the device through reflection and unboxes its Boolean; reflection
 * failures propagate to the caller.
 */
package com.mivoto.cpluse.utils;

import android.bluetooth.BluetoothDevice;

public class ClsUtils {
    /** Calls the device's hidden cancelBondProcess(). */
    public static boolean cancelBondProcess(Class<?> btClass, BluetoothDevice device) throws Exception {
        return (Boolean) btClass.getMethod("cancelBondProcess").invoke(device);
    }
}
