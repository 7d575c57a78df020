/*
 * Shows a detail screen for one body-composition measure, picked by an integer type from 1 to 6
 * that arrives in the launching Intent with a display value and a progress amount. Static tables
 * map each type to its title, unit, description text and icon. onCreate reads the extras, and
 * refreshContent fills the views from those tables. Type 5 switches to a separate status panel and
 * background, and every other type uses the common one.
 */
package com.mivoto.cpluse.ui.homepage.eletric;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.ui.widget.view.ProgressStraightLine;

import java.util.HashMap;
import java.util.Map;

public class EletricAnalyse extends BaseActivity {
    /**
     * These fields carry no annotations; EletricAnalyse_ViewBinding assigns them when
     * ButterKnife.bind runs in onCreate.
     */
    ImageView ivType;
    TextView typeTip;
    TextView txtValue;
    TextView txtUnit;
    TextView txtContent;
    ProgressStraightLine progressStaightLine;
    ImageView ivProBg;
    RelativeLayout rlCommonStatus;
    RelativeLayout rlMuscleStatus;

    int type = 1;
    String value = "";
    int progress = 0;

    /**
     * All four tables share the keys 1 to 6, and refreshContent needs every one of them; for a
     * type outside that range iconMap returns null, and unboxing it for setBackgroundResource
     * throws. The static block reads strings through MyApplication.getInstance() when the class
     * loads, so that instance must already exist by then.
     */
    static Map<Integer, String> titleMap = new HashMap<>();
    static Map<Integer, String> unitMap = new HashMap<>();
    static Map<Integer, String> contentMap = new HashMap<>();
    static Map<Integer, Integer> iconMap = new HashMap<>();

    static {
        //类型 1 内脏指数 2 体水分 3 蛋白质 4 基础代谢 5 肌肉率 6 骨质系
        titleMap.put(1, MyApplication.getInstance().getString(R.string.visceralindex_));
        titleMap.put(2, MyApplication.getInstance().getString(R.string.bodyWaterRate_));
        titleMap.put(3, MyApplication.getInstance().getString(R.string.protein_));
        titleMap.put(4, MyApplication.getInstance().getString(R.string.basicMetabolism_));
        titleMap.put(5, MyApplication.getInstance().getString(R.string.muscleRate_));
        titleMap.put(6, MyApplication.getInstance().getString(R.string.boneWeight_));

        contentMap.put(1, MyApplication.getInstance().getString(R.string.nzjs));
        contentMap.put(2, MyApplication.getInstance().getString(R.string.stsfjs));
        contentMap.put(3, MyApplication.getInstance().getString(R.string.proteinjs));
        contentMap.put(4, MyApplication.getInstance().getString(R.string.basicMetajs));
        contentMap.put(5, MyApplication.getInstance().getString(R.string.musclejs));
        contentMap.put(6, MyApplication.getInstance().getString(R.string.bonejs));

        // Type 1 has an empty unit, so its value is shown with no suffix.
        unitMap.put(1, "");
        unitMap.put(2, "%");
        unitMap.put(3, "%");
        unitMap.put(4, "CAL/D");
        unitMap.put(5, "%");
        unitMap.put(6, "KG");

        iconMap.put(1, R.mipmap.leicang);
        iconMap.put(2, R.mipmap.tishui);
        iconMap.put(3, R.mipmap.potein);
        iconMap.put(4, R.mipmap.daixie);
        iconMap.put(5, R.mipmap.jirlv);
        iconMap.put(6, R.mipmap.guge);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_eletricanalyse);
        // Binding must come before refreshContent, which writes into the bound views.
        ButterKnife.bind(this);
        titleBar.getTitleView().setTextColor(Color.WHITE);
        // Missing extras fall back to type 1 and progress 0.
        type = getIntent().getIntExtra("type", 1);
        value = getIntent().getStringExtra("value");
        progress = getIntent().getIntExtra("progress", 0);
        refreshContent();
    }

    void showCommonStatus() {
        rlCommonStatus.setVisibility(View.VISIBLE);
        rlMuscleStatus.setVisibility(View.GONE);
        ivProBg.setBackgroundResource(R.mipmap.bg_prog);
    }

    void showMuscleStatus() {
        rlCommonStatus.setVisibility(View.GONE);
        rlMuscleStatus.setVisibility(View.VISIBLE);
        ivProBg.setBackgroundResource(R.mipmap.muscle_bg);
    }

    private void refreshContent() {
        ivType.setBackgroundResource(iconMap.get(type));
        typeTip.setText(titleMap.get(type));
        txtValue.setText("" + value);
        txtUnit.setText(unitMap.get(type));
        txtContent.setText(contentMap.get(type));
        progressStaightLine.setProgress(progress);
        // Only type 5 gets the muscle panel and background; types 1 to 4 and 6 get the common
        // panel.
        if (type == 5) {
            showMuscleStatus();
        } else {
            showCommonStatus();
        }
    }
}
