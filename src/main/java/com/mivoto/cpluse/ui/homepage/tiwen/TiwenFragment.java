/*
 * Shows the body and surface temperature readings from a connected bracelet and runs a one-key
 * measurement. onCreateView binds the views, registers with EventBus and HardSdk, and creates the
 * disposables. While the page is visible, setUserVisibleHint polls the bracelet once a second.
 * sdkCallback turns the replies into display updates through showTemperature and updateDisplay.
 * startTest sends a measurement command and sets the static testing flag, and reply packets or
 * stopTest clear it. onDestroyView undoes each registration made in onCreateView.
 */
package com.mivoto.cpluse.ui.homepage.tiwen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.ui.configpage.main.view.FunctionUiUtils;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.OxygenFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.cpluse.ui.mainentry.view.MainActivity;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.ui.widget.view.VpSwipeRefreshLayout;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.MCommonUtil;
import com.mivoto.cpluse.utils.NotificationUtils;
import com.mivoto.cpluse.utils.RxCountDown;
import com.mivoto.cpluse.utils.Utils;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigInteger;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TiwenFragment extends Fragment {
    /**
     * True only between onCreateView and onDestroyView. setUserVisibleHint and the alert dialog
     * code check it because visibility can change before the views and the disposables exist.
     */
    boolean viewCreated;

    @BindView(R.id.txtCeliang)
    TextView txtCeliang;
    @BindView(R.id.txtHeart)
    MyTextView txtHeart;
    @BindView(R.id.txtRealHeart)
    MyTextView txtRealHeart;
    @BindView(R.id.labelmmHg)
    MyTextView labelBpm;
    @BindView(R.id.labelRealmmHg)
    MyTextView labelRealmmHg;
    @BindView(R.id.txtMaxUnit)
    TextView txtMaxUnit;
    @BindView(R.id.txtMinUnit)
    TextView txtMinUnit;
    @BindView(R.id.txtMinHeart)
    MyTextView txtMinHeart;
    @BindView(R.id.txtMaxHeart)
    MyTextView txtMaxHeart;
    @BindView(R.id.ivRing)
    ImageView ivRing;
    @BindView(R.id.stempConstraintLayout)
    ConstraintLayout stempConstraintLayout;
    AlertDialog dialog;
    //高温提醒弹窗是否正在显示
    boolean dialogShowing = false;
    private String tag = TiwenFragment.class.getSimpleName();
    Unbinder unbinder;

    @BindView(R.id.ivBg)
    ImageView ivBg;
    VpSwipeRefreshLayout swipeRefreshLayout;
    AppArgs appArgs;
    /**
     * 是否正在测量
     */
    public static boolean testing;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no layout params come from the container.
        // ButterKnife must bind before stempConstraintLayout is used below.
        View v = inflater.inflate(R.layout.fragment_wendu, null);
        unbinder = ButterKnife.bind(this, v);
        swipeRefreshLayout = v.findViewById(R.id.swiperefreshlayout2);
        EventBus.getDefault().register(this);
        appArgs = AppArgs.getInstance(getContext());
        // Paired with the removal in onDestroyView, so sdkCallback reacts to bracelet replies only
        // while this view is alive.
        HardSdk.getInstance().addHardSdkCallback(sdkCallback);

        // Created before viewCreated turns true, so the visibility handler never adds to a null
        // container.
        disposables = new CompositeDisposable();
        viewCreated = true;

        // Places the refresh spinner 24dp from the top, converted to pixels for the current screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected,
                R.color.red_background_notselected, R.color.red_background_notselected);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            syncData();
        });
        stempConstraintLayout.setOnClickListener(v1 -> onCertweekViewClicked(v1));

        return v;
    }

    /**
     * Starts a sync only when enabledFlag is false and needLogout is true. The spinner then keeps
     * turning until backgroundSyncStatus receives a SyncStatus with isSync false. In every other
     * case the spinner stops at once and exactly one toast explains why: bracelet_notlink when
     * needLogout is false, otherwise bracelet_synching.
     */
    private void syncData() {
        if (!MyApplication.enabledFlag && MyApplication.needLogout) {
            /**
             *  后台正在同步时,不允许再下拉刷新进行下拉数据的同步
             */
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        } else {
            swipeRefreshLayout.setRefreshing(false);
            if (!MyApplication.needLogout) {
                Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
                return;
            }
            if (MyApplication.enabledFlag) {
                Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 更新UI 界面
     *
     * @param valueHeart 体温值
     * @param valueReal  体表温度
     */
    public void updateDisplay(Float valueHeart, Float valueReal) {

        //正常范围为 29-43 摄氏度
        if (valueHeart > 29 && valueHeart <= 43) {
        } else
            valueHeart = 0f;
        // valueHeart has already been forced to 0 unless it lay in (29, 43]: 29 and 43.5 become 0,
        // while 43 is kept. The test runs before any Fahrenheit conversion. max and min bound the
        // dial: 34 to 40 in Celsius, or 93.2 to 104 in Fahrenheit, which is the same span
        // converted.
        float max = 0;
        float min = 0;
        // getWeatherCUnit picks the unit and sets all four unit labels and the background image,
        // so they match the numbers drawn below.
        if (appArgs.getWeatherCUnit()) {
            max = 40;
            min = 34;
            labelBpm.setText("℃");
            txtMaxUnit.setText("℃");
            txtMinUnit.setText("℃");
            labelRealmmHg.setText("℃");
            ivBg.setBackgroundResource(R.mipmap.beijing_image);

        } else {
            max = 104;
            min = (float) 93.2;
            labelBpm.setText("℉");
            txtMaxUnit.setText("℉");
            txtMinUnit.setText("℉");
            labelRealmmHg.setText("℉");

            ivBg.setBackgroundResource(R.mipmap.huashidu_image);
        }
        // Null, NaN or exactly 0 means no reading and shows "--".
        if (valueReal == null || Float.isNaN(valueReal) || valueReal == 0.0f) {
            txtRealHeart.setText("--");
        } else {
            Float valueRealFloat;
            if (appArgs.getWeatherCUnit()) {
                // In Celsius the value is used as given; otherwise Utils.getFWeatherByCUnit
                // converts it first. Both paths then pass through keepTwoDecimalNoRound and its
                // string variant.
                valueRealFloat = MCommonUtil.keepTwoDecimalNoRound(valueReal);
            } else
                valueRealFloat = MCommonUtil.keepTwoDecimalNoRound(Utils.getFWeatherByCUnit(valueReal));
            txtRealHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(valueRealFloat) + "");
        }
        if (valueHeart == null || Float.isNaN(valueHeart) || valueHeart == 0.0f) {
            txtHeart.setText("--");
            // Rotation 180 parks the ring for a missing reading; the same angle is used below for
            // an out-of-range one.
            ivRing.setRotation(180);
        } else {
            Float valueHeartFloat;
            if (appArgs.getWeatherCUnit()) {
                valueHeartFloat = MCommonUtil.keepTwoDecimalNoRound(valueHeart);
            } else
                valueHeartFloat = MCommonUtil.keepTwoDecimalNoRound(Utils.getFWeatherByCUnit(valueHeart));
            txtHeart.setText(MCommonUtil.keepTwoDecimalStringNoRound(valueHeartFloat) + "");
            //求取百分比
            int progress = (int) (((valueHeartFloat - min) / (max - min)) * 270 - 135);
            ivRing.setRotation(progress);

            // A reading outside the dial, such as 41 in Celsius, replaces the computed angle with
            // 180 instead of pointing past either end.
            if (valueHeartFloat < min || valueHeartFloat > max) {
                ivRing.setRotation(180);
            }
        }

    }

    /**
     * 更新界面 体表温度 以及心脏温度
     */
    private void refreshTemp() {
        // While a measurement runs, the reply packets draw the display directly, so stored values
        // are not redrawn here. stopTest clears testing before calling this, so the final values
        // do get drawn.
        if (testing)
            return;
        // realTemp and heartTemp hold the last parsed reply; both are 0 until one arrives, and 0
        // shows as "--".
        showTemperature(realTemp, heartTemp);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showTemperature(float real, float heart) {
        // Passes its two arguments unchanged and in the same order as updateDisplay's valueHeart
        // and valueReal.
        updateDisplay(real, heart);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each registration made in onCreateView. viewCreated turning false stops later
        // visibility changes and 316 replies from touching views or starting polls.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        viewCreated = false;
        if (disposables != null)
            disposables.clear();
    }

    @OnClick({R.id.rlHealthTop1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlHealthTop1:
                startActivity(new Intent(getActivity(), YeWenHistoryActivity.class));
                break;
        }
    }

    // 可见时每秒发送一次查询指令
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.a("HealthHomeFragment  isCreateView:" + viewCreated + " isVis:" + isVisibleToUser);
        // Each time the page becomes visible with its view created, the stored values are redrawn
        // and a one-second interval is added to disposables; the interval calls sendQuery on the
        // main thread. Becoming invisible clears the container, which disposes every interval
        // added so far but leaves the container usable for the next one.
        if (isVisibleToUser) {
            //可见
            if (viewCreated) {
                refreshTemp();

                disposables.add(Flowable.interval(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(time -> {
                            sendQuery(time);
                        }));
            }
        } else {
            //不可见
            if (viewCreated) {
                disposables.clear();
            }
        }

    }

    /**
     * Dispatches bracelet replies by their what code. Replies 315 and 318 carry a hex string in
     * dataObject, parsed into heart and real temperatures plus a remaining-seconds count that
     * drives the measure button.
     */
    private SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {

        private void onDialogDismiss(DialogInterface dialog) {
            // Lets the next 316 reply open a new dialog.
            dialogShowing = false;

        }

        private void onDialogButton(DialogInterface dialog, int which) {

        }

        @Override
        public void onCallbackResult(int what, boolean result, Object dataObject) {
            super.onCallbackResult(what, result, dataObject);
            // Every 316 reply posts a system notification that opens MainActivity. The dialog is
            // added only when none is showing and the view exists, so repeated replies produce one
            // dialog at a time.
            if (what == 316) {
                new NotificationUtils(getActivity(), R.mipmap.read, TiwenFragment.this.getString(R.string.wenxinTip), getString(R.string.tiwenHigh))
                        .notify(new Intent(getContext(), MainActivity.class));
                if (!dialogShowing && viewCreated) {
                    String str_exit = TiwenFragment.this.getString(R.string.tiwenHigh);
                    AlertDialog.Builder builder = new AlertDialog.Builder(TiwenFragment.this.getActivity());
                    builder.setCancelable(true);
                    builder.setTitle(TiwenFragment.this.getString(R.string.wxtip));
                    builder.setMessage(str_exit);
                    builder.setPositiveButton(TiwenFragment.this.getString(R.string.iknown), (dialog, which) -> onDialogButton(dialog, which));
                    dialog = builder.create();
                    dialog.show();
                    dialogShowing = true;
                    dialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));
                }
            } else if (what == 19) {
                // stopTest returns early when no test is running, so the extra refreshTemp call
                // still redraws the stored values in that case.
                stopTest(false);
                refreshTemp();
            } else if (what == 317) {
                // A 317 reply is ignored unless a measurement is running.
                if (!testing) {
                    return;
                }
                stopTest(false);
                refreshTemp();
            } else if (what == 315) {
                // The string is read as fixed hex fields. Characters 0-7 and 8-15 are four-byte
                // values, byte-reversed by reverseHexBytes and then passed to hexToFloat.
                // Characters 16-17 hold one byte of remaining seconds. A string shorter than 18
                // characters makes substring throw.
                String temperatureHistory = (String) dataObject;
                // 第一个
                float temperatureHeart = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(temperatureHistory.substring(0, 8)));
                // 第二个
                float temperatureReal = DigitalTrans.hexToFloat(DigitalTrans.reverseHexBytes(temperatureHistory.substring(8, 16)));
                remainSeconds = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(temperatureHistory.substring(16, 18)));
                realTemp = temperatureReal;
                heartTemp = temperatureHeart;

                // Truncated toward zero, so 36.9 becomes 36.
                tempValue = (int) temperatureReal;
                // No seconds left ends the test and restores the button text and clickability.
                // stopTest does this itself when testing was true; the lines after it repeat the
                // reset for the case where it returned early.
                if (remainSeconds <= 0) {
                    stopTest(false);
                    testing = false;
                    txtCeliang.setText(getString(R.string.onekeytest));
                    txtCeliang.setClickable(true);
                } else {
                    // While time remains, the button shows the count, such as "42s", and ignores
                    // taps.
                    txtCeliang.setClickable(false);
                    txtCeliang.setText(remainSeconds + "s");
                }

                // Drawn directly, because refreshTemp skips drawing while testing is true.
                showTemperature(temperatureReal, temperatureHeart);

            } else if (what == 318) {
                String temperatureHistory = (String) dataObject;
                // Here both four-byte fields are integers in ten-thousandths of a degree. After
                // byte reversal the hex is parsed as unsigned, and intValue keeps the low 32 bits.
                // So 0005A550 gives 370000, or 37.0, while FFFFFFFF gives -1, or -0.0001.
                int wanwenInt = new BigInteger(DigitalTrans.reverseHexBytes(temperatureHistory.substring(0, 8)), 16).intValue();
                int tiwenInt = new BigInteger(DigitalTrans.reverseHexBytes(temperatureHistory.substring(8, 16)), 16).intValue();
                float wanwenF = wanwenInt / 10000F;
                float tiwenF = tiwenInt / 10000F;
                // A value exactly equal to -273.15f counts as no reading and becomes NaN, which
                // updateDisplay shows as "--".
                float temperatureHeart = -273.15f == wanwenF ? Float.NaN : wanwenF;
                float temperatureReal = -273.15f == tiwenF ? Float.NaN : tiwenF;
                // The remaining seconds come from the same one-byte field as in the 315 branch and
                // are handled the same way below.
                remainSeconds = DigitalTrans.hexToInt(DigitalTrans.reverseHexBytes(temperatureHistory.substring(16, 18)));

                realTemp = temperatureReal;
                heartTemp = temperatureHeart;
                Log.d(tag, " 体温度2：" + temperatureReal + " wanwen：" + temperatureHeart + "  sj: " + temperatureHistory + " dotime: " + remainSeconds + " wan: " + wanwenInt + " ti: " + tiwenInt);
                tempValue = (int) temperatureReal;
                if (remainSeconds <= 0) {
                    stopTest(false);
                    testing = false;
                    txtCeliang.setText(getString(R.string.onekeytest));
                    txtCeliang.setClickable(true);
                } else {
                    txtCeliang.setClickable(false);
                    txtCeliang.setText(remainSeconds + "s");
                }

                showTemperature(temperatureReal, temperatureHeart);
            }
        }
    };
    /**
     * Holds the polling intervals; created in onCreateView and cleared when the page is hidden or
     * its view is destroyed.
     */
    CompositeDisposable disposables;

    /**
     * Runs on each one-second tick while the page is visible and sends nothing unless HardSdk
     * reports a connection. The bracelet version stored in appArgs picks one of two query
     * commands. Each is a command byte plus 14 zero bytes, passed through appendCheckByte.
     */
    private void sendQuery(Long time) throws Exception {
        if (HardSdk.getInstance().isConnected()) {
            if (FunctionUiUtils.isSupportedVersion(getContext(), appArgs.getOdmBraceletVersion())) {
                HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("59", "0000000000000000000000000000"));
            } else {
                HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("5a", "0000000000000000000000000000"));
            }
        }
    }

    private static void onCertweekViewClicked(View w) {


    }

    /**
     * Reset to -1 when a test starts and set to the truncated real temperature from each 315 or
     * 318 reply.
     */
    int tempValue = -1;
    /**
     * realTemp and heartTemp keep the last parsed reply, so refreshTemp can redraw after a test or
     * when the page becomes visible again.
     */
    float realTemp = 0;
    float heartTemp = 0;
    Disposable countDownDisposable;
    /**
     * Set only by 315 and 318 replies, so it keeps its value between tests.
     */
    int remainSeconds;

    /**
     * Refuses to start with a toast when needLogout is false or enabledFlag is true, the same two
     * conditions that syncData reports.
     */
    @OnClick(R.id.txtCeliang)
    public void onViewClickeds(View view) {
        //手环未连接则不能测量
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        //后台下拉数据则不能测量
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startTest();

    }

    @Subscribe
    public void backgroundSyncStatus(SyncStatus syncStatus) {
        // Only the end of a sync (isSync false) stops the pull-to-refresh spinner that syncData
        // left running.
        if (!syncStatus.isSync) {

            swipeRefreshLayout.setRefreshing(false);
        }
    }

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                    break;
            }
        }
    };

    /**
     * 点击测量时触发 SDK发送 测量的指令 等待返回数据
     */
    private void startTest() {
        Log.d(tag, "startTest ");
        // Refused while the heart, oxygen or blood-pressure flags of the other fragments are set.
        // A second tap during this test does nothing.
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
        if (testing)
            return;

        // testing is set before the command goes out, so replies that arrive right after it count
        // as part of this test; a 317 reply, for instance, is no longer ignored.
        tempValue = -1;
        testing = true;
        HardSdk.getInstance().sendCommand(DigitalTrans.appendCheckByte("5b", "0000000000000000000000000000"));

        //倒计时
        if (countDownDisposable != null) {
            // Any earlier countdown is disposed, so only one runs at a time.
            countDownDisposable.dispose();
        }

        int second = 60;
        // A 60-step countdown observed on the main thread; its callbacks are empty, and stopTest
        // disposes it.
        countDownDisposable = RxCountDown.countdown(second)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(integer -> {
                })
                .doOnComplete(() -> {
                })  //倒计时完成
                .subscribe();

        // remainSeconds still holds the previous reply's value here, so the button may show a
        // leftover count until the next reply updates it.
        if (remainSeconds > 0)
            txtCeliang.setText(remainSeconds + "s");

    }

    /**
     * Always drops handler message 2 and the countdown, even when no test is running. The button
     * reset and redraw happen only if testing was true. testing is cleared before refreshTemp so
     * the redraw is not skipped. savaData is only logged.
     */
    private void stopTest(boolean savaData) {
        Log.d(tag, "stopTest isHeartTest: " + testing + " savaData: " + savaData);
        handler.removeMessages(2);
        if (countDownDisposable != null)
            countDownDisposable.dispose();
        if (!testing)
            return;
        txtCeliang.setText(getString(R.string.onekeytest));

        txtCeliang.setClickable(true);

        testing = false;
        refreshTemp();
    }

}
