/*
 * Callbacks the SDK uses to push band data: step totals, sleep arrays for one day, heart rate,
 * blood pressure, and a generic per-command result. The result arrives as Object, so receivers
 * must cast it according to the command. Implementers can extend SimpleIHardSdkCallback to
 * override only the events they need.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public interface IHardSdkCallback {

    /**
     * 计步，卡路里，距离变化
     * @param step 步数
     * @param sportTime
     * @param calaber
     */
    void onStepChanged(int step, float sportTime, int calaber, boolean hasOxygen);

    /**
     * 睡眠变化
     * @param year 年
     * @param month 月
     * @param day 日
     * @param sleepType 睡眠类型
     * @param startHour 开始时间（小时）
     * @param startMin 开始时间（分钟）
     */
    void onSleepChanged(int year, int month, int day, int[] sleepType, int[] startHour, int[] startMin);

    /**
     * 接收单个结果
     * @param command
     */
    void onCallbackResult(int command, boolean status, Object result);

    /**
     * 实时心率
     * @param status 心率的状态
     * @param heartRate 心率参数
     */
    void onHeartRateChanged(int status, int heartRate);

    /**
     * 血压变化
     * @param status 状态
     * @param heartRate 心率参数
     */
    void onBloodPressureChanged(int status, int heartRate, int pressureType);

    /**
     * 实时血压
     * @param highS 高压
     * @param lowSb 低压
     */
    void onBloodPressure(int highS, int lowSb);
}
