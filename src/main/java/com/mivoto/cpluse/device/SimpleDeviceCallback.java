/*
 * Empty implementation of the device callbacks, so a subclass overrides only the events it needs,
 * such as step, heart rate, blood pressure, sleep or result updates. Every value passed in is
 * ignored.
 */
package com.mivoto.cpluse.device;

/**
 * SDK提供的实时数据回调的空实现
 */
public class SimpleDeviceCallback extends DeviceCallback {

    @Override
    public void onStepChanged(final int step, final float distance, final int calorie,
                              boolean motionStart) {


    }

    @Override
    public void onHeartRateChanged(int heartValue, int exerciseTime) {

    }

    @Override
    public void onBloodPressureChanged(int high, int low, int bloodOxygen) {

    }

    @Override
    public void onBloodPressure(int ss, int fs) {

    }

    @Override
    public void onSleepChanged(int lightTime, int deepTime, int totalTime, int[] durationTimes,
                               int[] timePoints, int[] sleepStatuses) {

    }

    @Override
    public void onCallbackResult(int result, boolean state, Object hashMap) {

    }
}
