/*
 * Shows today's stored blood-oxygen value and runs an on-demand measurement with the band.
 * loadOxygenData reads today's record off the main thread, and showOxygen fills in the current,
 * max and min values. A tap on txtCeliang starts or stops a test: startTest starts the device
 * test, animates the heart icon and runs a 30-step countdown. While the test runs, sdkCallback
 * feeds heart-rate values into HeartRateAdditional together with the user's height, weight, sex
 * and age to get an oxygen estimate. When the countdown completes, saveTestResult stores that
 * estimate and stopTest resets the UI, reloads and uploads. The static testing flag gates the
 * callbacks, and static flags of other fragments block starting a test while they measure.
 */
package com.mivoto.cpluse.ui.homepage.bloodoxyen;

import android.annotation.SuppressLint;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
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

public class OxygenFragment extends Fragment {

    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.stepProgressBar)
    StepProgressBar stepProgressBar;
    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.labelBpm)
    MyTextView labelBpm;
    @BindView(R.id.ivHeartView)
    ImageView ivHeartView;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;

    Unbinder unbinder;
    private String logTag  = BloodPressureFragment.class.getSimpleName();
    /**
     * Lets setUserVisibleHint load data only while the bound views exist.
     */
    boolean viewCreated;
    CompositeDisposable disposables;
    Animation heartAnimation;
    /**
     * Last positive reading of the current test. startTest resets it to 0, so saveTestResult can
     * tell that no usable value arrived.
     */
    int heartRate = 0;
    /**
     * Static, so it is shared by every instance. startTest and onHeartRateUpdate set it, and only
     * stopTest clears it.
     */
    public static boolean testing = false;
    AppArgs appArgs;
    VpSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oxygen, null);
        unbinder = ButterKnife.bind(this, view);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout2);
        // Registers for the SyncStatus events handled by backgroundSyncStatus. onDestroyView
        // unregisters, so each view lifetime has exactly one registration.
        EventBus.getDefault().register(this);

        appArgs = AppArgs.getInstance(getContext());
        // This is paired with removeHardSdkCallback in onDestroyView, so callbacks stop once the
        // views are unbound.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);
        disposables = new CompositeDisposable();
        viewCreated = true;

        stepProgressBar.setMax(100);


        // The scale runs from 80% to 110% around the icon's centre, 1500 ms each way. It reverses
        // forever until stopTest calls clearAnimation.
        heartAnimation = new ScaleAnimation(0.8F, 1.10F, 0.8F, 1.10F,
                Animation.RELATIVE_TO_SELF, 0.5F
                ,Animation.RELATIVE_TO_SELF, 0.5F);

        heartAnimation.setDuration(1500);
        heartAnimation.setFillAfter(false);
        heartAnimation.setFillBefore(true);
        heartAnimation.setRepeatCount(Animation.INFINITE);
        heartAnimation.setRepeatMode(Animation.REVERSE);
        heartAnimation.setStartOffset(0);
        heartAnimation.setInterpolator(getContext(), android.R.anim.linear_interpolator);

        // The refresh indicator comes to rest 24 dp from the top, converted to pixels for the
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false,
                0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                24,
                                this.getResources().getDisplayMetrics()));

        swipeRefreshLayout.setColorSchemeResources(
                R.color.red_background_notselected,
                R.color.red_background_notselected,
                R.color.red_background_notselected,
                R.color.red_background_notselected
        );

        // onRefresh stops the spinner at once when it refuses to sync; otherwise
        // backgroundSyncStatus stops it when the sync ends.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        stempConstraintLayout.setOnClickListener(OxygenFragment::onStempClicked);
        // Created as the visible page, its setUserVisibleHint(true) came before the views.
        if (getUserVisibleHint()) setUserVisibleHint(true);

        return view;
    }

    private static void onStempClicked(View view) {
        
    }

    /**
     * When needLogout is false or enabledFlag is true, the spinner is stopped and a toast is
     * shown. The needLogout toast wins when both apply. Otherwise a SyncData event is posted.
     */
    private void onRefresh() {
        if (MyApplication.enabledFlag | (!MyApplication.needLogout)) {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.needLogout) {
                Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            } else if (MyApplication.enabledFlag) {
                Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            }
        } else {
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        }
    }

    private void loadOxygenData() {

        // The label follows the testing flag, so a reload during a test still shows the stop text.
        if (!testing)
            txtCeliang.setText(getString(R.string.onekeytest));
        else
            txtCeliang.setText(getString(R.string.stopTest));

        // The query runs on the io scheduler and the result comes back on the main thread. The
        // subscription joins disposables, so onDestroyView cancels a load still in flight.
        disposables.add(DataRepo.getInstance(getContext())
                .getBloodOxygen(TimeUtil.getTodayDate(), appArgs.getDeviceFactory())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showOxygen, OxygenFragment::onError));

    }

    private void showOxygen(HealthBloodOxygen oxygen) throws Exception {
        // An oxygen of 0 means there is nothing to show, so placeholders replace every value and
        // the unit label is hidden.
        if (oxygen.oxygen != 0) {
            stepProgressBar.setMax(100);
            stepProgressBar.setProgress(100);
            Log.d(logTag," showStatus: "+oxygen.oxygen);
            txtHeart.setText("" + oxygen.oxygen);
            // Max and min are written only if at least one is nonzero; otherwise the previous text
            // stays.
            if (oxygen.maxOxygen!= 0 || oxygen.minOxygen != 0){
                txtMaxHeart.setText(""+oxygen.maxOxygen);
                txtMinHeart.setText(""+oxygen.minOxygen);
            }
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


    private static void onError(Throwable throwable) throws Exception {

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1){
                startTest();
            }else if (msg.what == 2){
                stopTest(true);
            }else if (msg.what == 3){

            }else {

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    private void startTest() {
        Log.d(logTag,"startTest ");
        // A test is refused while a blood-pressure, heart or TiwenFragment2 measurement is
        // running, and the matching toast is shown.
        if (BloodPressureFragment.isHeartTesting){
            Utils.showToast(getContext(), getString(R.string.bloodIsTest));
            return;
        }

        if (HealthHomeFragment.heartTesting){
            Utils.showToast(getContext(), getString(R.string.heartIsTest));
            return;
        }

        if (TiwenFragment2.isMeasuring){
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }
        // Both readings are reset so that updateCountdown and saveTestResult judge only data from
        // this test.
        latestHeartRate = -1;
        heartRate = 0;
        testing = true;


        // Non-ODM devices use the SDK's heart-rate test. ODM devices get a raw command with a
        // check byte added by appendCheckByte.
        if(!FunctionUiUtils.isOdmDevice(getContext(), appArgs.getRealDeviceType())){
            HardSdk.getInstance().startHeartRateTest();
        }else {
            String data = DigitalTrans.appendCheckByte("69", "0301000000000000000000000000");
            HardSdk.getInstance().sendCommand(data);
        }


        txtHeart.setText("--");
        txtMaxHeart.setText("--");
        txtMinHeart.setText("--");

        ivHeartView.startAnimation(heartAnimation);

        // Any earlier countdown is disposed so that two timers never update the same views.
        if(countdownDisposable != null){
            countdownDisposable.dispose();
        }
        stepProgressBar.setProgress(0);
        stepProgressBar.startProgressAnimation(100);
        // Each emitted value is shown by updateCountdown. On completion saveTestResult runs, but
        // only if no earlier stopTest has disposed the chain.
        countdownDisposable = RxCountDown.countdown(30)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::updateCountdown)
                .doOnComplete(this::saveTestResult)
                .subscribe();
    }

    Disposable countdownDisposable;
    int latestHeartRate = -1;

    /**
     * Fails the test early when no callback value has come since startTest. latestHeartRate takes
     * every value, including 0 or less, so a zero reading avoids this abort but still fails later
     * in saveTestResult.
     */
    private void updateCountdown(Integer second) throws Exception {
        txtCeliang.setText(second+"s");
        txtCeliang.setClickable(false);
        // no heart rate received within the first seconds: the measurement failed
        if (second < 27 && latestHeartRate == -1) {
            txtCeliang.setText(getString(R.string.onekeytest));
            txtCeliang.setClickable(true);
            stepProgressBar.stopProgressAnimation();
            stepProgressBar.setProgress(100);
            // stopTest disposes this countdown, so no further values arrive and saveTestResult
            // never runs for this test.
            stopTest(false);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));

        }
    }

    /**
     * Resets the button and progress bar whether or not a value can be stored.
     */
    private void saveTestResult() throws Exception {
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        stepProgressBar.stopProgressAnimation();
        stepProgressBar.setProgress(100);
        // Only readings of 0 or less came in this test: there is no heart rate to work from.
        if (heartRate <= 0) {
            stopTest(false);
            Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            return;
        }

        int height = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
        // sex is 0 when the stored "sex" equals the default string, and 1 for any other value.
        int sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男") ? 0 : 1;
        // Only the year field of "birth" is used, so age counts calendar years without regard to
        // month or day. A non-numeric year makes Integer.valueOf throw.
        String[] strings = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-");
        int year = Integer.valueOf(strings[0]);
        int age = Calendar.getInstance().get(Calendar.YEAR) - year;
        // heartRate is the last positive reading of this test (onHeartRateUpdate).
        HeartRateAdditional hra = new HeartRateAdditional(System.currentTimeMillis() / 1000, heartRate, height,
                weight, sex, age);
        txtHeart.setText("" + hra.getBloodOxygen());

        BloodOxygen bloodOxygen = new BloodOxygen();
        bloodOxygen.oxygen = hra.getBloodOxygen();
        bloodOxygen.testMomentTime = TimeUtil.formatDateTime(System.currentTimeMillis());
        bloodOxygen.account = MyApplication.account;
        bloodOxygen.online = 1;
        // This keeps lastOxygen in step with the stored value, and stopTest sends lastOxygen to
        // ODM devices.
        this.lastOxygen = bloodOxygen.oxygen;
        List<BloodOxygen> bloodOxygenList = new ArrayList<>();
        bloodOxygenList.add(bloodOxygen);
        // The single reading is wrapped in a list because saveOxygenList takes a list.
        SqlHelper.getInstance().saveOxygenList(bloodOxygenList);
        stopTest(true);
    }

    /**
     * The animation, the countdown and pending stop messages are always cleared, even when no test
     * runs. The device stop, the reload and the upload happen only while testing is true.
     */
    private void stopTest(boolean savaData) {
        Log.d(logTag,"stopTest isHeartTest: "+testing+" heart:"+ heartRate +" savaData: "+savaData);
        handler.removeMessages(2);
        ivHeartView.clearAnimation();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }

        if (!testing) {
            return;
        }


        stepProgressBar.stopProgressAnimation();
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);

        if(!FunctionUiUtils.isOdmDevice(getContext(), appArgs.getRealDeviceType())){
            HardSdk.getInstance().stopHeartRateTest();
        }else {
            // The stop command for ODM devices carries lastOxygen as hex from intToHex. lastOxygen
            // is either the latest estimate or the initial 98.
            String data = DigitalTrans.appendCheckByte("6a", "03"+DigitalTrans.intToHex(this.lastOxygen) + "000000000000000000000000");
            HardSdk.getInstance().sendCommand(data);
        }
        // testing is cleared before loadOxygenData, so the label there shows the start text.
        testing = false;
        loadOxygenData();
        DataRepo.getInstance(getContext()).uploadOnlineBloodOxygen(MyApplication.account);
    }

    /**
     * The initial value is used in the ODM stop command if no estimate has been computed yet.
     */
    int lastOxygen = 98;

    /**
     * Recomputes the estimate on each positive reading but leaves the display alone. It uses the
     * same profile inputs as saveTestResult. Only saveTestResult shows and stores the estimate.
     */
    private void onHeartRateUpdate(int heartRate) {
        this.heartRate = heartRate;
        testing = true;

        int height = Utils.getCmHeight(HardSdk.getInstance().getContext());
        int weight = Utils.getKgWeight(HardSdk.getInstance().getContext());
        int sex = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("sex", "男").equals("男") ? 0 : 1;
        String[] strings = AppArgs.getInstance(HardSdk.getInstance().getContext()).getString("birth", "1995-02-01").split("-");
        int year = Integer.valueOf(strings[0]);
        int age = Calendar.getInstance().get(Calendar.YEAR) - year;
        HeartRateAdditional hra = new HeartRateAdditional(System.currentTimeMillis() / 1000, heartRate, height,
                weight, sex, age);
        this.lastOxygen = hra.getBloodOxygen();

    }

    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onHeartRateChanged(int value, int maxMinHeart) {

            // Values that arrive outside a test are dropped.
            if (!testing)
                return;

            // A maxMinHeart of 5 ends the test without storing anything and shows the error toast.
            if (maxMinHeart == 5) {
                stopTest(false);
                Utils.showToast(getContext(), getString(R.string.heartErrorTest));
            } else {
                latestHeartRate = value;
                if (value > 0)
                    onHeartRateUpdate(value);
            }
        }

        @Override
        public void onCallbackResult(int event, boolean status, Object value) {
            super.onCallbackResult(event, status, value);
            // Event 19 during a test aborts it the same way as a maxMinHeart of 5.
            if (event == 19) {
                if (testing) {
                    stopTest(false);
                    Utils.showToast(getContext(), getString(R.string.heartErrorTest));
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the countdown and, during a test, clears the static testing flag.
        stopTest(false);
        disposables.dispose();
        unbinder.unbind();
        // Pending messages are dropped so the handler cannot call startTest or stopTest on unbound
        // views.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        viewCreated = false;
    }

    @OnClick({R.id.rlHealthTop1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHealthTop1:
                startActivity(new Intent(getActivity(), BloodOxygenHistoryActivity.class));
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.a("HealthHomeFragment  isCreateView:" + viewCreated + " isVis:" + isVisibleToUser);
        // Loads only when the page is visible and the views exist. onCreateView replays this for a
        // page that was already visible.
        if (isVisibleToUser && viewCreated) {
            loadOxygenData();
        }
    }

    @OnClick({R.id.txtCeliang})
    public void onViewClickeds(View view) {
        // Uses the same guards as onRefresh. A manual stop goes through stopTest directly, so
        // saveTestResult does not run and no reading is stored.
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
        } else if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
        } else {
            if (testing) {
                stopTest(true);
            } else {
                startTest();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // Only the end of a sync (isSync false) hides the pull-to-refresh spinner.
        if (syncStatus.isSync == false)
            swipeRefreshLayout.setRefreshing(false);
    }
}
