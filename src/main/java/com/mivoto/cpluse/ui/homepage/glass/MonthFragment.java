/*
 * Shows one month of glass data for the kind given by the host activity's "type" extra: a title, a
 * daily chart and summary items. The month comes from the pager position passed to newInstance, or
 * falls back to today's date. loadMonthData asks DataRepo for that month's per-day lists, and
 * applyMonthData hands them to the chart. The fragment stays registered with EventBus from
 * onCreate to onDestroy, and each sync event with isSync false reloads the month through the
 * handler.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.manager.StepStatisticManage;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.HealthGlass;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.widget.view.SportItemView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MonthFragment extends BaseFragment {
    TextView monthTitle;
    int type;
    /**
     * Bound by ButterKnife and set to null by unbind in onDestroyView, which applyMonthData checks
     * for.
     */
    DetailGlassMonthChart detailStepChart;
    List<StepInfos> stepInfos;

    SportItemView itemStep;
    SportItemView itemCalo;
    SportItemView sportTime;
    SportItemView itemDistance;
    private Unbinder unbinder;

    private StepStatisticManage statisticManager;

    /**
     * Parallel lists: the chart pairs each day position with the value at the same index.
     */
    List<Integer> dayPositions = new ArrayList<>();
    List<Integer> dayValues = new ArrayList<>();
    String logTag = "MonthFragment";
    /**
     * Created with the creating thread's looper, so loadMonthData runs on that thread even
     * when the sync event is posted elsewhere.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                loadMonthData();

            }
        }
    };

    String date;
    int monthOffset;

    /**
     * Used when the framework recreates the fragment. date stays null and onCreateView takes the
     * month from the position in the arguments, or falls back to today without them.
     */
    public MonthFragment() {
    }

    /**
     * Position 999 passes 999 - 1000 + 1 = 0 to dayToOffsetMonthDate, and position 998 passes -1.
     * monthOffset keeps the raw position.
     */
    public MonthFragment(int monthOffset) {
        this.date = DateUtils.dayToOffsetMonthDate(new Date(), monthOffset - 1000 + 1);
        this.monthOffset = monthOffset;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glassmonth, container, false);
        // Read from the host activity's intent, defaulting to 0, so it matches the kind that
        // GlassStaticActivity was opened with.
        type = getActivity().getIntent().getIntExtra("type", 0);
        // Looked up directly rather than through the binding, so unbind does not clear it.
        monthTitle = (TextView) view.findViewById(R.id.month);
        unbinder = ButterKnife.bind(this, view);
        // Only the unit label is set here. updateSummary sets the values.
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue("Mi");
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
        }
        // Falls back to today's date when the no-argument constructor was used without a position.
        if (TextUtils.isEmpty(date)) {
            // When the arguments survived, for example after the framework recreated the fragment
            // through the no-argument constructor, this uses the same position arithmetic as the
            // int constructor.
            date = getArguments() == null ? TimeUtil.getTodayDate() : DateUtils.dayToOffsetMonthDate(new Date(), getArguments().getInt("position") - 1000 + 1);
        }
        // Set before loading so the chart and the DataRepo query use the same kind.
        detailStepChart.setType(type);
        loadMonthData();
        return view;
    }

    private void loadMonthData() {
        // Parsing errors land in the catch below and leave the chart unchanged. For example, a
        // date without any dash makes lastIndexOf return -1 and substring throw.
        try {
            // For a date of the form year-month-day, the text before the last dash is year-month.
            // That text serves both as the title and as the month key for getGlassDays.
            monthTitle.setText("" + date.substring(0, date.lastIndexOf("-")));
            final Calendar statisticCalendar = Calendar.getInstance();
            statisticCalendar.set(Calendar.YEAR, Integer.valueOf(date.split("-")[0]));
            // Calendar months are zero-based, hence the minus one.
            statisticCalendar.set(Calendar.MONTH, Integer.valueOf(date.split("-")[1]) - 1);
            // Day 1, so that today's day of the month does not roll a shorter month into the next.
            statisticCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // The day count of the chosen month, for example 28 or 29 for February. It goes to
            // getGlassDays here and to the chart again in applyMonthData.
            int maxDayOfMonth = statisticCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Results go to applyMonthData after ReactiveExecutor.applySchedulers. Errors are only
            // printed, and the chart keeps what it showed before.
            DataRepo.getInstance(getContext()).getGlassDays(MyApplication.account, date.substring(0, date.lastIndexOf("-")), type, maxDayOfMonth)
                    .compose(ReactiveExecutor.applySchedulers())
                    .subscribe(healthGlass -> applyMonthData(statisticCalendar, healthGlass),
                            throwable -> throwable.printStackTrace());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyMonthData(final Calendar calendar, final HealthGlass healthGlass) throws Exception {
        // The lists are stored even when the view is gone, so they always hold the latest reply.
        dayPositions = healthGlass.posList;
        dayValues = healthGlass.valueList;
        // Stops here when the reply arrives after onDestroyView has cleared the chart.
        if (detailStepChart == null) return;

        detailStepChart.setMonthDay(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        detailStepChart.setDailyList(dayPositions, dayValues);
    }

    /**
     * Needs statisticManager and stepInfos to be set first. refreshFromStatistics sets both before
     * calling this.
     */
    private void updateSummary() {
        itemCalo.setValue(statisticManager.getTotalCal(stepInfos) + "");
        //单位
        DecimalFormat df = new DecimalFormat("0.00");
        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue("Mi");
            // In inch mode the distance total goes through Utils.km2yl before formatting.
            // Otherwise the total from getTotalDistance is formatted as it is.
            itemDistance.setValue(String.valueOf(Utils.formatDecimal(Float.valueOf(Utils.km2yl(statisticManager.getTotalDistance(stepInfos))))));
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
            itemDistance.setValue(String.valueOf(Utils.formatDecimal(Float.valueOf(statisticManager.getTotalDistance(stepInfos)))));
        }
        itemStep.setValue(statisticManager.getTotalStep(stepInfos) + "");
    }

    private void refreshFromStatistics() {
        // Acts only when date equals TimeUtil.getTodayDate(), the value that the fallback in
        // onCreateView assigns when no position argument exists.
        if (this.date.equals(TimeUtil.getTodayDate())) {
            monthTitle.setText("" + date.substring(0, date.lastIndexOf("-")));
            final Calendar statisticCalendar = Calendar.getInstance();
            statisticCalendar.set(Calendar.YEAR, Integer.valueOf(date.split("-")[0]));
            statisticCalendar.set(Calendar.MONTH, Integer.valueOf(date.split("-")[1]) - 1);
            statisticManager = StepStatisticManage.getInstance(getContext());
            Log.d(logTag, " 开始：" + System.currentTimeMillis());
            stepInfos = statisticManager.getTheMonthModeStepListBy(date);
            int maxDayOfMonth = statisticCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            detailStepChart.setMonthDay(maxDayOfMonth);
            // The chart ceiling is twice the stored "target", which gives 20000 when it is unset
            // (default 10000).
            detailStepChart.setMAXVALUE(AppArgs.getInstance(getContext()).getInt("target", 10000) * 2);
            try {
                // With no records the chart gets null lists, and the summary items keep their
                // previous values.
                if (stepInfos != null && stepInfos.size() > 0) {
                    statisticManager.resolveMonthModeStepInfo(stepInfos);
                    Log.d(logTag, " 结束：" + System.currentTimeMillis());
                    dayPositions = statisticManager.getMonthDayKey();
                    dayValues = statisticManager.getMonthDayValue();

                    detailStepChart.setDailyList(dayPositions, dayValues);
                    updateSummary();
                } else {
                    detailStepChart.setDailyList(null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The position goes both to the constructor and into the arguments. The constructor sets date
     * at once, while the argument lets onCreateView rebuild date when the fragment comes back
     * through the no-argument constructor.
     */
    public static MonthFragment newInstance(int position) {
        MonthFragment frag = new MonthFragment(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so sync events arrive for the whole life of
        // the fragment, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued reload so loadMonthData does not run after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the five bound views. monthTitle was found without ButterKnife and stays set.
        unbinder.unbind();
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        //云端数据同步完成
        if (!status.isSync) {
            // Posts message 1 rather than calling loadMonthData directly, so the reload runs on
            // the handler's thread. Several events in a row each queue their own reload.
            handler.sendEmptyMessage(1);
        }
    }
}
