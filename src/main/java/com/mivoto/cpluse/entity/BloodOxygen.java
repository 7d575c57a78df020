/*
 * Blood-oxygen record of one account and test time. Only account, time and isUpLoad have getters;
 * the rest are read as fields.
 */
package com.mivoto.cpluse.entity;

/** One blood-oxygen measurement; online 1 = measured on request. */
public class BloodOxygen {
    public String account, testMomentTime;
    public int oxygen, online, isUpLoad;

    public String getAccount() { return account; }
    public String getTestMomentTime() { return testMomentTime; }
    public int getIsUpLoad() { return isUpLoad; }
}
