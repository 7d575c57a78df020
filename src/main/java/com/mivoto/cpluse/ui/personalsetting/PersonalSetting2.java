/*
 * Second guide screen: picks a birth year on a HeightView ruler and shows the resulting age beside
 * the gender read from AppArgs. initEvents computes a starting age and year, configures the ruler,
 * and installs a listener that keeps birthYear and age in step with the ruler. The next button
 * saves the year under "birth" as a year-01-01 string and opens PersonalSetting3. Back only
 * finishes this screen.
 */
package com.mivoto.cpluse.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.ActivityUtils;
import com.mivoto.cpluse.utils.AppArgs;
import com.lovely3x.view.HeightView;

import java.util.Calendar;

public class PersonalSetting2 extends Activity implements View.OnClickListener {
    private HeightView ageRuler;
    private Button nextButton;

    private TextView sexText;
    private ImageView sexImage;
    private TextView ageText;
    private ImageView backButton;
    private String sex;
    private int age = 20;
    private String tag= PersonalSetting2.class.getSimpleName();
    private int currentYear;
    /**
     * The year of the age shown, then the ruler's. onClick stores it with a fixed "-01-01" suffix.
     */
    private int birthYear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalsetting2);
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
        ageRuler = (HeightView) findViewById(R.id.age_ruler);
        sexImage = (ImageView) findViewById(R.id.guide2_sex_iv);
        sexText = (TextView) findViewById(R.id.guide2_sex_text);
        ageText = (TextView) findViewById(R.id.guide2_age_text);

        nextButton = (Button) findViewById(R.id.guide2_nextbutton);
        backButton = (ImageView) findViewById(R.id.back);

    }

    private void initEvents() {


        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Set before the ruler reports anything, so next stores currentYear minus 20 if the user
        // never moves it.
        birthYear = currentYear - age;
        Log.d(tag,"initEvent: mYear:"+currentYear);
        ageRuler.setOrientation(2);
        //设置背景颜色
        ageRuler.setBackgroundColor(Color.TRANSPARENT);
        //设置滑动行的宽度
        ageRuler.setMarkerWidth(20);
        //设置滑动行的颜色
        ageRuler.setMarkerColor(getResources().getColor(R.color.themeColor));
        //设置尺子的条目颜色
        ageRuler.setLineColor(Color.BLACK);
        //设置条目文本的颜色
        ageRuler.setTextColor(Color.BLACK);
        //设置条目文本的大小
        ageRuler.setTextSize(41f);
        //设置尺子的条目之间的比例
        ageRuler.setRatio(0.5f);
        //设置开始之的值与下一个值之间的间隔
        ageRuler.setSpace(30);
        //设置尺子条目长
        ageRuler.setLongLineLength(100f);
        //设置尺子条目短
        ageRuler.setShortLineLength(80f);
        //设置开始值
        ageRuler.setStartLineValue(1920);
        //设置条目个数
        ageRuler.setLines(currentYear - 1920);
        ageRuler.setSetupValue(1);
        //设置默认选择
        ageRuler.setCurrentLineIndex(58);
        //设置监听
        ageRuler.setOnItemChangedListener(new HeightView.OnItemChangedListener()
        {
            @Override
            public void a(int index, int value)
            {
                // The value is treated as a year: birthYear keeps it for the next button, and age
                // is currentYear minus it. For example, a value ten below currentYear shows age
                // 10.
                birthYear=value;
                Log.d(tag,"onItemChanged: mBirth"+birthYear);
                age=currentYear-value;
                ageText.setText(String.valueOf(age));
                Log.d(tag,"onItemChanged: value:"+value+"mage:"+age);

            }
        });
        updateSexView();
        // Shows the default 20 until the listener first replaces it.
        ageText.setText(String.valueOf(age));

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void updateSexView() {
        // Reads the "sex" key that PersonalSetting1 writes, defaulting to "男"; any stored value
        // other than "男" takes the female label and image.
        sex = AppArgs.getInstance(this).getString("sex", "男");
        if ("男".equals(sex)) {
            sexText.setText(R.string.male);
            sexImage.setImageResource(R.mipmap.zhuyenan);
        } else {
            sexText.setText(R.string.female);
            sexImage.setImageResource(R.mipmap.zhuyenv);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide2_nextbutton:
                // "birth" is written only on this tap, from whichever year is current at that
                // moment; PersonalSetting4 uploads it and uses its own fallback when the key was
                // never written.
                AppArgs.getInstance(this).setString("birth",String.valueOf(birthYear)+"-01-01");
                Intent intent = new Intent();
                intent.setClass(this, PersonalSetting3.class);
                startActivity(intent);
                // Kept open and registered with MyApplication so that finishAllActivities, reached
                // from goMain in PersonalSetting4, can close it later.
                MyApplication.getInstance().addActivity(this);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public Resources getResources() {//还原字体大小，不受系统字体影响
        // Same reset as on the other guide screens: each call, including the theme colour lookup
        // in initEvents, first replaces the configuration with a default one.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
