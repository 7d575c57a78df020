/*
 * Shows one day's glass detail chart as a pager page. The day comes from the page position, and
 * the activity intent's "type" extra selects what is shown. loadData fetches that day's
 * HealthGlass for the current account and passes its position and value lists to the chart. The
 * fragment stays registered on EventBus from onCreate to onDestroy and forwards sync-status events
 * to its handler.
 */
package com.mivoto.cpluse.ui.homepage.glass;

import android.annotation.SuppressLint;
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
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DayFragment extends BaseFragment {

    public DayFragment() {

    }

    // The last page of the pager is today; earlier pages step back one day each
    public DayFragment(int position) {
        // Position 999 passes 0 to getBeforeDate, and position 998 passes -1.
        date = DateUtils.getBeforeDate(new Date(), position - 1000 + 1);
    }

    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glassday, container, false);
        // A missing extra falls back to type 0, and the same type goes to both the chart and the
        // data request.
        type = getActivity().getIntent().getIntExtra("type", 0);
        unbinder = ButterKnife.bind(this, view);
        detailChart = view.findViewById(R.id.detailStepChart);
        txtDate = view.findViewById(R.id.txtDate);

        if (AppArgs.getInstance(getContext()).getIsInch()) {
            itemDistance.setUnitValue(getString(R.string.Mi));
        } else {
            itemDistance.setUnitValue(getString(R.string.kilometer));
        }

        // A page recreated by the state pager adapter gets its day back from its position
        if (TextUtils.isEmpty(date)) {
            // Without arguments the page shows today; with them it uses the same position formula
            // as the constructor.
            date = getArguments() == null ? TimeUtil.getTodayDate() : DateUtils.getBeforeDate(new Date(), getArguments().getInt("position") - 1000 + 1);
        }

        // The type is set before loadData so it is already in place when the fetched lists reach
        // the chart.
        detailChart.setType(type);
        loadData();
        return view;
    }

    List<Integer> posList = new ArrayList<>();
    List<Integer> valueList = new ArrayList<>();

    private void loadData() {
        txtDate.setText("" + date);
        // The request runs on the schedulers from applySchedulers; a failure only prints its stack
        // trace and leaves the chart unchanged.
        DataRepo.getInstance(getContext()).getGlassDetail(MyApplication.account, date, type).compose(ReactiveExecutor.applySchedulers()).subscribe(
                this::applyHealthGlass, Throwable::printStackTrace
        );
    }

    private void applyHealthGlass(HealthGlass glass) throws Exception {
        // The fetched lists replace the fields outright rather than being merged.
        posList = glass.posList;
        valueList = glass.valueList;
        detailChart.setDailyList(valueList, posList);
    }

    SportItemView itemStep;

    SportItemView itemCalo;

    SportItemView sportTime;

    SportItemView itemDistance;

    DetailGlassDayChart detailChart;

    TextView txtDate;

    int type;

    String date;


    /**
     * Storing the position in the arguments lets onCreateView recompute the date when the fragment
     * is recreated through the no-argument constructor.
     */
    public static DayFragment newInstance(final int position) {
        DayFragment fragment = new DayFragment(position);
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, and clearing the handler drops any messages
        // still queued for this fragment.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the ButterKnife bindings to the discarded view while the fragment itself
        // may live on.
        unbinder.unbind();
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        if (!status.isSync) {
            // Only a status whose isSync is false posts message 1.
            handler.sendEmptyMessage(1);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            int what = msg.what;
        }
    };


}
