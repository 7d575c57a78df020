/*
 * Turns the current account's heart-rate rows into chart keys and values. The week flow calls
 * getWeekModeStepListByDate first, which sets weekStart, then calcPerDayCenterHeartRate. The day
 * flow is getDayModeHeartRateListByNormalDate, then calcCenterHeartRate. Results stay in fields
 * read through the getters and are replaced by each new calculation.
 */
package com.mivoto.cpluse.ProductNeed.manager;

import android.content.Context;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.db.SqlHelper;

import java.util.ArrayList;
import java.util.List;

/** Heart-rate figures for the day and week views, read from the heartRateinfo table. */
public class HeartRateStatisticManage {
    private static HeartRateStatisticManage instance;
    /**
     * Set only by getWeekModeStepListByDate; calcPerDayCenterHeartRate counts its seven days from
     * it.
     */
    private String weekStart;
    private List<String> weekDayKey = new ArrayList<>();
    private List<Integer> weekDayValue = new ArrayList<>();
    private List<String> oneDayHeartRateKeyDetails = new ArrayList<>();
    private List<Integer> oneDayHeartRateValueDetails = new ArrayList<>();

    public static HeartRateStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new HeartRateStatisticManage();
        }
        return instance;
    }

    public List<HeartRateModel> getDayModeHeartRateListByNormalDate(String date) {
        return SqlHelper.getInstance().getHeartRateListByPrefix(HardSdk.getInstance().getAccount(), date);
    }

    /** The readings of the week that starts weeksBack weeks before startDate ("yyyy-MM-dd"). */
    public List<HeartRateModel> getWeekModeStepListByDate(String startDate, int weeksBack) {
        // weeksBack 0 gives the week starting on startDate, and 2 the one starting 14 days
        // earlier; the query runs from weekStart 00:00:00 to minusDays(weekStart, -6) 23:59:59.
        weekStart = TimeUtil.minusDays(startDate, 7 * weeksBack);
        return SqlHelper.getInstance().getHeartRatesByTimeRange(HardSdk.getInstance().getAccount(),
                weekStart + " 00:00:00", TimeUtil.minusDays(weekStart, -6) + " 23:59:59");
    }

    /** Keys: the 7 dates of that week; values: each day's average, 0 for a day without readings. */
    public void calcPerDayCenterHeartRate(List<HeartRateModel> list) {
        // New lists on each call, so lists already handed out by the getters keep their old
        // values.
        weekDayKey = new ArrayList<>();
        weekDayValue = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String day = TimeUtil.minusDays(weekStart, -i);
            weekDayKey.add(day);
            weekDayValue.add(average(list, day));
        }
    }

    /** Keys: "HH:00" of each hour with readings; values: that hour's average. */
    public void calcCenterHeartRate(List<HeartRateModel> list) {
        oneDayHeartRateKeyDetails = new ArrayList<>();
        oneDayHeartRateValueDetails = new ArrayList<>();
        for (HeartRateModel model : list) {
            // Characters 11-12 of testMomentTime are the hour, and the first 13 characters (date
            // and hour) are the prefix averaged, so each hour appears once, in the order first
            // met.
            String hour = model.testMomentTime.substring(11, 13) + ":00";
            if (!oneDayHeartRateKeyDetails.contains(hour)) {
                oneDayHeartRateKeyDetails.add(hour);
                oneDayHeartRateValueDetails.add(average(list, model.testMomentTime.substring(0, 13)));
            }
        }
    }

    private static int average(List<HeartRateModel> list, String prefix) {
        int sum = 0, count = 0;
        for (HeartRateModel model : list) {
            if (model.testMomentTime.startsWith(prefix)) {
                sum += model.currentRate;
                count++;
            }
        }
        // Integer division truncates: readings 70, 75 and 81 sum to 226 and give 75.
        return count == 0 ? 0 : sum / count;
    }

    public List<String> getWeekDayKey() {
        return weekDayKey;
    }

    public List<Integer> getWeekDayValue() {
        return weekDayValue;
    }

    public List<String> getOneDayHeartRateKeyDetails() {
        return oneDayHeartRateKeyDetails;
    }

    public List<Integer> getOneDayHeartRateValueDetails() {
        return oneDayHeartRateValueDetails;
    }

    public int calcLowHeartRateValue(List<HeartRateModel> list) {
        int low = 0;
        for (HeartRateModel model : list) {
            // 0 means no value yet, so the first reading sets low; an empty list returns 0.
            if (low == 0 || model.currentRate < low) {
                low = model.currentRate;
            }
        }
        return low;
    }

    public int calcHighHeartRateValue(List<HeartRateModel> list) {
        int high = 0;
        for (HeartRateModel model : list) {
            // Starts from 0, so an empty list returns 0.
            high = Math.max(high, model.currentRate);
        }
        return high;
    }
}
