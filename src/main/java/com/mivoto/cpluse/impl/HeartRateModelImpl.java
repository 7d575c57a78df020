/*
 * Keeps each reading alongside its own timestamp in two parallel lists, so index i in records and
 * times always belongs to the same reading. Both setMeasureInterval and selectRecord feed add, and
 * clear empties both lists together. sync stores the readings as text and, when there are any,
 * builds a HeartRateModel that it hands to SqlHelper.
 */
package com.mivoto.cpluse.impl;

import android.content.Context;
import android.text.TextUtils;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One heart-rate measuring session of the health page: the readings of the running test
 * (setMeasureInterval, which the heart card calls with each value it shows) and the one picked at
 * its end (selectRecord), kept until clear(); sync() keeps them as one measured heart rate (the
 * last reading, with the session's readings as its trend) where the heart card reads it, and in the
 * app's preferences.
 */
public class HeartRateModelImpl {
    private final Context context;
    /**
     * records and times grow together in add and shrink together in clear, so their sizes always
     * match.
     */
    private final List<Integer> records = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private boolean running;
    private boolean paused;

    public HeartRateModelImpl(Context context) {
        this.context = context;
    }

    public void start() {
        running = true;
        paused = false;
    }

    /** A reading of the running test. */
    public void setMeasureInterval(int heartRate) {
        add(heartRate);
    }

    public void stop() {
        running = false;
    }

    /**
     * Returns the list itself, not a copy, so the caller sees later readings and the effect of
     * clear().
     */
    public List<Integer> getRecords() {
        return records;
    }

    public void selectRecord(int value) {
        add(value);
    }

    private void add(int value) {
        long now = System.currentTimeMillis();
        // Each time is at least one millisecond after the one before, so map keys stay distinct:
        // two readings at 1000 get 1000 and 1001, and a clock stepping back to 900 still gets
        // 1001.
        times.add(times.isEmpty() ? now : Math.max(now, times.get(times.size() - 1) + 1));
        records.add(value);
    }

    public void clear() {
        records.clear();
        times.clear();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void sync() {
        // This write happens before the empty check, so syncing an empty session stores an empty
        // string; readings 72 and 75 are stored as "72,75".
        context.getSharedPreferences("heart_rate_records", Context.MODE_PRIVATE).edit()
                .putString("records", TextUtils.join(",", records)).apply();
        if (records.isEmpty()) {
            return;
        }
        HeartRateModel heart = new HeartRateModel();
        heart.account = MyApplication.account;
        heart.currentRate = records.get(records.size() - 1);
        // Counts whole seconds between the first and last reading, truncated: times 1000 and 62500
        // give 61.
        heart.durationTime = (int) ((times.get(times.size() - 1) - times.get(0)) / 1000);
        heart.testMomentTime = TimeUtil.formatDateTime(times.get(times.size() - 1));
        // The LinkedHashMap keeps readings in time order, and because the times are distinct, no
        // reading overwrites another.
        Map<Long, Integer> trend = new LinkedHashMap<>();
        for (int i = 0; i < records.size(); i++) {
            trend.put(times.get(i), records.get(i));
        }
        heart.heartTrendMap = trend;
        SqlHelper.getInstance().saveOnlineHeartRate(MyApplication.account, heart);
    }
}
