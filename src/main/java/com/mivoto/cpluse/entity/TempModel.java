/*
 * Holds one Celsius measurement with its account and moment text; isUpLoad is a plain int with no
 * accessor.
 */
package com.mivoto.cpluse.entity;

/** One temperature measurement in degrees Celsius. */
public class TempModel {
    public String account, testMomentTime;
    public float temps;
    public int isUpLoad;

    public String getAccount() { return account; }
    public String getTestMomentTime() { return testMomentTime; }
}
