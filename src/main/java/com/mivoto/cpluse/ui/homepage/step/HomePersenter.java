/*
 * Holds today's step, calorie, distance and sleep figures in one process-wide instance that home
 * screens read through getters. load pulls the day's step record and the goal, update recomputes
 * the step count from the hourly map, and loadTodayData adds sleep as well. Fields stay at zero
 * until a load or a setter fills them. release lets the next getInstance start from zero again.
 */
package com.mivoto.cpluse.ui.homepage.step;

import android.content.Context;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.manager.SleepStatisticManage;
import com.mivoto.cpluse.ProductNeed.manager.StepStatisticManage;
import com.mivoto.cpluse.utils.AppArgs;

import java.util.Map;

/** Today's figures of the home pages: steps, calories, distance (km) against the step goal, and the night's sleep. */
public class HomePersenter {
    private static HomePersenter instance;
    /**
     * The application context is stored so the static instance never keeps an Activity alive.
     */
    private Context context;
    private int step, calories, stepGoal, sleepTotalMinutes;
    private float distance;
    private Map<Integer, Integer> stepMap;

    private HomePersenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance. Later calls ignore their context
     * argument.
     */
    public static synchronized HomePersenter getInstance(Context context) {
        if (instance == null) instance = new HomePersenter(context);
        return instance;
    }

    public void init() {
        stepGoal = AppArgs.getInstance(context).getStepGoal();
    }

    /** Reads today's step record that the watch sync stored. */
    public void load() {
        // Rereads the step goal each time, so a changed goal shows on the next load.
        init();
        StepInfos infos = StepStatisticManage.getInstance(context).getDayModeStepByDate(TimeUtil.getTodayDate());
        step = infos.step;
        calories = infos.calories;
        distance = infos.distance;
        stepMap = infos.getStepOneHourInfo();
    }

    /** Today's steps are the sum of the hourly counts the watch reported. */
    public void update() {
        // A null or empty map leaves the loaded step count as it was. Hours 8 and 9 with 1200 and
        // 800 steps give 2000.
        if (stepMap == null || stepMap.isEmpty()) return;
        int sum = 0;
        for (Integer v : stepMap.values()) sum += v;
        step = sum;
    }

    public void loadTodayData() {
        load();
        sleepTotalMinutes = SleepStatisticManage.getInstance(context).getToDayModeSleep(TimeUtil.getTodayDate()).totalTime;
    }

    public void release() {
        instance = null;
    }

    public void setStep(int step) { this.step = step; }

    public void setDistance(float distance) { this.distance = distance; }

    public void setCalories(int calories) { this.calories = calories; }

    public void setStepGoal(int stepGoal) { this.stepGoal = stepGoal; }

    public void setStepMap(Map<Integer, Integer> stepMap) { this.stepMap = stepMap; }

    /**
     * The step goal doubles as the progress bar maximum.
     */
    public int getMaxProgress() { return stepGoal; }

    public int getStep() { return step; }

    public int getCalories() { return calories; }

    public float getDistance() { return distance; }

    public int getSleepTotalMinutes() { return sleepTotalMinutes; }
}
