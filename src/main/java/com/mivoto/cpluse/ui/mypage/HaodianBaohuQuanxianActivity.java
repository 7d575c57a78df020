/*
 * Screen that sends the user to the system's battery-optimization settings and to a further
 * settings screen, and reports back to its caller on exit. onCreate sets the layout and status
 * bar, binds views, reads the isStepIn extra and hooks the toolbar's left icon. The generated
 * binding routes the two buttons' clicks into onViewClicked. Both exits, the toolbar icon and the
 * back key, set result code 1 before finishing when the extra was true.
 */
package com.mivoto.cpluse.ui.mypage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.MobileInfoUtils;
import com.mivoto.cpluse.utils.StatusBarUtil;

public class HaodianBaohuQuanxianActivity extends AppCompatActivity {

    AppToolBar toolbar;

    /**
     * True only when the starting intent carried isStepIn=true; it decides whether leaving returns
     * result code 1 or the default result.
     */
    boolean stepInFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_haodianset);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding must come before the toolbar line below, since binding is what assigns toolbar;
        // before it the field is null.
        ButterKnife.bind(this);
        stepInFlag = getIntent().getBooleanExtra("isStepIn", false);
        toolbar.setOnLeftIconClickEvent(v -> finishWithResult(v));
    }

    private void finishWithResult(View v) {
        if(stepInFlag) {
            setResult(1);
        }
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txtQuickSetting:
                jumpToBatteryOptimizationSettings(this);
                break;
            case R.id.setting:
                startActivity(new Intent(getApplicationContext(),HaodianActivity.class));
                break;
        }
    }

    /**
     * 忽略电池优化
     */
    public void jumpToBatteryOptimizationSettings(Activity activity) {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23, so older systems go straight to
        // MobileInfoUtils.jumpShengdianInterface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MobileInfoUtils.jumpShengdianInterface(this);
            return;
        }
        boolean hasIgnored = pm.isIgnoringBatteryOptimizations(activity.getPackageName());
        //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
        if (!hasIgnored) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            startActivity(intent);
            // The whitelist request is started first and jumpShengdianInterface is still called
            // after it, so both screens are launched, in that order.
            MobileInfoUtils.jumpShengdianInterface(this);
        } else {
            MobileInfoUtils.jumpShengdianInterface(this);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set first: super.onBackPressed finishes the screen, which sends it.
        if(stepInFlag) {
            setResult(1);
        }
        super.onBackPressed();
    }
}
