/*
 * Live-data observer registered through ICommonSDKIntf.setRealDataSubject. It receives step totals
 * with distance, calories and a metric flag, a day's sleep as a date plus three arrays, and heart
 * rate with a status code.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IRealDataSubject {

    /**
     * 计步，卡路里，距离变化
     * @param step 步数
     * @param distance
     * @param calaber
     */
    void stepChanged(int step, float distance, int calaber, boolean isMetirc);

    /**
     * 睡眠变化
     * @param year 年
     * @param month 月
     * @param day 日
     * @param sleepType 睡眠类型
     * @param startHour 开始时间（小时）
     * @param startMin 开始时间（分钟）
     */
    void sleepChanged(int year, int month, int day, int[] sleepType, int[] startHour, int[] startMin);

    /**
     * 实时心率
     * @param status 心率的状态
     * @param heartRate 心率参数
     */
    void heartRateChanged(int status, int heartRate);

}
