/*
 * Shows body temperature readings from a connected wearable in two modes: one where the device
 * runs and reports the measurement, and a yeWen mode driven by a local 300-step countdown. Device
 * packets arrive through hardSdkCallback and are parsed from hex strings into the realTemp,
 * peakTemp or yeWenTemp fields. Those fields are then drawn into the text views and dial by
 * updateViewState and showTemperature. While the page is visible, a one-second Flowable polls the
 * device and today's min/max are loaded from DataRepo; hiding the page clears those subscriptions.
 * startTest and stopTest bracket a measurement through the static isMeasuring flag, and
 * onCreateView and onDestroyView add and remove the EventBus and HardSdk listeners as a pair.
 */
package com.mivoto.cpluse.ui.homepage.tiwen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.mivoto.cpluse.entity.HealthTiWenModel;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.OxygenFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.utils.MCommonUtil;
import com.mivoto.cpluse.utils.NotificationUtils;
import com.mivoto.cpluse.utils.RxCountDown;
import com.mivoto.cpluse.utils.SoundPoolHelper;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//体温显示页面
public class TiwenFragment2 extends Fragment {
    private String tag = TiwenFragment2.class.getSimpleName();

    //显示view
    @BindView(R.id.txtMinTemp)
    MyTextView txtMinTemp;
    @BindView(R.id.txtMaxTemp)
    MyTextView txtMaxTemp;

    @BindView(R.id.txtYeWen)
    ImageView txtYeWen;
    @BindView(R.id.txtBodyTemp)
    ImageView txtBodyTemp;
    @BindView(R.id.txtBodyTempsss)
    TextView txtBodyTempsss;
    @BindView(R.id.txtTiWenLabel)
    TextView txtTiWenLabel;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.rlRealView)
    RelativeLayout rlRealView;
    @BindView(R.id.txtRealHeart)
    MyTextView txtRealHeart;
    @BindView(R.id.labelRealmmHg)
    MyTextView labelRealmmHg;

    //测量view
    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.labelmmHg)
    MyTextView labelBpm;

    @BindView(R.id.ivRing)
    ImageView ivRing;
    @BindView(R.id.ivRenBodyTemp)
    ImageView ivRenBodyTemp;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    @BindView(R.id.txtMaxUnit)
    TextView txtMaxUnit;
    @BindView(R.id.txtMinUnit)
    TextView txtMinUnit;
    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.wanWenViewLine)
    View wanWenViewLine;

    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;

    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    Unbinder unbinder;

    CompositeDisposable disposables;

    boolean isViewCreated; //页面加载后才进行查询
    AppArgs appArgs;
    //下拉刷新
    VpSwipeRefreshLayout swipeRefreshLayout;

    //是否是测量腋温
    boolean isYeWenMode;
    boolean showRealView;
    //是否支持腋温测量
    boolean supportsBodyTemp;
    /**
     * Static, so it is shared by every instance of this page; onDestroyView clears it so a
     * destroyed page cannot block a new instance's startTest.
     */
    public static boolean isMeasuring;//是否正在测量
    AlertDialog alertDialog;
    Disposable countdownDisposable;

    /**
     * Receives device callbacks once added in onCreateView; the response code picks the branch,
     * and other codes get only the superclass handling. The 319 branch calls this same callback
     * with 316 to reuse the alert path.
     */
    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int responseCode, boolean success, Object message) {
            super.onCallbackResult(responseCode, success, message);
            // Ends any measurement without saving, then redraws; stopTest returns early when
            // nothing was measuring, and refreshDisplay still draws because isMeasuring is then
            // false.
            if (responseCode == 19) {
                stopTest(false);
                refreshDisplay();
            } else if (responseCode == 199) {
                // Re-reads the device-type capabilities so the yeWen buttons and the real-time row
                // follow a device change without recreating the view.
                supportsBodyTemp = FunctionUiUtils.isSupportBodyTemp(getContext(), appArgs.getRealDeviceType());
                showRealView = FunctionUiUtils.isShowRealView(getContext(), appArgs.getRealDeviceType());
                updateViewState();
            } else if (responseCode == 317) {
                // Only acted on mid-measurement, so an idle screen is not redrawn.
                if (!isMeasuring) return;
                stopTest(false);
                refreshDisplay();
            } else if (responseCode == 315) {
                //两个温度值与测量倒计时组成的hex字符串
                String sj = (String) message;
                // Packet layout: chars 0–8 and 8–16 each hold a 4-byte value, passed through
                // reverseHexBytes before parsing, and chars 16–18 hold one byte of remaining
                // seconds. A message shorter than 18 chars throws here.
                float wan = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(sj.substring(0, 8)));
                // The first float becomes peakTemp and the second realTemp;
                // showTemperatureValues(realTemp, wan) below then puts realTemp in the large
                // reading and dial.
                float realTemp = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(sj.substring(8, 16)));
                measureSeconds = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(sj.substring(16, 18)));
                TiwenFragment2.this.realTemp = realTemp;
                TiwenFragment2.this.peakTemp = wan;
                lastIntTemp = (int) realTemp;
                if (measureSeconds > 0) { //会有一段测量时间
                    // While seconds remain, the button is disabled and shows them, so 12 seconds
                    // left reads "12s"; unlike the 318 path, this branch does not set isMeasuring.
                    txtCeliang.setClickable(false);
                    txtCeliang.setText(measureSeconds + "s");
                } else {
                    //测量时间结束 同样也算结束
                    stopTest(false);
                    isMeasuring = false;
                    txtCeliang.setText(getString(R.string.onekeytest));
                    txtCeliang.setClickable(true);
                }
                showTemperatureValues(realTemp, wan);
            } else if (responseCode == 318) {
                handleBodyTempData(responseCode, message);
            } else if (responseCode == 316) {
                // A notification that opens MainActivity is always posted. The dialog appears only
                // when none is already open and the view exists, and isDialogShowing is cleared by
                // the dismiss listener, so repeated 316 codes do not stack dialogs.
                String msgFinal = getString(R.string.tiwenHigh);
                NotificationUtils notificationUtils = new NotificationUtils(getActivity(), R.mipmap.read, getString(R.string.wenxinTip), msgFinal);
                notificationUtils.notify(new Intent(getContext(), MainActivity.class));
                if (!isDialogShowing && isViewCreated) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(true);
                    builder.setTitle(getString(R.string.wxtip));
                    builder.setMessage(getString(R.string.tiwenHigh));
                    builder.setPositiveButton(getString(R.string.iknown), (dialog, which) -> {
                    });
                    alertDialog = builder.create();
                    alertDialog.show();
                    isDialogShowing = true;
                    alertDialog.setOnDismissListener(dialog -> isDialogShowing = false);
                }
            } else if (responseCode == 319) {
                //腋温数据
                if (!isYeWenMode) return;
                // Each accepted packet refreshes lastUpdateTime, which updateCountdown checks to
                // stop a measurement after 5000 ms without data.
                lastUpdateTime = System.currentTimeMillis();
                String temp = (String) message;
                // The first 8 hex chars, passed through reverseHexBytes, are read as a 32-bit int;
                // intValue keeps the low 32 bits, so a set top bit gives a negative number.
                // Dividing by 10000 gives degrees: 365000 reads 36.5.
                int i = new BigInteger(DigitalTrans.reverseHexBytes(temp.substring(0, 8)), 16).intValue();
                yeWenTemp = (float) i / 10000f;
                // Values at or below -273, and that one literal packet, are stored as NaN, which
                // updateViewState shows as "--" with the dial at 180.
                if (yeWenTemp <= -273f || "1452D6FF".equals(temp)) {
                    yeWenTemp = Float.NaN; //非数字
                }
                Log.d(tag, " 腋温值：" + yeWenTemp);
                // The alarm (a 2000 ms vibration, a sound, then the 316 alert path) fires on the
                // first reading of 37.5 or more. It then latches alarmSounded until startTest
                // clears it, so it fires once per measurement; NaN never passes the comparison.
                if (!alarmSounded) {
                    if (yeWenTemp >= 37.5) {
                        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(2000, 200));
                        } else {
                            vibrator.vibrate(2000);
                        }
                        new SoundPoolHelper(getContext()).playSoundWithRedId(R.raw.alarm);
                        if (hardSdkCallback != null) {
                            hardSdkCallback.onCallbackResult(316, true, null);
                        }
                        alarmSounded = true;
                    }
                }
                updateViewState();
            }
        }

        // Parses a 318 packet in the same layout as 315, except that both 4-byte values are
        // integers scaled by 1/10000, so 365000 gives 36.5. Packets are skipped in yeWen mode.
        private void handleBodyTempData(int responseCode, Object message) {
            if (isYeWenMode) return;
            String sj = (String) message;
            int wan = new BigInteger(DigitalTrans.reverseHexBytes(sj.substring(0, 8)), 16).intValue();
            int ti = new BigInteger(DigitalTrans.reverseHexBytes(sj.substring(8, 16)), 16).intValue();
            float realTemp = wan / 10000f;
            float maxTemp = ti / 10000f;
            if (realTemp <= -273f) {
                realTemp = Float.NaN;
            }
            if (maxTemp <= -273f) {
                maxTemp = Float.NaN;
            }
            measureSeconds = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(sj.substring(16, 18)));
            // The second value goes into the realTemp field and the first into peakTemp, the same
            // order as the showTemperatureValues call below, so later redraws from the fields
            // match this one.
            TiwenFragment2.this.realTemp = maxTemp;
            TiwenFragment2.this.peakTemp = realTemp;
            Log.d(tag, " 体温度2：" + maxTemp + " wanwen：" + realTemp + "  sj: " + sj + " dotime: " + measureSeconds + " wan: " + wan + " ti: " + ti);
            lastIntTemp = (int) maxTemp;
            if (measureSeconds > 0) { //会有一段测量时间
                // Unlike the 315 branch, this sets isMeasuring while seconds remain, so a
                // device-started measurement also blocks mode taps and refreshDisplay.
                isMeasuring = true;
                txtCeliang.setClickable(false);
                txtCeliang.setText(measureSeconds + "s");
            } else {
                //测量时间结束 同样也算结束
                stopTest(false);
                isMeasuring = false;
                txtCeliang.setText(getString(R.string.onekeytest));
                txtCeliang.setClickable(true);
            }
            showTemperatureValues(maxTemp, realTemp);
        }
    };
    /**
     * Set only by the 316 branch and cleared by its dismiss listener, so at most one
     * high-temperature dialog is open.
     */
    boolean isDialogShowing = false;
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Whole-degree part of the last reading; startTest resets it to -1.
     */
    int lastIntTemp = -1;
    /**
     * Time in ms of the last yeWen packet or of the measurement start; the watchdog in
     * updateCountdown compares against it.
     */
    long lastUpdateTime;
    /**
     * Remaining seconds from the last 315 or 318 packet; startTest shows it on the button when
     * above zero.
     */
    int measureSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wendu2, null);
        unbinder = ButterKnife.bind(this, view);

        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout2);

        // Paired with unregister in onDestroyView; EventBus throws when the same subscriber
        // registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        // Paired with removeHardSdkCallback in onDestroyView, so a destroyed view gets no device
        // callbacks.
        HardSdk.getInstance().addHardSdkCallback(hardSdkCallback);
        disposables = new CompositeDisposable();
        // Set before the visibility check below so that setUserVisibleHint passes its
        // isViewCreated guard.
        isViewCreated = true;

        //初始化下拉刷新
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color
                        .red_background_notselected, R.color.red_background_notselected,
                R.color.red_background_notselected);
        // Pull-to-refresh only requests a sync; the spinner stops when backgroundSyncStatus
        // receives a non-syncing status.
        swipeRefreshLayout.setOnRefreshListener(() -> syncBracelet());

        stempConstraintLayout.setOnClickListener(v -> onStempClick(v));

        //页面初始化
        supportsBodyTemp = FunctionUiUtils.isSupportBodyTemp(getContext(), appArgs.getRealDeviceType());
        showRealView = FunctionUiUtils.isShowRealView(getContext(), appArgs.getRealDeviceType());
        // Capabilities are read before the first draw so updateViewState can drop yeWen mode on
        // devices without it.
        updateViewState();
        // Created as the visible page (a title tap past the pager's reach), its setUserVisibleHint(true)
        // came before the views; it loads now.
        if (getUserVisibleHint()) setUserVisibleHint(true);

        return view;
    }

    /**
     * Requests a sync only when needLogout is true and enabledFlag is false. Otherwise it stops
     * the spinner at once and shows "not linked" when needLogout is false, or "syncing" when
     * enabledFlag is true.
     */
    private void syncBracelet() {
        if (!MyApplication.enabledFlag && MyApplication.needLogout) {
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.needLogout) {
                Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            } else if (MyApplication.enabledFlag) {
                Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Redraws buttons, labels and dial from the current mode and the stored values; called on
     * creation, on capability changes, on yeWen packets and on mode taps.
     */
    public void updateViewState() {
        if (supportsBodyTemp) {
            txtYeWen.setVisibility(View.VISIBLE);
            txtBodyTemp.setVisibility(View.VISIBLE);
            txtBodyTempsss.setVisibility(View.GONE);
        } else {
            txtYeWen.setVisibility(View.GONE);
            txtBodyTemp.setVisibility(View.GONE);
            txtBodyTempsss.setVisibility(View.VISIBLE);
            // An unsupported device cannot stay in yeWen mode: the flag is cleared and the method
            // runs once more through the other branch, so the recursion is one level deep.
            if (isYeWenMode) {
                isYeWenMode = false;
                updateViewState();
                return;
            }
        }

        if (isYeWenMode) {
            txtYeWen.setImageResource(R.mipmap.tiwen_selected);
            txtBodyTemp.setImageResource(R.mipmap.yewen_nosele);
            if (isMeasuring) {
                txtCountDown.setVisibility(View.VISIBLE);
            } else {
                txtCountDown.setVisibility(View.GONE);
            }
            rlRealView.setVisibility(View.GONE);
            wanWenViewLine.setVisibility(View.GONE);

            ivRenBodyTemp.setPadding(0, 0, 0, DensityUtils.dip2px(110));
            // Starts as "--" and is overwritten only by a non-NaN reading.
            txtHeart.setText("--");
            if (yeWenTemp <= -273f) {
                yeWenTemp = Float.NaN;
            }
            if (!Float.isNaN(yeWenTemp)) {
                if (appArgs.getWeatherCUnit()) {
                    txtHeart.setText("" + MCommonUtil.keepTwoDecimalStringNoRound(yeWenTemp));
                    labelRealmmHg.setText("℃");
                    ivBg.setBackgroundResource(R.mipmap.beijing_image);
                    updateRing(yeWenTemp);
                } else {
                    // In Fahrenheit the value is converted before both the text and the dial,
                    // because updateRing then uses the 93.2 to 104 range.
                    txtHeart.setText("" + MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(yeWenTemp)));
                    labelRealmmHg.setText("℉");
                    ivBg.setBackgroundResource(R.mipmap.huashidu_image);
                    updateRing(Utils.getFWeatherByCUnit(yeWenTemp));
                }
            } else {
                updateRing(Float.NaN);
            }

        } else {
            txtYeWen.setImageResource(R.mipmap.tiwen_nosele);
            txtBodyTemp.setImageResource(R.mipmap.yewen_selected);
            txtTiWenLabel.setText(getString(R.string.tiwen));
            txtCountDown.setVisibility(View.GONE);

            if (showRealView) {
                rlRealView.setVisibility(View.VISIBLE);
                wanWenViewLine.setVisibility(View.VISIBLE);
            } else {
                rlRealView.setVisibility(View.GONE);
                wanWenViewLine.setVisibility(View.GONE);
            }
            showTemperatureValues(realTemp, peakTemp);
        }
    }

    /**
     * The peakTemp parameter drives the large reading and the dial, and realTemp drives the small
     * real-time reading; in yeWen mode this returns early and updateViewState draws instead.
     */
    public void showTemperature(Float peakTemp, Float realTemp) {
        if (isYeWenMode) {
            return;
        }
        // This range check runs on the Celsius value before any unit conversion: anything at or
        // below 29 or above 43 becomes 0, so it shows as "--" with the dial at 180.
        if (peakTemp <= 29 || peakTemp > 43) {
            peakTemp = 0f;
        }

        // Dial ends for each unit; 34 to 40 ℃ and 93.2 to 104 ℉ cover the same temperatures.
        float max = 40f;
        float min = 34f;
        if (appArgs.getWeatherCUnit()) {
            max = 40f;
            min = 34f;
            labelBpm.setText("℃");
            txtMaxUnit.setText("℃");
            txtMinUnit.setText("℃");
            labelRealmmHg.setText("℃");
            ivBg.setBackgroundResource(R.mipmap.beijing_image); //加载人体测温背景图
        } else {
            max = 104f;
            min = 93.2f;
            labelBpm.setText("℉");
            txtMaxUnit.setText("℉");
            txtMinUnit.setText("℉");
            labelRealmmHg.setText("℉");
            ivBg.setBackgroundResource(R.mipmap.huashidu_image); //加载人体测温背景图
        }

        if (realTemp == null || Float.isNaN(realTemp) || realTemp == 0) {
            txtRealHeart.setText("--");
        } else {
            Float tempPrint = realTemp;
            if (appArgs.getWeatherCUnit()) {
                tempPrint = MCommonUtil.keepTwoDecimalNoRound(tempPrint);
            } else {
                tempPrint = MCommonUtil.keepTwoDecimalNoRound(Utils.getFWeatherByCUnit(tempPrint));
            }
            txtRealHeart.setText("" + MCommonUtil.keepTwoDecimalStringNoRound(tempPrint));
        }

        if (peakTemp == null || Float.isNaN(peakTemp) || peakTemp == 0) {
            txtHeart.setText("--");
            ivRing.setRotation(180);
        } else {
            Float tempPrint = peakTemp;
            if (appArgs.getWeatherCUnit()) {
                tempPrint = MCommonUtil.keepTwoDecimalNoRound(tempPrint);
            } else {
                tempPrint = MCommonUtil.keepTwoDecimalNoRound(Utils.getFWeatherByCUnit(tempPrint));
            }
            txtHeart.setText("" + MCommonUtil.keepTwoDecimalStringNoRound(tempPrint));
            // Maps min..max linearly onto -135..+135 degrees and truncates to int. In Celsius, 37
            // gives (3/6)*270-135 = 0, 34 gives -135 and 40 gives 135; anything outside the range
            // is set to 180.
            int rotation = (int) (((tempPrint - min) / (max - min)) * 270 - 135);
            ivRing.setRotation(rotation);
            if (tempPrint < min || tempPrint > max) {
                ivRing.setRotation(180);
            }
        }
    }

    //按温度范围计算指针旋转角度
    void updateRing(float tempPrint) {
        float max;
        float min;
        if (appArgs.getWeatherCUnit()) {
            max = 40f;
            min = 34f;
        } else {
            max = 104f;
            min = 93.2f;
        }
        // Same mapping as showTemperature, so in Fahrenheit 98.6 gives (5.4/10.8)*270-135 = 0; NaN
        // also sets the needle to 180.
        if (!Float.isNaN(tempPrint)) {
            int rotation = (int) (((tempPrint - min) / (max - min)) * 270 - 135);
            ivRing.setRotation(rotation);
            if (tempPrint < min || tempPrint > max) {
                ivRing.setRotation(180);
            }
        } else {
            ivRing.setRotation(180);
        }
    }

    /**
     * Redraws from the stored fields only when idle, so values arriving during a measurement are
     * not overdrawn by older ones; stopTest clears isMeasuring before calling this for that
     * reason.
     */
    private void refreshDisplay() {
        if (isMeasuring) return;
        showTemperatureValues(realTemp, peakTemp);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The first argument becomes showTemperature's peakTemp, which fills the large reading, and
     * the second becomes its realTemp.
     */
    private void showTemperatureValues(float realTemp, float wannenTemp) {
        showTemperature(realTemp, wannenTemp);
    }

    /**
     * Last decoded readings, kept so refreshDisplay and updateViewState can redraw after a mode
     * switch or a visibility change; 0 shows as "--".
     */
    float realTemp = 0;
    float peakTemp = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        isMeasuring = false;
        // With this false, setUserVisibleHint no longer touches the views or the disposables of a
        // destroyed view.
        isViewCreated = false;
        if (disposables != null) {
            // clear cancels the polling but leaves the composite usable; onCreateView builds a new
            // one anyway.
            disposables.clear();
        }
    }

    @OnClick({R.id.rlHealthTop1, R.id.txtYeWen, R.id.txtBodyTemp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHealthTop1: //跳转全部历史数据
                // Opens the history screen that matches the current mode.
                if (isYeWenMode) {
                    startActivity(new Intent(getActivity(), YeWenHistoryActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), TiWenHistoryActivity.class));
                }
                break;
            case R.id.txtBodyTemp:
                if (!supportsBodyTemp) return;
                // Mode taps are refused mid-measurement, so the mode cannot change under a running
                // countdown; txtBodyTemp also requires device support.
                if (isMeasuring) {
                    return;
                }
                isYeWenMode = false;
                updateViewState();
                break;
            case R.id.txtYeWen:
                if (isMeasuring) {
                    return;
                }
                isYeWenMode = true;
                updateViewState();
                break;


        }
    }

    /**
     * Latch for the 37.5 alarm in the 319 branch; only startTest clears it.
     */
    boolean alarmSounded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.a("HealthHomeFragment  isCreateView:" + isViewCreated + " isVis:" + isVisibleToUser);
        // Each visible call adds a new one-second poll and reloads today's range, and the hidden
        // branch clears them, so polls do not pile up as long as visible and hidden calls
        // alternate.
        if (isVisibleToUser) {
            if (isViewCreated) {
                refreshDisplay();
                disposables.add(Flowable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(along -> queryTemperature(along)));
                // Today's range is loaded on ReactiveExecutor's schedulers; errors go to the empty
                // onError.
                DataRepo.getInstance(getContext())
                        .getDayTemperature(MyApplication.account, TimeUtil.getTodayDate())
                        .compose(ReactiveExecutor.transformer())
                        .subscribe(data -> showTempRange(data), error -> onError(error));
            }
        } else {
            if (isViewCreated) {
                disposables.clear();
            }
        }
    }

    private void queryTemperature(Long along) throws Exception {
        LogUtil.d(tag, " 是否连接： " + HardSdk.getInstance().isConnected());
        //0x5A体温查询接口
        if (HardSdk.getInstance().isConnected() && !isYeWenMode) {
            HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("5a", "0000000000000000000000000000"));
            Log.d(tag, " 查询体温 时间：" + System.currentTimeMillis() / 1000);
        }
    }

    /**
     * Writes today's min and max in the current unit, then replaces both with "--" when min is
     * nonzero but max is 0; min 36.1 with max 0 shows "--" twice, while both 0 keep their
     * formatted values.
     */
    private void showTempRange(HealthTiWenModel data) throws Exception {
        if (AppArgs.getInstance(this.getContext()).getWeatherCUnit()) {
            txtMinTemp.setText(MCommonUtil.keepTwoDecimalStringNoRound(data.minTemp) + "℃");
            txtMaxTemp.setText(MCommonUtil.keepTwoDecimalStringNoRound(data.maxTemp) + "℃");
        } else {
            txtMinTemp.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(data.minTemp)) + "℉");
            txtMaxTemp.setText(MCommonUtil.keepTwoDecimalStringNoRound(Utils.getFWeatherByCUnit(data.maxTemp)) + "℉");
        }
        if (data.minTemp != 0 && data.maxTemp == 0) {
            txtMinTemp.setText("--");
            txtMaxTemp.setText("--");
        }
    }

    /**
     * Checks before starting: "not linked" when needLogout is false, "syncing" when enabledFlag is
     * true. A running yeWen measurement asks whether to continue, which saves the current value,
     * or to exit, instead of restarting.
     */
    public void onViewClickeds(View view) {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isYeWenMode && isMeasuring) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.measureYewenTips));
            builder.setPositiveButton(getString(R.string.continues), (dialog, which) -> saveTempRecord(dialog, which));
            builder.setNegativeButton(getString(R.string.exit), (dialog, which) -> onExitMeasure(dialog, which));
            builder.create().show();
            return;
        }
        startTest(); //测量人体或腋温
    }

    private void saveTempRecord(DialogInterface dialog, int which) {
        // Saves only a reading from 34 to 42 inclusive; NaN fails the first check. The countdown
        // is not stopped, so finishTest may save another row later.
        if (!Float.isNaN(yeWenTemp) && yeWenTemp >= 34 && yeWenTemp <= 42) {
            List<TempModel> tempModels = new ArrayList<>();
            TempModel model = new TempModel();
            model.account = HardSdk.getInstance().getAccount();
            model.testMomentTime = TimeUtil.formatDateTime(System.currentTimeMillis());
            model.temps = yeWenTemp;
            tempModels.add(model);
            SqlHelper.getInstance().saveYeTempList(tempModels);
        }
    }

    private void onExitMeasure(DialogInterface dialog, int which) {
        // Sends the same 5f packet that finishTest sends at completion, then stops without saving.
        HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("5f", "ffff000000000000000000000000"));
        stopTest(false);
    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus status) {
        // Any non-syncing status ends the pull-to-refresh spinner started by syncBracelet.
        if (!status.isSync) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void startTest() {
        Log.d(tag, "startTest ");
        // Cleared before the checks, so even a refused start resets the alarm latch.
        alarmSounded = false;
        // Refuses to start while the heart, oxygen or blood-pressure page reports a running test,
        // or while this page is already measuring.
        if (HealthHomeFragment.heartTesting) {
            Utils.showToast(getContext(), getString(R.string.heartIsTest));
            return;
        }
        if (OxygenFragment.testing) {
            Utils.showToast(getContext(), getString(R.string.oxygenIsTest));
            return;
        }
        if (BloodPressureFragment.isHeartTesting) {
            Utils.showToast(getContext(), getString(R.string.bloodIsTest));
            return;
        }
        if (isMeasuring) return;
        lastIntTemp = -1;
        isMeasuring = true;
        // Disposes any older countdown so two never send 5f packets at once.
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }
        // yeWen mode runs a local countdown that streams 5f packets; the other mode sends one 5b
        // command and relies on 315 and 318 packets to report progress.
        if (isYeWenMode) {
            txtCeliang.setText(getString(R.string.stopTest));
            // Starting the watchdog clock here gives the device 5000 ms to send its first 319
            // packet.
            lastUpdateTime = System.currentTimeMillis();
            txtCountDown.setVisibility(View.VISIBLE);
            // On completion, finishTest saves or offers a retry; disposing through stopTest skips
            // doOnComplete, so a stopped run saves nothing.
            countdownDisposable = RxCountDown.countdown(300) //0x5F倒计时
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(along -> updateCountdown(along))
                    .doOnComplete(() -> finishTest())
                    .subscribe();
        } else {
            HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("5b", "0000000000000000000000000000"));
            // Shows the last reported count until a new packet updates the label.
            if (measureSeconds > 0) {
                txtCeliang.setText(measureSeconds + "s");
            }
        }
    }

    /**
     * Runs on each countdown tick: updates the mm:ss label, sends the step to the device, and
     * checks the watchdog.
     */
    private void updateCountdown(Integer along) throws Exception {
        Log.d(tag, "  along: " + along);
        txtCountDown.setText(TimeUtil.secondToMMss(along));
        // Payload is 300 - along written as 4 hex digits, passed through reverseHexBytes,
        // then 24 zero chars, giving the same 28-char length as the other commands.
        HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("5f", DigitalTrans.reverseHexBytes(DigitalTrans.intToPaddedHex(300 - along, 4)) + "000000000000000000000000"));
        // Stops the measurement when no 319 packet has arrived for 5000 ms: started at t with
        // packets until t+2 s, it stops on the first tick at or after t+7 s.
        if (System.currentTimeMillis() - lastUpdateTime >= 5000) {
            stopTest(false);
        }
    }

    /**
     * Runs when the countdown completes: sends the 5f packet, saves a reading from 34 to 42 or
     * else offers retry or exit, then stopTest(true) resets the UI. The dialog's buttons act after
     * stopTest has run, so the retry path's startTest finds isMeasuring already false.
     */
    private void finishTest() throws Exception {
        HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("5f", "ffff000000000000000000000000"));
        if (!Float.isNaN(yeWenTemp) && yeWenTemp >= 34 && yeWenTemp <= 42) {
            List<TempModel> tempModels = new ArrayList<>();
            TempModel model = new TempModel();
            model.account = HardSdk.getInstance().getAccount();
            model.testMomentTime = TimeUtil.formatDateTime(System.currentTimeMillis());
            model.temps = yeWenTemp;
            tempModels.add(model);
            SqlHelper.getInstance().saveYeTempList(tempModels);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false);
            builder.setMessage(getString(R.string.errorTryMeasure));
            builder.setPositiveButton(getString(R.string.againMeasure), (dialog, which) -> onRetryMeasure(dialog, which));
            builder.setNegativeButton(getString(R.string.exit), (dialog, which) -> onStopDialogOk(dialog, which));
            builder.create().show();
        }
        stopTest(true); //自然测量结束
    }

    /**
     * NaN until the first valid 319 packet; NaN fails the save checks and the alarm comparison,
     * and shows as "--".
     */
    float yeWenTemp = Float.NaN;

    private void onRetryMeasure(DialogInterface dialog, int which) {
        startTest();
    }

    private void onStopDialogOk(DialogInterface dialog, int which) {
        // By now finishTest has already cleared isMeasuring, so this only disposes the countdown
        // and returns.
        stopTest(true);
    }

    /**
     * Disposes the countdown before the isMeasuring check, so it is cancelled even when the flag
     * is already clear; isMeasuring is cleared before refreshDisplay, which does nothing
     * mid-measurement. savaData appears only in the log.
     */
    private void stopTest(boolean savaData) {
        Log.d(tag, "stopTest isHeartTest: " + isMeasuring + " savaData: " + savaData);
        handler.removeMessages(2);
        if (null != countdownDisposable) {
            countdownDisposable.dispose();
        }
        if (!isMeasuring) return;
        txtCountDown.setVisibility(View.GONE);
        txtCeliang.setText(getString(R.string.onekeytest));
        txtCeliang.setClickable(true);
        isMeasuring = false;
        refreshDisplay();
        if (isYeWenMode) {
            // Resets the label to the full five minutes for the next yeWen run.
            txtCountDown.setText("05:00");
        }
    }

    int pendingCount = 0;

    private static void onError(Throwable error) throws Exception {
    }

    private static void onStempClick(View v) {
    }
}
