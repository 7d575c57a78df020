/*
 * Gives every IHardSdkCallback method an empty body, so subclasses override only the events they
 * use; the class is abstract but declares nothing abstract.
 */
package com.mivoto.cpluse.ProductNeed.Jinterface;

public abstract class SimpleIHardSdkCallback implements IHardSdkCallback {

    @Override
    public void onStepChanged(int step, float sportTime, int calaber, boolean hasOxygen) {
    }

    @Override
    public void onSleepChanged(int year, int month, int day, int[] sleepType, int[] startHour, int[] startMin) {
    }

    @Override
    public void onCallbackResult(int command, boolean status, Object result) {
    }

    @Override
    public void onHeartRateChanged(int status, int heartRate) {
    }

    /**
     * The parameter names differ from the interface's (status, heartRate, pressureType). Values
     * bind by position, so hartRate receives the status.
     */
    @Override
    public void onBloodPressureChanged(int hartRate, int highSb, int lowSb) {
    }

    @Override
    public void onBloodPressure(int highSb, int lowSb) {
    }
}
