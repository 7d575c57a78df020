/*
 * Screen that lets the user pick a time gap in minutes and send it to the connected device.
 * onCreate reads the stored gap from DeviceOtherInfoManager and shows it on the item view. The
 * dialog changes only the in-memory nearbyTimeGap and the label. Nothing is stored or sent until
 * onViewClicked runs; the view binding class wires it to the finish text. It writes the gap back,
 * sends one command through HardSdk, saves and closes the screen.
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

public class NearbyTimeActivity extends Activity {

    DeviceOtherInfoManager deviceInfoManager;
    AppToolBar toolbar;
    SetLineItemView nearbyTimeItemView;

    /**
     * Fallback of 5 minutes; onCreate overwrites it with the stored value before anything is
     * shown.
     */
    int nearbyTimeGap = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_nearbytimegap);
        // Must follow setContentView, because the binding looks up toolbar and nearbyTimeItemView
        // in the inflated layout and the lines below use them.
        ButterKnife.bind(this);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());
        nearbyTimeGap = deviceInfoManager.getNearbyTimeGpa();
        // Shown as the number followed by the minute string; a stored gap of 5 yields "5" plus
        // that text.
        nearbyTimeItemView.setValue(nearbyTimeGap + getString(R.string.minitue));
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        nearbyTimeItemView.setOnItemClick(this::onNearbyTimeItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onNearbyTimeItemClick() {
        showTimeGapDialog();
    }

    void showTimeGapDialog() {

        // The current gap is the dialog's starting value; the choice lives only in memory, so
        // leaving through the back icon discards it.
        TimeGapSetDialog dialog = new TimeGapSetDialog(this,nearbyTimeGap,getString(R.string.timeDuration), new TimeGapSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String value) {
                // Integer.valueOf throws NumberFormatException if the dialog hands back text that
                // is not a plain integer.
                nearbyTimeGap = Integer.valueOf(value);
                nearbyTimeItemView.setValue(value+getString(R.string.minitue));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onViewClicked() {
        // Written first because the command below reads the gap back through the manager's getter,
        // not from the field.
        deviceInfoManager.setNearbyTimeGpa(nearbyTimeGap);
        // The payload is "00", then the hex of the nearby gap, then the hex of the lowhead gap
        // from the same manager, then a run of zero characters; appendCheckByte receives it with
        // the "82" prefix, and its result goes to the device.
        HardSdk.getInstance().sendOdmCommand(DigitalTrans.appendCheckByte("82", "00" + DigitalTrans.intToHex(deviceInfoManager.getNearbyTimeGpa())
                + DigitalTrans.intToHex(deviceInfoManager.getLowheadTimeGpa())
                + "0000000000000000000000"));
        // Saved only after the command has been sent; the screen then closes.
        deviceInfoManager.saveDeviceOtherInfo();

        finish();
    }

    //适配系统字体大小
    @Override
    public Resources getResources() {
        // Runs on every getResources call, so each lookup resets the configuration; setToDefaults
        // sets fontScale to 1, so text ignores the system font size setting.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
