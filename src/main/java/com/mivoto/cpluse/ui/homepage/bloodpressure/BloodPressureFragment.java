/*
 * Home-page card that shows today's latest blood pressure and runs a measurement with the
 * connected device. startTest checks that no other measurement is running, starts the device test
 * and a 30-step countdown. Device readings arrive through sdkCallback, which passes each positive
 * heart rate to updateHeartValue for a running estimate in lastPressure. When the countdown
 * completes, saveMeasuredPressure estimates the pressure from the last heart rate and the user's
 * profile, saves it and calls stopTest, which stops the device, reloads today's data and starts an
 * upload. The static isHeartTesting flag gates callbacks, clicks and stopTest, and onDestroyView
 * releases the test, callback, EventBus registration and subscriptions.
 */
package com.mivoto.cpluse.ui.homepage.bloodpressure;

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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.HealthBloodPressure;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.OxygenFragment;
import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.cpluse.ui.homepage.step.view.StepProgressBar;
import com.mivoto.cpluse.ui.homepage.tiwen.TiwenFragment2;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.RxCountDown;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.jess.arms.utils.LogUtils;
import com.walnutin.HeartRateAdditional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BloodPressureFragment extends Fragment {

    Unbinder unbinder;
    MyTextView txtHeart;
    MyTextView txtMaxHeart;
    TextView txtCeliang;
    ImageView ivHeartView;
    MyTextView txtMinHeart;
    MyTextView labelBpm;
    StepProgressBar stepProgressBar;
    ConstraintLayout stempConstraintLayout;

    VpSwipeRefreshLayout swipeRefreshLayout;

    private String logTag = BloodPressureFragment.class.getSimpleName();

    boolean isViewCreated;
    CompositeDisposable disposables;
    Disposable countdownDisposable;
    AppArgs appArgs;

    /**
     * Static, so it is shared across instances; startTest and updateHeartValue set it, and only
     * stopTest clears it.
     */
    public static boolean isHeartTesting = false;
    /**
     * Last positive heart rate of the current test; startTest resets it to 0, which
     * saveMeasuredPressure treats as no reading.
     */
    int heartValue = 0;
    /**
     * Latest estimate, set by updateHeartValue during a test and by saveMeasuredPressure; stopTest
     * sends its values on the command path. It is not cleared between tests.
     */
    BloodPressure lastPressure;
    Animation heartAnimation;
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int what, boolean result, Object dataMap) {
            super.onCallbackResult(what, result, dataMap);

            // A callback with what == 19 ends a running test without a result and shows the error
            // toast.
            if (what == 19) {
                if (isHeartTesting) {
                    stopTest(false);
                    Utils.showToast(getContext(), getString(R.string.heartErrorTest));
                }
            }
        }

        @Override
        public void onHeartRateChanged(int heartData, int heartActionResult) {
            if (!isHeartTesting) {
                return;
            }
            // Result code 5 aborts the test. Any other result records the reading in
            // currentHeartRate even when it is 0 or less, which tells onCountdownTick that the
            // device answered; only positive values reach updateHeartValue.
            if (heartActionResult == 5) {
                stopTest(false);
                Utils.showToast(getContext(), getString(R.string.heartErrorTest));
                return;
            } else {
                currentHeartRate = heartData;
                if (heartData > 0) {
                    updateHeartValue(heartData);
                }
            }

        }
    };
    /**
     * Message 1 starts a test and message 2 stops it with saveData true; stopTest removes any
     * pending message 2 so a stop cannot repeat.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                startTest();
            } else if (msg.what == 2) {
                stopTest(true);
            }
        }
    };
    /**
     * -1 means no reading has arrived in this test; startTest resets it and onCountdownTick checks
     * it.
     */
    int currentHeartRate = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bloodpressure, null);
        unbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout2);

        // Registered here and unregistered in onDestroyView; the pairing matters because
        // onCreateView runs again when the view is recreated, and EventBus throws on a second
        // registration of the same subscriber.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        // Removed again in onDestroyView, so the callback never outlives the views it updates.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);

        disposables = new CompositeDisposable();
        // Lets setUserVisibleHint load data only once the views and the disposable container
        // exist.
        isViewCreated = true;

        stepProgressBar.setMax(100);

        // Scales the heart icon between 80% and 110% about its centre, 1.5 s each way, reversing
        // forever until stopTest clears it.
        heartAnimation = new ScaleAnimation(
                0.8f, 1.1f,
                0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        heartAnimation.setDuration(1500);
        heartAnimation.setFillAfter(false);
        heartAnimation.setFillBefore(true);
        heartAnimation.setRepeatCount(Animation.INFINITE);
        heartAnimation.setRepeatMode(Animation.REVERSE);
        heartAnimation.setStartOffset(0);
        heartAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);

        //下拉刷新控件的样式设置
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(
                R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected, R.color.red_background_notselected);
        swipeRefreshLayout.setOnRefreshListener(this::syncBraceletData);

        stempConstraintLayout.setOnClickListener(this::onStempLayoutClick);
        // Created as the visible page, its setUserVisibleHint(true) came before the views.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }

    private void syncBraceletData() {
        // Sync is posted only when enabledFlag is false and needLogout is true. Otherwise the
        // spinner stops at once, with the not-linked toast when needLogout is false and the
        // syncing toast when enabledFlag is true. In the accepted case backgroundSyncStatus stops
        // the spinner later.
        if (MyApplication.enabledFlag || !MyApplication.needLogout) {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.needLogout) {
                Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            } else if (MyApplication.enabledFlag) {
                Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        }
    }


    private void loadLatestPressure() {
        // The button label mirrors isHeartTesting, so stopTest must clear the flag before calling
        // this.
        if (!isHeartTesting) {
            txtCeliang.setText(getString(R.string.onekeytest));
        } else {
            txtCeliang.setText(getString(R.string.stopTest));
        }

        // The query goes into disposables so onDestroyView cancels it; failures go to onLoadError
        // and leave the labels unchanged.
        disposables.add(DataRepo.getInstance(getContext())
                .getBloodPressure(TimeUtil.getTodayDate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLatestPressure, BloodPressureFragment::onLoadError));
    }

    private void showLatestPressure(HealthBloodPressure bloodPressure) throws Exception {
        // A reading counts only when currentBloodPressure exists and its diastolic value is above
        // 0; then the ring is full and the main label reads "diastolic/systolic". Otherwise every
        // label shows "--" and the ring is empty.
        if (bloodPressure.currentBloodPressure != null && bloodPressure.currentBloodPressure.diastolicPressure > 0) {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(100);
            txtHeart.setText(bloodPressure.currentBloodPressure.diastolicPressure + "/" + bloodPressure.currentBloodPressure.systolicPressure);
            // txtMaxHeart takes its "diastolic-systolic" pair from sysBloodPressure and
            // txtMinHeart from diaBloodPressure.
            txtMaxHeart.setText(bloodPressure.sysBloodPressure.diastolicPressure + "-" + bloodPressure.sysBloodPressure.systolicPressure);
            txtMinHeart.setText(bloodPressure.diaBloodPressure.diastolicPressure + "-" + bloodPressure.diaBloodPressure.systolicPressure);
            labelBpm.setVisibility(View.VISIBLE);
        } else {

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


    private void startTest() {
        Log.d(logTag, "startTest ");
        // The heart, oxygen and TiwenFragment2 pages each expose a static running flag; a test
        // here is refused while any of them is set, so the device runs one measurement at a time.
        if (HealthHomeFragment.heartTesting) {
            Utils.showToast(getContext(), getString(R.string.heartIsTest));
            return;
        }

        if (OxygenFragment.testing) {
            Utils.showToast(getContext(), getString(R.string.oxygenIsTest));
            return;
        }

        if (TiwenFragment2.isMeasuring) {
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }

        // Readings are reset before the flag is raised, so values from an earlier test cannot
        // satisfy the countdown checks.
        currentHeartRate = -1;
        heartValue = 0;
        isHeartTesting = true;
        // Devices for which supportsOdmCommand is false use the SDK's heart-rate start; the rest
        // get a raw command string with a check byte appended. stopTest makes the same choice.
        if (!FunctionUiUtils.supportsOdmCommand(getContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().startHeartRateTest();
        } else {
            String cmd = DigitalTrans.appendCheckByte("69", "0201000000000000000000000000");
            HardSdk.getInstance().sendCommand(cmd);
        }

        txtHeart.setText("--");
        txtMaxHeart.setText("--");
        txtMinHeart.setText("--");

        ivHeartView.startAnimation(heartAnimation);

        // Disposing any earlier countdown keeps a single countdown driving the label and the save.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        stepProgressBar.setProgress(0);
        stepProgressBar.startProgressAnimation(100);

        // Each countdown value is handled on the main thread by onCountdownTick.
        // saveMeasuredPressure runs only if the countdown completes without being disposed, so a
        // test ended early by stopTest never saves.
        countdownDisposable = RxCountDown.countdown(30)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick)
                .doOnComplete(this::saveMeasuredPressure)
                .subscribe();
    }

    private void onCountdownTick(Integer integer) throws Exception {
        txtCeliang.setText(integer + "s");
        txtCeliang.setClickable(false);
        // Once the tick value drops below 27 while currentHeartRate is still -1, the device has
        // sent nothing, so the test ends without a result.
        if (integer < 27) {
            if (currentHeartRate == -1) {
                txtCeliang.setText(getString(R.string.onekeytest));
                txtCeliang.setClickable(true);
                stepProgressBar.stopProgressAnimation();
                stepProgressBar.setProgress(100);
                stopTest(false);
                Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            }
        }
    }

    private void saveMeasuredPressure() throws Exception {
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);

        stepProgressBar.stopProgressAnimation();
        stepProgressBar.setProgress(100);
        // Only readings of 0 or less came in this test: there is no heart rate to estimate from.
        if (heartValue <= 0) {
            stopTest(false);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            return;
        }
        // Profile inputs: height in cm and weight in kg. sex is 0 when the stored "sex" value
        // equals the default and 1 otherwise. Age is the current year minus the first
        // dash-separated part of the stored birth string.
        int height = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
        int sex = 0;
        String sexString = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男");
        if (!sexString.equals("男")) {
            sex = 1;
        }

        int birthY = Integer.valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-")[0]);
        int year = Calendar.getInstance().get(Calendar.YEAR) - birthY;
        // The timestamp is in seconds; the displayed and saved pressures come only from this
        // object's getters.
        HeartRateAdditional additional = new HeartRateAdditional(System.currentTimeMillis() / 1000, heartValue, height, weight, sex, year);
        txtHeart.setText(additional.getDiastolicPressure() + "/" + additional.getSystolicPressure());

        BloodPressure pressure = new BloodPressure();
        pressure.systolicPressure = additional.getSystolicPressure();
        pressure.diastolicPressure = additional.getDiastolicPressure();
        // Saved with the current time, the account and online set to 1; stopTest(true) then
        // reloads today's values and calls uploadOnlineBloodPressure for the account.
        pressure.testMomentTime = TimeUtil.formatDateTime(System.currentTimeMillis());
        pressure.account = MyApplication.account;
        pressure.online = 1;
        lastPressure = pressure;

        List<BloodPressure> bloodPressures = new ArrayList<>();
        bloodPressures.add(pressure);
        SqlHelper.getInstance().saveBloodPressureList(bloodPressures);
        stopTest(true);
    }

    private void stopTest(boolean saveData) {

        Log.d(logTag, "stopTest isHeartTest: " + isHeartTesting + " heart:" + heartValue + " savaData: " + saveData);
        // The animation and countdown cleanup runs even with no test active, because onDestroyView
        // calls this unconditionally; disposing the countdown here prevents a later completion
        // from saving again.
        handler.removeMessages(2);
        ivHeartView.clearAnimation();

        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        // The device stop, label reset and reload below run only once per test, since the flag is
        // cleared at the end.
        if (!isHeartTesting) {
            return;
        }

        stepProgressBar.stopProgressAnimation();
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);

        // On the command path the last estimate's diastolic and systolic values are sent as hex
        // fields, and only when an estimate exists.
        if (!FunctionUiUtils.supportsOdmCommand(getContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().stopHeartRateTest();
        } else {
            if (lastPressure != null) {
                String cmd = DigitalTrans.appendCheckByte("6a", "02" + DigitalTrans.intToHex(lastPressure.diastolicPressure) + DigitalTrans.intToHex(lastPressure.systolicPressure) + "0000000000000000000000");
                HardSdk.getInstance().sendCommand(cmd);
            }
        }

        isHeartTesting = false;
        loadLatestPressure();

        DataRepo.getInstance(getContext()).uploadOnlineBloodPressure(MyApplication.account);
    }

    /**
     * Runs for each positive reading, so lastPressure always holds the estimate for the newest
     * heart rate. It uses the same profile inputs as saveMeasuredPressure but does not save
     * anything.
     */
    private void updateHeartValue(int heartValue) {
        Log.d(logTag, "updateHeartValue: " + heartValue);
        this.heartValue = heartValue;
        isHeartTesting = true;

        int height = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
        int sex = 0;
        String sexString = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男");
        if (!sexString.equals("男")) {
            sex = 1;
        }

        int birthY = Integer.valueOf(AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-")[0]);
        int year = Calendar.getInstance().get(Calendar.YEAR) - birthY;
        HeartRateAdditional additional = new HeartRateAdditional(System.currentTimeMillis() / 1000, heartValue, height, weight, sex, year);

        BloodPressure pressure = new BloodPressure();
        pressure.systolicPressure = additional.getSystolicPressure();
        pressure.diastolicPressure = additional.getDiastolicPressure();
        lastPressure = pressure;

    }

    /**
     * Empty error handler: a failed load leaves the previous labels on screen instead of raising
     * an error.
     */
    private static void onLoadError(Throwable throwable) throws Exception {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stopTest touches the bound views, so it must run before unbinder.unbind clears them.
        stopTest(false);
        disposables.dispose();
        unbinder.unbind();
        // Drops pending start and stop messages so none runs against unbound views.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        isViewCreated = false;
    }

    /**
     * Only the rlHealthTop1 id is handled, and it opens the history screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHealthTop1:
                startActivity(new Intent(getActivity(), BloodPressureHistoryActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.a("HealthHomeFragment  isCreateView:" + isViewCreated +
                " isVis:" + isVisibleToUser);
        // Loads only when the page is visible and its views exist; onCreateView calls this again
        // for a hint that arrived before the views.
        if (isVisibleToUser && isViewCreated) {
            loadLatestPressure();
        }
    }

    private void onStempLayoutClick(View view) {
        startActivity(new Intent(getActivity(), BloodPressureExpainActivity.class));
    }

    /**
     * Uses the same connection and sync gate as syncBraceletData, then toggles the test; stopping
     * here does not run saveMeasuredPressure because stopTest disposes the countdown first.
     */
    public void onViewClickeds(View view) {
        if (MyApplication.enabledFlag || !MyApplication.needLogout) {
            if (!MyApplication.needLogout) {
                Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            } else if (MyApplication.enabledFlag) {
                Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            }
            return;

        }

        if (isHeartTesting) {
            stopTest(true);
        } else {
            startTest();
        }
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // Stops the pull-to-refresh spinner when a sync status reports that syncing is over;
        // isSync true leaves it running.
        if (!syncStatus.isSync) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
