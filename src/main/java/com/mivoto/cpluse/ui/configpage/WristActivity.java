/*
 * Edits the wrist setting on the device: the wrist side, chosen with two rows, and the state of
 * the openAlarm switch. onCreate loads both from DeviceOtherInfoManager into leftWrist and
 * alarmEnabled and shows them in the switch and tick icons. Later switch changes and row taps only
 * update these fields and the icons. Tapping the finish text stores them, sends them with the
 * stored start and end times to HardSdk.setWristConfig, saves, and flags a sync. The activity
 * registers as a HardSdk callback in onCreate and removes itself in onDestroy, but every callback
 * body is empty.
 */
package com.mivoto.cpluse.ui.configpage;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.StatusBarUtil;

public class WristActivity extends AppCompatActivity implements IHardSdkCallback {

    AppToolBar toolbar;
    SwitchCompat openAlarm;
    ImageView ivLeft5;
    ImageView ivRight5;

    DeviceOtherInfoManager deviceInfoManager;
    /**
     * Pending values; they reach DeviceOtherInfoManager only when the finish text is tapped.
     */
    boolean leftWrist;
    boolean alarmEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_wrist);
        ButterKnife.bind(this);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        HardSdk.getInstance().addHardSdkCallback(this);
        // Back finishes without storing, so unsaved switch or wrist changes are lost.
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        alarmEnabled = deviceInfoManager.isEnableOdmWrist();
        // The switch state is set before the listener is attached, so this initial setChecked does
        // not run onAlarmCheckedChanged.
        openAlarm.setChecked(deviceInfoManager.isEnableOdmWrist());
        openAlarm.setOnCheckedChangeListener(this::onAlarmCheckedChanged);
        leftWrist = deviceInfoManager.isOdmLeftWrist();
        if (leftWrist) {
            ivLeft5.setVisibility(View.VISIBLE);
            ivRight5.setVisibility(View.GONE);
        } else {
            ivLeft5.setVisibility(View.GONE);
            ivRight5.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAlarmCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        alarmEnabled = isChecked;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addHardSdkCallback in onCreate.
        HardSdk.getInstance().removeHardSdkCallback(this);
    }

    @Override
    public void onCallbackResult(int status, boolean success, Object object) {

    }

    @Override
    public void onStepChanged(int allStep, float allKcal, int allKm, boolean isnow) {

    }

    @Override
    public void onSleepChanged(int ID, int indexDeep, int indexLight, int[] iDeepSleep, int[] iLightSleep, int[] iSleepAccount) {

    }

    @Override
    public void onHeartRateChanged(int index, int alldata) {

    }

    @Override
    public void onBloodPressure(int heighdata, int lowdata) {

    }

    @Override
    public void onBloodPressureChanged(int procent, int heighdata, int lowdata) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtFinish:
                // Both pending values are stored before setWristConfig, whose enable argument is
                // read back from the manager after the write; start and end times are sent as
                // stored because this screen does not edit them.
                deviceInfoManager.setOdmLeftWrist(leftWrist);
                deviceInfoManager.setEnableOdmWrist(alarmEnabled);
                HardSdk.getInstance().setWristConfig(deviceInfoManager.isEnableOdmWrist(),
                        deviceInfoManager.getWristStartTime(),
                        deviceInfoManager.getWristEndTime(),
                        leftWrist);
                // Saved after the device call, and finish runs without waiting for any result,
                // which could only arrive through the empty callbacks.
                deviceInfoManager.saveDeviceOtherInfo();
                AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
                finish();
                break;
            // Each row tap sets its tick and leftWrist together, keeping icon and value in step:
            // rlLeft shows ivLeft5 and sets true, rlRight shows ivRight5 and sets false.
            case R.id.rlLeft:
                ivLeft5.setVisibility(View.VISIBLE);
                ivRight5.setVisibility(View.GONE);
                leftWrist = true;
                break;
            case R.id.rlRight:
                ivLeft5.setVisibility(View.GONE);
                ivRight5.setVisibility(View.VISIBLE);
                leftWrist = false;
                break;
        }
    }

    // Reset the configuration to defaults, e.g. so the system font scale is ignored
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Executed on each call, so every lookup through this activity gets the default
        // configuration reapplied.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
