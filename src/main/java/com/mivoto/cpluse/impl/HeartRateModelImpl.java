package com.mivoto.cpluse.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One heart-rate measuring session of the health page: the readings picked during it (selectRecord),
 * kept until clear(); sync() writes them to the app's preferences.
 */
public class HeartRateModelImpl {
    private final Context context;
    private final List<Integer> records = new ArrayList<>();
    private int measureInterval;
    private boolean running;
    private boolean paused;

    public HeartRateModelImpl(Context context) {
        this.context = context;
    }

    public void start() {
        running = true;
        paused = false;
    }

    public void setMeasureInterval(int minutes) {
        measureInterval = minutes;
    }

    public void stop() {
        running = false;
    }

    public List<Integer> getRecords() {
        return records;
    }

    public void selectRecord(int value) {
        records.add(value);
    }

    public void clear() {
        records.clear();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void sync() {
        context.getSharedPreferences("heart_rate_records", Context.MODE_PRIVATE).edit()
                .putString("records", TextUtils.join(",", records)).putInt("interval", measureInterval).apply();
    }
}
