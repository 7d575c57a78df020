/*
 * Lazily created single presenter for heart-rate measurement. Each of its methods forwards
 * unchanged to one HeartRateModelImpl built along with it, adding no state or checks of its own.
 */
package com.mivoto.cpluse.ui.configpage.main.presenter;

import android.content.Context;

import com.mivoto.cpluse.impl.HeartRateModelImpl;
import com.mivoto.cpluse.utils.PreferenceSettings;

import java.util.List;

/**
 * 类描述：心率 测量业务接口
 */

public class HeartRatePersenter {
    private Context context;
    static HeartRatePersenter instance;
    public HeartRateModelImpl model;
    private PreferenceSettings preferences;
    private HeartRatePersenter(Context context) {
        this.context = context;
        model = new HeartRateModelImpl(context);
        preferences = PreferenceSettings.getInstance(this.context);
    }
    /**
     * Only the context from the first call is kept, by both the presenter and its model; later
     * calls return that same instance whatever context they pass.
     */
    public static HeartRatePersenter getInstance(Context context) {
        if(instance == null) {
            instance = new HeartRatePersenter(context);
        }
        return instance;
    }

    public void start() {
        model.start();
    }

    /**
     * minutes is passed through unchecked, so any range limits are the model's.
     */
    public void setMeasureInterval(int minutes) {
        model.setMeasureInterval(minutes);
    }

    public void stop() {
        model.stop();
    }

    public List<Integer> getRecords() {
        return model.getRecords();
    }

    public void selectRecord(int index) {
        model.selectRecord(index);
    }

    public void clear() {
        model.clear();
    }

    public void pause() {
        model.pause();
    }

    public void resume() {
        model.resume();
    }

    public void sync() {
        model.sync();
    }
}
