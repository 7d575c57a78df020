/*
 * Shows a list of sport statistics in which each row has a sport icon, a colored value and a
 * horizontal bar whose length is the row's value as a share of a common maximum. newInstance puts
 * the list, page and maxValue into the arguments bundle, and onCreateView reads them back, cuts
 * the list to three rows and builds the adapter. When page is 0 each row shows a formatted
 * duration, and any other page shows calories. setShowAll later replaces the list the adapter
 * holds, and viewCreated decides whether a visibility change may refresh the adapter.
 */
package com.mivoto.cpluse.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.SportStatisicData;
import com.mivoto.cpluse.ui.homepage.step.view.HovBarProgressStraightLine;
import com.mivoto.cpluse.utils.DensityUtils;
import com.jess.arms.utils.LogUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The arguments set by newInstance must be present before onCreateView, which reads them through
 * getArguments() without a null check.
 */
public class ExerciseStatisicsFragment extends Fragment {

    @BindView(R.id.rlBg)
    RelativeLayout rlBg;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    //运动数据
    List<SportStatisicData> allData;
    //最大值
    int maxValue;
    //显示的数据  默认最多显示3条
    List<SportStatisicData> displayData = new ArrayList<>();
    //0 时长 其他 卡路里
    int page;
    Unbinder unbinder;
    /**
     * Stays null until initAdapter runs from onCreateView, which is why setShowAll checks it
     * before use.
     */
    BaseQuickAdapter adapter;
    /**
     * Width in pixels of a bar at progress 100; each row's width is this value scaled by
     * item.progress, so a row at 50 gets half of it.
     */
    float barMaxWidth = DensityUtils.dip2px(220.0F);
    String logTag = "ExerciseStatisicsFragment";
    //View是否被创建
    boolean viewCreated, viewAlive;
    DecimalFormat decimalFormat=new DecimalFormat("0.00");


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(logTag, " ExerciseStatisicsFragment onCreateView...");

        View view = inflater.inflate(R.layout.fragment_exercisestatistics, null);
        viewAlive = true;
        viewCreated = true;
        // Binding has to happen before initAdapter, which calls setAdapter on recycleView.
        unbinder = ButterKnife.bind(this, view);
        allData = (List<SportStatisicData>) getArguments().getSerializable("challengeListResponse");
        maxValue = getArguments().getInt("maxValue");
        page = getArguments().getInt("page");
        // A zero maximum would make the integer calories division throw and the float duration
        // division give an infinite progress, so it is raised to 1.
        if (maxValue == 0)
            maxValue = 1;

        //最多显示3条数据
        if (allData != null && allData.size() > 3)
            displayData = allData.subList(0, 3);
        else
            displayData = allData;

        initAdapter(displayData);
        return view;
    }

    //page==0时显示时长，否则显示卡路里
    public static ExerciseStatisicsFragment newInstance(List<SportStatisicData> challengeListResponse, int page, int maxValue) {

        // Values travel in the arguments bundle rather than fields, and onCreateView reads them
        // back under the same three keys.
        ExerciseStatisicsFragment fragment = new ExerciseStatisicsFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the list implementation is not Serializable.
        bundle.putSerializable("challengeListResponse", (Serializable) challengeListResponse);
        bundle.putInt("maxValue", maxValue);
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.a("ExerciseStatisicsFragment \u9500\u6bc1\u3002\u3002\u3002\u3002");
        // Nulls rlBg and recycleView through the binding; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();
        viewCreated = false;
        viewAlive = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This callback can arrive before onCreateView or after onDestroyView, so viewCreated
        // keeps the refresh to times when a view exists.
        if (isVisibleToUser && viewCreated) {

            adapter.notifyDataSetChanged();
        }
    }


    //展示全部数据
    public void setShowAll(boolean isShowAll) {

        if (isShowAll) {

            // Passes the full list, which may be null, straight to the adapter.
            displayData = allData;
        } else {

            //最多显示3条数据
            if (displayData != null && displayData.size() > 3)
                displayData = displayData.subList(0, 3);
        }
        Log.d(logTag, "setSportDataList:  " + isShowAll + " ");
        LogUtils.a(" adatper is null? " + (adapter == null) + " recycleView=null=" + (recycleView == null));
        if (adapter != null) {
            // Before the view exists the adapter is null, and onCreateView then sets displayData
            // again from the arguments, so a call made that early leaves nothing the view later
            // shows.
            adapter.setNewData(displayData);
        }
    }

    //显示块 进度条
    public void initAdapter(List<SportStatisicData> newData) {
        // The adapter is always given a non-null list, so an absent list shows no rows.
        if (newData == null)
            newData = new ArrayList<>();

        adapter = new BaseQuickAdapter<SportStatisicData, BaseViewHolder>(R.layout.item_sportstatistics, newData) {
            @Override
            protected void convert(BaseViewHolder helper, SportStatisicData item) {

                convertSportItem(helper, item);
            }


            protected void convertSportItem(BaseViewHolder helper, SportStatisicData item) {

                // The type chooses the icon, the value text color and both bar colors; a type with
                // no case here leaves those views as they were.
                switch (item.type) {

                    case 0:
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.buxing);
                        helper.setTextColor(R.id.txtValue, 0xFFFFD602);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFFD602);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFFD602);

                        break;
                    case 1:
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF6192F4);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF6192F4);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobu2);
                        helper.setTextColor(R.id.txtValue, 0xFF6192F4);

                        break;

                    case 2:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFFD602);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFFD602);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.dengshan2);
                        helper.setTextColor(R.id.txtValue, 0xFFFFD602);

                        break;
                    case 3:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFEBE4B);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFEBE4B);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.qixing2);
                        helper.setTextColor(R.id.txtValue, 0xFFFEBE4B);

                        break;

                    case 4:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF5F65E7);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF5F65E7);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.swim_ring_icon);
                        helper.setTextColor(R.id.txtValue, 0xFF5F65E7);
                        break;


                    case 5:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobuji);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);

                        break;

                    case 6:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF6192F4);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF6192F4);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobuji);
                        helper.setTextColor(R.id.txtValue, 0xFF6192F4);

                        break;

                    case 10:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.lanqiu);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);

                        break;
                    case 11:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.yumaoqiu);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);

                        break;

                    case 12:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.zuqiu);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);

                        break;

                    case 15:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFFB8789);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFFB8789);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.paobuji);
                        helper.setTextColor(R.id.txtValue, 0xFFFB8789);

                        break;

                    case 16:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFF62E7CF);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFF62E7CF);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.tianhuipai_30icon);
                        helper.setTextColor(R.id.txtValue, 0xFF62E7CF);

                        break;

                    case 17:

                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBg_progress_color(0xFFB083ED);
                        ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setBgColor(0xFFB083ED);
                        helper.setBackgroundRes(R.id.ivSportType, R.mipmap.tianjianshen_30icon);
                        helper.setTextColor(R.id.txtValue, 0xFFB083ED);

                        break;
                }

                // Each pass through binding overwrites item.progress, so the stored progress
                // always matches the current page and maxValue.
                if (page == 0) {

                    // The float division keeps the fraction until the cast, for example duration
                    // 90 with maxValue 180 gives 9000 / 180.0 = 50.
                    item.progress = (int) (item.getDuration() * 100 / (float) maxValue);

                    //秒
                    if (item.getDuration() < 60) {

                        helper.setText(R.id.txtValue, item.getDuration() + "\"");
                    } else if (item.getDuration() < 3600) {

                        // For example 150 gives 150 / 60 = 2 and shows 2', and the leftover 30
                        // seconds are dropped.
                        helper.setText(R.id.txtValue, (item.getDuration() / 60) + "'");
                    } else {

                        // For example 3725 gives 3725 / 3600 = 1 and 3725 % 3600 / 60 = 125 / 60 =
                        // 2, so it shows 1:2' with no zero padding on the minutes.
                        helper.setText(R.id.txtValue, (item.getDuration() / 3600) + ":" + (item.getDuration() % 3600 / 60) + "'");
                    }
                } else {

                    // Integer arithmetic truncates, for example 37 calories with maxValue 120
                    // gives 3700 / 120 = 30.
                    item.progress = (item.calories * 100 / maxValue);
                    helper.setText(R.id.txtValue, item.calories + "");
                }


                ((HovBarProgressStraightLine) helper.getView(R.id.progressBar)).setProgress(100);

                // Every bar is drawn fully filled, so its visible length comes only from this
                // width; with a 660-pixel barMaxWidth, progress 50 gives 330, and a value above
                // maxValue gives a bar longer than barMaxWidth.
                LinearLayout.LayoutParams pp = (LinearLayout.LayoutParams) helper.getView(R.id.progressBar)
                        .getLayoutParams();
                pp.width = (int) (item.progress * 1.0f / 100 * barMaxWidth);
                helper.getView(R.id.progressBar).setLayoutParams(pp);
            }
        };
        // Each call builds a new adapter and layout manager and puts them on the same
        // RecyclerView.
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
