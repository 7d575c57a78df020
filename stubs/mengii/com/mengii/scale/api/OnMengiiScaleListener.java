// Stand-in for the Mengii body-fat scale SDK (com.mengii.scale): what the scale reports.
package com.mengii.scale.api;

import android.bluetooth.BluetoothDevice;
import com.mengii.scale.model.MWeight;

public interface OnMengiiScaleListener {
    /** Bluetooth became usable. */
    void a();

    /** Bluetooth went off. */
    void b();

    /** A scale was found while scanning. */
    void a(BluetoothDevice device);

    void b(BluetoothDevice device);  // connected

    void c(BluetoothDevice device);  // disconnected

    /** The weight has settled; unit is the weight in the user's unit. */
    void a(float exactWeight, float unit, int deviceUnit);

    /** Weight with the measured body fat and impedance. */
    void a(float exactWeight, float unit, int deviceUnit, float fat, float impedance);

    /** Weight with the full body composition. */
    void a(float exactWeight, float unit, int deviceUnit, MWeight weight);

    /** The same three for weighings the scale kept while offline. */
    void a(BluetoothDevice device, float exactWeight, float unit, int transferredDataType);

    void a(BluetoothDevice device, float exactWeight, float unit, int transferredDataType, float fat, float impedance);

    void a(BluetoothDevice device, float exactWeight, float unit, int transferredDataType, MWeight weight);

    /** All kept weighings have been sent. */
    void c();
}
