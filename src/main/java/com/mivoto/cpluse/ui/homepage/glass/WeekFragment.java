/*
 * Shows one week of glass data as a chart page inside a pager. onCreateView reads the page
 * position from the arguments set by newInstance and the glass type from the host activity's
 * intent, and turns the position into a list of the week's dates. loadWeekData then writes the
 * month label and requests the week's data from DataRepo, and onGlassLoaded hands the result to
 * the chart. EventBus registration lasts from onCreate to onDestroy, while the bound views exist
 * only between onCreateView and onDestroyView.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.mivoto.cpluse.entity.HealthGlass;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.widget.view.SportItemView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeekFragment extends BaseFragment {

    /**
     * Filled by WeekFragment_ViewBinding when ButterKnife.bind runs and set back to null on
     * unbind, so these are only usable between onCreateView and onDestroyView.
     */
    SportItemView itemStep, itemCalo, sportTime, itemDistance;

    DetailGlassWeekChart detailWeekChart;

    /** Top title: month label */
    TextView  monthLabel;


    /**
     * Pager index from the arguments; onCreateView turns it into the week offset weekPosition -
     * 1000 + 1.
     */
    int weekPosition ;

    int glassType;



    String weekStartDate;
    Unbinder unbinder;
    List<Integer> positions = new ArrayList<>();
    List<Integer> values = new ArrayList<>();
    /**
     * Date strings read in year-month-day form split on "-"; loadWeekData uses index 0 as the
     * start of the label and index 6 as its end.
     */
    List<String> weekDates = new ArrayList<>();

    /**
     * Receives the messages posted by backgroundSyncStatus; onDestroy removes any that are still
     * queued.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int id = msg.what;

        }
    };

    @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glassweek, container, false);

        // The "type" extra defaults to 0 and is used both for the chart and for the data request.
        glassType = getActivity().getIntent().getIntExtra("type", 0);
        monthLabel = view.findViewById(R.id.month);
        // Binding must happen before itemDistance and detailWeekChart are used below, because only
        // the binding assigns them.
        unbinder = ButterKnife.bind(this, view);

        boolean isInch = AppArgs.getInstance(getContext()).getIsInch();

        if(isInch){
            itemDistance.setUnitValue("Mi");
        }else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
        }

        try {
            weekPosition = getArguments().getInt("position");
            // Offset example: position 999 gives 999 - 1000 + 1 = 0, and position 998 gives -1.
            Date weekDate = DateUtils.dayToOffsetWeekDate(new Date(),weekPosition-1000 + 1);
            weekDates = DateUtils.getWeekDate(weekDate);
            weekStartDate = weekDates.get(0);

        }catch (Exception e){
            e.printStackTrace();
        }

        DateUtils.getWeekFirstDate(new Date());

        // If no start date was derived, today's date is used so the request still has a date;
        // weekDates is not refilled, so an empty list makes loadWeekData throw at index 6 and skip
        // the request.
        if(TextUtils.isEmpty(weekStartDate)) weekStartDate = TimeUtil.getTodayDate();
        detailWeekChart.setType(glassType);
        loadWeekData();

        return view;
    }


    /**
     * Show correct month label and week's data
     */
    private void loadWeekData() {
        try {
            // The year of the week's last date decides the label form: in the current year the
            // start date loses its year (the text after the first "-"), otherwise it is shown in
            // full; the end is always month-day, taken from split parts 1 and 2.
            String[] split = weekDates.get(6).split("-");
            if (split[0].equals(Calendar.getInstance().get(Calendar.YEAR)+"")) {
                monthLabel.setText(weekStartDate.substring(weekStartDate.indexOf("-")+1,weekStartDate.length())+"~"
                        +weekDates.get(6).split("-")[1]+"-"+
                        weekDates.get(6).split("-")[2]);

            } else {
                monthLabel.setText(weekStartDate+"~"
                        +weekDates.get(6).split("-")[1]+"-"+
                weekDates.get(6).split("-")[2]);
            }
            // The request runs on ReactiveExecutor's schedulers, and its errors are only printed;
            // the subscription is not stored, which is why onGlassLoaded checks the chart for
            // null.
            DataRepo.getInstance(getContext())
                    .getGlassWeek(MyApplication.account, weekStartDate,glassType)
                    .compose(ReactiveExecutor.applySchedulers())
                    .subscribe(
                            weekData -> onGlassLoaded(weekData),
                            throwable -> throwable.printStackTrace());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onGlassLoaded(HealthGlass healthGlass) throws Exception {
        positions = healthGlass.posList;
        values = healthGlass.valueList;
        // unbind sets the chart to null in onDestroyView, and a result can arrive after that.
        if (detailWeekChart == null) return;
        detailWeekChart.setDailyList(values,positions);
    }

    /**
     * The position travels in the arguments bundle, so it survives fragment re-creation and is
     * read back in onCreateView.
     */
    public static WeekFragment newInstance(int position) {
        WeekFragment homeFragment = new WeekFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so sync events arrive even while the view
        // is destroyed.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // Only the end of a sync (isSync false) posts message 1.
        if (!syncStatus.isSync) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second call would throw IllegalStateException from the
        // binding.
        unbinder.unbind();
    }

}
