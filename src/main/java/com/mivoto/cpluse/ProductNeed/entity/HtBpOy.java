/*
 * One vital-sign sample: systolic and diastolic pressure, heart rate, respiratory rate and oxygen.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.io.Serializable;

public class HtBpOy implements Serializable {
    int systolicPressure;
    int diastolicPressure;
    int heartRate;
    int respiratoryRate;
    int oxygen;
}
