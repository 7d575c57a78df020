/*
 * First screen of the personal-setting guide. The user taps one of two gender layouts, and the
 * choice is saved under the "sex" key in AppArgs. The next button opens PersonalSetting2, which
 * reads that key back. The two label colours mark the current choice by swapping between the theme
 * colour and a dark grey. The activity registers itself with ActivityUtils on create and removes
 * itself on destroy.
 */
package com.mivoto.cpluse.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.ActivityUtils;
import com.mivoto.cpluse.utils.AppArgs;

public class PersonalSetting1 extends Activity implements View.OnClickListener {
    private Button nextButton;

    private LinearLayout manLayout;
    private LinearLayout womanLayout;
    private TextView manText;
    private TextView womanText;
    private AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalsetting1);
        initViews();
        initEvents();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    private void initViews() {
        //按钮
        nextButton = (Button) findViewById(R.id.guide1_nextbutton);
        //布局
        manLayout = (LinearLayout) findViewById(R.id.nan_ll);
        womanLayout = (LinearLayout) findViewById(R.id.nv_ll);
        //布局文字
        manText = (TextView) findViewById(R.id.nan_text);
        womanText = (TextView) findViewById(R.id.nv_text);
    }

    private void initEvents() {
        //监听
        nextButton.setOnClickListener(this);
        //性别布局监听
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        // Fetched here because onClick writes through it and the next line uses it at once.
        appArgs = AppArgs.getInstance(this);
        //初始化性别选择为男
        appArgs.setString("sex", "男");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide1_nextbutton:
                Intent intent = new Intent();
                intent.setClass(this, PersonalSetting2.class);
                startActivity(intent);
                // This screen is not finished here, so back returns to it. It is registered with
                // MyApplication so that finishAllActivities, reached from goMain in
                // PersonalSetting4, can close it later.
                MyApplication.getInstance().addActivity(this);
                break;
            case R.id.nan_ll:
                appArgs.setString("sex", "男");
                manText.setTextColor(getResources().getColor(R.color.themeColor));
                womanText.setTextColor(Color.parseColor("#282828"));
                break;
            case R.id.nv_ll:
                appArgs.setString("sex", "女");
                manText.setTextColor(Color.parseColor("#282828"));
                womanText.setTextColor(getResources().getColor(R.color.themeColor));
                break;

            default:
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Resources getResources() {//还原字体大小，不受系统字体影响
        // Runs on every lookup, including the theme colour reads in onClick: a fresh default
        // Configuration replaces the current one before the Resources object is returned.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
