/*
 * Shows the summary of one recorded workout. bindExerciseData looks up the record keyed by a time
 * string from the hosting activity's intent. It writes cadence, speed, pace, duration, steps,
 * calories, distance and heart-rate text, and shows or hides layout blocks by workout type and
 * platform. The fill runs as soon as onCreateView binds the views, or on a later visible hint if
 * the fill has not yet completed. loadDataIfReady limits it to once per created view, and
 * onDestroyView unbinds and resets both flags. getScrollBitmap captures the scroll view's content
 * while the views are bound.
 */
package com.mivoto.cpluse.ui.homepage.sport.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.OneMinitueData;
import com.mivoto.cpluse.entity.TenData;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.ScreenUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 单个运动的数据
 *
 */

public class ExerciseThirdFragment extends BaseFragment {

    TextView txtSpeed;
    TextView txtPsSpeed;
    TextView txtDuration;
    TextView txtStep;
    TextView txtAvgHeart;
    TextView txtHighHeart;
    TextView txtLowHeart;
    TextView txtCalo;

    TextView txtBuPin;
    TextView txtDistance;
    Unbinder unbinder;
    RelativeLayout rlStepModule;
    RelativeLayout rlPsModule;
    RelativeLayout rlSpeed;
    RelativeLayout rlDistanceModule;
    RelativeLayout rlHeartModule;
    ScrollView scroll;

    /**
     * Record read by the most recent fill; every call to bindExerciseData replaces it.
     */
    ExerciseData exerciseData;

    /**
     * 速度显示格式
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * The data fills in once per view, and only after the views exist. A visibility hint that arrives
     * before onCreateView does nothing, and onCreateView fills the data later.
     */
    boolean viewReady = false;
    /**
     * Set only after bindExerciseData returns normally, so a fill that throws leaves it false and
     * a later visible hint tries again.
     */
    boolean dataLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_sec, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set after binding so that loadDataIfReady, whether called here or from a later hint,
        // finds the view fields already assigned.
        viewReady = true;
        loadDataIfReady();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint does nothing; text already shown stays as it is.
        if (isVisibleToUser) {
            loadDataIfReady();
        }
    }

    /**
     * This does nothing until the views are bound. After a complete fill it returns early until
     * the view is destroyed.
     */
    private void loadDataIfReady() {
        if (!viewReady || dataLoaded)
            return;
        bindExerciseData();
        dataLoaded = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. This must run once per onCreateView, because a second
        // unbind on the same binding throws.
        unbinder.unbind();
        // Cleared so that a later setUserVisibleHint(true) does not reach views that unbind just
        // set to null, and so that a recreated view is filled again.
        viewReady = false;
        dataLoaded = false;
    }

    /**
     * 填充数据
     */
    void bindExerciseData() {
        // The record is reread from the database on every fill, so a recreated view shows current
        // stored values.
        String exerciseTime = getActivity().getIntent().getStringExtra("exercisetime");
        exerciseData = SqlHelper.getInstance().getExerciseByDate(MyApplication.account, exerciseTime);

        // Steps per minute from steps and seconds, truncated to int; for example 1200 steps over
        // 600 s gives (1200*60)/600 = 120.
        int buPinSpeed = (int) ((float) (exerciseData.getStep() * 60) / exerciseData.getDuration());
        txtBuPin.setText(buPinSpeed + getString(R.string.stepPerMin));

        // Pace and speed start hidden. Types 0, 1 and 6 show step, distance, pace and speed, and
        // every other type hides step and distance.
        rlPsModule.setVisibility(View.GONE);
        rlSpeed.setVisibility(View.GONE);
        if (exerciseData.type == 0
                || exerciseData.type == 1
                || exerciseData.type == 6) {
            rlStepModule.setVisibility(View.VISIBLE);
            rlDistanceModule.setVisibility(View.VISIBLE);
            rlPsModule.setVisibility(View.VISIBLE);
            rlSpeed.setVisibility(View.VISIBLE);
        } else {
            rlStepModule.setVisibility(View.GONE);
            rlDistanceModule.setVisibility(View.GONE);
        }
        // Type 3 shows distance, pace and speed but not steps, overriding the else branch above.
        if (exerciseData.type == 3) {
            rlStepModule.setVisibility(View.GONE);
            rlDistanceModule.setVisibility(View.VISIBLE);
            rlPsModule.setVisibility(View.VISIBLE);
            rlSpeed.setVisibility(View.VISIBLE);
        }

        // Platform 1 records get no heart-rate block; all other platforms leave its visibility as
        // the layout sets it.
        if (exerciseData.platform == 1) {
            rlHeartModule.setVisibility(View.GONE);
        }
        // Pace is minutes per distance unit and speed is distance units per hour. For example,
        // 3000 m in 1200 s gives 20 / 3 = 6.67 min/km and 3 / (1200/3600) = 9.0 km/h. With no
        // distance, both texts stay unset.
        if (exerciseData.getDistance() > 0) {
            DecimalFormat format = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            float psSpeed;
            float sportSpeed;
            if (AppArgs.getInstance(getContext()).getIsInch()) {
                psSpeed = (exerciseData.getDuration() / 60f) / (Utils.km2yl(exerciseData.getDistance()) / 1000f);
                sportSpeed = (Utils.km2yl(exerciseData.getDistance()) / 1000f) / (exerciseData.getDuration() / 3600f);
                txtSpeed.setText(decimalFormat.format(sportSpeed) + "mi/h");
            } else {
                psSpeed = (exerciseData.getDuration() / 60f) / (exerciseData.getDistance() / 1000f);
                sportSpeed = (exerciseData.getDistance() / 1000f) / (exerciseData.getDuration() / 3600f);
                txtSpeed.setText(decimalFormat.format(sportSpeed) + "km/h");
            }
            txtPsSpeed.setText(Utils.formatPeisu(psSpeed));
        }

        //小时:分钟:秒
        txtDuration.setText((exerciseData.getDuration() / 3600) + ":" + TimeUtil.padToEvenLength((exerciseData.getDuration() % 3600 / 60) + "") + ":" + TimeUtil.padToEvenLength(
                (exerciseData.getDuration() % (3600) % 60) + ""));

        // Step text is written only when the duration is positive; otherwise the layout's text
        // stays.
        if (exerciseData.getDuration() > 0) {
            txtStep.setText(exerciseData.getStep() + getString(R.string.step));
        }


        if (exerciseData.getCalories() > 0) {
            txtCalo.setText(exerciseData.getCalories() + getString(R.string.calo));
        }

        // The distance in metres is divided by 1000 before formatting, so 3000 gives 3.0 in
        // kilometres; in imperial mode, km2yl converts the value first.
        if (exerciseData.distance > 0) {
            if (AppArgs.getInstance(getContext()).getIsInch()) {//英里
                txtDistance.setText(Utils.formatDecimal(Float.valueOf(Utils.km2yl(exerciseData.getDistance() / 1000f))) + " " + getString(R.string.Mi));
            } else {//公里
                txtDistance.setText(Utils.formatDecimal(Float.valueOf(exerciseData.getDistance() / 1000f)) + " " + getString(R.string.kilometer));
            }
        }

        int exerciseDuration = exerciseData.getDuration();  //时长s
        // Takes the text after the first space and reads its first two colon-separated fields as
        // hours and minutes. For example, 08:30 gives 510; with 1800 s duration, endMinute is 540,
        // the range passed to the ten-data lookup.
        String dateTime = exerciseData.getDate().split(" ")[1];
        int startMinutes = Integer.valueOf(dateTime.split(":")[0]) * 60 + Integer.valueOf(dateTime.split(":")[1]);
        int endMinute = startMinutes + exerciseDuration / 60;

        // A non-empty one-minute JSON list is the heart-rate source. If it parses to an empty
        // list, the ten-data rows in the workout's minute range are used instead. If the JSON
        // string is empty, no heart text is written.
        ExerciseDetailData exerciseDetailData = SqlHelper.getInstance().getExerciseDetailByDate(MyApplication.account, exerciseData.date);
        if (!TextUtils.isEmpty(exerciseDetailData.oneMinDetailDataList)) {// 有一分钟的运动详细数据
            List<OneMinitueData> oneMinitueDatas = new Gson().fromJson(exerciseDetailData.oneMinDetailDataList, new TypeToken<List<OneMinitueData>>() {
            }.getType());
            if (oneMinitueDatas != null && oneMinitueDatas.size() > 0) {
                int heartSum = 0;
                int heartCount = 0;
                int highHeart = 0;
                // 1000 is above any accepted reading, so the first counted value replaces it.
                int lowHeart = 1000;
                for (OneMinitueData data : oneMinitueDatas) {
                    // Only readings from 40 to 220 inclusive count. For example, 0, 90, 120 and
                    // 250 give an average of 105, a high of 120 and a low of 90.
                    if (data.heart >= 40 && data.heart <= 220) {
                        heartSum += data.heart;
                        if (highHeart < data.heart) {
                            highHeart = data.heart;
                        }
                        if (lowHeart > data.heart && data.heart != 0) {
                            lowHeart = data.heart;
                        }
                        heartCount++;
                    }
                }
                if (heartCount != 0) {
                    txtAvgHeart.setText((heartSum / heartCount) + "bpm");
                    txtHighHeart.setText(highHeart + "bpm");
                    txtLowHeart.setText(lowHeart + "bpm");
                }
            } else {
                // Queried by the date part before the space and the start and end minutes computed
                // above.
                List<TenData> tenDataList =
                        SqlHelper.getInstance().getTenDataByMoment(MyApplication.account, exerciseData.date.split(" ")[0], startMinutes, endMinute);
                if (tenDataList != null && tenDataList.size() > 0) {
                    int heartSum = 0;
                    int heartCount = 0;
                    int highHeart = 0;
                    int lowHeart = 1000;
                    for (TenData data : tenDataList) {
                        // Unlike the one-minute path, every value here counts, including 0, so a
                        // zero reading becomes the low and pulls the average down.
                        heartSum += data.heart;
                        if (highHeart < data.heart) {
                            highHeart = data.heart;
                        }
                        if (lowHeart > data.heart) {
                            lowHeart = data.heart;
                        }
                        heartCount++;
                    }
                    if (heartCount != 0) {
                        txtAvgHeart.setText((heartSum / heartCount) + "bpm");
                        txtHighHeart.setText(highHeart + "bpm");
                        txtLowHeart.setText(lowHeart + "bpm");
                    }
                }
            }
        }

        // Runs after the earlier visibility block, so these hides win. The listed types lose step,
        // speed and pace, and their distance block was already hidden by the else branch.
        if (exerciseData.type == 3) {
            rlStepModule.setVisibility(View.GONE);
        } else if (exerciseData.type == 4 ||
                exerciseData.type == 16 ||
                exerciseData.type == 10 ||
                exerciseData.type == 12 ||
                exerciseData.type == 17) {
            rlStepModule.setVisibility(View.GONE);
            rlSpeed.setVisibility(View.GONE);
            rlPsModule.setVisibility(View.GONE);
        }

    }


    /**
     * Works only while the views are bound; after onDestroyView, scroll is null.
     */
    public Bitmap getScrollBitmap() {
        return ScreenUtils.getScrollViewBitmap(scroll);
    }
}
