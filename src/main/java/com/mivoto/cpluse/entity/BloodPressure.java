/*
 * Blood-pressure record of one account and test time. Only account, time and isUpLoad have
 * getters; the readings are plain fields.
 */
package com.mivoto.cpluse.entity;

/** One blood-pressure measurement; online 1 = measured on request. */
public class BloodPressure {
    public String account, testMomentTime;
    public int systolicPressure, diastolicPressure, online, isUpLoad;

    public String getAccount() { return account; }
    public String getTestMomentTime() { return testMomentTime; }
    public int getIsUpLoad() { return isUpLoad; }
}
