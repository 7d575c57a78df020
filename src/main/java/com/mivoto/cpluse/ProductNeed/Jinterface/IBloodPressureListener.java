/*
 * Listener receiving a blood pressure reading as systolic, diastolic and type values.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IBloodPressureListener {
    void bloodPressureChanged(int systolicPressure, int diastolicPressure, int pressureType);
}
