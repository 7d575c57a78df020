/*
 * Shows today's calorie total from the shared HomePersenter and the goal from settings, then a
 * list of calorie rows for the chosen period. Each tab click rebuilds the list from a fresh
 * repository query. Rows are cleared first, so only the latest period's rows stay. Date strings
 * are cut at their dashes to get the year-month and the year.
 */
package com.mivoto.cpluse.ui.homepage.step;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.AppArgs;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Map;

/**
 * Today's calories burned against the calorie goal, and the calories of the last seven days, of
 * each day of this month or of each month of this year (week, month and year tabs).
 */
public class CaloriesAnalyseActivity extends FragmentActivity {

    String today, yearMonth, year;
    TextView txtDate;
    LinearLayout llCalories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calories_analyse);
        HomePersenter presenter = HomePersenter.getInstance(this);
        // The presenter is a process-wide singleton, so load must run here before getCalories, or
        // it could return stale or zero values.
        presenter.load();
        ((TextView) findViewById(R.id.txtCaloTotal)).setText(presenter.getCalories() + " Kcal");
        ((TextView) findViewById(R.id.txtCaloGoal)).setText(AppArgs.getInstance(this).getCaloriesGoal() + " Kcal");
        txtDate = (TextView) findViewById(R.id.txtDate);
        llCalories = (LinearLayout) findViewById(R.id.llCalories);
        today = TimeUtil.getTodayDate();
        // Everything before the last dash is the year-month, and everything before the first dash
        // is the year.
        yearMonth = today.substring(0, today.lastIndexOf("-"));
        year = today.substring(0, today.indexOf("-"));
        findViewById(R.id.week).setOnClickListener(v -> showType(0));
        findViewById(R.id.month).setOnClickListener(v -> showType(1));
        findViewById(R.id.year).setOnClickListener(v -> showType(2));
        showType(0);
    }

    /** 0 week, 1 month, 2 year. */
    void showType(int type) {
        DataRepo repo = DataRepo.getInstance(this);
        // Six days back plus today makes a seven-day window.
        String weekStart = TimeUtil.minusDays(today, 6);
        txtDate.setText(type == 0 ? weekStart + "~" + today : type == 1 ? yearMonth : year);
        Observable<Map<Integer, Integer>> period = type == 0 ? repo.getWeekCalories(MyApplication.account, weekStart, today)
                : type == 1 ? repo.getDailyCalories(MyApplication.account, yearMonth)
                : repo.getYearCalories(MyApplication.account, year);
        // The week ends in an error when it has no record at all.
        period.compose(ReactiveExecutor.applySchedulers())
                .subscribe(map -> show(type, map), e -> show(type, Collections.emptyMap()));
    }

    /** Keys: week 0 = six days ago, month 0 = the 1st, year 0 = January. */
    private void show(int type, Map<Integer, Integer> map) {
        // Rows from the previous call are dropped here.
        llCalories.removeAllViews();
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            int key = entry.getKey();
            // Week key 6 gives minusDays(today, 0), which is today itself. A month or year key of
            // 4 gives the suffix 05 from padTwoDigits(5).
            String label = type == 0 ? TimeUtil.minusDays(today, 6 - key)
                    : type == 1 ? yearMonth + "-" + TimeUtil.padTwoDigits(key + 1) : year + "-" + TimeUtil.padTwoDigits(key + 1);
            TextView row = new TextView(this);
            row.setTextColor(0xFF222222);
            row.setText(label + "  " + entry.getValue() + " Kcal");
            llCalories.addView(row);
        }
    }
}
