/*
 * Draws one month as rows of seven day cells, Sunday first, coloured from the database: recorded
 * days in the record colour, predicted starts in the predicted colour. showMonth rebuilds the
 * whole grid from SqlHelper on every call, so moveMonth and toggleDay only change the month or the
 * data and then redraw. month is the shared state and stays on day 1 of the shown month; toggleDay
 * also rewrites the AppArgs start day after each change.
 */
package com.mivoto.cpluse.ui.mypage.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.AppArgs;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Period calendar screen, opened once a start day is stored: a month of days, the recorded period
 * starts and the starts predicted from the latest one and the cycle length. Tapping a day marks it
 * as a start or clears its record; the stored start day follows the latest recorded start.
 */
public class JingqiCalViewActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in onCreate through
     * JingqiCalViewActivity_ViewBinding and are null before that call.
     */
    TextView monthText;
    LinearLayout daysLayout;
    Button prevButton;
    Button nextButton;
    TopTitleLableView topTitle;
    private AppArgs appArgs;
    /** The first day of the month shown. */
    private final Calendar month = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqi_cal);
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        topTitle.setLabelTitleValue(getString(R.string.jingqi));
        // the stored start day is the first record when none is kept yet
        if (SqlHelper.getInstance().getMenstruationStartCount() == 0 && !TextUtils.isEmpty(appArgs.getJingqiStartDay())) {
            saveStart(appArgs.getJingqiStartDay());
        }
        // Pinning day 1 must come before showMonth, because the leading blank cells are counted
        // from the weekday of this day and day() takes its year and month from it.
        month.set(Calendar.DAY_OF_MONTH, 1);
        prevButton.setOnClickListener(v -> moveMonth(-1));
        nextButton.setOnClickListener(v -> moveMonth(1));
        showMonth();
    }

    private void moveMonth(int months) {
        month.add(Calendar.MONTH, months);
        showMonth();
    }

    /**
     * Builds a zero-padded yyyy-MM-dd string, raising the 0-based Calendar month by one; the fixed
     * width makes string order match date order, which isPredicted relies on.
     */
    private static String day(Calendar calendar, int dayOfMonth) {
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, dayOfMonth);
    }

    private void showMonth() {
        monthText.setText(day(month, 1).substring(0, 7));
        Map<String, Menstruation> records = new HashMap<>();
        for (Menstruation m : SqlHelper.getInstance().getMenstruationsOfMonth(day(month, 1))) {
            records.put(m.date, m);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The latest start up to the month's last day is the base that every prediction in this
        // month is counted from.
        Menstruation latest = SqlHelper.getInstance().getLatestMenstruationStart(day(month, days));
        daysLayout.removeAllViews();
        LinearLayout week = null;
        // Counts the blank cells before day 1: a month starting on a Wednesday (DAY_OF_WEEK 4)
        // gets offset 3.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int cell = 0; cell < offset + days; cell++) {
            // A new row starts every seven cells; cell 0 always opens one, so week is set before
            // it is used.
            if (cell % 7 == 0) {
                week = new LinearLayout(this);
                daysLayout.addView(week);
            }
            TextView dayView = new TextView(this);
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(0, 24, 0, 24);
            week.addView(dayView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (cell < offset) {
                continue;
            }
            String date = day(month, cell - offset + 1);
            dayView.setText(String.valueOf(cell - offset + 1));
            dayView.setTag(date);
            // A recorded day takes the record colour and is not checked for a prediction.
            if (records.containsKey(date)) {
                dayView.setBackgroundResource(R.color.jq_record);
                dayView.setTextColor(getResources().getColor(R.color.white));
            } else if (isPredicted(date, latest)) {
                dayView.setBackgroundResource(R.color.jq_predicted);
            }
            dayView.setOnClickListener(v -> toggleDay(date));
        }
        // Pads the last row with blank cells so its columns line up: offset 3 and 30 days fill 33
        // cells, so two blanks follow; when offset + days is a multiple of 7, nothing is added.
        for (int cell = offset + days; cell % 7 != 0; cell++) {
            week.addView(new TextView(this), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** A start predicted after the latest recorded one, a whole number of cycles later. */
    private boolean isPredicted(String date, Menstruation latest) {
        // With no latest start there are no predictions, and days on or before that start are
        // never predicted.
        if (latest == null || date.compareTo(latest.date) <= 0) {
            return false;
        }
        try {
            // A result of 0 means the date lies a whole number of gaps after the latest start.
            return JqDataUtils.getDaysToJingqi(date, latest.date, appArgs.getJingqiGap()) == 0;
        } catch (ParseException e) {
            return false;
        }
    }

    private void toggleDay(String date) {
        // A tap on any recorded day deletes it; a tap on an empty day records it as a start.
        if (SqlHelper.getInstance().getMenstruationByDate(date) != null) {
            SqlHelper.deleteMenstruation(date);
        } else {
            saveStart(date);
        }
        // Before redrawing, re-syncs the stored start day with the latest start found using
        // today's date, or sets it to empty when none is left.
        Menstruation latest = SqlHelper.getInstance().getLatestMenstruationStart(TimeUtil.getTodayDate());
        appArgs.setJingqiStartDay(latest == null ? "" : latest.date);
        showMonth();
    }

    /**
     * Every record written here is a start with status SEHNGLIQI, saved under
     * MyApplication.account.
     */
    private void saveStart(String date) {
        Menstruation start = new Menstruation();
        start.date = date;
        start.isStart = true;
        start.status = Menstruation.SEHNGLIQI;
        SqlHelper.getInstance().saveMenstruation(MyApplication.account, start);
    }
}
