/*
 * Shows the latest heart reading, a weekly chart, today's day chart and the day's minimum and
 * maximum. Loading starts only when the page becomes visible with its view already created.
 * Statistics are computed on an io thread by HeartRateStatisticManage and then read back from it
 * on the main thread for drawing, so each compute call must finish before its getters run. All
 * subscriptions share one CompositeDisposable, which is cleared when the page is hidden or its
 * view destroyed.
 */
package com.mivoto.cpluse.ui.homepage.heart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.manager.HeartRateStatisticManage;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.configpage.HeartRateStatisticsActivity;
import com.mivoto.cpluse.ui.widget.view.DetailWeekHeartDataChart;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.PolyLineHeartDayModeDetailChart;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HealthSecondFragment extends Fragment {

  private static final String TAG = HealthSecondFragment.class.getSimpleName();

  MyTextView txtHeart;
  DetailWeekHeartDataChart detailWeekDataChart;
  PolyLineHeartDayModeDetailChart dayModeLineChart;
  MyTextView txtMaxHeart;
  MyTextView txtMinHeart;
  private Unbinder unbinder;
  private AppArgs appArgs;
  CompositeDisposable disposables;
  /**
   * Set in onCreateView and reset in onDestroyView. setUserVisibleHint can arrive before the view
   * exists, when the bound views and disposables are still null, so it checks this flag first.
   */
  boolean isViewCreated;

  HeartRateStatisticManage statisticManage;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with a null parent, so layout parameters from the container are not applied to the
    // root.
    View view = inflater.inflate(R.layout.fragment_secondhealth2, null);
    unbinder = ButterKnife.bind(this, view);
    isViewCreated = true;
    statisticManage = HeartRateStatisticManage.getInstance(getContext());
    appArgs = AppArgs.getInstance(getContext());
    init();
    disposables = new CompositeDisposable();
    return view;
  }


  private void init() {

  }

  /**
   * Reached only from setUserVisibleHint once the view exists. The latest reading is written only
   * when above zero, so a zero value leaves the text view as it was.
   */
  void loadData() {

    if (appArgs.getLastestHeart() > 0)
      txtHeart.setText(appArgs.getLastestHeart() + "");

    // The first element of DateUtils' week list for today is used as the key for the week query.
    String todayWeek = (String) DateUtils.getWeekDate(new Date()).get(0);
    Log.d(TAG, " today Week: " + todayWeek);
    disposables.add(Observable.create((ObservableOnSubscribe<List>) e -> loadWeekStepData(todayWeek, e)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(list -> showWeekChart(list)));
    // The day chart load waits one second on the main thread and then starts its own io-to-main
    // chain, also added to disposables.
    disposables.add(Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> loadDayHeartData(aLong)));

  }

  /**
   * Runs on the io thread. showWeekChart reads keys and values from the manager rather than from
   * the emitted list, so calcPerDayCenterHeartRate must finish before onNext.
   */
  private void loadWeekStepData(String todayWeek, ObservableEmitter e) throws Exception {
    List list = statisticManage.getWeekModeStepListByDate(todayWeek, 0);
    statisticManage.calcPerDayCenterHeartRate(list);
    // onComplete is never called, so the chain ends only when its disposable is cleared.
    e.onNext(list);
  }

  private void showWeekChart(List list) throws Exception {
    List<String> dayHeartKeys = statisticManage.getWeekDayKey();
    List<Integer> dayHeartRateVs = statisticManage.getWeekDayValue();
    detailWeekDataChart.setDailyList(dayHeartRateVs, dayHeartKeys);
    Log.d(TAG, " 绘制图表线dayHeartKeys: " + dayHeartKeys + " value: " + dayHeartRateVs);
  }

  private void loadDayHeartData(Long aLong) throws Exception {
    disposables.add(Observable.create(new ObservableOnSubscribe<List<HeartRateModel>>() {
      @Override
      public void subscribe(ObservableEmitter<List<HeartRateModel>> e) throws Exception {
        fetchDayHeartRates(e);
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<HeartRateModel>>() {
          @Override
          public void accept(List<HeartRateModel> heartRateModels) throws Exception {
            showDayChart(heartRateModels);
          }
        }));
  }

  /**
   * Same pattern as the week load: calcCenterHeartRate runs on the io thread before emitting.
   * showDayChart then takes keys and values from the manager and uses the list itself only for the
   * minimum and maximum.
   */
  private void fetchDayHeartRates(ObservableEmitter<List<HeartRateModel>> e) throws Exception {
    List<HeartRateModel> list = statisticManage.getDayModeHeartRateListByNormalDate(TimeUtil.getTodayDate());
    statisticManage.calcCenterHeartRate(list);
    e.onNext(list);
  }

  private void showDayChart(List<HeartRateModel> heartRateModels) throws Exception {
    List<String> dayHeartKeys = statisticManage.getOneDayHeartRateKeyDetails();
    List<Integer> dayHeartRateVs = statisticManage.getOneDayHeartRateValueDetails();
    dayModeLineChart.setDailyList(dayHeartRateVs, dayHeartKeys);
    // Concatenating with an empty string hands setText text whatever numeric type the calculation
    // returns.
    txtMinHeart.setText("" + statisticManage.calcLowHeartRateValue(heartRateModels));
    txtMaxHeart.setText("" + statisticManage.calcHighHeartRateValue(heartRateModels));
    Log.d(TAG, " xin心率: " + new Gson().toJson(dayHeartKeys) + " value: " + new Gson().toJson(dayHeartRateVs));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    // Disposes the pending week, timer and day subscriptions so none of them reaches the unbound
    // views.
    disposables.clear();
    isViewCreated = false;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && isViewCreated) {
      loadData();
    } else if (isViewCreated) {
      // Hiding the page cancels pending loads. They start again from loadData the next time the
      // page becomes visible.
      disposables.clear();
    }

  }

  /**
   * Called by the generated binding when rlModel2 is clicked.
   */
  public void onViewClicked() {
    startActivity(new Intent(getActivity(), HeartRateStatisticsActivity.class));
  }



}
