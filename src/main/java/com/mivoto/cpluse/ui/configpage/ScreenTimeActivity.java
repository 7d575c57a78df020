/*
 * Picks how many seconds the watch screen stays lit and sends the choice to the watch. onCreate
 * loads seconds from DeviceOtherInfoManager and shows it with an s suffix. The row opens a
 * TimeGapSetDialog built from STEP and COUNT, whose OK only updates seconds and the row. The
 * finish button writes seconds to the manager, sends the read-back value through HardSdk, saves
 * and closes; the back icon closes without writing.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.mypage.main.view.SetLineItemView;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.ui.widget.view.TimeGapSetDialog;
import com.mivoto.cpluse.utils.StatusBarUtil;

/**
 * The screen-on time screen. DeviceFragment's screen entry starts it while the watch is connected.
 * As LowHeadTimeActivity: the seconds picked are stored and sent only from the finish button; the
 * back icon discards them.
 */
public class ScreenTimeActivity extends Activity {
    /** The seconds offered: 5, 10, ... 30. */
    static final int STEP = 5, COUNT = 6;

    SetLineItemView screenTimeItemView;
    DeviceOtherInfoManager deviceInfoManager;
    /**
     * Working copy of the light-screen time; the manager changes only in onFinishClick.
     */
    int seconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_screentime);
        AppToolBar toolbar = (AppToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.config_screen));
        screenTimeItemView = (SetLineItemView) findViewById(R.id.screenTimeItemView);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        seconds = deviceInfoManager.getLightScreenTime();
        screenTimeItemView.setValue(seconds + "s");
        toolbar.setOnLeftIconClickEvent(view -> finish());
        screenTimeItemView.setOnItemClick(() -> new TimeGapSetDialog(this, seconds, getString(R.string.config_screen), new TimeGapSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                // The dialog's string becomes both the number and, with s appended, the row text,
                // e.g. "15" shows as 15s; a non-numeric string would throw.
                seconds = Integer.valueOf(value);
                screenTimeItemView.setValue(value + "s");
            }

            @Override
            public void onCancel() {
            }
        }, STEP, COUNT).show());
        findViewById(R.id.txtFinish).setOnClickListener(view -> onFinishClick());
    }

    void onFinishClick() {
        // Same order as LongsitActivity: set the value, send the value read back, then save. The
        // screen closes without waiting for any reply from the watch.
        deviceInfoManager.setLightScreenTime(seconds);
        HardSdk.getInstance().setScreenOnTime(deviceInfoManager.getLightScreenTime());
        deviceInfoManager.saveDeviceOtherInfo();
        finish();
    }
}
