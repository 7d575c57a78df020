/*
 * Shows one page of blood-pressure history for a day, a week or a month, chosen by the "args_page"
 * argument, with "args_pos" giving the page's offset from a base position of 1000. onCreate turns
 * the page type and offset into the date string currentDate. onCreateView binds the views and
 * calls loadData, which runs the day, week or month query from DataRepo for that date. Each query
 * result is drawn on the chart and into the two range labels. onDestroyView disposes the pending
 * query and unbinds the views, and isViewBound stops loadData from touching unbound views.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.HealthBloodPressure;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;

import java.util.Date;

import io.reactivex.disposables.Disposable;

public class BloodPressureDetailFragment extends BaseFragment {

    Unbinder unbinder;
    /**
     * Date string read by every loader: loadWeekData splits it on "-" and reads parts 1 and 2, and
     * loadMonthData cuts it at the last "-", so it must hold at least two dashes.
     */
    String currentDate;

    TextView txtDate;
    DetailBloodPressureChart bodyLineChart;
    MyTextView txtMinHeart;
    MyTextView txtMaxHeart;


    /**
     * True only between onCreateView and onDestroyView, the span in which the ButterKnife fields
     * are non-null.
     */
    boolean isViewBound;

    private int pageType = 0;
    private int position = 0;
    private Disposable loadDisposable;

    /**
     * type 0 is the day page, 1 the week page and 2 the month page; pos is relative to 1000, the
     * position that maps to an offset of 1 in onCreate.
     */
    public static BloodPressureDetailFragment newInstance(int type, int pos) {

        Bundle args = new Bundle();
        args.putInt("args_page", type);
        args.putInt("args_pos", pos);
        BloodPressureDetailFragment fragment = new BloodPressureDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageType = getArguments().getInt("args_page");
        position = getArguments().getInt("args_pos");
        switch (pageType) {
            case 0:
                // Each branch passes an offset of position - 999, so position 1000 gives 1 and
                // position 999 gives 0; a pageType outside 0–2 leaves currentDate as onAttach set
                // it.
                currentDate = DateUtils.getBeforeDate(new Date(), (position - 1000 + 1));
                break;
            case 1:
                currentDate = DateUtils.dayToOffsetWeekDates(new Date(), position - 1000 + 1);
                break;
            case 2:
                currentDate = DateUtils.dayToOffsetMonthDate(new Date(), position - 1000 + 1);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodpressuredetail, container, false);
        unbinder = ButterKnife.bind(this, view);
        isViewBound = true;
        loadData();
        return view;
    }


    /**
     * onAttach runs before onCreate, so for page types 0–2 this value is overwritten there and
     * only survives for other page types.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        currentDate = ((BloodPressureHistoryActivity) getActivity()).selectedDate;
    }

    private void loadData() {
        // Guards against drawing into views that onDestroyView has already unbound.
        if (isViewBound) {
            switch (pageType) {
                case 0:
                    loadDayData();
                    break;
                case 1:
                    loadWeekData();
                    break;
                case 2:
                    loadMonthData();
                    break;
            }
        }
    }

    private void loadDayData() {
        txtDate.setText("" + currentDate);
        // The subscription is kept in loadDisposable so onDestroyView can dispose it before the
        // view fields are cleared.
        loadDisposable = DataRepo.getInstance(getContext()).observeBloodPressureDay(MyApplication.account, currentDate)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(bloodPressure -> {
                    showDayData(bloodPressure);
                });
    }

    private void showDayData(HealthBloodPressure bloodPressures) throws Exception {
        // The bottom axis gets 24 items on the day page, 7 on the week page and the month's day
        // count on the month page; the chart lists are passed unchanged in all three.
        bodyLineChart.setBottomShowItemNum(24);
        bodyLineChart.setDailyList(bloodPressures.maxList, bloodPressures.minList, bloodPressures.posList);

        // Each label shows a "diastolic-systolic" pair: txtMinHeart takes it from diaBloodPressure
        // and txtMaxHeart from sysBloodPressure.
        txtMinHeart.setText(bloodPressures.diaBloodPressure.diastolicPressure + "-" + bloodPressures.diaBloodPressure.systolicPressure);
        txtMaxHeart.setText(bloodPressures.sysBloodPressure.diastolicPressure + "-" + bloodPressures.sysBloodPressure.systolicPressure);
    }

    private void loadWeekData() {
        final String start = TimeUtil.getWeekStart(currentDate);
        String end = TimeUtil.getWeekEnd(currentDate);
        // Shows month-day of the week start, a tilde, then month-day of the week end, dropping the
        // year part of each dash-split string.
        txtDate.setText(start.split("-")[1] + "-" + start.split("-")[2] + "~" + end.split("-")[1] + "-" + end.split("-")[2]);

        // The query is keyed by currentDate itself; start and end are only used for the label.
        loadDisposable = DataRepo.getInstance(getContext()).observeBloodPressureWeek(MyApplication.account, currentDate)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(bloodPressures -> {
                    showWeekData(bloodPressures);
                });
    }

    private void showWeekData(HealthBloodPressure bloodPressures) throws Exception {
        bodyLineChart.setBottomShowItemNum(7);
        bodyLineChart.setDailyList(bloodPressures.maxList, bloodPressures.minList, bloodPressures.posList);

        txtMinHeart.setText(bloodPressures.diaBloodPressure.diastolicPressure + "-" + bloodPressures.diaBloodPressure.systolicPressure);
        txtMaxHeart.setText(bloodPressures.sysBloodPressure.diastolicPressure + "-" + bloodPressures.sysBloodPressure.systolicPressure);
    }

    private void loadMonthData() {
        // Cutting at the last dash turns a "year-month-day" string into "year-month", which is
        // both the label and the key for the range query.
        txtDate.setText("" + currentDate.substring(0, currentDate.lastIndexOf("-")));
        String yearMonth = "" + currentDate.substring(0, currentDate.lastIndexOf("-"));
        // days sets the query's range length, and it is final so the callback can also pass it to
        // the chart's axis count.
        final int days = TimeUtil.getDaysOfMonth(yearMonth);
        loadDisposable = DataRepo.getInstance(getContext()).observeBloodPressureRange(MyApplication.account, yearMonth, days)
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(bloodPressures -> {
                    showMonthData(days, bloodPressures);
                });
    }

    private void showMonthData(int days, HealthBloodPressure bloodPressures) throws Exception {
        bodyLineChart.setBottomShowItemNum(days);
        bodyLineChart.setDailyList(bloodPressures.maxList, bloodPressures.minList, bloodPressures.posList);

        txtMinHeart.setText(bloodPressures.diaBloodPressure.diastolicPressure + "-" + bloodPressures.diaBloodPressure.systolicPressure);
        txtMaxHeart.setText(bloodPressures.sysBloodPressure.diastolicPressure + "-" + bloodPressures.sysBloodPressure.systolicPressure);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Still null if loadData never subscribed, as happens for a pageType outside 0–2.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        unbinder.unbind();
        isViewBound = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
