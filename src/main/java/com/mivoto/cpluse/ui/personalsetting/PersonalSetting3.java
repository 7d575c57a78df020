/*
 * Third guide screen: picks a height on a HeightView ruler and shows it either as the plain number
 * or converted by Utils.CmToFeet. It writes the shown value and a unit flag to AppArgs for the
 * upload in PersonalSetting4. The ruler's default position depends on the gender saved by
 * PersonalSetting1. Tapping the unit label toggles unitType and re-runs updateHeight, which the
 * ruler listener also calls. A one-time tip covers the screen until tapped, and the next button
 * opens PersonalSetting4.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.utils.ActivityUtils;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Utils;
import com.lovely3x.view.HeightView;

public class PersonalSetting3 extends Activity implements View.OnClickListener {
    private HeightView ageRuler;
    private Button nextButton;
    private TextView sexText;
    private ImageView sexImage;
    private TextView heightText;
    private ImageView backButton;
    private TextView unitText;
    private String sex;
    private int height = 174;
    private String tag= PersonalSetting3.class.getSimpleName();
    /**
     * 0 while the label reads cm and 1 after switching to inch; updateHeight branches on it.
     */
    int unitType = 0;
    /**
     * 单次引导用户切换单位
     */
    RelativeLayout tipLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalsetting3);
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
        sexImage = (ImageView) findViewById(R.id.guide3_sex_iv);
        sexText = (TextView) findViewById(R.id.guide3_sex_text);
        heightText = (TextView) findViewById(R.id.guide3_age_text);
        unitText = (TextView) findViewById(R.id.guide3_age_unit);
        nextButton = (Button) findViewById(R.id.guide3_nextbutton);
        backButton = (ImageView) findViewById(R.id.back);
        tipLayout = (RelativeLayout) findViewById(R.id.rlTip);
    }

    private void initEvents() {
        // Must run before the ruler setup because the sex it reads picks the default index below.
        updateSexView();

        ageRuler.setOrientation(2);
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
        ageRuler.setStartLineValue(60);
        //设置条目个数
        ageRuler.setLines(180);
        ageRuler.setSetupValue(1);
        //设置默认选择

        if ("男".equals(sex)) {
            ageRuler.setCurrentLineIndex(98);
        } else {
            ageRuler.setCurrentLineIndex(86);
        }

        //设置监听
        ageRuler.setOnItemChangedListener(new HeightView.OnItemChangedListener()
        {
            @Override
            public void a(int index, int value)
            {
                // Keeps the raw ruler value in height, then updateHeight converts it for display
                // and storage according to the current unit.
                height = value;
                Log.d(tag, "onItemChanged: Personal value:" + value);
                updateHeight();
            }
        });

        // Shows the field default 174. AppArgs gets no height from this screen until the ruler
        // reports a change or the unit is toggled.
        heightText.setText(height+"");

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        unitText.setOnClickListener(this);

        // The tip is visible only while AppArgs has no record of it being seen. onTipClick saves
        // that record and hides the tip, so later visits skip it.
        if (!AppArgs.getInstance(getApplicationContext()).getUnitTiped()) {
            tipLayout.setVisibility(View.VISIBLE);
        }
        tipLayout.setOnClickListener(this::onTipClick);
    }
    private void onTipClick(View view) {

        //完成提示
        AppArgs.getInstance(getApplicationContext()).setUnitTip(true);
        tipLayout.setVisibility(View.GONE);

    }
    private void updateSexView() {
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
            case R.id.guide3_nextbutton:
                Intent intent = new Intent();
                intent.setClass(this, PersonalSetting4.class);
                startActivity(intent);
                // Registered like the other guide screens so goMain in PersonalSetting4 can finish
                // it.
                MyApplication.getInstance().addActivity(this);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.guide3_age_unit:
                if (unitType == 0) {
                    unitText.setText("inch");
                    unitType = 1;
                } else {
                    unitType = 0;
                    unitText.setText("cm");
                }
                // Re-run so the label and the stored value switch units at once without moving the
                // ruler.
                updateHeight();
                break;
            default:
                break;
        }
    }

    private void updateHeight() {
        Log.d(tag, "onItemChanged: Personal type:" + unitType + " mHeight:" + height);
        // heightType is the inverse of unitType. With unitType 0, the plain number is shown and
        // stored (for example "174") with heightType 1. With unitType 1, Utils.CmToFeet of it is
        // shown and stored with heightType 0. PersonalSetting4 sends both keys as stored.
        if (unitType == 0) {
            heightText.setText(height + "");
            AppArgs.getInstance(PersonalSetting3.this).setInt("heightType", 1);
            AppArgs.getInstance(PersonalSetting3.this).setString("height", String.valueOf(height));
        } else {
            heightText.setText(Utils.CmToFeet(height + ""));
            AppArgs.getInstance(PersonalSetting3.this).setInt("heightType", 0);
            AppArgs.getInstance(PersonalSetting3.this).setString("height", Utils.CmToFeet(String.valueOf(height)));

        }
    }

    @Override
    public Resources getResources() {//还原字体大小，不受系统字体影响
        // Resets the configuration to defaults on every call, including the theme colour read in
        // initEvents.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
