/*
 * Lets the user pick between the two weather unit settings and pushes the choice to the device.
 * onCreate loads the stored unit from AppArgs into useCelsius and shows the matching tick icon.
 * Taps on the two rows only change useCelsius and the icons, and nothing is stored until the
 * finish text is tapped. The click handler is wired through the companion binding that
 * ButterKnife.bind attaches, so onViewClicked must stay public with its View parameter.
 */
package com.mivoto.cpluse.ui.configpage;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.StatusBarUtil;

public class WeatherActivity extends AppCompatActivity {

    AppToolBar toolbar;
    ImageView ivLeft5;
    ImageView ivRight5;

    /**
     * Pending choice: true goes with the rlRight row and the ivRight5 tick, false with the rlLeft
     * row and ivLeft5.
     */
    boolean useCelsius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);

        // Back finishes without storing, so a changed but unconfirmed unit is dropped.
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        useCelsius = AppArgs.getInstance(getApplicationContext()).getWeatherCUnit();
        refreshUnitIcons();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void refreshUnitIcons() {
        // Reads the stored setting rather than useCelsius; at its only call, in onCreate, the two
        // are equal because useCelsius was just loaded.
        if (!AppArgs.getInstance(getApplicationContext()).getWeatherCUnit()) {
            ivLeft5.setVisibility(View.VISIBLE);
            ivRight5.setVisibility(View.GONE);

        } else {
            ivLeft5.setVisibility(View.GONE);
            ivRight5.setVisibility(View.VISIBLE);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtFinish:
                // The choice is stored before it is read back, so the 1 or 0 sent to
                // setWeatherConfig is whatever AppArgs returns after the write.
                AppArgs.getInstance(getApplicationContext()).setWeatherUnit(useCelsius);
                HardSdk.getInstance().setWeatherConfig(true,
                        AppArgs.getInstance(getApplicationContext()).getWeatherCUnit() ? 1 : 0);
                AppArgs.getInstance(getApplicationContext()).setNeedSyncSetting(true);
                finish();
                break;
            case R.id.rlLeft:
                ivLeft5.setVisibility(View.VISIBLE);
                ivRight5.setVisibility(View.GONE);
                useCelsius = false;
                break;
            case R.id.rlRight:
                ivLeft5.setVisibility(View.GONE);
                ivRight5.setVisibility(View.VISIBLE);
                useCelsius = true;
                break;
        }
    }


    // Reset the configuration to defaults, e.g. so the system font scale is ignored
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Runs on every call, so each resource lookup through this activity, including layout
        // inflation, reapplies the defaults.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
