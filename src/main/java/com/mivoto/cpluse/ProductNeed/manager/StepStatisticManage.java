/*
 * Reads the current account's step rows through SqlHelper, either for one day or for every stored
 * day of a month. It builds parallel key and value lists for a month chart and sums steps,
 * calories and distance over any list it is given. resolveMonthModeStepInfo replaces the lists
 * that the getters return, so call it before reading them. The shared instance keeps whichever
 * month was resolved last.
 */
package com.mivoto.cpluse.ProductNeed.manager;

import android.content.Context;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.db.SqlHelper;

import java.util.ArrayList;
import java.util.List;

/** Step figures for the day and month views, read from the stepinfo table. */
public class StepStatisticManage {
    private static StepStatisticManage instance;
    private List<Integer> monthDayKey = new ArrayList<>();
    private List<Integer> monthDayValue = new ArrayList<>();

    public static StepStatisticManage getInstance(Context context) {
        if (instance == null) {
            instance = new StepStatisticManage();
        }
        return instance;
    }

    public StepInfos getDayModeStepByDate(String date) {
        return SqlHelper.getInstance().getStepInfo(HardSdk.getInstance().getAccount(), date);
    }

    /** Every stored day of the month that date ("yyyy-MM-dd") falls in. */
    public List<StepInfos> getTheMonthModeStepListBy(String date) {
        // substring(0, 7) keeps the "yyyy-MM" part, so any day of a month selects the same rows. A
        // date shorter than seven characters throws StringIndexOutOfBoundsException.
        return SqlHelper.getInstance().getStepInfosByDatePrefix(HardSdk.getInstance().getAccount(), date.substring(0, 7));
    }

    /** Keys: 0-based day of the month; values: that day's steps. */
    public void resolveMonthModeStepInfo(List<StepInfos> list) {
        monthDayKey = new ArrayList<>();
        monthDayValue = new ArrayList<>();
        for (StepInfos info : list) {
            // Characters 8 and 9 are the day in "yyyy-MM-dd", so day "05" gives key 4. Only days
            // that have a row get an entry, in list order, so keys can skip days and need not be
            // sorted.
            monthDayKey.add(Integer.parseInt(info.dates.substring(8, 10)) - 1);
            monthDayValue.add(info.step);
        }
    }

    public List<Integer> getMonthDayKey() {
        return monthDayKey;
    }

    public List<Integer> getMonthDayValue() {
        return monthDayValue;
    }

    public int getTotalStep(List<StepInfos> list) {
        // An empty list gives 0. The sum is an int, so it wraps past Integer.MAX_VALUE.
        int sum = 0;
        for (StepInfos info : list) {
            sum += info.step;
        }
        return sum;
    }

    public int getTotalCal(List<StepInfos> list) {
        int sum = 0;
        for (StepInfos info : list) {
            sum += info.calories;
        }
        return sum;
    }

    /** In km, as stored. */
    public float getTotalDistance(List<StepInfos> list) {
        float sum = 0;
        for (StepInfos info : list) {
            sum += info.distance;
        }
        return sum;
    }
}
