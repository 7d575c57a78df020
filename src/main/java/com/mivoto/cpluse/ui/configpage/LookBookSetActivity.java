/*
 * Lets the user edit the device's LookBook reminder: an on/off switch, a start and end time held
 * as minutes since midnight, a duration in minutes, and the weekdays it repeats on, kept as a
 * seven-bit mask. onCreate reads all of these from the shared DeviceOtherInfoManager.
 * loadRepeatDays then decodes the stored mask into per-day flags, and refreshRepeatDays paints the
 * day buttons from them; that order matters because painting reads the flags. Dialogs and day taps
 * change only the activity's fields. The finish button calls onViewClicked, which writes every
 * value back to the manager, sends them to the device through HardSdk, saves and closes.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.TimeIntervalSetDialog;
import com.mivoto.cpluse.ui.widget.view.TimeSetDialog;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WeekUtils;

public class LookBookSetActivity extends Activity implements View.OnClickListener {
    SetLineItemView LookBookTimeItemView;
    SetLineItemView LookBookStartTimeItemView;
    SetLineItemView LookBookEndTimeItemView;
    SwitchCompat LookBookSwtich;
    AppToolBar toolbar;
    LinearLayout llRepat;
    TextView sun;
    TextView mon;
    TextView tue;
    TextView Wed;
    TextView Thu;
    TextView Fri;
    TextView Sat;
    TextView centerTitle;
    DeviceOtherInfoManager deviceInfoManager;

    /**
     * Minutes since midnight; for example 510 is shown with hour part 8 (510 / 60) and minute part
     * 30 (510 % 60).
     */
    int startTime;
    int endTime;
    /**
     * Pending on/off state; it reaches the manager only in onViewClicked, which first reloads it
     * from the switch.
     */
    boolean remindEnabled;
    /**
     * False until the end of the first refreshRepeatDays call, so the call made from onCreate
     * paints the days without overriding the stored on/off state shown on the switch.
     */
    boolean initialized = false;
    int duration = 60;


    /**
     * Weekday bitmask with Monday = 1, Tuesday = 2, Wednesday = 4, Thursday = 8, Friday = 16,
     * Saturday = 32, Sunday = 64; loaded from the manager in onCreate and then rebuilt from the
     * flags on every refresh.
     */
    int repeatMask;
    /**
     * One flag per weekday, all false at start; loadRepeatDays sets them from the stored mask and
     * onClick toggles them.
     */
    boolean monSelected, thuSelected, wedSelected, tueSelected, friSelected, satSelected, sunSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_longsit);
        // Fills the view fields through the generated binding class and wires the finish button to
        // onViewClicked; every view access below needs this to have run first.
        ButterKnife.bind(this);
        toolbar.setTitle(getString(R.string.lookbookRemind));
        centerTitle.setText(getString(R.string.lookbookRemind));
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        // The local copy shadows the field but holds the same value; the start-time row below is
        // formatted from the local.
        int startTime = deviceInfoManager.getLookBookStartTime();
        this.startTime = startTime;
        endTime = deviceInfoManager.getLookBookEndTime();
        boolean enable = deviceInfoManager.isLookBookRemind();
        remindEnabled = enable;
        // The switch is set before its listener is attached below, and onRemindChecked ignores
        // programmatic changes in any case.
        LookBookSwtich.setChecked(enable);
        duration = deviceInfoManager.getLookBookTime();
        LookBookTimeItemView.setValue(duration + getString(R.string.min));
        LookBookStartTimeItemView.setValue(TimeUtil.padToEvenLength(startTime / 60 + "") + ":" + TimeUtil.padToEvenLength(startTime % 60 + ""));
        LookBookEndTimeItemView.setValue(TimeUtil.padToEvenLength(endTime / 60 + "") + ":" + TimeUtil.padToEvenLength(endTime % 60 + ""));
        llRepat.setVisibility(View.VISIBLE);
        toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));
        LookBookSwtich.setOnCheckedChangeListener((buttonView, isChecked) -> onRemindChecked(buttonView, isChecked));
        LookBookStartTimeItemView.setOnItemClick(() -> showStartTimePicker());
        LookBookEndTimeItemView.setOnItemClick(() -> showEndTimePicker());
        LookBookTimeItemView.setOnItemClick(() -> onDurationItemClick());
        // The mask has to be read before loadRepeatDays, which decodes it into the day flags;
        // refreshRepeatDays then re-encodes the flags into this field and paints the buttons.
        repeatMask = deviceInfoManager.getLookBookRepeat();
        mon.setOnClickListener(this);
        tue.setOnClickListener(this);
        Wed.setOnClickListener(this);
        Thu.setOnClickListener(this);
        Fri.setOnClickListener(this);
        Sat.setOnClickListener(this);
        sun.setOnClickListener(this);
        loadRepeatDays();
        refreshRepeatDays();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Only a change made by a finger press updates remindEnabled; the setChecked calls in
     * refreshRepeatDays are not pressed, so they set remindEnabled themselves.
     */
    private void onRemindChecked(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        remindEnabled = isChecked;
    }

    private void showStartTimePicker() {
        // The dialog opens at the current value. On OK the hour and minute strings become minutes,
        // so "07" and "45" give 7 * 60 + 45 = 465. Integer.valueOf throws on text that is not a
        // number, and cancelling leaves the value unchanged.
        new TimeSetDialog(this, startTime, getString(R.string.startTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String min) {
                LookBookStartTimeItemView.setValue(hour + ":" + min);
                startTime = Integer.valueOf(hour) * 60 + Integer.valueOf(min);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void showEndTimePicker() {
        // Same conversion as the start picker, stored into endTime; nothing here checks it against
        // startTime.
        new TimeSetDialog(this, endTime, getString(R.string.endTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String min) {
                LookBookEndTimeItemView.setValue(hour + ":" + min);
                endTime = Integer.valueOf(hour) * 60 + Integer.valueOf(min);
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void onDurationItemClick() {
        showDurationDialog();
    }

    /**
     * The dialog returns the duration as text; it is parsed into minutes for saving and shown with
     * the minutes unit string appended.
     */
    void showDurationDialog() {
        new TimeIntervalSetDialog(this, duration, getString(R.string.timeDuration), new TimeIntervalSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                duration = Integer.valueOf(value);
                LookBookTimeItemView.setValue(value + getString(R.string.min));
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs from the finish button through the binding. The mask is rebuilt into a local that
     * shadows the field: Monday, Wednesday and Sunday give 1 + 4 + 64 = 69. An enabled reminder
     * with no day selected shows a toast and keeps the screen open with nothing saved. A disabled
     * reminder may be saved with no days.
     */
    public void onViewClicked() {
        // The switch, not the tap filter, holds what the user set (keyboard and accessibility
        // toggles are not pressed).
        remindEnabled = LookBookSwtich.isChecked();
        int repeatMask = 0;
        repeatMask += (monSelected ? 1 : 0) * 1;//周一是周末后的第一天
        repeatMask += (tueSelected ? 1 : 0) * 2;
        repeatMask += (wedSelected ? 1 : 0) * 4;
        repeatMask += (thuSelected ? 1 : 0) * 8;
        repeatMask += (friSelected ? 1 : 0) * 16;
        repeatMask += (satSelected ? 1 : 0) * 32;
        repeatMask += (sunSelected ? 1 : 0) * 64;
        if (repeatMask == 0 && remindEnabled) {
            Utils.showToast(getApplicationContext(), getString(R.string.noSelectReapt));
            return;
        }
        deviceInfoManager.setLookBookRemind(remindEnabled);
        deviceInfoManager.setLookBookStartTime(startTime);
        deviceInfoManager.setLookBookEndTime(endTime);
        deviceInfoManager.setLookBookTime(duration);
        deviceInfoManager.setLookBookRepeat(repeatMask);
        // The values sent are read back from the manager after the setters above, so the device
        // receives exactly what is being stored, with the switch state as 1 or 0.
        HardSdk.getInstance().sendLookBookSetting(deviceInfoManager.isLookBookRemind() ? 1 : 0, deviceInfoManager.getLookBookTime(), deviceInfoManager.getLookBookStartTime(), deviceInfoManager.getLookBookEndTime(), deviceInfoManager.getLookBookRepeat());
        // Persisting happens after the send; the activity closes only on this path, never after
        // the toast.
        deviceInfoManager.saveDeviceOtherInfo();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each day button flips its own flag; a view with any other id returns before refreshing,
        // so the mask and colours stay as they were.
        switch (v.getId()) {
            case R.id.mon: {
                monSelected = !monSelected;
            }
            break;
            case R.id.tue: {
                tueSelected = !tueSelected;
            }
            break;
            case R.id.Wed: {
                wedSelected = !wedSelected;
            }
            break;
            case R.id.Thu: {
                thuSelected = !thuSelected;
            }
            break;
            case R.id.Fri: {
                friSelected = !friSelected;
            }
            break;
            case R.id.Sat: {
                satSelected = !satSelected;
            }
            break;
            case R.id.sun: {
                sunSelected = !sunSelected;
            }
            break;
            default:
                return;
        }
        refreshRepeatDays();
    }

    /**
     * Rebuilds the field mask with the same weights as onViewClicked and repaints each day. A
     * selected day gets the rect image behind white text, and an unselected one the bgColor
     * background and fontColor text.
     */
    private void refreshRepeatDays() {
        repeatMask = 0;
        repeatMask += (monSelected ? 1 : 0) * 1;//周一是周末后的第一天
        repeatMask += (tueSelected ? 1 : 0) * 2;
        repeatMask += (wedSelected ? 1 : 0) * 4;
        repeatMask += (thuSelected ? 1 : 0) * 8;
        repeatMask += (friSelected ? 1 : 0) * 16;
        repeatMask += (satSelected ? 1 : 0) * 32;
        repeatMask += (sunSelected ? 1 : 0) * 64;
        if (!monSelected) {
            mon.setBackgroundColor(getResources().getColor(R.color.bgColor));
            mon.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            mon.setBackgroundResource(R.mipmap.rect);
            mon.setTextColor(Color.WHITE);
        }

        if (!thuSelected) {
            Thu.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Thu.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Thu.setBackgroundResource(R.mipmap.rect);
            Thu.setTextColor(Color.WHITE);
        }
        if (!wedSelected) {
            Wed.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Wed.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Wed.setBackgroundResource(R.mipmap.rect);
            Wed.setTextColor(Color.WHITE);
        }

        if (!tueSelected) {
            tue.setBackgroundColor(getResources().getColor(R.color.bgColor));
            tue.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            tue.setBackgroundResource(R.mipmap.rect);
            tue.setTextColor(Color.WHITE);
        }

        if (!friSelected) {
            Fri.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Fri.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Fri.setBackgroundResource(R.mipmap.rect);
            Fri.setTextColor(Color.WHITE);
        }
        if (!satSelected) {
            Sat.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Sat.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Sat.setBackgroundResource(R.mipmap.rect);
            Sat.setTextColor(Color.WHITE);
        }
        if (!sunSelected) {
            sun.setBackgroundColor(getResources().getColor(R.color.bgColor));
            sun.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            sun.setBackgroundResource(R.mipmap.rect);
            sun.setTextColor(Color.WHITE);
        }
        // After the first refresh, the reminder switch follows whether any day is selected
        if (initialized) {
            // Selecting the first day turns the switch on and clearing the last turns it off.
            // remindEnabled is set here directly because these setChecked calls are not pressed
            // and onRemindChecked ignores them.
            if (repeatMask == 0) {
                remindEnabled = false;
                LookBookSwtich.setChecked(false);
            } else {
                remindEnabled = true;
                LookBookSwtich.setChecked(true);
                initialized = true;
            }
        }

        // Set after the check above, so only the call from onCreate skips the switch update.
        initialized = true;
    }

    /**
     * Decodes the stored mask into the day flags. WeekUtils.parseRepeat must return
     * comma-separated numbers, where 1 to 7 map to Monday through Sunday and other numbers are
     * skipped. A mask of 0 leaves every flag false. Any exception, such as a token that is not a
     * number, stops decoding and keeps the flags set so far.
     */
    private void loadRepeatDays() {
        try {
            if (repeatMask == 0) {
                return;
            }
            String REPEAT_LONG_VAL[] = WeekUtils.parseRepeat(repeatMask, 1, 401).split(",");
            for (int i = 0; i < REPEAT_LONG_VAL.length; i++) {
                switch (Integer.parseInt(REPEAT_LONG_VAL[i])) {
                    case 1: {
                        monSelected = true;
                    }
                    break;
                    case 2: {
                        tueSelected = true;
                    }
                    break;
                    case 3: {
                        wedSelected = true;
                    }
                    break;
                    case 4: {
                        thuSelected = true;
                    }
                    break;
                    case 5: {
                        friSelected = true;
                    }
                    break;
                    case 6: {
                        satSelected = true;
                    }
                    break;
                    case 7: {
                        sunSelected = true;
                    }
                    break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Returns the activity's resources after resetting them to a default Configuration, so values
     * that depend on it, such as scaled text sizes, ignore the system settings. The reset is
     * repeated on every call, including each call in refreshRepeatDays.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }
}
