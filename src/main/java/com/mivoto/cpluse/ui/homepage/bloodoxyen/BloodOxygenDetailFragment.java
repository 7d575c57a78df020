/*
 * Each pager page works out its own period in onCreate from its position and type. onCreateView
 * then picks the matching DataRepo query and chart width. All three queries feed show(), which
 * fills the chart and the min/max labels. Results that arrive after the view is gone are dropped.
 */
package com.mivoto.cpluse.ui.homepage.bloodoxyen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.homepage.bloodpressure.DetailBloodPressureChart;

import java.util.Date;

/**
 * One page of the blood oxygen history: "args_page" 0/1/2 = day/week/month, "args_pos" = pager
 * position (999 = the current one). Shows the values by hour/weekday/day and the period's range.
 */
public class BloodOxygenDetailFragment extends BaseFragment {

    /**
     * 0 means day, 1 means week, and any other value means month.
     */
    private int pageType;
    private String currentDate;
    private TextView txtDate, txtMin, txtMax;
    private DetailBloodPressureChart chart;

    public static BloodOxygenDetailFragment newInstance(int type, int pos) {
        Bundle args = new Bundle();
        args.putInt("args_page", type);
        args.putInt("args_pos", pos);
        BloodOxygenDetailFragment fragment = new BloodOxygenDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = getArguments().getInt("args_page");
        // Position 999 gives offset 0, the current period; 998 gives -1 and 1000 gives 1, one
        // period apart each.
        int offset = getArguments().getInt("args_pos") - 1000 + 1;
        // For week and month this is still a single date inside the period; the week bounds and
        // the year-month are derived from it below.
        currentDate = pageType == 0 ? DateUtils.getBeforeDate(new Date(), offset)
                : pageType == 1 ? DateUtils.dayToOffsetWeekDates(new Date(), offset)
                : DateUtils.dayToOffsetMonthDate(new Date(), offset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodpressuredetail, container, false);
        txtDate = view.findViewById(R.id.txtDate);
        chart = view.findViewById(R.id.bodyLineChart);
        txtMin = view.findViewById(R.id.txtMinHeart);
        txtMax = view.findViewById(R.id.txtMaxHeart);
        DataRepo repo = DataRepo.getInstance(getContext());
        if (pageType == 0) {
            txtDate.setText(currentDate);
            // 24 slots, one per hour; the week uses 7 and the month its day count.
            chart.setBottomShowItemNum(24);
            repo.observeBloodOxygenDay(MyApplication.account, currentDate).compose(ReactiveExecutor.applySchedulers()).subscribe(this::show);
        } else if (pageType == 1) {
            String start = TimeUtil.getWeekStart(currentDate), end = TimeUtil.getWeekEnd(currentDate);
            // Each bound loses its first five characters before the two are joined with ~.
            txtDate.setText(start.substring(5) + "~" + end.substring(5));
            chart.setBottomShowItemNum(7);
            repo.observeBloodOxygenWeek(MyApplication.account, currentDate).compose(ReactiveExecutor.applySchedulers()).subscribe(this::show);
        } else {
            // Drops the part after the last dash, so a year-month-day string becomes year-month,
            // which is used as the label, the query key and the input to the day count.
            String yearMonth = currentDate.substring(0, currentDate.lastIndexOf("-"));
            int days = TimeUtil.getDaysOfMonth(yearMonth);
            txtDate.setText(yearMonth);
            chart.setBottomShowItemNum(days);
            // The same day count is passed to the chart and to the query.
            repo.getOxygenDays(MyApplication.account, yearMonth, days).compose(ReactiveExecutor.applySchedulers()).subscribe(this::show);
        }
        return view;
    }

    private void show(HealthBloodOxygen oxygen) {
        // onDestroyView nulls txtMin, so a result arriving after the view is gone is ignored
        // instead of touching detached views.
        if (txtMin == null) return;
        // valueList fills both value arguments of the blood pressure chart.
        chart.setDailyList(oxygen.valueList, oxygen.valueList, oxygen.posList);
        // Min and max are shown as given with a % sign; 95 becomes 95%.
        txtMin.setText(oxygen.minOxygen + "%");
        txtMax.setText(oxygen.maxOxygen + "%");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        txtMin = null;
    }
}
