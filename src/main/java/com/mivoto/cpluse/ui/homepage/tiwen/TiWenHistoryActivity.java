/*
 * A tab click calls showType, which sets the heading and calls loadType. loadType picks the
 * repository query for the period, turns the model's parallel posList and valueList into text rows
 * through ReactiveExecutor.applySchedulers, and passes min, max and the rows to show. today,
 * yearMonth and weekDates are set once in onCreate, so the page keeps the day it opened on.
 * YeWenHistoryActivity reuses the tabs, dayOf and show, and replaces only loadType.
 */
package com.mivoto.cpluse.ui.homepage.tiwen;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.HealthTiWenModel;
import com.mivoto.cpluse.reactive.ReactiveExecutor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The temperature record: the day, week and month tabs show the lowest and highest reading of
 * the period and the readings by five-minute slot (day) or by day (week, month).
 */
public class TiWenHistoryActivity extends BaseActivity {

    TextView txtDate, txtMinTemp, txtMaxTemp;
    LinearLayout llTemps;
    String today, yearMonth;
    /** The days of this week, as the week queries number them. */
    List<String> weekDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_history);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtMinTemp = (TextView) findViewById(R.id.txtMinTemp);
        txtMaxTemp = (TextView) findViewById(R.id.txtMaxTemp);
        llTemps = (LinearLayout) findViewById(R.id.llTemps);
        today = TimeUtil.getTodayDate();
        // Drops the day part after the last '-', leaving the year-month form that the month query,
        // the heading and dayOf use.
        yearMonth = today.substring(0, today.lastIndexOf("-"));
        // The week heading and dayOf index this list from 0 to 6, so it must hold seven days.
        weekDates = DateUtils.getWeekDate(TimeUtil.parseDate(today));
        findViewById(R.id.day).setOnClickListener(v -> showType(0));
        findViewById(R.id.week).setOnClickListener(v -> showType(1));
        findViewById(R.id.month).setOnClickListener(v -> showType(2));
        // The day tab loads on open.
        showType(0);
    }

    /** 0 day, 1 week, 2 month. */
    void showType(int type) {
        // The week heading spans from the first to the last day of weekDates, joined by "~".
        txtDate.setText(type == 0 ? today : type == 1 ? weekDates.get(0) + "~" + weekDates.get(6) : yearMonth);
        loadType(type);
    }

    void loadType(int type) {
        DataRepo repo = DataRepo.getInstance(this);
        Observable<HealthTiWenModel> period = type == 0 ? repo.getDayTemperature(MyApplication.account, today)
                : type == 1 ? repo.getWeekTemperature(MyApplication.account, today)
                : repo.getDaysTemperature(MyApplication.account, yearMonth, TimeUtil.getDaysOfMonth(yearMonth));
        // The error handler does nothing, so a failed load leaves the previous figures and rows on
        // screen.
        period.compose(ReactiveExecutor.applySchedulers()).subscribe(model -> {
            List<String> rows = new ArrayList<>();
            // valueList is read at posList's index, so it must be at least as long as posList.
            for (int i = 0; i < model.posList.size(); i++) {
                int pos = model.posList.get(i);
                // A day position is a five-minute slot: 165 is 13:45.
                String slot = type == 0 ? TimeUtil.padTwoDigits(pos / 12) + ":" + TimeUtil.padTwoDigits(pos % 12 * 5) : dayOf(type, pos);
                rows.add(slot + "  " + model.valueList.get(i));
            }
            show(model.minTemp, model.maxTemp, rows);
        }, throwable -> {
        });
    }

    /** The date of a week position (0 the week's first day) or a month position (0 the 1st). */
    String dayOf(int type, int pos) {
        // A month position counts from 0, so position 8 becomes yearMonth followed by "-09".
        return type == 1 ? weekDates.get(pos) : yearMonth + "-" + TimeUtil.padTwoDigits(pos + 1);
    }

    void show(float min, float max, List<String> rows) {
        txtMinTemp.setText("" + min);
        txtMaxTemp.setText("" + max);
        // Clearing first makes a tab switch replace the rows instead of appending to them.
        llTemps.removeAllViews();
        for (String row : rows) {
            TextView text = new TextView(this);
            text.setTextColor(getResources().getColor(R.color.fontColor));
            text.setText(row);
            llTemps.addView(text);
        }
    }
}
