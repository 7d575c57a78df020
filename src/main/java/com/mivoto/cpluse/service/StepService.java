/*
 * Counts steps from the step counter sensor and reports the running total through
 * StepCountListener. A client binds, gets the instance from StepServiceBinder, sets the listener
 * and calls startStepCounter. restoreCounter seeds the total from a saved value, and stopStepCount
 * unregisters the sensor. Because the sensor reports a cumulative count, onSensorChanged keeps a
 * baseline and adds only the growth since the previous event.
 */
package com.mivoto.cpluse.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class StepService extends Service implements SensorEventListener {

    private int CURRENT_STEP = 0;       //当前步数
    private SensorManager mSM;          //传感器管理对象
    private Sensor mSensor;             //计步传感器
    private int hasStepCount = 0;       //系统中存储的步数
    private int previousStepCount = 0;  //上一次计算的步数增量
    private    boolean hasRecord = false;   //是否有记录过
    private static final String TAG = "StepService";
    /**
     * Counts baseline events; the first two sensor events after a start or restore only set
     * hasStepCount.
     */
    int reset = 0;
    StepCountListener countListener;
    public class StepServiceBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }
    public void setStepCountInterface(StepCountListener countListener){
        this.countListener=countListener;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mSM = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
    }

    public void startStepCounter() {
        Log.d(TAG," startStepCounter: ");
        mSM.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        hasRecord=false;
        reset = 0;
    }

    public void restoreCounter(int step) {
        Log.d(TAG," restoreCounter: ");
        // Resetting reset and previousStepCount makes the next two events set a new baseline, so
        // the sensor's earlier cumulative count is not added on top of the restored total.
        this.CURRENT_STEP = step;
        hasRecord=false;
        reset = 0;
        previousStepCount = 0;
    }
    public void stopStepCount() {
        Log.d(TAG," stopStepCount: ");
        mSM.unregisterListener(this);
        hasRecord=false;
        previousStepCount = 0;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            int tempStep = (int) event.values[0];
            Log.d(TAG," onDensorChaneged: "+tempStep+" Step: "+CURRENT_STEP);
            // The first two events only set the baseline. Example: events 1000 and 1002 set
            // hasStepCount to 1002. Then 1010 gives thisStepCount 8 and adds 8, and 1015 gives 13
            // and adds 13 - 8 = 5.
            if (!hasRecord||reset<2) {
                hasRecord = true;
                hasStepCount = tempStep;
                reset++;
            } else {
                int thisStepCount = tempStep - hasStepCount;
                int tempCount = thisStepCount-previousStepCount;
                CURRENT_STEP+=tempCount;
                previousStepCount = thisStepCount;
            }

            // The listener hears every event, including baseline ones that leave the total
            // unchanged.
            if(countListener!=null){
                countListener.onStepChanged(CURRENT_STEP);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public IBinder onBind(Intent intent) {
        return new StepServiceBinder();
    }

    //计步回调接口
    public interface StepCountListener {
        public void onStepChanged(int count);
    }
}
