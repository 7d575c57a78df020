/*
 * Listener for live heart rate, carrying a status code and the rate value.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IHeartRateListener {

    /**
     * @param status rpg_num心率的状态
     * @param heartRate 心率参数
     */
    void onHeartRateChange(int status, int heartRate);
}
