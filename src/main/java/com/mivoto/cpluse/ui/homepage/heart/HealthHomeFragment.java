/*
 * Shows today's latest heart rate and runs a one-key heart rate test on the connected device. A
 * tap reaches onViewClickeds, which starts or stops the test. startHeartTest asks HardSdk to
 * measure and starts a countdown; readings arrive through sdkCallback into updateHeartValue. When
 * the countdown ends it posts message 2 to uiHandler, and stopHeartTest(true) then records the
 * result through HeartRatePersenter and reloads the display with loadTodayHeart. The static
 * heartTesting flag gates the readings, the button text and the save path. Pull-to-refresh posts a
 * sync request on EventBus, and a SyncStatus event ends the refresh indicator.
 */
package com.mivoto.cpluse.ui.homepage.heart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.ui.configpage.HeartRateStatisticsActivity;
import com.mivoto.cpluse.ui.configpage.main.presenter.HeartRatePersenter;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.OxygenFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.step.view.StepProgressBar;
import com.mivoto.cpluse.ui.homepage.tiwen.TiwenFragment2;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.RxCountDown;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.jess.arms.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HealthHomeFragment extends Fragment {

    /**
     * Bound by ButterKnife in onCreateView and cleared by unbind in onDestroyView.
     */
    MyTextView txtHeart;
    ImageView ivHeartView;
    ImageView ivQiandao;
    RelativeLayout qianDaoRelative;
    TextView txtCeliang;
    StepProgressBar stepProgressBar;
    MyTextView labelBpm;
    MyTextView txtMaxHeart;
    MyTextView txtMinHeart;
    private String logTag = HealthHomeFragment.class.getSimpleName();

    /**
     * Last positive reading taken by updateHeartValue; startHeartTest leaves it unchanged, so it
     * carries over between tests.
     */
    int currentHeart = 0;
    Unbinder unbinder;
    CompositeDisposable disposables;

    /**
     * Static, so every instance of this class sees the same value.
     */
    public static boolean heartTesting;

    AppArgs appArgs;
    HeartRatePersenter heartRatePresenter;
    DeviceOtherInfoManager deviceInfoManager;
    /**
     * Guards setUserVisibleHint, which can be called before the views exist.
     */
    boolean viewCreated;
    Animation pulseAnimation;
    Disposable countDownDisposable;
    VpSwipeRefreshLayout refreshLayout;
    ConstraintLayout stempConstraintLayout;

    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {

        @Override
        public void onCallbackResult(int result, boolean state, Object info) {
            super.onCallbackResult(result, state, info);
            // Result code 19 during a test ends the test without saving; outside a test it is
            // ignored.
            if(result==19&&heartTesting){
                stopHeartTest(false);
                Utils.showToast(getContext(),getString(R.string.heartErrorTest));
            }
        }

        @Override
        public void onHeartRateChanged(int heartRate, int result) {

            // A reading sets latestRate, so unless the reading is -1, onCountdownTick stops
            // treating the test as having no reading; only positive values are shown.
            if (!heartTesting) {
                return;
            } else if (result == 5) {
                //心率测试错误了
                stopHeartTest(false);
                Utils.showToast(getContext(),getString(R.string.heartErrorTest));
            } else {
                latestRate = heartRate;
                if (heartRate > 0) {
                    updateHeartValue(heartRate);
                }
            }
        }
    };
    /**
     * Message 1 starts a test and message 2 stops it with saving; posting through the handler runs
     * these later on its looper, after the current callback returns.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            if (msg.what == 1) {
                startHeartTest();
            } else if (msg.what == 2) {
                stopHeartTest(true);
            } else if (msg.what == 3) {

            } else {

            }
        }
    };

    /**
     * -1 means the current test has no reading yet. minRate starts at 1000 and maxRate at 0 so
     * that the first reading replaces both; for example, readings 72, 80 and 68 end with min 68
     * and max 80.
     */
    int latestRate = -1;
    int minRate = 1000;
    int maxRate = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View viewRoot = inflater.inflate(R.layout.fragment_homehealth12, null);
        unbinder = ButterKnife.bind(this, viewRoot);
        refreshLayout = viewRoot.findViewById(R.id.swiperefreshlayout2);

        // Registered here and unregistered in onDestroyView, so SyncStatus events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);

        appArgs = AppArgs.getInstance(getContext());

        // The callback stays attached until onDestroyView removes it.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        deviceInfoManager = DeviceOtherInfoManager.getInstance(getContext());
        deviceInfoManager.getLocalDeviceOtherSettingInfo(appArgs.getDeviceFactory());

        disposables = new CompositeDisposable();
        viewCreated = true;

        stepProgressBar.setMax(100);
        // Scales the heart image between 80% and 110% around its centre over 1.5 s, reversing each
        // cycle and repeating without end; startHeartTest starts it.
        pulseAnimation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        pulseAnimation.setDuration(1500);
        pulseAnimation.setFillAfter(false);
        pulseAnimation.setFillBefore(true);
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setStartOffset(0);
        pulseAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);

        // Places the refresh spinner 24 dp from the top, converted to pixels for this screen.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setColorSchemeResources(R.color.red_background_notselected
                , R.color.red_background_notselected, R.color.red_background_notselected
                , R.color.red_background_notselected);
        refreshLayout.setOnRefreshListener(() -> refreshSyncData());
        // Attaching a listener makes the layout clickable, so it takes its own taps even though
        // the listener does nothing.
        stempConstraintLayout.setOnClickListener(HealthHomeFragment::onNoOpClick);
        return viewRoot;
    }
    private void refreshSyncData() {

        // A manual sync is requested only when enabledFlag is false and needLogout is true; the
        // refresh indicator then stays on until backgroundSyncStatus sees a finished sync. In
        // every other case the indicator stops at once with a toast: bracelet_notlink when
        // needLogout is false, otherwise bracelet_synching.
        if (!MyApplication.enabledFlag && MyApplication.needLogout) {
            //手动同步
            EventBus.getDefault().post(new StepChangeNotify.SyncData());

        } else {
            refreshLayout.setRefreshing(false);
            if (!MyApplication.needLogout) {
                Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            } else {
                if (MyApplication.enabledFlag) {
                    Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }


    private void loadTodayHeart() {
        // The button text follows heartTesting, so after stopHeartTest clears the flag this shows
        // the start label again.
        if(!heartTesting) {
            txtCeliang.setText(getString(R.string.onekeytest));
        }else {
            txtCeliang.setText(getString(R.string.stopTest));
        }
        // Queried on the io scheduler and shown on the main thread. It is kept in disposables so
        // that onDestroyView cancels it, and errors go to onLoadError, which leaves the display
        // unchanged.
        disposables.add(DataRepo.getInstance(getContext())
                .getLatestHeartRate(TimeUtil.getTodayDate(),appArgs.getDeviceFactory())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(heartR -> showHeartRate(heartR),
                        HealthHomeFragment::onLoadError));

    }




    private void showHeartRate(HeartRateModel heartRateModel) throws Exception {
        // A currentRate of 0 means there is no reading for today: the view shows dashes, an empty
        // progress bar and a hidden bpm label. High and low are written only when at least one is
        // non-zero; otherwise their previous text stays.
        if(heartRateModel.currentRate!=0){
            //实时心率
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(100);
            Log.d(logTag, " showStatus: "+heartRateModel.currentRate);
            txtHeart.setText(heartRateModel.currentRate+"");
            if(heartRateModel.HighRate!=0||heartRateModel.lowRate!=0){
                txtMaxHeart.setText(""+heartRateModel.HighRate);
                txtMinHeart.setText(""+heartRateModel.lowRate);
            }
            labelBpm.setVisibility(View.VISIBLE);
        }else{
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(0);
            txtHeart.setText("--");
            txtMaxHeart.setText("--");
            txtMinHeart.setText("--");
            labelBpm.setVisibility(View.GONE);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void qianDao() {

        if(MyApplication.isSignedIn){
        }

    }

    private static void onNoOpClick(View v) {

    }

    private void startHeartTest(){
        Log.d(logTag, "startTest ");
        // Each other measurement's static flag blocks this test; the first flag found set decides
        // the toast, and nothing is started.
        if(BloodPressureFragment.isHeartTesting){
            Utils.showToast(getContext(),getString(R.string.bloodIsTest));
            return;
        }

        if(OxygenFragment.testing){
            Utils.showToast(getContext(),getString(R.string.oxygenIsTest));
            return;
        }
        if(TiwenFragment2.isMeasuring){
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }

        // Reset so that onCountdownTick can tell whether this test has produced a reading.
        latestRate = -1;
        heartTesting = true;

        // The presenter is fetched and started once, on the first test; every test clears its
        // records before the device starts measuring.
        if(heartRatePresenter!=null){
            heartRatePresenter.clear();

            HardSdk.getInstance().startHeartRateTest();
        }else {
            heartRatePresenter = HeartRatePersenter.getInstance(getContext());
            heartRatePresenter.start();
            heartRatePresenter.clear();
            HardSdk.getInstance().startHeartRateTest();
        }
        minRate = 1000;
        maxRate = 0;
        txtHeart.setText("--");
        txtMaxHeart.setText("--");
        txtMinHeart.setText("--");

        ivHeartView.startAnimation(pulseAnimation);
        // Any earlier countdown is disposed so that only one countdown drives the button and the
        // stop message.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }

        stepProgressBar.setProgress(0);
        stepProgressBar.startProgressAnimation(100);

        // Each emitted count goes to onCountdownTick and completion goes to onCountdownComplete;
        // the disposable is kept so stopHeartTest can end it early.
        countDownDisposable = RxCountDown.countdown(30)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick)
                .doOnComplete(this::onCountdownComplete)
                .subscribe();

    }

    private void onCountdownTick(Integer count) throws Exception {
        txtCeliang.setText(count + "s");
        txtCeliang.setClickable(false);

        // Ends the test when the count drops below 27 (for example at 26) with no reading yet.
        // stopHeartTest(false) clears heartTesting and disposes this countdown, so the message 2
        // sent next reaches stopHeartTest(true) after the flag is false and returns before the
        // saving path.
        if (count < 27 && latestRate == -1) {
            txtCeliang.setText(getString(R.string.onekeytest));
            txtCeliang.setClickable(true);
            stepProgressBar.stopProgressAnimation();
            stepProgressBar.setProgress(100);
            stopHeartTest(false);
            uiHandler.sendEmptyMessage(2);
            Utils.showToast(getContext(),getString(R.string.heartErrorTest));
        }
    }

    private void onCountdownComplete() throws Exception {
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        stepProgressBar.stopProgressAnimation();
        stepProgressBar.setProgress(100);
        // This is the normal end of a test: message 2 makes uiHandler call stopHeartTest(true),
        // which saves the reading.
        uiHandler.sendEmptyMessage(2);
    }


    private void stopHeartTest(boolean saveData) {
        Log.d(logTag, "stopTest isHeartTest: "+heartTesting+" heart:" + currentHeart +" savaData: "+saveData);
        // Removing a pending message 2 keeps a queued stop from running again after this one.
        uiHandler.removeMessages(2);

        ivHeartView.clearAnimation();
        // The animation and the countdown are cleared even when no test is running, before the
        // early return below.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }

        if (!heartTesting) {
            return;
        }

        stepProgressBar.stopProgressAnimation();
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);

        // Only the saving path calls stopHeartRateTest on the device; the presenter records
        // currentHeart and syncs once it holds two or more records.
        if (heartRatePresenter != null && saveData) {
                    HardSdk.getInstance().stopHeartRateTest();
                    Log.d(logTag, "开始存储: 存储中 完毕： ");
                    heartRatePresenter.pause();
                    heartRatePresenter.resume();
                    heartRatePresenter.stop();

                    heartRatePresenter.selectRecord(currentHeart);
                    if (heartRatePresenter.getRecords().size() >= 2) {
                        heartRatePresenter.sync();
                    }
        }

        // Runs on both paths and stores currentHeart in AppArgs even when the test ended without
        // saving.
        saveLatestHeart();
        heartTesting = false;

        // Reloads the stored reading and resets the button label now that heartTesting is false.
        loadTodayHeart();
    }

    void saveLatestHeart() {
        appArgs.setLatestHeart(currentHeart);
    }


    private void updateHeartValue(int heartValue) {
        Log.d(logTag, "updateHeartValue: "+heartValue);
           txtHeart.setText(heartValue + "");
            // heartRatePresenter is created in startHeartTest; readings reach this method only
            // while heartTesting is true.
            heartRatePresenter.setMeasureInterval(heartValue);
            currentHeart = heartValue;

            heartTesting = true;

            labelBpm.setVisibility(View.VISIBLE);

            if(maxRate<heartValue) maxRate = heartValue;
            if(minRate>heartValue) minRate = heartValue;

            txtMinHeart.setText(""+minRate);
            txtMaxHeart.setText(""+maxRate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the countdown and clears the static heartTesting flag that blocks other tests.
        stopHeartTest(false);
        // stopHeartTest above must run before unbind, because it updates bound views that unbind
        // sets to null.
        disposables.dispose();
        unbinder.unbind();
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Removing the callback stops device readings from reaching the views of a destroyed
        // layout.
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        viewCreated = false;
    }


    /**
     * Opens HeartRateStatisticsActivity only for the rlHealthTop1 view; other ids are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHealthTop1://心率项点击
                startActivity(new Intent(getActivity(), HeartRateStatisticsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.a("HealthHomeFragment  isCreateView:"+viewCreated+" isVis:"+isVisibleToUser);
        // Both conditions are needed, because visibility can change before onCreateView has bound
        // the views.
        if(isVisibleToUser&&viewCreated){
            loadTodayHeart();
        }

    }

    public void onViewClickeds(View view) {
        // Checked in order: not linked, syncing, then toggling the test; a running test is stopped
        // with saving.
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
        } else if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
        } else if (heartTesting) {
            stopHeartTest(true);
        } else {
            startHeartTest();
        }
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // A finished sync ends the pull-to-refresh indicator started in refreshSyncData.
        if (!syncStatus.isSync) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Swallows load errors, so a failed query leaves the last shown values in place.
     */
    private static void onLoadError(Throwable throwable) throws Exception {

    }
}
