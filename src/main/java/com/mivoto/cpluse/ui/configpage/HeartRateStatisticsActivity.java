/*
 * Shows one day's heart-rate readings as a line chart, with that day's lowest and highest rate,
 * and offers a picker over the last seven days. onCreate builds the date strings oldest first,
 * gives them to the picker and selects the last entry, which arrives in onItemClick as today. Each
 * pick queries SqlHelper with MyApplication.account and the picked date. showReadings then feeds
 * the rates and their clock labels to the chart and fills the min and max text from
 * HeartRateStatisticManage.
 */
package com.mivoto.cpluse.ui.configpage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.manager.HeartRateStatisticManage;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.adapter.WeekHorizontalScrollViewAdapter;
import com.mivoto.cpluse.ui.widget.view.PolyLineHeartDayModeDetailChart;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart-rate statistics screen. The health pages start it from their heart-rate tiles (HealthHomeFragment rlHealthTop1, HealthSecondFragment rlModel2).
 * The day picker holds the last seven days, today last and picked on open; the chart and the
 * lowest and highest rate show the picked day's valid readings.
 */
public class HeartRateStatisticsActivity extends BaseActivity implements MyHorizontalScrollView.OnItemClickListener {

    MyHorizontalScrollView dayPicker;
    PolyLineHeartDayModeDetailChart dayModeLineChart;
    TextView txtDate, txtMinHeart, txtMaxHeart;
    /**
     * Index-aligned with the picker entries: position 0 is six days ago and position 6 is today.
     */
    List<String> dates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heartrate_statistics);
        dayPicker = (MyHorizontalScrollView) findViewById(R.id.dayPicker);
        dayModeLineChart = (PolyLineHeartDayModeDetailChart) findViewById(R.id.dayModeLineChart);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtMinHeart = (TextView) findViewById(R.id.txtMinHeart);
        txtMaxHeart = (TextView) findViewById(R.id.txtMaxHeart);

        String today = TimeUtil.getTodayDate();
        // i runs from 6 down to 0, so with today T the list is T-6, T-5, ... T-1, T.
        for (int i = 6; i >= 0; i--) {
            dates.add(TimeUtil.minusDays(today, i));
        }
        dayPicker.setAdatper(new WeekHorizontalScrollViewAdapter(this, dates));
        // The listener must be set first: selectItem does nothing without it.
        dayPicker.setOnItemClickListener(this);
        dayPicker.selectLastItem();
    }

    @Override
    public void onItemClick(View view, int position) {
        ((TextView) view).setTextColor(getResources().getColor(R.color.themeColor));
        String date = dates.get(position);
        txtDate.setText(date);
        // The query runs inside the Observable, so ReactiveExecutor's transformer decides where it
        // executes. One list is emitted per pick, and the views are filled in subscribe.
        Observable.create(e -> e.onNext(SqlHelper.getInstance().getValidHeartRatesByPrefix(MyApplication.account, date)))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(list -> showReadings((List<HeartRateModel>) list));
    }

    private void showReadings(List<HeartRateModel> list) {
        List<Integer> rates = new ArrayList<>();
        List<String> times = new ArrayList<>();
        for (HeartRateModel model : list) {
            rates.add(model.currentRate);
            // rates and times stay index-aligned for the chart. Characters 11 to 15 of
            // testMomentTime become the label, so every stamp needs at least 16 characters or
            // substring throws.
            times.add(model.testMomentTime.substring(11, 16));
        }
        dayModeLineChart.setDailyList(rates, times);
        HeartRateStatisticManage manage = HeartRateStatisticManage.getInstance(this);
        // An empty list still goes to the manager, which decides the min and max it returns for
        // it. The "" + turns each number into text for setText.
        txtMinHeart.setText("" + manage.calcLowHeartRateValue(list));
        txtMaxHeart.setText("" + manage.calcHighHeartRateValue(list));
    }
}
