/*
 * Edits a single interval in minutes for the device's low-head setting. onCreate loads it from
 * DeviceOtherInfoManager and shows it, and the row opens a dialog that changes only the local
 * field. The finish button, wired by the binding class, stores the value and sends one command
 * carrying both it and the manager's nearby interval. It then saves and closes.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.TimeGapSetDialog;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.StatusBarUtil;

public class LowHeadTimeActivity extends Activity {

    SetLineItemView lowheadTimeItemView;
    AppToolBar toolbar;
    DeviceOtherInfoManager deviceInfoManager;


    boolean initialized = false;
    /**
     * Overwritten by the stored value in onCreate before any use.
     */
    int gapDuration = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_lowheadtimegap);
        ButterKnife.bind(this);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        gapDuration = deviceInfoManager.getLowheadTimeGpa();
        lowheadTimeItemView.setValue(gapDuration + getString(R.string.minitue));
        toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));
        lowheadTimeItemView.setOnItemClick(() -> onGapItemClick());
    }

    private void onBackClick(View view) {
        finish();
    }


    private void onGapItemClick() {
        showGapDialog();
    }

    /**
     * The chosen value arrives as text; Integer.valueOf parses it into minutes and throws on
     * non-numeric text, and cancel leaves gapDuration as it was.
     */
    void showGapDialog() {
        new TimeGapSetDialog(this, gapDuration, getString(R.string.timeDuration), new TimeGapSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                gapDuration = Integer.valueOf(value);
                lowheadTimeItemView.setValue(value + getString(R.string.minitue));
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

    /**
     * The interval must be stored before the command is built, because the command reads it back
     * from the manager. The payload is "00", the nearby interval as hex, this interval as hex and
     * fixed zero padding; appendCheckByte combines it with "82" before it is sent. The nearby
     * interval goes out unchanged from the manager, since this screen does not edit it.
     */
    public void onViewClicked() {
        deviceInfoManager.setLowheadTimeGpa(gapDuration);
        HardSdk.getInstance().sendOdmCommand(DigitalTrans.appendCheckByte("82", "00" + DigitalTrans.intToHex(deviceInfoManager.getNearbyTimeGpa()) + DigitalTrans.intToHex(deviceInfoManager.getLowheadTimeGpa()) + "0000000000000000000000"));
        deviceInfoManager.saveDeviceOtherInfo();
        finish();
    }

    /**
     * Same default-Configuration override as the LookBook screen, repeated on each call.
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
