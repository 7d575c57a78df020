/*
 * Reads the current account's sleep rows through SqlHelper, either for one day or for a seven-day
 * window, and turns the window into two parallel lists for a week chart. Call
 * getWeekModeSleepListByDate before resolveWeekModeSleepInfo, because it stores the window's first
 * day in weekStart and the resolve step names its seven days from that. The resolve step replaces
 * the key and value lists that the getters return. Every caller shares the one instance, so a
 * later week query overwrites what an earlier one left.
 */
package com.mivoto.cpluse.ProductNeed.manager;

import android.content.Context;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.db.SqlHelper;

import java.util.ArrayList;
import java.util.List;

/** Sleep figures for the day and week views, read from the sleepinfo table. */
public class SleepStatisticManage {
    private static SleepStatisticManage instance;
    private String weekStart;
    private List<Integer> weekDayKey = new ArrayList<>();
    private List<Integer> weekTotalSleepDayValue = new ArrayList<>();

    public static SleepStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new SleepStatisticManage();
        }
        return instance;
    }

    public SleepModel getToDayModeSleep(String date) {
        return SqlHelper.getInstance().getSleepByDate(HardSdk.getInstance().getAccount(), date);
    }

    /** The stored nights of the week that starts weeksBack weeks before startDate ("yyyy-MM-dd"). */
    public List<SleepModel> getWeekModeSleepListByDate(String startDate, int weeksBack) {
        // weeksBack 0 keeps startDate as the first day, and 1 moves it seven days earlier. The
        // window ends six days after weekStart, because minusDays with -6 moves forward.
        weekStart = TimeUtil.minusDays(startDate, 7 * weeksBack);
        return SqlHelper.getInstance().getSleepsInRange(HardSdk.getInstance().getAccount(), weekStart,
                TimeUtil.minusDays(weekStart, -6));
    }

    /** Keys: day slots 0-6 of that week; values: total sleep minutes, 0 for a night with none. */
    public void resolveWeekModeSleepInfo(List<SleepModel> list) {
        weekDayKey = new ArrayList<>();
        weekTotalSleepDayValue = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // A negative count moves forward, so slot i is weekStart plus i days: slot 0 is
            // weekStart itself and slot 6 is the window's last day.
            String day = TimeUtil.minusDays(weekStart, -i);
            int total = 0;
            for (SleepModel model : list) {
                // If several rows share a day, the last one in the list sets the total. A day with
                // no row keeps 0, so both lists always have exactly seven entries.
                if (day.equals(model.date)) {
                    total = model.totalTime;
                }
            }
            weekDayKey.add(i);
            weekTotalSleepDayValue.add(total);
        }
    }

    public List<Integer> getWeekDayKey() {
        return weekDayKey;
    }

    public List<Integer> getWeekTotalSleepDayValue() {
        return weekTotalSleepDayValue;
    }
}
