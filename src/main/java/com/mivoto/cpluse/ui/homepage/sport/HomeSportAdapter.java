/*
 * Feeds a list of exercise records to a list widget, one row per record. Each row shows the sport
 * icon and name, distance, duration, calories and steps, and a map thumbnail when one exists.
 * getView inflates a row once and then reuses it through the ViewHolder stored in its tag; it
 * resets shared visibility before a switch on the record's type picks which blocks to show. Taps
 * on the generate-map text or the refresh icon post the record to the default EventBus, for a
 * subscriber elsewhere to handle. The inch setting from AppArgs is read on every bind to choose
 * miles or kilometres.
 */
package com.mivoto.cpluse.ui.homepage.sport;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeSportAdapter extends BaseAdapter {
    /**
     * Stored as given, not copied; a null list yields an adapter with no rows.
     */
    private List<ExerciseData> exerciseList;
    private Context context;

    public HomeSportAdapter(Context context, List<ExerciseData> exerciseList) {
        this.context = context;
        this.exerciseList = exerciseList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are not reached for it.
        if (exerciseList == null) return 0;
        return exerciseList.size();
    }

    @Override
    public Object getItem(int i) {
        return exerciseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when records are inserted or removed.
        return i;
    }

    /**
     * Shared by all rows. It prints up to two decimals and drops trailing zeros, so a distance of
     * 12340 gives "12.34" and 5000 gives "5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Inflates item_sportl only when no recycled row is passed in. A recycled row brings back its
     * holder from the tag, so every view touched below must be set on every call, or it keeps the
     * previous record's state.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ExerciseData exerciseData = exerciseList.get(i);
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sportl, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Resets the recycled row: indoor steps hidden, name blank, the stat block hidden and the
        // swim-style block shown. This is the layout left for any type the switch does not change.
        holder.llIndoorStepType.setVisibility(View.GONE);
        holder.txtSportType.setText("");
        holder.rlSportType.setVisibility(View.GONE);
        holder.rlSwim.setVisibility(View.VISIBLE);
        // Types 0 to 3 show the stat block (rlSportType) and hide rlSwim, and type 3 also hides
        // the step line. Types 4, 6, 10, 11, 12 and 15 keep rlSwim, and type 6 also shows its step
        // count.
        switch (exerciseData.type) {
            case 0:
                ///步行
                holder.ivSportType.setBackgroundResource(R.mipmap.walk);
                holder.txtSportType.setText(context.getString(R.string.ExerciseTable_walk));
                holder.rlSportType.setVisibility(View.VISIBLE);
                holder.rlSwim.setVisibility(View.GONE);
                holder.llMountainType.setVisibility(View.GONE);
                holder.llStepType.setVisibility(View.VISIBLE);
                break;
            case 1:
                //跑步
                holder.ivSportType.setBackgroundResource(R.mipmap.paobu_);
                holder.txtSportType.setText(context.getString(R.string.running));
                holder.rlSportType.setVisibility(View.VISIBLE);
                holder.rlSwim.setVisibility(View.GONE);
                holder.llMountainType.setVisibility(View.GONE);
                holder.llStepType.setVisibility(View.VISIBLE);
                break;
            case 2:
                //登山
                holder.ivSportType.setBackgroundResource(R.mipmap.dengshan);
                holder.txtSportType.setText(context.getString(R.string.Climbing));
                holder.rlSportType.setVisibility(View.VISIBLE);
                holder.rlSwim.setVisibility(View.GONE);
                holder.llMountainType.setVisibility(View.GONE);
                holder.llStepType.setVisibility(View.VISIBLE);
                break;
            case 3:
                //骑行
                holder.ivSportType.setBackgroundResource(R.mipmap.qixing);
                holder.txtSportType.setText(context.getString(R.string.riding));
                holder.rlSportType.setVisibility(View.VISIBLE);
                holder.rlSwim.setVisibility(View.GONE);
                holder.llMountainType.setVisibility(View.GONE);
                holder.llStepType.setVisibility(View.GONE);
                break;
            case 4:
                //游泳
                holder.ivSportType.setBackgroundResource(R.mipmap.youyong);
                holder.txtSportType.setText(context.getString(R.string.swiming));
                holder.rlSportType.setVisibility(View.GONE);
                holder.rlSwim.setVisibility(View.VISIBLE);
                break;
            // Type 5 sets only the icon; its name stays blank from the reset above.
            case 5:
                holder.ivSportType.setBackgroundResource(R.mipmap.duanlianshineiyundong);
                break;
            case 6:
                //室内跑
                holder.ivSportType.setBackgroundResource(R.mipmap.duanlianshineiyundong);
                holder.txtSportType.setText(context.getString(R.string.indoorRun));
                holder.rlSportType.setVisibility(View.GONE);
                holder.rlSwim.setVisibility(View.VISIBLE);
                holder.llIndoorStepType.setVisibility(View.VISIBLE);
                holder.indoorStep.setText(exerciseData.getStep() + "");
                break;
            case 10:
                //篮球
                holder.ivSportType.setBackgroundResource(R.mipmap.duanlianlanqiu);
                holder.txtSportType.setText(context.getString(R.string.basketball));
                holder.rlSportType.setVisibility(View.GONE);
                holder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 11:
                //羽毛球
                holder.ivSportType.setBackgroundResource(R.mipmap.duablianyumaoqiu);
                holder.txtSportType.setText(context.getString(R.string.badminton));
                holder.rlSportType.setVisibility(View.GONE);
                holder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 12:
                //足球
                holder.ivSportType.setBackgroundResource(R.mipmap.duanlianzuqiu);
                holder.txtSportType.setText(context.getString(R.string.football));
                holder.rlSportType.setVisibility(View.GONE);
                holder.rlSwim.setVisibility(View.VISIBLE);
                break;
            case 15:
                //网球
                holder.ivSportType.setBackgroundResource(R.mipmap.duanlianzuqiu);
                holder.txtSportType.setText(context.getString(R.string.tennis));
                holder.rlSportType.setVisibility(View.GONE);
                holder.rlSwim.setVisibility(View.VISIBLE);
                break;
        }
        // The distance is divided by 1000 and shown with a km label. In inch mode Utils.km2yl
        // converts that value before formatting, and the label reads mi.
        if (AppArgs.getInstance(context).getIsInch()) {
            holder.txtKm.setText("mi");
            holder.distance.setText(decimalFormat.format(Utils.km2yl(exerciseData.getDistance() / 1000f)) + "");
        } else {
            holder.txtKm.setText("km");
            holder.distance.setText(decimalFormat.format(exerciseData.getDistance() / 1000f) + "");
        }
        // The stat block and the swim block both get the same calories and duration, because only
        // one of them is visible for a given type.
        holder.calories.setText(exerciseData.getCalories() + "");
        holder.swimCalorie.setText(exerciseData.getCalories() + "");
        holder.step.setText(exerciseData.getStep() + "");
        // The duration splits into hours and leftover minutes, and the remainder is dropped: 3725
        // gives 3725/3600 = 1 and 3725%3600/60 = 2, so "1h2m".
        holder.duration.setText((exerciseData.getDuration() / 3600) + "h" + (exerciseData.getDuration() % 3600 / 60) + "m");
        holder.swimDuration.setText((exerciseData.getDuration() / 3600) + "h" + (exerciseData.getDuration() % 3600 / 60) + "m");
        holder.date.setText(exerciseData.getDate());
        // There are three cases, based on the screenshot path and the track points. With both
        // present, the framed map is loaded from the path, with R.mipmap.test passed along. With
        // track points but no screenshot, the generate-map text is offered. With no track points,
        // both are hidden.
        if (!TextUtils.isEmpty(exerciseData.getScreenShortPath()) && !TextUtils.isEmpty(exerciseData.getLatLngs())) {
            holder.rlFrame.setVisibility(View.VISIBLE);
            holder.generateMap.setVisibility(View.GONE);
            BitmapUtil.loadBitmap(context, exerciseData.getScreenShortPath(), R.mipmap.test, holder.ivMap);
        } else if (TextUtils.isEmpty(exerciseData.getScreenShortPath()) && !TextUtils.isEmpty(exerciseData.getLatLngs())) {
            holder.rlFrame.setVisibility(View.GONE);
            holder.generateMap.setVisibility(View.VISIBLE);
        } else {
            holder.rlFrame.setVisibility(View.GONE);
            holder.generateMap.setVisibility(View.GONE);

        }
        // Listeners are replaced on each bind, so a recycled row posts its current record rather
        // than the one it showed before.
        holder.generateMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(exerciseData);
            }
        });
        // Posts the same event as generateMap, so a subscriber cannot tell from the event which of
        // the two was tapped.
        holder.ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(exerciseData);
            }
        });
        // Platform 0 gets the shouhuantishi icon and keeps its numbers, except in the case below.
        // Any other platform gets the shoujitishi icon and always shows "--" for steps.
        if (exerciseData.getPlatform() == 0) {
            holder.ivPlatform.setBackgroundResource(R.mipmap.shouhuantishi);
            // A type 3 record from platform 0 with no screenshot and this detailDeviceType value
            // shows "--" for both steps and distance, overriding the values set above.
            if (exerciseData.type == 3 &&
                    TextUtils.isEmpty(exerciseData.getScreenShortPath()) && "xiaomi".equals(exerciseData.detailDeviceType)) {
                holder.step.setText("--");
                holder.distance.setText("--");
            }
        } else {
            holder.ivPlatform.setBackgroundResource(R.mipmap.shoujitishi);
            holder.step.setText("--");
        }
        return view;
    }

    /**
     * One holder per inflated row, kept in the row's tag; each field is filled by
     * HomeSportAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.ivSportType)
        ImageView ivSportType;
        @BindView(R.id.txtSportType)
        TextView txtSportType;
        @BindView(R.id.ivMap)
        ImageView ivMap;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.calories)
        TextView calories;
        @BindView(R.id.haiBaValue)
        TextView haiBaValue;
        @BindView(R.id.llMountainType)
        LinearLayout llMountainType;
        @BindView(R.id.step)
        TextView step;
        @BindView(R.id.llStepType)
        LinearLayout llStepType;
        @BindView(R.id.rlSportType)
        RelativeLayout rlSportType;
        @BindView(R.id.swimCalorie)
        TextView swimCalorie;
        @BindView(R.id.swimDuration)
        TextView swimDuration;
        @BindView(R.id.txtTotalStep)
        TextView txtTotalStepTip;
        @BindView(R.id.txtEnerge)
        TextView txtEnergeTip;
        @BindView(R.id.txtLicheng)
        TextView txtLichengTip;
        @BindView(R.id.txtDurationTip)
        TextView txtDurationTip;
        @BindView(R.id.swimDurationTip)
        TextView swimDurationTip;
        @BindView(R.id.swimEnergyTip)
        TextView swimEnergyTip;
        @BindView(R.id.txtKm)
        TextView txtKm;
        @BindView(R.id.rlSwim)
        RelativeLayout rlSwim;
        @BindView(R.id.rlFrame)
        RelativeLayout rlFrame;
        @BindView(R.id.ivRefresh)
        ImageView ivRefresh;
        @BindView(R.id.ivPlatform)
        ImageView ivPlatform;
        @BindView(R.id.generateMap)
        TextView generateMap;

        @BindView(R.id.indoorStep)
        TextView indoorStep;
        @BindView(R.id.llIndoorStepType)
        LinearLayout llIndoorStepType;


        /**
         * ButterKnife.bind finds HomeSportAdapter$ViewHolder_ViewBinding for this class and runs
         * its constructor, which fills every field or throws if a view is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
