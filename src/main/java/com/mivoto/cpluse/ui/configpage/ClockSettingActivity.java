/*
 * Edits one alarm received in the "clock" intent extra and hands it back to ClockActivity.
 * onCreate copies the clock's time and repeat mask, builds the views and time picker from the
 * time, and turns the mask into seven day flags. updateDayButtons then rebuilds the mask from
 * those flags and paints the buttons. Day taps toggle a flag but never leave zero days selected,
 * and the confirm button stores time, repeat and enable in the clock and returns it with result
 * code 1.
 */
package com.mivoto.cpluse.ui.configpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.entity.Clock;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WeekUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ClockSettingActivity extends BaseActivity implements View.OnClickListener {
    int serial = -1;
    Button setBtn;
    TextView sun, mon, tue, Wed, Thu, Fri, Sat;
    private TextView dateView;
    private String time;
    private TimePickerView timePicker;
    private Button confirmButton;

    /**
     * Day bitmask as built in updateDayButtons: Monday 1, Tuesday 2, Wednesday 4, Thursday 8,
     * Friday 16, Saturday 32, Sunday 64.
     */
    private int repeat;

    Clock clock;

    private final String logTag = ClockSettingActivity.class.getSimpleName();
    /**
     * These seven flags are the working state; repeat is always recomputed from them, never edited
     * directly.
     */
    boolean mondaySelected, tuesdaySelected, wednesdaySelected, thursdaySelected, fridaySelected, saturdaySelected, sundaySelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarmsetting);
        ButterKnife.bind(this);
        // The intent must carry a Clock under "clock"; without it the next line throws
        // NullPointerException.
        clock = (Clock) getIntent().getSerializableExtra("clock");
        serial = clock.serial;
        time = clock.getTime();
        repeat = clock.repeat;
        // Order matters: bindViews parses time, so time must be set first. applyRepeat must set
        // the flags before updateDayButtons, which overwrites repeat from them and would otherwise
        // turn it into 0.
        bindViews();
        bindListeners();
        applyRepeat();
        updateDayButtons();
    }

    private void applyRepeat() {
        try {
            // Expects a comma-separated list of day numbers 1 to 7, which sets the matching flags.
            String week = WeekUtils.parseRepeat(repeat, 1, 401);
            String[] data = week.split(",");
            for (int i = 0; i < data.length; i++) {
                int day = Integer.parseInt(data[i]);
                switch (day) {
                    case 1:
                        mondaySelected = true;
                        break;
                    case 2:
                        tuesdaySelected = true;
                        break;
                    case 3:
                        wednesdaySelected = true;
                        break;
                    case 4:
                        thursdaySelected = true;
                        break;
                    case 5:
                        fridaySelected = true;
                        break;
                    case 6:
                        saturdaySelected = true;
                        break;
                    case 7:
                        sundaySelected = true;
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * With Monday, Wednesday and Friday selected, current is 1 + 4 + 16 = 21; all seven days give
     * 127. Selected days get the rect background and white text, and the others get bgColor with
     * fontColor.
     */
    private void updateDayButtons() {
        int current = (mondaySelected ? 1 : 0) * 1 + (tuesdaySelected ? 1 : 0) * 2 + (wednesdaySelected ? 1 : 0) * 4 + (thursdaySelected ? 1 : 0) * 8
                + (fridaySelected ? 1 : 0) * 16 + (saturdaySelected ? 1 : 0) * 32 + (sundaySelected ? 1 : 0) * 64;
        repeat = current;
        if (!mondaySelected) {
            mon.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            mon.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            mon.setBackgroundResource(R.mipmap.rect);
            mon.setTextColor(Color.WHITE);
        }
        if (!thursdaySelected) {
            Thu.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            Thu.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            Thu.setBackgroundResource(R.mipmap.rect);
            Thu.setTextColor(Color.WHITE);
        }
        if (!wednesdaySelected) {
            Wed.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            Wed.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            Wed.setBackgroundResource(R.mipmap.rect);
            Wed.setTextColor(Color.WHITE);
        }
        if (!tuesdaySelected) {
            tue.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            tue.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            tue.setBackgroundResource(R.mipmap.rect);
            tue.setTextColor(Color.WHITE);
        }
        if (!fridaySelected) {
            Fri.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            Fri.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            Fri.setBackgroundResource(R.mipmap.rect);
            Fri.setTextColor(Color.WHITE);
        }
        if (!saturdaySelected) {
            Sat.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            Sat.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            Sat.setBackgroundResource(R.mipmap.rect);
            Sat.setTextColor(Color.WHITE);
        }
        if (!sundaySelected) {
            sun.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            sun.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            sun.setBackgroundResource(R.mipmap.rect);
            sun.setTextColor(Color.WHITE);
        }
    }

    private void bindListeners() {
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the time text calls f() on the picker built in bindViews.
                timePicker.f();
            }
        });
        mon.setOnClickListener(this);
        tue.setOnClickListener(this);
        Wed.setOnClickListener(this);
        Thu.setOnClickListener(this);
        Fri.setOnClickListener(this);
        Sat.setOnClickListener(this);
        sun.setOnClickListener(this);
    }

    /**
     * time must be "H:MM" or "HH:MM". The hour and minute parsed from it, for example 7 and 0 from
     * "07:00", preset the picker, while the other Calendar fields keep the current date.
     */
    private void bindViews() {
        confirmButton = (Button) findViewById(R.id.set_btn);
        confirmButton.setOnClickListener(this);
        dateView = (TextView) findViewById(R.id.date_tv);
        sun = (TextView) findViewById(R.id.sun);
        mon = (TextView) findViewById(R.id.mon);
        tue = (TextView) findViewById(R.id.tue);
        Wed = (TextView) findViewById(R.id.Wed);
        Thu = (TextView) findViewById(R.id.Thu);
        Fri = (TextView) findViewById(R.id.Fri);
        Sat = (TextView) findViewById(R.id.Sat);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.split(":")[0]));
        selectedDate.set(Calendar.MINUTE, Integer.parseInt(time.split(":")[1]));
        timePicker = new TimePickerView.Builder(ClockSettingActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void a(Date date, View v) {
                // A picked Date becomes "HH:mm" text in time, which saveClock later stores in the
                // clock.
                time = formatTime(date);
                dateView.setText(time);
            }
        }).a(TimePickerView.Type.HOURS_MINS)
                .a("", "", "", getString(R.string.hr), getString(R.string.min), "")//设置显示 时、分后面的小标题
                .b(0xFF444444)
                .a(20)
                .a(selectedDate)//设置选中时间
                .a(true)
                .a();
        dateView.setText(time);
    }

    public static String formatTime(Date date) {
        // The fixed English locale keeps the digits ASCII, so the colon-split values can be read
        // back with Integer.parseInt.
        DateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * On a non-empty time, the clock gets the current mask and time and is always switched on,
     * then is returned with result code 1, which ClockActivity treats as saved. With no time, a
     * toast appears and the page stays open.
     */
    private void saveClock() {
        if (time != null && time.length() > 0) {
            String[] ts = time.split(":");
            int hour = Integer.parseInt(ts[0]);
            int min = Integer.parseInt(ts[1]);
            String weekPeroid = "";
            Log.d(logTag, "闹钟 setClock: cycle:" + repeat + " weekPeroid:" + weekPeroid);
            clock.setRepeat(repeat);
            clock.setTime(time);
            clock.setEnable(true);
            Intent intent = new Intent(this, ClockActivity.class);
            intent.putExtra("clock", clock);
            setResult(1, intent);
            finish();
        } else {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.notSetComplete), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * statu is the tapped day's current state. Turning a day on is always allowed. Turning one off
     * is refused when it is the only selected day: with only Monday on, tapping Monday counts 1
     * and returns false with the reminOne toast.
     */
    boolean validateDaySelection(boolean statu) {
        if (!statu)
            return true;
        int selectedDayCount = 0;
        if (mondaySelected)
            selectedDayCount++;
        if (tuesdaySelected)
            selectedDayCount++;
        if (wednesdaySelected)
            selectedDayCount++;
        if (thursdaySelected)
            selectedDayCount++;
        if (fridaySelected)
            selectedDayCount++;
        if (saturdaySelected)
            selectedDayCount++;
        if (sundaySelected)
            selectedDayCount++;
        if (selectedDayCount <= 1) {
            Utils.showToast(getApplicationContext(), getString(R.string.reminOne));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each day case checks validateDaySelection before flipping its flag, then calls
        // updateDayButtons so repeat and the button colours follow the new state.
        switch (v.getId()) {
            case R.id.Fri:
                if(!validateDaySelection(fridaySelected))
                    break;
                fridaySelected = !fridaySelected;
                updateDayButtons();
                break;
            case R.id.Sat:
                if(!validateDaySelection(saturdaySelected))
                    break;
                saturdaySelected = !saturdaySelected;
                updateDayButtons();
                break;
            case R.id.set_btn:
                saveClock();
                break;
            case R.id.Thu:
                if(!validateDaySelection(thursdaySelected))
                    break;
                thursdaySelected = !thursdaySelected;
                updateDayButtons();
                break;
            case R.id.Wed:
                if(!validateDaySelection(wednesdaySelected))
                    break;
                wednesdaySelected = !wednesdaySelected;
                updateDayButtons();
                break;
            case R.id.mon:
                if(!validateDaySelection(mondaySelected))
                    break;
                mondaySelected = !mondaySelected;
                updateDayButtons();
                break;
            case R.id.sun:
                if(!validateDaySelection(sundaySelected))
                    break;
                sundaySelected = !sundaySelected;
                updateDayButtons();
                break;
            case R.id.tue:
                if(!validateDaySelection(tuesdaySelected))
                    break;
                tuesdaySelected = !tuesdaySelected;
                updateDayButtons();
                break;
        }
    }
}
