/*
 * testMomentTime must have the hour at characters 11-12, since HeartRateStatisticManage slices and
 * prefix-matches it there.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.util.Map;

/** One heart-rate measurement with its trend over the test. */
public class HeartRateModel {
    public String account, testMomentTime;
    public int currentRate, durationTime, lowRate, HighRate;
    public Map<Long, Integer> heartTrendMap;
    public boolean running;

    public String getAccount() { return account; }
    public String getTestMomentTime() { return testMomentTime; }
}
