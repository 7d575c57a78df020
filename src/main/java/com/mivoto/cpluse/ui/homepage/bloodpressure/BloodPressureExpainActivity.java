/*
 * Screen that shows the blood-pressure explanation layout under a toolbar and closes when the
 * toolbar's left icon is tapped. It makes the status bar translucent, asks for dark status-bar
 * content and falls back to a status-bar colour when that is refused.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.widget.view.AppToolBar;
import com.mivoto.cpluse.utils.StatusBarUtil;

public class BloodPressureExpainActivity extends FragmentActivity {
    AppToolBar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_bloodexplain);
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
            //这样半透明+白=灰, 状态栏的文字能看得清
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }

        // Binding must follow setContentView so the toolbar exists in the view tree; the toolbar
        // is used on the next lines.
        ButterKnife.bind(this);
        toolbar.setTitleColor(getResources().getColor(R.color.white));
        toolbar.setOnLeftIconClickEvent(this::onLeftIconClick);
    }

    private void onLeftIconClick(View view) {
        this.finish();
    }
}
