/*
 * Last guide screen: picks a weight on a HeightView ruler, shown and stored in kilograms or pounds
 * the way the height screen stores height. On next, a missing user id leads straight to
 * MainActivity. Otherwise, uploadInfo sends the profile the guide screens saved in AppArgs as
 * JSON, behind a non-cancellable loading dialog, and opens the main screen only on success. goMain
 * also clears the first-run flag and asks MyApplication to finish the registered guide screens.
 */
package com.mivoto.cpluse.ui.personalsetting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.widget.view.LoadDataDialog;
import com.mivoto.cpluse.utils.ActivityUtils;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Utils;
import com.lovely3x.view.HeightView;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PersonalSetting4 extends Activity implements View.OnClickListener {
    private HeightView ageRuler;
    private Button nextButton;
    private TextView sexText;
    private ImageView sexImage;
    private TextView weightText;
    private ImageView backButton;
    private TextView unitText;
    /**
     * Assigned in onCreate only after initEvents, so it is still null during setup. That is why
     * initEvents and updateWeight call AppArgs.getInstance directly, while onClick and uploadInfo,
     * which run later, use this field.
     */
    AppArgs appArgs;
    /**
     * loading
     */
    LoadDataDialog loadingDialog;
    private String sex;
    private int weight = 64;
    private String tag= PersonalSetting4.class.getSimpleName();
    /**
     * 0 while the label reads kg and 1 after switching to lb; updateWeight branches on it.
     */
    int weightUnit = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalsetting4);
        initViews();
        initEvents();
        appArgs = AppArgs.getInstance(getApplicationContext());
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    private void initViews() {
        ageRuler = (HeightView) findViewById(R.id.age_ruler);
        sexImage = (ImageView) findViewById(R.id.guide4_sex_iv);
        sexText = (TextView) findViewById(R.id.guide4_sex_text);
        weightText = (TextView) findViewById(R.id.guide4_age_text);
        unitText = (TextView) findViewById(R.id.guide4_age_unit);
        nextButton = (Button) findViewById(R.id.guide4_nextbutton);
        backButton = (ImageView) findViewById(R.id.back);
    }

    private void initEvents() {
        // Called before configuring the ruler because sex decides the ruler's default index below.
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
        ageRuler.setStartLineValue(10);
        //设置条目个数
        ageRuler.setLines(180);
        ageRuler.setSetupValue(1);

        if ("男".equals(sex)) {
            ageRuler.setCurrentLineIndex(36);
        } else {
            ageRuler.setCurrentLineIndex(26);
        }
        //设置监听
        ageRuler.setOnItemChangedListener(new HeightView.OnItemChangedListener()
        {
            @Override
            public void a(int index, int value)
            {
                // Keeps the raw ruler value, then updateWeight writes the display and AppArgs in
                // the chosen unit.
                weight=value;
                updateWeight();
                Log.d(tag,"onItemChanged: value:"+value);

            }
        });

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        unitText.setOnClickListener(this);
        // Shows the default 64. No weight is stored by this screen until the ruler reports a
        // change or the unit is toggled, so the upload may carry whatever AppArgs held before.
        weightText.setText(String.valueOf(weight));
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
            case R.id.guide4_nextbutton:
                // With no user id, there is no account to update, so the guide ends at once.
                // Otherwise, the profile is uploaded first, and goMain runs from the success
                // handler.
                if (TextUtils.isEmpty(appArgs.getUserid())) {
                    goMain();
                } else {
                    uploadInfo();
                }

                break;
            case R.id.back:
                finish();
                break;
            case R.id.guide4_age_unit:
                if (weightUnit == 0) {
                    unitText.setText("lb");
                    weightUnit = 1;
                } else {
                    weightUnit = 0;
                    unitText.setText("kg");
                }
                updateWeight();
                break;
            default:
                break;
        }
    }

    /**
     * 上传用户信息
     */
    private void uploadInfo() {
        Map<String, Object> payLoad = new HashMap<>();
        // Gathers what earlier screens stored: birth from PersonalSetting2 (with a fixed
        // fallback), sex from PersonalSetting1, height and heightType from PersonalSetting3, and
        // weight and weightType from updateWeight. Nickname, step goal and token also come from
        // AppArgs.
        payLoad.put("birth", appArgs.getString("birth", "1995-02-01"));
        payLoad.put("nickname", appArgs.getNickname());
        payLoad.put("dailyGoals", appArgs.getStepGoal());
        payLoad.put("height", "" + appArgs.getString("height"));
        // Concatenating with an empty string turns the int unit flags into strings; height and
        // weight go out as the stored strings, already converted when a non-metric unit was
        // chosen.
        payLoad.put("heightOfUnit", ""+appArgs.getInt("heightType"));
        payLoad.put("sex", appArgs.getString("sex"));
        payLoad.put("token", appArgs.getToken());
        payLoad.put("weight", "" + appArgs.getString("weight"));
        payLoad.put("weightOfUnit", ""+appArgs.getInt("weightType"));
        appArgs.setUploadInfoSuccess(false);
        String jsonString = new Gson().toJson(payLoad);
        // Opened before the request; goMain closes it on success and onHandleError closes it on
        // failure.
        showLoading();
        // The request is subscribed on the io scheduler and passes through
        // ReactiveExecutor.transformer() before reaching the observer.
        HttpImpl.getInstance()
                .updateUser(jsonString)
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object data) {
                        try {
                            // On the first registration, the local database is switched to the
                            // user id and the flag is cleared so this happens once. Any exception
                            // is only printed, and the finally block still opens the main screen.
                            if (appArgs.getsetIsFirtRegister()) {
                                SqlHelper.getInstance().changeAccount(appArgs.getUserid());
                                appArgs.setIsFirtRegister(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            goMain();
                        }

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // On failure, the message is shown as a toast and the dialog is closed,
                        // leaving the user on this screen to tap next again.
                        super.onHandleError(msg);
                        Utils.showToast(PersonalSetting4.this.getApplicationContext(), msg);
                        dismissLoading();
                    }
                });
    }

    /**
     * Opens MainActivity and records that the first run is over. It then registers this screen and
     * asks MyApplication to finish the activities it holds, which include the guide screens
     * registered on their next taps.
     */
    private void goMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        AppArgs.getInstance(getApplicationContext()).setBoolean("isfirstrun", false);

        MyApplication.getInstance().addActivity(this);

        MyApplication.getInstance().finishAllActivities();
        dismissLoading();
    }

    void showLoading() {
        // A new dialog is built only when none is showing, so repeated taps on next do not stack
        // dialogs. Back and outside touches cannot cancel it, so only dismissLoading closes it.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadDataDialog(this, "saveData");
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    void dismissLoading() {
        // Does nothing when no dialog was ever created, as on the no-user-id path through goMain.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void updateWeight() {
        // weightType is the inverse of weightUnit. With weightUnit 0, the plain number is shown
        // and stored (for example, 64 is stored as "64") with weightType 1. With weightUnit 1,
        // Utils.KgToPound of it is shown and stored with weightType 0.
        if (weightUnit == 0) {
            weightText.setText(String.valueOf(weight));
            AppArgs.getInstance(PersonalSetting4.this).setInt("weightType", 1);
            AppArgs.getInstance(this).setString("weight", String.valueOf(weight));
        } else {
            weightText.setText(Utils.KgToPound(String.valueOf(weight)));
            AppArgs.getInstance(PersonalSetting4.this).setInt("weightType", 0);
            AppArgs.getInstance(this).setString("weight", Utils.KgToPound(String.valueOf(weight)));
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
