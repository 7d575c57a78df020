/*
 * Reads two values from pickers, stores them as settings, saves the start day as a database
 * record, then replaces itself with the calendar. The date picker opens on today and cannot go
 * past it. The cycle picker is limited to 20–45 days and starts at the stored gap.
 */
package com.mivoto.cpluse.ui.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.cpluse.ui.mypage.test.Menstruation;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.AppArgs;

import java.util.Calendar;
import java.util.Locale;

/**
 * Period set-up screen, opened from the me tab while no start day is stored: takes the first day of
 * the last period and the cycle length, stores them (read by the me tab and the main screen's
 * reminder) with the start as the first record, then opens the calendar.
 */
public class jingQiActivity extends BaseActivity {
    DatePicker startDayPicker;
    NumberPicker gapPicker;
    Button nextButton;
    TopTitleLableView topTitle;
    private AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jingqi);
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        topTitle.setLabelTitleValue(getString(R.string.jingqi));
        Calendar today = Calendar.getInstance();
        startDayPicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        startDayPicker.setMaxDate(today.getTimeInMillis());
        gapPicker.setMinValue(20);
        gapPicker.setMaxValue(45);
        gapPicker.setValue(appArgs.getJingqiGap());
        nextButton.setOnClickListener(v -> saveAndOpenCalendar());
    }

    private void saveAndOpenCalendar() {
        // DatePicker months count from 0, hence the +1; month index 2 and day 9 give "-03-09"
        // after the four-digit year, and Locale.US keeps the digits ASCII whatever the device
        // language.
        String startDay = String.format(Locale.US, "%04d-%02d-%02d", startDayPicker.getYear(),
                startDayPicker.getMonth() + 1, startDayPicker.getDayOfMonth());
        appArgs.setJingqiStartDay(startDay);
        appArgs.setJingqiGap(gapPicker.getValue());
        Menstruation start = new Menstruation();
        start.date = startDay;
        start.isStart = true;
        // The record is flagged as a start, given status Menstruation.SEHNGLIQI and saved under
        // the current account.
        start.status = Menstruation.SEHNGLIQI;
        SqlHelper.getInstance().saveMenstruation(MyApplication.account, start);
        startActivity(new Intent(this, JingqiCalViewActivity.class));
        // Because this screen finishes, going back from the calendar skips the set-up screen.
        finish();
    }
}
