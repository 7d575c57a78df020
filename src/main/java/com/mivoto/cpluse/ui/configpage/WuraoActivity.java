/*
 * Shows and edits a device disturb-reminder setting: an on/off switch plus a start and end time,
 * each held as minutes since midnight. onCreate loads the flag and both times from the
 * DeviceOtherInfoManager singleton into fields and views. The switch and the two time pickers then
 * change only those fields and views. Nothing reaches the manager or the device until txtFinish is
 * clicked: onViewClicked then writes the values back, sends them through HardSdk and saves them.
 * Leaving by the back icon drops the edits. The activity registers as a HardSdk callback in
 * onCreate and must unregister in onDestroy.
 */
package com.mivoto.cpluse.ui.configpage;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.TimeSetDialog;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;

public class WuraoActivity extends AppCompatActivity implements IHardSdkCallback {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.switchWurao)
    SwitchCompat switchWurao;
    @BindView(R.id.longsitStartTimeItemView)
    SetLineItemView longsitStartTimeItemView;
    @BindView(R.id.longsitEndTimeItemView)
    SetLineItemView longsitEndTimeItemView;

    /**
     * Shared settings store; read in onCreate and written only in onViewClicked.
     */
    DeviceOtherInfoManager deviceOtherInfoManager;
    boolean disturbRemind;
    /**
     * Start of the window in minutes since midnight, for example 1350 for hour 22 and minute 30;
     * the start picker updates it.
     */
    int wuraoStartTime;
    int wuraoEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_wurao);
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // content view just set.
        ButterKnife.bind(this);
        deviceOtherInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        // Registered here and removed in onDestroy; otherwise the HardSdk singleton would keep a
        // reference to this activity after it is destroyed.
        HardSdk.getInstance()
                .addHardSdkCallback(this);
        toolbar.setOnLeftIconClickEvent(this::onToolbarBackClicked);
        disturbRemind = deviceOtherInfoManager.isDisturbRemind();
        // The switch is set before its listener is attached below, so loading the saved state
        // fires no change callback.
        switchWurao.setChecked(disturbRemind);
        wuraoStartTime = deviceOtherInfoManager.getOdmWuraoStartTime();
        wuraoEndTime = deviceOtherInfoManager.getOdmWuraoEndTime();
        // Splits minutes into hour and minute: 1350 / 60 = 22 and 1350 % 60 = 30. Each part goes
        // through TimeUtil.padToEvenLength, and the two are joined with a colon.
        longsitStartTimeItemView.setValue(TimeUtil.padToEvenLength(wuraoStartTime / 60 + "") + ":" + TimeUtil.padToEvenLength(wuraoStartTime % 60 + ""));
        longsitEndTimeItemView.setValue(TimeUtil.padToEvenLength(wuraoEndTime / 60 + "") + ":" + TimeUtil.padToEvenLength(wuraoEndTime % 60 + ""));
        switchWurao.setOnCheckedChangeListener(this::onWuraoCheckedChange);
        longsitStartTimeItemView.setOnItemClick(this::showStartTimePicker);
        longsitEndTimeItemView.setOnItemClick(this::showEndTimePicker);
    }

    private void onToolbarBackClicked(View v) {
        finish();
    }

    private void onWuraoCheckedChange(CompoundButton buttonView, boolean isChecked) {
        // Only user touches update the field; programmatic setChecked calls, where the button is
        // not pressed, are ignored.
        if (!buttonView.isPressed()) {
            return;
        }
        disturbRemind = isChecked;
    }
    private void showStartTimePicker() {
        // The dialog is seeded with the current minutes value. OK stores the picked time back as
        // minutes; Cancel leaves both the field and the label unchanged.
        TimeSetDialog timeSetDialog = new TimeSetDialog(this,wuraoStartTime,getString(R.string.startTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String min) {
                longsitStartTimeItemView.setValue( hour+":"+min);
                // Converts the picked strings back to minutes, for example "07" and "45" give 7 *
                // 60 + 45 = 465. Integer.valueOf throws NumberFormatException if either string is
                // not a decimal integer.
                wuraoStartTime= Integer.valueOf(hour)*60+Integer.valueOf(min);
            }
            @Override
            public void onCancel() {
            }
        });
        timeSetDialog.show() ;
    }
    private void showEndTimePicker() {
        // Same flow as the start picker, applied to the end of the window.
        TimeSetDialog timeSetDialog = new TimeSetDialog(this,wuraoEndTime,getString(R.string.endTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String min) {
                longsitEndTimeItemView.setValue(hour+":"+min );
                wuraoEndTime= Integer.valueOf(hour)*60+Integer.valueOf(min);
            }
            @Override
            public void onCancel() {
            }
        });
        timeSetDialog.show() ;

    }
    @OnClick(R.id.txtFinish)
    public void onViewClicked() {
        // The three setters run before the HardSdk call, so the isDisturbRemind value read back
        // from the manager is the switch state just stored.
        deviceOtherInfoManager.setDisturbRemind(switchWurao.isChecked());
        deviceOtherInfoManager.setOdmWuraoStartTime(wuraoStartTime);
        deviceOtherInfoManager.setOdmWuraoEndTime(wuraoEndTime);
        // Raises the app-wide flag that settings need syncing, in addition to the direct send to
        // the device below.
        AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
        HardSdk.getInstance().setDisturbReminder(true,true,true, deviceOtherInfoManager.isDisturbRemind(),
                wuraoStartTime, wuraoEndTime);
        // Saves the manager's state only after the values have been sent; finish then closes the
        // page.
        deviceOtherInfoManager.saveDeviceOtherInfo();
        finish() ;
    }
    @Override
    public Resources getResources() {
        // Every call resets the shared Resources configuration to Configuration defaults, such as
        // a font scale of 1, so this page ignores the user's system font size setting.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return res;
    }


    /**
     * The device callbacks that IHardSdkCallback requires are empty here; this page does not react
     * to any measurement or result that HardSdk reports.
     */
    @Override
    public void onHeartRateChanged(int status, int contntValue) {

    }




    @Override
    public void onBloodPressureChanged(int status, int subStatus, int value) {

    }

    @Override
    public void onBloodPressure(int status, int contntValue) {

    }

    @Override
    public void onStepChanged(int status, float stepdis, int setpsum, boolean isUnit) {

    }

    @Override
    public void onSleepChanged(int status, int sleepTime, int soberTime, int[] sleepStatus, int[] startTime, int[] timeLen) {

    }

    @Override
    public void onCallbackResult(int result, boolean isSetOK, Object flag) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        HardSdk.getInstance().removeHardSdkCallback(this);
    }


}
