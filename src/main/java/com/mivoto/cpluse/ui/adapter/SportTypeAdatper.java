/*
 * Binds each ExerciseData record to one item_sportlbak row of a BaseQuickAdapter list. convert
 * casts the item and hands it to bindSportType, which picks the icon and label from the numeric
 * type, fills distance, calories, steps, duration and date, chooses between a saved map image, a
 * generate-map button or neither, and sets the platform icon. Taps on the generate-map and refresh
 * views post the record to the default EventBus.
 */
package com.mivoto.cpluse.ui.adapter;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.BitmapUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SportTypeAdatper extends BaseQuickAdapter {

    public SportTypeAdatper(List datas) {
        super(R.layout.item_sportlbak, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is raw, so every item must be an ExerciseData or this cast throws
        // ClassCastException.
        bindSportType(helper, (ExerciseData) item);
    }

    protected void bindSportType(BaseViewHolder helper, ExerciseData item) {
        // llMountainType is hidden for every record, and nothing below shows it again.
        helper.setVisible(R.id.llMountainType,false);
        // Case 5 and types without a case set no name, so a recycled row must not keep one.
        helper.setText(R.id.txtSportType, "");
        // Types with no case, for example 2, 8 or 9, keep whatever icon the recycled row last had,
        // since no default branch resets ivSportType.
        switch (item.type) {
            case 0:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.walk);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.ExerciseTable_walk));
                break;
            case 1:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobu_);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.running));
                break;
            case 3:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.qixing);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.riding));
                break;
            case 4:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.youyong);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.swiming));
                break;
            case 5:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.duanlianshineiyundong);
                break;
            case 6:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.duanlianshineiyundong);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.indoorRun));
                break;
            case 7:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.qianshui);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.jianshen));
                break;
            case 10:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.duanlianlanqiu);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.basketball));
                break;
            case 11:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.duablianyumaoqiu);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.badminton));
                break;
            case 12:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.duanlianzuqiu);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.football));
                break;
            case 15:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.duanlianzuqiu);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.tennis));
                break;
            case 16:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.huipai_icon);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.huipai));
                break;
            case 17:
                helper.setBackgroundRes(R.id.ivSportType, R.mipmap.jianshen_icon);
                helper.setText(R.id.txtSportType, mContext.getString(R.string.jianshen));
                break;
        }

        // Distances below 0.0001 are treated as zero and hide the distance block.
        if (item.distance < 0.0001) {
            helper.setVisible(R.id.llLiCheng, false);
        } else {
            helper.setVisible(R.id.llLiCheng, true);
        }

        if (item.getStep() == 0) {
            helper.setVisible(R.id.llStepType, false);
        } else {
            helper.setVisible(R.id.llStepType, true);
        }
        // The stored distance is divided by 1000 before display, so 2500 becomes 2.5 Km; in inch
        // mode that value also goes through Utils.km2yl and is labelled Mi.
        if (AppArgs.getInstance(mContext).getIsInch()) {
            helper.setText(R.id.txtKm, "Mi");
            helper.setText(R.id.distance, "" + Utils.formatDecimal(Utils.km2yl(item.getDistance() / 1000f)));
        } else {
            helper.setText(R.id.txtKm, "Km");
            helper.setText(R.id.distance, "" + Utils.formatDecimal(item.getDistance() / 1000f));
        }
        helper.setText(R.id.calories, "" + item.getCalories());
        helper.setText(R.id.step, "" + item.getStep());
        // Seconds become hours:minutes:seconds, e.g. 3725 gives 3725 / 3600 = 1 hour, 3725 % 3600
        // / 60 = 2 minutes and 3725 % 60 = 5 seconds, with the two lower parts passed through
        // padToEvenLength; hours are neither padded nor capped.
        helper.setText(R.id.duration, item.getDuration() / 3600 + ":" +
                TimeUtil.padToEvenLength(item.getDuration() % 3600 / 60 + "") + ":" +
                TimeUtil.padToEvenLength(item.getDuration() % 60 + ""));
        helper.setText(R.id.date, item.getDate());
        // A map frame needs a type other than 6, a track string longer than 10 characters and a
        // PNG named after the record's date under ruilisport on external storage; with the track
        // but no PNG only the generate-map button shows, otherwise both are hidden.
        if (item.type != 6 && new File(Environment.getExternalStorageDirectory() + "/ruilisport/" + item.getDate() + ".png").exists() && !TextUtils.isEmpty(item.getLatLngs()) && item.getLatLngs().length() > 10) {
            // The file path is stored on the record only when it has none, so an existing
            // screenshot path is kept and loaded instead.
            if (TextUtils.isEmpty(item.getScreenShortPath())) {
                item.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + item.getDate() + ".png");
            }
            helper.setVisible(R.id.rlFrame, true);
            helper.setVisible(R.id.generateMap, false);
            BitmapUtil.loadBitmap(mContext, item.getScreenShortPath(), (ImageView) helper.getView(R.id.ivMap));
        } else if (item.type != 6 && !TextUtils.isEmpty(item.getLatLngs()) && item.getLatLngs().length() > 10) {
            helper.setVisible(R.id.rlFrame, false);
            helper.setVisible(R.id.generateMap, true);
        } else {
            helper.setVisible(R.id.rlFrame, false);
            helper.setVisible(R.id.generateMap, false);
        }
        // This runs after the step check so that type 1 always hides the step block, even when its
        // step count is non-zero.
        if (item.type == 1) {
            helper.setVisible(R.id.llStepType, false);
        }
        // Listeners are set again on every bind so a recycled row posts its current record, not a
        // previous one.
        helper.setOnClickListener(R.id.generateMap, v -> onGenerateMapClick(item, v));
        helper.setOnClickListener(R.id.ivRefresh, v -> onRefreshClick(item, v));
        //平台符号
        if (item.getPlatform() == 0) {
            // Platform 0 gets the shouhuantishi icon; every other value gets shoujitishi.
            helper.setBackgroundRes(R.id.ivPlatform, R.mipmap.shouhuantishi);
        } else {
            helper.setBackgroundRes(R.id.ivPlatform, R.mipmap.shoujitishi);
        }
    }

    /**
     * Both handlers post the same record with no marker of which view was tapped, so a subscriber
     * cannot tell the two clicks apart from the event alone.
     */
    private static void onGenerateMapClick(ExerciseData item, View view) {
        EventBus.getDefault().post(item);
    }

    private static void onRefreshClick(ExerciseData item, View view) {
        EventBus.getDefault().post(item);
    }

}
