/*
 * Edits the sedentary reminder: on or off, a start and end time of day, the minutes between
 * reminders and a weekly day mask. onCreate copies the values from DeviceOtherInfoManager into
 * fields, fills the rows and wires each row to a dialog whose OK updates only its field and row.
 * The static DAYS, toggleDay and paintDays are shared with DrinkActivity, so both layouts must
 * carry these day ids as TextViews. onFinishClick checks the values, writes every field to the
 * manager, sends the read-back values through HardSdk, saves and closes.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.TimeIntervalSetDialog;
import com.mivoto.cpluse.ui.widget.view.TimeSetDialog;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.utils.Utils;

/**
 * The sedentary reminder screen. DeviceFragment's sedentary entry starts it while the watch is connected.
 * It edits DeviceOtherInfoManager's long-sit values on activity_longsit, as LookBookSetActivity does for
 * the reading reminder; the finish button stores them and sends them to the watch, the back icon drops them.
 */
public class LongsitActivity extends Activity implements View.OnClickListener {
    /** The day views in the order of the repeat bits: Monday 1 ... Sunday 64. */
    static final int[] DAYS = {R.id.mon, R.id.tue, R.id.Wed, R.id.Thu, R.id.Fri, R.id.Sat, R.id.sun};

    SetLineItemView startItemView, endItemView, durationItemView;
    SwitchCompat remindSwitch;
    DeviceOtherInfoManager deviceInfoManager;
    /** Minutes since midnight. */
    int startTime, endTime;
    /** Minutes between two reminders. */
    int duration;
    /**
     * Bit i selects DAYS[i]: 5 (binary 101) means Monday and Wednesday, and 0 means no day.
     */
    int repeatMask;
    /**
     * Follows the switch at once but is stored only on finish.
     */
    boolean remindEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_longsit);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.config_longsit));
        ((TextView) findViewById(R.id.centerTitle)).setText(getString(R.string.config_longsit));
        ((TextView) findViewById(R.id.txtRemindLabel)).setText(getString(R.string.config_longsit));
        remindSwitch = (SwitchCompat) findViewById(R.id.right_img);
        startItemView = (SetLineItemView) findViewById(R.id.longsitStartTimeItemView);
        endItemView = (SetLineItemView) findViewById(R.id.longsitEndTimeItemView);
        durationItemView = (SetLineItemView) findViewById(R.id.longsitTimeItemView);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        startTime = deviceInfoManager.getLongSitStartTime();
        endTime = deviceInfoManager.getLongSitEndTime();
        duration = deviceInfoManager.getLongSitTime();
        repeatMask = deviceInfoManager.getLongSitRepeat();
        remindEnabled = deviceInfoManager.isLongSitRemind();
        // Set before the listener is attached below, so loading the stored state does not pass
        // through the change listener.
        remindSwitch.setChecked(remindEnabled);
        startItemView.setValue(format(startTime));
        endItemView.setValue(format(endTime));
        // The row shows the number followed by the min string.
        durationItemView.setValue(duration + getString(R.string.min));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        remindSwitch.setOnCheckedChangeListener((button, checked) -> remindEnabled = checked);
        startItemView.setOnItemClick(() -> new TimeSetDialog(this, startTime, getString(R.string.startTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String min) {
                // Turns the picked hour and minute into minutes since midnight: "09" and "05" give
                // 9*60+5 = 545.
                startTime = Integer.valueOf(hour) * 60 + Integer.valueOf(min);
                startItemView.setValue(format(startTime));
            }

            @Override
            public void onCancel() {
            }
        }).show());
        endItemView.setOnItemClick(() -> new TimeSetDialog(this, endTime, getString(R.string.endTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String min) {
                endTime = Integer.valueOf(hour) * 60 + Integer.valueOf(min);
                endItemView.setValue(format(endTime));
            }

            @Override
            public void onCancel() {
            }
        }).show());
        durationItemView.setOnItemClick(() -> new TimeIntervalSetDialog(this, duration, getString(R.string.timeDuration), new TimeIntervalSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                // The interval dialog's string is used both as the number and, with the min
                // suffix, as the row text.
                duration = Integer.valueOf(value);
                durationItemView.setValue(value + getString(R.string.min));
            }

            @Override
            public void onCancel() {
            }
        }).show());
        for (int day : DAYS) {
            findViewById(day).setOnClickListener(this);
        }
        findViewById(R.id.txtFinish).setOnClickListener(view -> onFinishClick());
        // Paints the loaded mask once; later changes repaint through onClick.
        paintDays(this, repeatMask);
    }

    private static String format(int minutes) {
        // Splits minutes into hour and minute, e.g. 545 gives "9" and "5", and passes each through
        // padToEvenLength before joining them with a colon. TimeSetDialog receives the raw minutes
        // instead.
        return TimeUtil.padToEvenLength(minutes / 60 + "") + ":" + TimeUtil.padToEvenLength(minutes % 60 + "");
    }

    /** A day view toggles its bit. */
    @Override
    public void onClick(View v) {
        repeatMask = toggleDay(repeatMask, v);
        paintDays(this, repeatMask);
    }

    /** The repeat mask with the bit of day view v flipped (DrinkActivity's days too). */
    static int toggleDay(int repeatMask, View v) {
        // Flips every bit whose DAYS entry matches v's id. Mask 0 with the Wed view (index 2)
        // gives 4, and a second tap gives 0 again; an id not in DAYS leaves the mask unchanged.
        for (int i = 0; i < DAYS.length; i++) {
            if (DAYS[i] == v.getId()) {
                repeatMask ^= 1 << i;
            }
        }
        return repeatMask;
    }

    /** Paints the day views of activity: a day whose bit is set shows the rect art with white text. */
    static void paintDays(Activity activity, int repeatMask) {
        for (int i = 0; i < DAYS.length; i++) {
            // Each id must resolve to a TextView in activity's layout; an id the layout lacks
            // yields null, and the calls below would throw.
            TextView day = (TextView) activity.findViewById(DAYS[i]);
            // Shift binds tighter than &, so this tests bit i alone.
            if ((repeatMask & 1 << i) != 0) {
                day.setBackgroundResource(R.mipmap.rect);
                day.setTextColor(Color.WHITE);
            } else {
                // Unselected days reset both the background and the text colour, so clearing a bit
                // fully undoes the selected look.
                day.setBackgroundColor(activity.getResources().getColor(R.color.bgColor));
                day.setTextColor(activity.getResources().getColor(R.color.fontColor));
            }
        }
    }

    /** An enabled reminder needs a day; the values are stored before they are sent, as read back from the manager. */
    void onFinishClick() {
        // A disabled reminder may be saved with no days.
        if (remindEnabled && repeatMask == 0) {
            Utils.showToast(getApplicationContext(), getString(R.string.noSelectReapt));
            return;
        }
        deviceInfoManager.setLongSitRemind(remindEnabled);
        deviceInfoManager.setLongSitStartTime(startTime);
        deviceInfoManager.setLongSitEndTime(endTime);
        deviceInfoManager.setLongSitTime(duration);
        deviceInfoManager.setLongSitRepeat(repeatMask);
        // Passes, in order, 1 or 0 for on or off, the interval in minutes, the start and end in
        // minutes since midnight, and the day mask, each read back from the manager after the
        // setters above.
        HardSdk.getInstance().sendSedentarySetting(deviceInfoManager.isLongSitRemind() ? 1 : 0, deviceInfoManager.getLongSitTime(),
                deviceInfoManager.getLongSitStartTime(), deviceInfoManager.getLongSitEndTime(), deviceInfoManager.getLongSitRepeat());
        // Saved after the send; the screen closes without waiting for any reply from the watch.
        deviceInfoManager.saveDeviceOtherInfo();
        finish();
    }
}
