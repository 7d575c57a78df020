/*
 * Lets the user pick one of five values for the weather measure time setting, sends it to the
 * device and stores it. onCreate fills the five labels, then refreshSelection copies the stored
 * value from DeviceOtherInfoManager into measureTime and ticks the matching row. Each row tap
 * clears all ticks, shows its own and sets measureTime to 30, 60, 120, 240 or 360. Only finishs
 * pushes measureTime to HardSdk and persists it, while backs leaves without saving. All click
 * handlers are wired by the companion binding, which calls them by name.
 */
package com.mivoto.cpluse.ui.configpage;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.StatusBarUtil;

public class WeatherMeasureTimeActivity extends Activity{


    ImageView ivBack;
    TextView txtFinish;
    ImageView ivSelect5;
    RelativeLayout rl5;
    ImageView ivSelect10;
    RelativeLayout rl10;
    ImageView ivSelect15;
    RelativeLayout rl15;
    ImageView ivSelect20;
    RelativeLayout rl20;
    ImageView ivSelect25;
    RelativeLayout rl25;
    TextView txtLabel30;
    TextView txtLabel60;
    TextView txtLabel120;
    TextView txtLabel160;
    TextView txtLabel240;

    /**
     * Pending value, kept in step with the visible tick; it starts as the stored value even when
     * that is not one of the five offered.
     */
    int measureTime;
    DeviceOtherInfoManager deviceInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_weathermeasure);
        ButterKnife.bind(this);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        // Label text is built from a number plus the minitue or hour string resource, so these
        // views must already be bound by the call above.
        txtLabel30.setText("30 " + getString(R.string.minitue));
        txtLabel60.setText("1 " + getString(R.string.hour));
        txtLabel120.setText("2 " + getString(R.string.hour));
        txtLabel160.setText("4 " + getString(R.string.hour));
        txtLabel240.setText("6 " + getString(R.string.hour));
        refreshSelection();
    }

    private void refreshSelection() {
        measureTime = deviceInfoManager.getWeatherMeasureTime();
        clearSelection();
        // A stored value other than 30, 60, 120, 240 or 360 matches no case, so every tick stays
        // hidden while measureTime keeps that value, and finishing without a tap sends it
        // unchanged.
        switch (measureTime) {
            case 30:
                ivSelect5.setVisibility(View.VISIBLE);
                break;
            case 60:
                ivSelect10.setVisibility(View.VISIBLE);
                break;
            case 120:
                ivSelect15.setVisibility(View.VISIBLE);
                break;
            case 240:
                ivSelect20.setVisibility(View.VISIBLE);
                break;
            case 360:
                ivSelect25.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void backs() {
        finish();
    }

    public void finishs() {
        // The payload joins the isTiwenMeasure flag as 1 or 0 through intToHex, measureTime
        // through intToPaddedHex with width 4, and a fixed trailing string; it goes with the
        // literal first argument to appendCheckByte, and the result is sent through
        // sendOdmCommand.
        HardSdk.getInstance().sendOdmCommand(DigitalTrans.appendCheckByte("64", DigitalTrans.intToHex(deviceInfoManager.isTiwenMeasure() ? 1 : 0) + DigitalTrans.intToPaddedHex(measureTime, 4) + "0000000000000000000000"));
        // The value is stored, saved and flagged for sync right after the send, whatever the
        // connection check below decides.
        deviceInfoManager.setWeatherMeasureTime(measureTime);
        deviceInfoManager.saveDeviceOtherInfo();
        AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
        // When needLogout is false the activity shows the bracelet_notlink toast and stays open,
        // although the new value was already saved above.
        if (MyApplication.needLogout) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
        }
    }

    public void setIvSelect5() {
        clearSelection();
        ivSelect5.setVisibility(View.VISIBLE);
        // Rows map as rl5 to 30, rl10 to 60, rl15 to 120, rl20 to 240 and rl25 to 360; these must
        // match the cases in refreshSelection or a stored value would show no tick.
        measureTime = 30;
    }

    public void setIvSelect10() {
        clearSelection();
        ivSelect10.setVisibility(View.VISIBLE);
        measureTime = 60;
    }

    public void setIvSelect15() {
        clearSelection();
        ivSelect15.setVisibility(View.VISIBLE);
        measureTime = 120;
    }

    public void setIvSelect20() {
        clearSelection();
        ivSelect20.setVisibility(View.VISIBLE);
        measureTime = 240;
    }

    public void setIvSelect25() {
        clearSelection();
        ivSelect25.setVisibility(View.VISIBLE);
        measureTime = 360;
    }

    /**
     * Hides all five ticks; each setter and refreshSelection call this first, so at most one tick
     * is visible afterwards.
     */
    private void clearSelection() {
        ivSelect5.setVisibility(View.GONE);
        ivSelect10.setVisibility(View.GONE);
        ivSelect15.setVisibility(View.GONE);
        ivSelect20.setVisibility(View.GONE);
        ivSelect25.setVisibility(View.GONE);
    }

    // Reset the configuration to defaults, e.g. so the system font scale is ignored
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Applied on every call, so every resource read through this activity sees the default
        // configuration.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
