/*
 * Drives the device settings screen for a bound bracelet: it shows connection, sync and battery
 * state, lets the user change device options, and checks for firmware updates. onCreateView binds
 * the views, registers the fragment as a HardSdk callback and an EventBus subscriber, and loads
 * the stored settings; onDestroyView undoes all three and cancels pending Rx work. Device events
 * arrive in onCallbackResult as integer flags, and each flag picks a UI update. Option values live
 * in DeviceOtherInfoManager and AppArgs; each switch handler writes the manager, sends the
 * matching HardSdk command from the manager's value and saves. Most actions first check
 * MyApplication.needLogout and MyApplication.enabledFlag and refuse with a toast. Firmware checks
 * fetch a version.json on an IO thread and answer on the main thread with a popup, a dialog or a
 * toast.
 */
package com.mivoto.cpluse.ui.configpage.main.view;

import com.mivoto.cpluse.http.HttpImpl;
import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.SyncUtil;
import com.mivoto.cpluse.ProductNeed.Jinterface.IHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.manager.DeviceOtherInfoManager;
import com.mivoto.cpluse.ProductNeed.manager.DrinkManager;
import com.mivoto.cpluse.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.common.BaseFragment;
import com.mivoto.cpluse.entity.OdmVersion;
import com.mivoto.cpluse.entity.SyncExerciseDetail;
import com.mivoto.cpluse.eventbus.ConnectStateText;
import com.mivoto.cpluse.eventbus.FirmUpgradleNotice;
import com.mivoto.cpluse.eventbus.InchChange;
import com.mivoto.cpluse.eventbus.RemoveReConnectTimer;
import com.mivoto.cpluse.eventbus.SyncStatus;
import com.mivoto.cpluse.eventbus.UnBindDevice;
import com.mivoto.cpluse.intf.AppBarStateChangeListener;
import com.mivoto.cpluse.ui.configpage.CameraActivity;
import com.mivoto.cpluse.ui.configpage.ClockActivity;
import com.mivoto.cpluse.ui.configpage.DrinkActivity;
import com.mivoto.cpluse.ui.configpage.JiePaiqiGoalActivity;
import com.mivoto.cpluse.ui.configpage.LongsitActivity;
import com.mivoto.cpluse.ui.configpage.LookBookSetActivity;
import com.mivoto.cpluse.ui.configpage.LowHeadTimeActivity;
import com.mivoto.cpluse.ui.configpage.NearbyTimeActivity;
import com.mivoto.cpluse.ui.configpage.NoticePushActivity;
import com.mivoto.cpluse.ui.configpage.ScreenTimeActivity;
import com.mivoto.cpluse.ui.configpage.SeekGmdActivity;
import com.mivoto.cpluse.ui.configpage.WatchStoreActivity;
import com.mivoto.cpluse.ui.configpage.WeatherActivity;
import com.mivoto.cpluse.ui.configpage.WeatherMeasureTimeActivity;
import com.mivoto.cpluse.ui.configpage.WristActivity;
import com.mivoto.cpluse.ui.configpage.WuraoActivity;
import com.mivoto.cpluse.ui.configpage.searchdevice.search.DeviceSearchActivity;
import com.mivoto.cpluse.ui.configpage.searchdevice.search.SearchNoneActivity;
import com.mivoto.cpluse.ui.guide.UserGuideActivity;
import com.mivoto.cpluse.ui.homepage.bloodoxyen.OxygenFragment;
import com.mivoto.cpluse.ui.homepage.bloodpressure.BloodPressureFragment;
import com.mivoto.cpluse.ui.homepage.heart.HealthHomeFragment;
import com.mivoto.cpluse.ui.homepage.tiwen.TiwenFragment2;
import com.mivoto.cpluse.ui.mypage.JieshiShouhuanActivity;
import com.mivoto.cpluse.ui.widget.view.LineSwitchItemView;
import com.mivoto.cpluse.ui.widget.view.QuestionDialog;
import com.mivoto.cpluse.ui.widget.view.TopTitleLableView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.ClsUtils;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.ProductList.utils.DigitalTrans;
import com.mivoto.cpluse.utils.HttpRequestor;
import com.mivoto.cpluse.utils.LanguageFileUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WatchCenterUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as an IHardSdkCallback in onCreateView and removed in onDestroyView; of that
 * interface, only onCallbackResult has a body here, so every device event this screen reacts to
 * comes through its flag switch.
 */
public class DeviceFragment extends BaseFragment implements IHardSdkCallback {

    /**
     * Static, so every instance of this fragment shares one counter; resetPicStatus and
     * unbindDevice both set it back to 0.
     */
    static int picStatusCount;
    private String deviceAddress;
    private String deviceName;
    private String deviceFactory;
    private Unbinder unbinder;
    /**
     * Assigned in initTopBar, which onCreateView runs before loadDeviceSettings and before any
     * callback can read it.
     */
    AppArgs appArgs;
    AppBarLayout appbar;
    LineSwitchItemView autoHeartSwitchView;
    Button btnUnBind;
    CollapsingToolbarLayout collapsingToolbar;
    LineItemView drinkItemView;
    boolean longSitRemind;
    boolean disturbRemind;
    LineItemView findBraceletItemView;
    RelativeLayout frameQiandao;
    boolean heshuiEnabled;
    LineItemView guideItemView;
    NoticeInfoManager noticeInfoManager;
    DeviceOtherInfoManager deviceOtherInfoManager;
    LineSwitchItemView item12ClockFormatSwitchView;
    LineItemView itemTempSetting;
    LineItemView itemViewClock;
    LineItemView itemViewGmdJust;
    LineItemView itemViewLowHead;
    LineItemView itemViewNearby;
    LineItemView itemViewPushMsg;
    LineItemView itemViewScreenSetting;
    LineItemView itemWatchStore;
    RelativeLayout ivCircle;
    ImageView ivHeartTips;
    ImageView ivHelp;
    ImageView ivNoticeTip;
    ImageView ivPicNetStatus;
    View rootView;
    LineItemView jiePaiQiItemView;
    View jiePaiQiView;
    /**
     * Only ever cleared, together with sdkReady, when flag 20 finds HardSdk's link not ready.
     */
    boolean linkReady;
    TextView labelEnergy;
    LinearLayout llConnStatus;
    LinearLayout llDevEnergy;
    LinearLayout llDevName;
    LinearLayout llFindBracelet;
    LinearLayout llGmd;
    LinearLayout llOdmSet;
    LinearLayout llPicState;
    LinearLayout llSearch;
    LinearLayout llTiWen;
    RelativeLayout llTopDevEnergy;
    LinearLayout lltop;
    LineItemView longSitRemindItemView;
    LineItemView lookbookRemindItemView;
    LineSwitchItemView metricSwitchView;
    NestedScrollView nestedScrollview;
    UpgradePopupWindow upgradePopup;
    LineItemView odmTakephoneItemView;
    LineItemView odmWeatherItemView;
    LineItemView odmWristItemView;
    LineItemView odmWuRaoItemView;
    AlertDialog firmwareDialog;
    LineItemView restoreItemView;
    RelativeLayout rlBone;
    RelativeLayout rlFirmUpgrade;
    RelativeLayout rlStartSearch;
    PicUpgradeSetDialog picUpgradeDialog;
    LineSwitchItemView tiAutoSwitchView;
    Toolbar toolbar;
    TopTitleLableView topTitleLableView;
    View topView;
    TextView txtDevFactory;
    TextView txtDeviceName;
    TextView txtEnergy;
    TextView txtGpsStatus;
    TextView txtNotice;
    TextView txtPicUpgrade;
    TextView txtSync;
    TextView txtTopEnergy;
    /**
     * True while the search prompt replaces the app bar; showUnboundView sets it and showBoundView
     * clears it.
     */
    boolean noDeviceBound;
    boolean unLost = false;
    boolean autoHeartTest = false;
    boolean odmWristEnabled = false;
    private final String logTag = DeviceFragment.class.getSimpleName();
    boolean viewCreated = false;
    boolean sdkReady = false;
    /**
     * Holds only the last fully expanded or fully collapsed state; offsets in between leave it
     * unchanged.
     */
    AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.EXPANDED;
    /**
     * Epoch seconds, not milliseconds, of the last firmware version request; checkFirmwareVersion
     * drops any call that comes 3 seconds or less after it.
     */
    long lastRequestTime = 0L;
    boolean picTransferring = false;
    int reconnectCount = 0;
    /**
     * Epoch milliseconds of the last disconnect toast; flag 19 divides it by 1000 and compares in
     * whole seconds.
     */
    long lastBreakTipTime = 0L;
    /**
     * Replaced by the object delivered with flag 332 and read by showEnergy to fill the exercise
     * sync text.
     */
    SyncExerciseDetail syncExerciseDetail = new SyncExerciseDetail();
    boolean syncingExercise = false;
    boolean picDialogVisible = false;
    /**
     * Last battery level from flag 403, or -1 when none is known; flags 19, 20 and 56 reset it, so
     * flag 999 only shows a level reported after the latest reset.
     */
    int energyPercent = -1;
    boolean picDialogPending = false;
    // uptime of the last five taps, used to detect a quick multi-tap
    long[] clickTimes = new long[5];
    // requests and timers that post back to the view
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_devicesetting, null);
        deviceOtherInfoManager = DeviceOtherInfoManager.getInstance(getContext());
        // ButterKnife must bind before initTopBar and bindListeners, which both use the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with removeHardSdkCallback in onDestroyView, so callbacks stop when the views are
        // released.
        HardSdk.getInstance().addHardSdkCallback(this);
        initTopBar(rootView);
        bindListeners();
        // loadDeviceSettings reads appArgs and deviceName, which initTopBar sets, so these two
        // calls must stay in this order.
        loadDeviceSettings();
        EventBus.getDefault().register(this);
        // setUserVisibleHint checks this flag so it never touches views before this point or after
        // onDestroyView clears it.
        viewCreated = true;
        return rootView;
    }

    /**
     * Loads the stored device name, address and factory and picks the bound or unbound layout from
     * the name alone. On KitKat and later it also makes the status bar translucent and raises the
     * title row to 72 dp.
     */
    private void initTopBar(View view) {
        topTitleLableView.getBackView().setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup.LayoutParams layoutParams = topTitleLableView.getTitleRl().getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(getContext(), 72.0F);
            // The same params object goes to the title view and to its inner row, so both get the
            // 72 dp height.
            topTitleLableView.setLayoutParams(layoutParams);
            topTitleLableView.getTitleRl().setLayoutParams(layoutParams);
        }
        appArgs = AppArgs.getInstance(getContext());
        deviceName = appArgs.getString("device_name");
        deviceAddress = appArgs.getString("device_address");
        deviceFactory = appArgs.getString("device_factory");
        MyApplication.flagL = false;
        // TextUtils.isEmpty covers null as well as "", so a cleared or never-set name both mean no
        // bound device.
        if (TextUtils.isEmpty(deviceName)) {
            topTitleLableView.getTitleView().setText(getString(R.string.unlinkDev));
            showUnboundView();
        } else {
            topTitleLableView.getTitleView().setText(getString(R.string.boundDev));
            showBoundView();
            txtSync.setText(getString(R.string.linking));
            // Battery rows stay hidden until flag 403 reports a level; if HardSdk is already
            // connected, the level is requested now and its answer arrives later through
            // onCallbackResult.
            showEnergy(false);
            if (HardSdk.getInstance().isConnected()) {
                txtSync.setText(getString(R.string.getEnergying));
                HardSdk.getInstance().requestEnergy();
            }
        }
    }

    /**
     * Reads the stored notice and device settings into their managers, copies several flags into
     * fields, then pushes them into the switches and status rows. Runs once at view creation and
     * again for flag 20 after a device binds.
     */
    private void loadDeviceSettings() {
        noticeInfoManager = NoticeInfoManager.getInstance(getContext());
        noticeInfoManager.getLocalNoticeInfo();
        // Settings are loaded per device factory, so appArgs must already hold the factory; flag
        // 20 stores it just before calling this method.
        deviceOtherInfoManager.getLocalDeviceOtherSettingInfo(appArgs.getDeviceFactory());
        unLost = deviceOtherInfoManager.isUnLost();
        autoHeartTest = deviceOtherInfoManager.isAutoHeartTest();
        longSitRemind = deviceOtherInfoManager.isLongSitRemind();
        disturbRemind = deviceOtherInfoManager.isDisturbRemind();
        odmWristEnabled = deviceOtherInfoManager.isEnableWrist();
        heshuiEnabled = deviceOtherInfoManager.isHeshui();
        tiAutoSwitchView.setChecked(deviceOtherInfoManager.isTiwenMeasure());
        if (!TextUtils.isEmpty(deviceName)) {
            txtDeviceName.setText(deviceName);
            txtDevFactory.setText(deviceName);
        }
        applyClockFormat();
        applyAutoHeart();
        applyMetric();
        refreshFunctionVisibility();
        refreshItemStatus();
    }

    /**
     * Rewrites the status text of each settings row from the manager's current values; onResume
     * calls it, so changes made in the settings screens appear when the user comes back.
     */
    private void refreshItemStatus() {
        if (!HardSdk.getInstance().isConnected()) {
            showEnergy(false);
        }
        if (deviceOtherInfoManager.isLongSitRemind())
            longSitRemindItemView.setTextStatus(getString(R.string.open));
        else
            longSitRemindItemView.setTextStatus(getString(R.string.close));
        if (deviceOtherInfoManager.isLookBookRemind())
            lookbookRemindItemView.setTextStatus(getString(R.string.open));
        else
            lookbookRemindItemView.setTextStatus(getString(R.string.close));
        // The stored value is in minutes: 30 shows as 30 plus the minute label, 60, 120, 240 and
        // 360 show as 1, 2, 4 and 6 plus the hour label. Any other value leaves the previous text
        // in place.
        switch (deviceOtherInfoManager.getWeatherMeasureTime()) {
            case 30:
                itemTempSetting.setTextStatus("30" + getString(R.string.minitue));
                break;
            case 60:
                itemTempSetting.setTextStatus("1" + getString(R.string.hour));
                break;
            case 120:
                itemTempSetting.setTextStatus("2" + getString(R.string.hour));
                break;
            case 240:
                itemTempSetting.setTextStatus("4" + getString(R.string.hour));
                break;
            case 360:
                itemTempSetting.setTextStatus("6" + getString(R.string.hour));
                break;
        }
        // Example: a stored 15 shows as "15s".
        itemViewScreenSetting.setTextStatus(deviceOtherInfoManager.getLightScreenTime() + "s");
        // The guide row is only touched while a device is bound; it shows when the real device
        // type has either a local or a network introduction.
        if (!TextUtils.isEmpty(appArgs.getDeviceName())) {
            String realDeviceType = appArgs.getRealDeviceType();
            if (Utils.isHaveIntroduce(realDeviceType) || Utils.isHaveNetIntroduce(realDeviceType))
                guideItemView.setVisibility(View.VISIBLE);
            else
                guideItemView.setVisibility(View.GONE);
        }
        if (deviceOtherInfoManager.isEnableOdmWrist()) {
            odmWristItemView.setTextStatus(getString(R.string.open));
        } else
            odmWristItemView.setTextStatus(getString(R.string.close));

        DrinkManager.getInstance(getContext()).getLocalDrinkInfo(getContext(), "ODM");
        if (deviceOtherInfoManager.isDisturbRemind())
            odmWuRaoItemView.setTextStatus(getString(R.string.open));
        else
            odmWuRaoItemView.setTextStatus(getString(R.string.close));
        // A true unit flag shows the Celsius sign, false the Fahrenheit sign.
        if (appArgs.getWeatherCUnit()) {
            odmWeatherItemView.setTextStatus("\u2103");
        } else
            odmWeatherItemView.setTextStatus("\u2109");
        itemViewLowHead.setTextStatus(deviceOtherInfoManager.getLowheadTimeGpa() + getString(R.string.minitue));
        itemViewNearby.setTextStatus(deviceOtherInfoManager.getNearbyTimeGpa() + getString(R.string.minitue));
    }

    /**
     * Re-reads the manager's current values without reloading them from local storage, redraws
     * every affected view, then persists the manager; flag 306 triggers it.
     */
    private void reloadAndSave() {
        unLost = deviceOtherInfoManager.isUnLost();
        autoHeartTest = deviceOtherInfoManager.isAutoHeartTest();
        longSitRemind = deviceOtherInfoManager.isLongSitRemind();
        disturbRemind = deviceOtherInfoManager.isDisturbRemind();
        odmWristEnabled = deviceOtherInfoManager.isEnableOdmWrist();
        heshuiEnabled = deviceOtherInfoManager.isHeshui();
        if (!TextUtils.isEmpty(deviceName)) {
            txtDeviceName.setText(deviceName);
            txtDevFactory.setText(deviceName);
        }
        applyClockFormat();
        applyAutoHeart();
        applyMetric();
        refreshFunctionVisibility();
        refreshItemStatus();
        deviceOtherInfoManager.saveDeviceOtherInfo();
    }

    /**
     * The field is written into the manager first and then read back for the switch, so the switch
     * always shows what the manager holds.
     */
    void applyAutoHeart() {
        deviceOtherInfoManager.setAutoHeartTest(autoHeartTest);
        autoHeartSwitchView.setChecked(deviceOtherInfoManager.isAutoHeartTest());
    }

    /**
     * These two only mirror the manager into the switches; the writes happen in onMetricChecked
     * and onClockFormatChecked.
     */
    void applyMetric() {
        metricSwitchView.setChecked(deviceOtherInfoManager.isMetric());
    }

    void applyClockFormat() {
        item12ClockFormatSwitchView.setChecked(deviceOtherInfoManager.is12HourFormat());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshItemStatus();
    }

    private void openSeekGmd() {
        startActivity(new Intent(getContext(), SeekGmdActivity.class));
    }

    /**
     * Wires every row and button to its handler. The seek, temperature interval, watch store, low
     * head, nearby and guide rows open their screens at any time; most other rows first run the
     * link and sync checks.
     */
    private void bindListeners() {
        itemViewGmdJust.setOnItemClick(() -> openSeekGmd());
        itemTempSetting.setOnItemClick(() -> openWeatherMeasureTime());
        ivHeartTips.setOnClickListener(view -> showAutoHeartTip(view));
        ivHelp.setOnClickListener(view -> openSearchNone(view));
        txtNotice.setOnClickListener(view -> openNoticePush(view));
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    appBarState = State.EXPANDED;
                    rlBone.setRotationX(0);
                    txtTopEnergy.setAlpha(0);
                    labelEnergy.setAlpha(0);
                    txtDevFactory.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    appBarState = State.COLLAPSED;
                    // Collapsed: the title block is turned fully away and the battery label and
                    // device name become visible in the toolbar.
                    rlBone.setRotationX(-90);
                    txtTopEnergy.setAlpha(1);
                    txtDevFactory.setVisibility(View.VISIBLE);
                    labelEnergy.setAlpha(1);
                } else {
                    // Between the two ends, rotation and alpha follow the scrolled fraction: with
                    // a total range of 200 px and an offset of -50, alpha is 50 / 200 = 0.25 and
                    // the rotation 50 * 90 / 200 = 22.5 degrees.
                    rlBone.setRotationX((float) (-verticalOffset * 90) / appBarLayout.getTotalScrollRange());
                    txtTopEnergy.setAlpha((float) (-verticalOffset) / appBarLayout.getTotalScrollRange());
                    labelEnergy.setAlpha((float) (-verticalOffset) / appBarLayout.getTotalScrollRange());
                }
            }
        });
        tiAutoSwitchView.setOnCheckItemClick(b -> onTiwenAutoChecked(b));
        item12ClockFormatSwitchView.setOnCheckItemClick(b -> onClockFormatChecked(b));
        autoHeartSwitchView.setOnCheckItemClick(b -> onAutoHeartChecked(b));
        metricSwitchView.setOnCheckItemClick(b -> onMetricChecked(b));
        jiePaiQiItemView.setOnItemClick(() -> openJiePaiQi());
        itemViewPushMsg.setOnItemClick(() -> openPushMsg());
        longSitRemindItemView.setOnItemClick(() -> openLongSit());
        lookbookRemindItemView.setOnItemClick(() -> openLookBook());
        itemViewClock.setOnItemClick(() -> openClock());
        itemViewScreenSetting.setOnItemClick(() -> openScreenSetting());
        guideItemView.setOnItemClick(() -> openGuide());
        restoreItemView.setOnItemClick(() -> confirmRestore());
        btnUnBind.setOnClickListener(view -> onUnbindClick(view));
        rlFirmUpgrade.setOnClickListener(view -> onFirmUpgradeClick(view));
        odmTakephoneItemView.setOnItemClick(() -> openCamera());
        odmWeatherItemView.setOnItemClick(() -> openWeather());
        odmWristItemView.setOnItemClick(() -> openWrist());
        odmWuRaoItemView.setOnItemClick(() -> openWuRao());
        drinkItemView.setOnItemClick(() -> openDrink());
        itemWatchStore.setOnItemClick(() -> openWatchStore());
        itemViewLowHead.setOnItemClick(() -> openLowHead());
        itemViewNearby.setOnItemClick(() -> openNearby());
        findBraceletItemView.setOnItemClick(new LineItemView.OnClickItemListener() {
            @Override
            public void onClick() {
                // The gate most actions here share: needLogout false shows bracelet_notlink,
                // enabledFlag true shows bracelet_synching, and only when both pass is the command
                // sent.
                if (!MyApplication.needLogout) {
                    Toast.makeText(DeviceFragment.this.getContext(),
                            DeviceFragment.this.getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (MyApplication.enabledFlag) {
                    Toast.makeText(DeviceFragment.this.getContext(),
                            DeviceFragment.this.getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
                    return;
                }
                HardSdk.getInstance().findBracelet(3);
            }
        });
    }

    private void openWeatherMeasureTime() {
        startActivity(new Intent(getContext(), WeatherMeasureTimeActivity.class));
    }

    private void showAutoHeartTip(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.autoHeartTip));
        builder.setMessage(getString(R.string.autoHeartContent));
        builder.setPositiveButton(getString(R.string.iknown), (dialogInterface, which) -> {
        });
        builder.create().show();
    }

    private void openSearchNone(View view) {
        startActivity(new Intent(getContext(), SearchNoneActivity.class));
    }

    private void openNoticePush(View view) {
        startActivity(new Intent(getContext(), NoticePushActivity.class));
    }

    /**
     * On refusal the switch is set back to !checked, undoing the user's toggle, and nothing is
     * stored or sent. On success the manager is updated, the value read back from it goes to
     * HardSdk together with 300, and the manager is saved.
     */
    private void onTiwenAutoChecked(boolean checked) {
        if (!MyApplication.needLogout) {
            tiAutoSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            tiAutoSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        tiAutoSwitchView.setChecked(checked);
        deviceOtherInfoManager.setTiwenMeasure(checked);
        HardSdk.getInstance().setAutoTiwenMeasure(deviceOtherInfoManager.isTiwenMeasure(), 300);
        deviceOtherInfoManager.saveDeviceOtherInfo();
    }

    /**
     * Same refusal pattern as onTiwenAutoChecked; on success the 12-hour flag is stored, sent to
     * the bracelet from the manager's value and saved.
     */
    private void onClockFormatChecked(boolean checked) {
        if (!MyApplication.needLogout) {
            item12ClockFormatSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            item12ClockFormatSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        item12ClockFormatSwitchView.setChecked(checked);
        deviceOtherInfoManager.setIs12HourFormat(checked);
        HardSdk.getInstance().set12HourFormat(deviceOtherInfoManager.is12HourFormat());
        deviceOtherInfoManager.saveDeviceOtherInfo();
    }

    private void onAutoHeartChecked(boolean checked) {
        if (!MyApplication.needLogout) {
            autoHeartSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            autoHeartSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        // The field must be set before applyAutoHeart, which copies it into the manager and
        // redraws the switch from there.
        autoHeartTest = checked;
        applyAutoHeart();
        HardSdk.getInstance().setAutoHeartTest(autoHeartTest);
        deviceOtherInfoManager.saveDeviceOtherInfo();
    }

    private void onMetricChecked(boolean checked) {
        if (!MyApplication.needLogout) {
            metricSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            metricSwitchView.setChecked(!checked);
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        metricSwitchView.setChecked(checked);
        deviceOtherInfoManager.setMetric(checked);
        HardSdk.getInstance().setMetric(deviceOtherInfoManager.isMetric());
        // AppArgs keeps the opposite flag, inch being true whenever metric is false; InchChange
        // then tells other EventBus subscribers that the unit changed.
        appArgs.setIsInch(!deviceOtherInfoManager.isMetric());
        EventBus.getDefault().post(new InchChange());
        deviceOtherInfoManager.saveDeviceOtherInfo();
    }

    private void openJiePaiQi() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getContext(), JiePaiqiGoalActivity.class));
    }

    private void openPushMsg() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getActivity(), NoticePushActivity.class));
    }

    private void openLongSit() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getContext(), LongsitActivity.class));
    }

    private void openLookBook() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getContext(), LookBookSetActivity.class));
    }

    private void openClock() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getActivity(), ClockActivity.class));
    }

    private void openScreenSetting() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getActivity(), ScreenTimeActivity.class));
    }

    /**
     * A network introduction takes priority and opens JieshiShouhuanActivity; otherwise
     * UserGuideActivity opens. Both receive the factory as "type" and the device name as
     * "deviceName".
     */
    private void openGuide() {
        if (Utils.isHaveNetIntroduce(appArgs.getRealDeviceType())) {
            Intent guideIntent = new Intent(getContext(), JieshiShouhuanActivity.class);
            guideIntent.putExtra("type", appArgs.getDeviceFactory());
            guideIntent.putExtra("deviceName", appArgs.getDeviceName());
            startActivity(guideIntent);
            return;
        }
        Intent guideIntent = new Intent(getContext(), UserGuideActivity.class);
        guideIntent.putExtra("type", appArgs.getDeviceFactory());
        guideIntent.putExtra("deviceName", appArgs.getDeviceName());
        startActivity(guideIntent);
    }

    /**
     * After the link and sync checks, only the positive button of the confirmation dialog calls
     * restoreFactory; cancel and back do nothing.
     */
    private void confirmRestore() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(getString(R.string.clearDeviceData));
        builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> onRestoreConfirmed(dialogInterface, i));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
        });
        builder.create().show();
    }

    /**
     * Static because it touches no fragment state, only the HardSdk singleton.
     */
    private static void onRestoreConfirmed(DialogInterface dialogInterface, int which) {
        HardSdk.getInstance().restoreFactory();
    }

    private void onUnbindClick(View view) {
        // Unbinding is refused while TiwenFragment2 reports a measurement in progress; otherwise a
        // confirmation dialog leads to unbindDevice.
        if (TiwenFragment2.isMeasuring) {
            Utils.showToast(getContext(), getString(R.string.tiwenMeasure));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(getString(R.string.DoSureUnbind));
        builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> onUnbindConfirmed(dialogInterface, i));
        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
        });
        builder.create().show();
    }

    private void onUnbindConfirmed(DialogInterface dialogInterface, int which) {
        unbindDevice();
    }

    /**
     * Only the link check applies here; a sync in progress does not block a manual check. Passing
     * true makes every outcome visible as a toast, popup or error.
     */
    private void onFirmUpgradeClick(View view) {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        checkFirmwareVersion(true);
    }

    /**
     * Checks run in a fixed order: link, sync, then heart, blood pressure, oxygen and Tiwen
     * measurements, each with its own toast. Camera permission is requested only after all of them
     * pass, and the camera screen then opens from the permission callback.
     */
    private void openCamera() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        if (HealthHomeFragment.heartTesting) {
            Toast.makeText(getContext(), getString(R.string.heartIsTest), Toast.LENGTH_SHORT).show();
            return;
        }
        if (BloodPressureFragment.isHeartTesting) {
            Toast.makeText(getContext(), getString(R.string.bloodIsTest), Toast.LENGTH_SHORT).show();
            return;
        }
        if (OxygenFragment.testing) {
            Toast.makeText(getContext(), getString(R.string.oxygenIsTest), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TiwenFragment2.isMeasuring) {
            Toast.makeText(getContext(), getString(R.string.tiwenMeasure), Toast.LENGTH_SHORT).show();
            return;
        }
        if (Utils.lacksPermissions(getContext(), Manifest.permission.CAMERA)) {
            new RxPermissions(this)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> onCameraPermission(permission));
            return;
        }
        startActivity(new Intent(getContext(), CameraActivity.class));
    }

    /**
     * requestEach delivers one result per permission; a denial shows authorError and starts
     * nothing.
     */
    private void onCameraPermission(Permission permission) throws Exception {
        if (!permission.granted) {
            Utils.showToast(getContext(), getString(R.string.authorError));
        } else {
            startActivity(new Intent(getContext(), CameraActivity.class));
        }
    }

    private void openWeather() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getContext(), WeatherActivity.class));
    }

    private void openWrist() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getContext(), WristActivity.class));
    }

    private void openWuRao() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getContext(), WuraoActivity.class));
    }

    private void openDrink() {
        if (!MyApplication.needLogout) {
            Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            return;
        }
        if (MyApplication.enabledFlag) {
            Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(getContext(), DrinkActivity.class));
    }

    private void openWatchStore() {
        startActivity(new Intent(getContext(), WatchStoreActivity.class));
    }

    private void openLowHead() {
        startActivity(new Intent(getContext(), LowHeadTimeActivity.class));
    }

    private void openNearby() {
        startActivity(new Intent(getContext(), NearbyTimeActivity.class));
    }

    private void checkFirmwareVersion(boolean isFromClick) {
        // The notice tip is hidden even when the call is then dropped by the throttle.
        ivNoticeTip.setVisibility(View.GONE);
        // Whole seconds: with a last request at 1000 s, a call at 1003 s gives 3 <= 3 and is
        // dropped, while one at 1004 s goes ahead.
        if (System.currentTimeMillis() / 1000 - lastRequestTime <= 3)
            return;
        lastRequestTime = System.currentTimeMillis() / 1000;
        // The request runs on the IO scheduler and its result is handled on the main thread; the
        // disposable sits in disposables, so onDestroyView cancels a request still in flight.
        disposables.add(Flowable.just(0)
                .map(integer -> requestFirmwareVersion(integer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFirmwareVersionResult(isFromClick, result),
                        throwable -> onFirmwareVersionError(isFromClick, throwable)));
    }

    /**
     * Builds the version.json path from the stored bracelet version read as prefix_major.minor:
     * "X1_2.15" gives "X1/2/version.json" under the firmware host. Returns "" when no version is
     * stored or the GET throws.
     */
    private String requestFirmwareVersion(Integer integer) throws Exception {
        HttpRequestor httpRequestor = new HttpRequestor();
        String braceletVersion = appArgs.getOdmBraceletVersion();
        Log.d(logTag, " location：Version: " + braceletVersion);
        // an empty result is reported as "no network" by the subscriber
        if (TextUtils.isEmpty(braceletVersion)) return "";
        String addr = HttpImpl.host("http://firmware.example:8090/fw/") + braceletVersion.split("_")[0] + "/"
                + braceletVersion.split("_")[1].split("\\.")[0] + "/version.json";
        Log.d(logTag, " addr: " + addr);
        String result;
        try {
            result = httpRequestor.doGet(addr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        Log.d(logTag, " Version: " + result);
        return result;
    }

    /**
     * An empty result counts as no network and is only reported for manual checks. Otherwise, for
     * a stored "X1_2.15", ver is "2.15" and version "15"; an update is offered only when the
     * JSON's testver is 0 and its ver is above 15.
     */
    private void onFirmwareVersionResult(boolean isFromClick, String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            if (isFromClick) {
                Utils.showToast(getContext(), getString(R.string.no_net));
            }
        } else {
            String braceletVersion = appArgs.getOdmBraceletVersion();
            String ver = braceletVersion.split("_")[1];
            String version = ver.split("\\.")[1];
            OdmVersion offlineOdmVersion = new Gson().fromJson(result, OdmVersion.class);
            if (offlineOdmVersion.testver == 0 && offlineOdmVersion.ver > Integer.valueOf(version)) {
                if (isFromClick) {
                    // Manual check: the popup opens centred on the coordinator view with
                    // frameQiandao shown behind it, and the dismiss listener hides that frame
                    // again.
                    upgradePopup = new UpgradePopupWindow(getActivity(),
                            () -> startFirmUpgradeFromPopup(braceletVersion, ver, offlineOdmVersion));
                    frameQiandao.setVisibility(View.VISIBLE);
                    upgradePopup.showAtLocation((View) rootView.findViewById(R.id.coordinator), Gravity.CENTER, 0, 0);
                    upgradePopup.setOnDismissListener(() -> onUpgradePopupDismiss());
                } else {
                    ivNoticeTip.setVisibility(View.VISIBLE);
                    // Automatic check: the notice tip is shown and des takes the description whose
                    // language equals the current one. With no match or no describe list, the
                    // method returns after showing the tip and no dialog is built.
                    String des = "";
                    if (offlineOdmVersion.describe != null) {
                        String systemLanguage = Utils.getCurrentLanguage(getContext());
                        for (OdmVersion.FirmLang firmLang : offlineOdmVersion.describe) {
                            if (systemLanguage.equals(firmLang.language)) {
                                des = firmLang.content;
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(des)) return;
                    // A new dialog is only built when none is showing and the never-tip choice has
                    // not switched tips off for this bracelet version.
                    if ((firmwareDialog == null || !firmwareDialog.isShowing())
                            && LanguageFileUtils.getInstance(getContext()).isNeedFirmWareTips(braceletVersion)) {
                        // newV is the text between the first and the last underscore: firmwareName
                        // "X1_2.16_b.bin" gives "2.16".
                        String newV = offlineOdmVersion.firmwareName.substring(offlineOdmVersion.firmwareName.indexOf("_") + 1,
                                offlineOdmVersion.firmwareName.lastIndexOf("_"));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(true);
                        builder.setTitle(getString(R.string.firmwareupgrade));
                        builder.setMessage(getString(R.string.DoUpgrade) + "\n" + getString(R.string.currentVersion) + ver + "\n"
                                + getString(R.string.newestFirmwareVersion) + newV + "\n" + des);
                        builder.setPositiveButton(getString(R.string.sure),
                                (dialog, which) -> onFirmUpgradeConfirmed(braceletVersion, ver, offlineOdmVersion, dialog, which));
                        builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                        });
                        builder.setNeutralButton(getString(R.string.nerverTip),
                                (dialogInterface, i) -> onNeverTipClicked(braceletVersion, dialogInterface, i));
                        firmwareDialog = builder.create();
                        // The dialog is always stored but held back while SyncUtil reports a sync;
                        // onreceiveFirmNotice can show it later. The neutral button is recoloured
                        // after show because AlertDialog only returns its buttons once shown.
                        if (!SyncUtil.getInstance(getContext()).isSyncing()) {
                            firmwareDialog.show();
                            firmwareDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(Color.GRAY);
                        }
                    }
                }
            } else {
                // Up to date, or a test build: the stored dialog is dropped so onreceiveFirmNotice
                // has nothing to show.
                firmwareDialog = null;
                ivNoticeTip.setVisibility(View.GONE);
                if (isFromClick) {
                    // The version shown is the part after the underscore, for example "2.15" from
                    // "X1_2.15"; with no stored version only the up-to-date text appears.
                    if (!TextUtils.isEmpty(appArgs.getOdmBraceletVersion()))
                        Utils.showToast(getContext(), getString(R.string.ble_is_newest) + "\n"
                                + getString(R.string.currentVersion) + appArgs.getOdmBraceletVersion().split("_")[1]);
                    else
                        Utils.showToast(getContext(), getString(R.string.ble_is_newest) + "\n");
                }
            }
        }
    }

    /**
     * Sync state 6 and picture sync state -1 are stored before OdmDfuUpgradeActivity starts. The
     * link takes the prefix, the major of ver and the firmware name: "X1_2.15" with
     * "X1_2.16_b.bin" gives "X1/2/X1_2.16_b.bin" under the firmware host. The popup is dismissed
     * last.
     */
    private void startFirmUpgradeFromPopup(String braceletVersion, String ver, OdmVersion odmVersion) {
        appArgs.setSyncState(6);
        appArgs.setSyncPictureState(-1);
        String link = HttpImpl.host("http://firmware.example:8090/fw/") + braceletVersion.split("_")[0] + "/"
                + ver.split("\\.")[0] + "/" + odmVersion.firmwareName;
        Intent intent = new Intent(getContext(), OdmDfuUpgradeActivity.class);
        intent.putExtra("uri", link);
        startActivity(intent);
        upgradePopup.dismiss();
    }

    private void onUpgradePopupDismiss() {
        frameQiandao.setVisibility(View.GONE);
    }

    /**
     * Same steps as startFirmUpgradeFromPopup without the dismiss; AlertDialog closes itself when
     * a button is pressed.
     */
    private void onFirmUpgradeConfirmed(String braceletVersion, String ver, OdmVersion odmVersion,
                                        DialogInterface dialog, int which) {
        appArgs.setSyncState(6);
        appArgs.setSyncPictureState(-1);
        String link = HttpImpl.host("http://firmware.example:8090/fw/") + braceletVersion.split("_")[0] + "/"
                + ver.split("\\.")[0] + "/" + odmVersion.firmwareName;
        Intent intent = new Intent(getContext(), OdmDfuUpgradeActivity.class);
        intent.putExtra("uri", link);
        startActivity(intent);
    }

    private void onNeverTipClicked(String braceletVersion, DialogInterface dialogInterface, int which) {
        // Tips are switched off under the bracelet version string, the same key the tip checks in
        // onFirmwareVersionResult and onreceiveFirmNotice pass.
        LanguageFileUtils.getInstance(getContext()).setNeedFirmWareTips(braceletVersion, false);
    }

    /**
     * Errors are only reported for manual checks; automatic checks stay silent.
     */
    private void onFirmwareVersionError(boolean isFromClick, Throwable throwable) throws Exception {
        if (isFromClick) {
            Utils.showToast(getContext(), getString(R.string.netError));
        }
    }

    /**
     * Re-shows the dialog that onFirmwareVersionResult built and held back; nothing happens when
     * none was built, it is already showing, or tips were switched off for this version.
     */
    @Subscribe
    public void onreceiveFirmNotice(FirmUpgradleNotice notice) {
        if (LanguageFileUtils.getInstance(getContext()).isNeedFirmWareTips(appArgs.getOdmBraceletVersion())) {
            if (firmwareDialog != null && !firmwareDialog.isShowing())
                firmwareDialog.show();
        }
    }

    public void clickSearch() {
        startActivity(new Intent(getActivity(), DeviceSearchActivity.class));
    }

    /**
     * Bound layout: the search prompt is hidden, the app bar shown, and the function rows
     * refreshed for the current device type.
     */
    private void showBoundView() {
        rlStartSearch.setVisibility(View.GONE);
        appbar.setVisibility(View.VISIBLE);
        noDeviceBound = false;
        refreshFunctionVisibility();
    }

    /**
     * Unbound layout: the search prompt becomes clickable and the app bar is hidden; function rows
     * are not refreshed here.
     */
    private void showUnboundView() {
        rlStartSearch.setVisibility(View.VISIBLE);
        rlStartSearch.setClickable(true);
        appbar.setVisibility(View.GONE);
        topTitleLableView.getTitleView().setText(getString(R.string.UnBoundEquipment));
        noDeviceBound = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the manager's changes stored even if the fragment never
        // reaches onDestroyView.
        deviceOtherInfoManager.saveDeviceOtherInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear cancels the firmware request and the 5-second timer so they cannot reach views
        // about to be unbound; unlike dispose, it leaves the container usable if a new view is
        // created.
        disposables.clear();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(this);
        viewCreated = false;
    }

    @Subscribe
    public void onTextStateChanged(ConnectStateText stateText) {
        // Any non-empty connection text replaces the sync line and hides the battery rows; null or
        // empty text is ignored.
        if (stateText != null && !TextUtils.isEmpty(stateText.getText())) {
            Log.d(logTag, "收到修改文字" + stateText.getText());
            txtSync.setText(stateText.getText());
            showEnergy(false);
        }
    }

    /**
     * The JiePaiQi row and its view show only for a bound device whose real type supports them;
     * the Tiwen and find-bracelet rows depend on the type alone. The Tiwen switch is resynced from
     * the manager whenever its row is shown.
     */
    void refreshFunctionVisibility() {
        llOdmSet.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(appArgs.getDeviceName())) {
            if (FunctionUiUtils.isSupportJiePaiQi(getContext(), appArgs.getRealDeviceType())) {
                jiePaiQiItemView.setVisibility(View.VISIBLE);
                jiePaiQiView.setVisibility(View.VISIBLE);
            } else {
                jiePaiQiItemView.setVisibility(View.GONE);
                jiePaiQiView.setVisibility(View.GONE);
            }
        } else {
            jiePaiQiItemView.setVisibility(View.GONE);
            jiePaiQiView.setVisibility(View.GONE);
        }
        if (FunctionUiUtils.isSupportTiwen(getContext(), appArgs.getRealDeviceType())) {
            tiAutoSwitchView.setChecked(deviceOtherInfoManager.isTiwenMeasure());
            llTiWen.setVisibility(View.VISIBLE);
        } else {
            llTiWen.setVisibility(View.GONE);
        }

        if (FunctionUiUtils.isSupportFindBracelet(getContext(), appArgs.getRealDeviceType())) {
            llFindBracelet.setVisibility(View.VISIBLE);
        } else
            llFindBracelet.setVisibility(View.GONE);
    }

    void showEnergy(boolean showEnergy) {
        Log.d(logTag, "showEnergy: " + showEnergy + " isSyncEx: " + syncingExercise);
        // The battery rows replace the status line only when asked and no exercise sync is
        // running, so flag 403 cannot cover the exercise progress.
        if (showEnergy && !syncingExercise) {
            llDevName.setVisibility(View.VISIBLE);
            llTopDevEnergy.setVisibility(View.VISIBLE);
            llDevEnergy.setVisibility(View.VISIBLE);
            txtSync.setVisibility(View.GONE);
            llConnStatus.setVisibility(View.GONE);
        } else {
            txtSync.setVisibility(View.VISIBLE);
            llConnStatus.setVisibility(View.VISIBLE);
            // The GPS hint is made visible only when AppArgs asks for it; in this branch it is
            // hidden again only during an exercise sync.
            if (appArgs.getNeedGpsLinked()) {
                txtGpsStatus.setVisibility(View.VISIBLE);
            }
            txtGpsStatus.setText(getString(R.string.openGpsConn));
            llDevEnergy.setVisibility(View.GONE);
            llTopDevEnergy.setVisibility(View.GONE);
            llDevName.setVisibility(View.GONE);
            if (syncingExercise) {
                txtGpsStatus.setVisibility(View.GONE);
                // Example: totleExerciseNum 4, currentExerciseIndex 1 and progress 50 fill
                // syncExercise with 4, 2 and 50, then "%" is appended.
                txtSync.setText(getString(R.string.syncExercise, syncExerciseDetail.totleExerciseNum,
                        syncExerciseDetail.currentExerciseIndex + 1, syncExerciseDetail.progress) + "%");
            }
        }
    }

    /**
     * Clears every piece of picture transfer tracking at once; flag 19 calls it after closing any
     * picture upgrade dialog.
     */
    void resetPicStatus() {
        picTransferring = false;
        picStatusCount = 0;
        picDialogVisible = false;
        picDialogPending = false;
        Log.d(logTag, "GlobalValue.resetPicStatuDialog。。。 " + picStatusCount);
    }

    /**
     * The type of obj depends on the flag: a String for 109, an Integer for 403 and 501, a
     * SyncExerciseDetail for 332; other flags ignore it. Flags not listed fall through to default
     * and change nothing.
     */
    @Override
    public void onCallbackResult(int flag, boolean state, Object obj) {
        switch (flag) {
            case 19:
                // connection to the bracelet was lost
                syncingExercise = false;
                // Example: a toast at 100.9 s stores 100900 ms; a drop at 104.5 s gives 104 - 100
                // = 4 > 3 and toasts again, while one at 103.9 s gives 3 and stays silent. The
                // time is stored even when the app is in the background.
                if (System.currentTimeMillis() / 1000 - lastBreakTipTime / 1000 > 3) {
                    if (!MyApplication.isInBackground) {
                        Utils.showToast(getContext(), getString(R.string.braceletbreak));
                    }
                    lastBreakTipTime = System.currentTimeMillis();
                }
                energyPercent = -1;
                showEnergy(false);
                refreshConnectText();
                txtSync.setText(getString(R.string.linking));
                // Counts drops since the last flag 20, which resets it to 0.
                reconnectCount++;
                if (picUpgradeDialog != null && picUpgradeDialog.isShowing()) {
                    picUpgradeDialog.dismiss();
                }
                resetPicStatus();
                break;
            // The name comes from MyApplication.secondaryKey, else from bindStatus; with both
            // empty the previous deviceName stays.
            case 20:
                if (!MyApplication.isInBackground) {
                    Utils.showToast(getContext(), getString(R.string.startSync));
                }
                energyPercent = -1;
                showEnergy(false);
                topTitleLableView.getTitleView().setText(getString(R.string.BoundEquipment));
                if (!TextUtils.isEmpty(MyApplication.secondaryKey)) {
                    txtDeviceName.setText(MyApplication.secondaryKey);
                    deviceName = MyApplication.secondaryKey;
                    txtDevFactory.setText(deviceName);
                } else if (!TextUtils.isEmpty(MyApplication.bindStatus)) {
                    txtDeviceName.setText(MyApplication.bindStatus);
                    deviceName = MyApplication.bindStatus;
                    txtDevFactory.setText(deviceName);
                }
                // sdkReady mirrors HardSdk.isLinkReady; linkReady is only cleared here, never set.
                if (HardSdk.getInstance().isLinkReady()) {
                    sdkReady = true;
                } else {
                    sdkReady = false;
                    linkReady = false;
                }
                txtSync.setText(getString(R.string.startSync));
                showBoundView();
                reconnectCount = 0;
                // flagL overrides the start text with the connected text; initTopBar clears it.
                if (MyApplication.flagL) {
                    txtSync.setText(getString(R.string.connected));
                }
                // The factory from thirdKey is stored before loadDeviceSettings, which loads
                // settings keyed by that factory.
                appArgs.setString("device_factory", MyApplication.thirdKey);
                loadDeviceSettings();
                ivHelp.setVisibility(View.GONE);
                refreshFunctionVisibility();
                break;
            case 23:
                txtSync.setText(getString(R.string.linking));
                break;
            case 56:
                // Flag 56 redraws the name label from the same sources as flag 20 but leaves
                // deviceName unchanged, so the factory label keeps the stored name.
                energyPercent = -1;
                showEnergy(false);
                if (!TextUtils.isEmpty(MyApplication.secondaryKey)) {
                    txtDeviceName.setText(MyApplication.secondaryKey);
                } else if (!TextUtils.isEmpty(MyApplication.bindStatus)) {
                    txtDeviceName.setText(MyApplication.bindStatus);
                }
                txtDevFactory.setText(deviceName);
                break;
            case 109:
                appArgs.setDeviceVersion((String) obj);
                break;
            case 111:
                Log.d(logTag, " PIC_TRANSF_FINISH 传输结束。。。");
                break;
            case 113:
                Log.d(logTag, " PIC_TRANSF_ING 传输中。。。");
                // The transfer screen opens only when none is running,
                // WatchCenterUtil.transterWatchId is negative and the picture sync state is 5, 7
                // or 8; 114 applies the same test.
                if (!OdmTransferUiActivity.isRunning && WatchCenterUtil.transterWatchId < 0) {
                    if (appArgs.getSyncPictureState() == 7 || appArgs.getSyncPictureState() == 5 || appArgs.getSyncPictureState() == 8) {
                        OdmTransferUiActivity.isRunning = true; // from the start: the next 113/114 come before it is up
                        startActivity(new Intent(getContext(), OdmTransferUiActivity.class));
                    }
                }
                break;
            case 114:
                Log.d(logTag, " PIC_TRANSF_ 传输开始。。。");
                if (!OdmTransferUiActivity.isRunning && WatchCenterUtil.transterWatchId < 0) {
                    if (appArgs.getSyncPictureState() == 7 || appArgs.getSyncPictureState() == 5 || appArgs.getSyncPictureState() == 8) {
                        OdmTransferUiActivity.isRunning = true; // from the start: the next 113/114 come before it is up
                        startActivity(new Intent(getContext(), OdmTransferUiActivity.class));
                    }
                }
                break;
            case 123:
                // Flag 123 opens the camera only when linked, not syncing and in the foreground;
                // return here has the same effect as break since nothing follows the switch.
                if (MyApplication.needLogout && !MyApplication.enabledFlag && !MyApplication.isInBackground) {
                    if (Utils.lacksPermissions(getContext(), Manifest.permission.CAMERA)) {
                        new RxPermissions(this)
                                .requestEach(Manifest.permission.CAMERA)
                                .subscribe(permission -> onRemoteCameraPermission(permission));
                        return;
                    }
                    startActivity(new Intent(getContext(), CameraActivity.class));
                }
                break;
            case 199:
                // The energy request is answered by a later flag 403.
                txtSync.setText(getString(R.string.getEnergying));
                refreshFunctionVisibility();
                HardSdk.getInstance().requestEnergy();
                break;
            case 306:
                reloadAndSave();
                break;
            case 330:
                Log.d(logTag, " 同步状态：330");
                // Flag 330 ends the exercise sync, so showEnergy(true) can bring back the battery
                // rows.
                syncingExercise = false;
                showEnergy(true);
                break;
            case 332:
                syncingExercise = true;
                // The detail must be stored before showEnergy(false), which reads it to draw the
                // progress text.
                syncExerciseDetail = (SyncExerciseDetail) obj;
                showEnergy(false);
                break;
            case 333:
                Utils.showToast(getContext(), getString(R.string.braceletHaveVible));
                break;
            case 357:
                txtSync.setText(getString(R.string.syncTimeOut));
                Utils.showToast(getContext(), getString(R.string.syncTimeOut));
                break;
            case 403: {
                // The level is stored before the enabledFlag check, so during a sync it is kept
                // and flag 999 shows it afterwards.
                int energy = (Integer) obj;
                energyPercent = energy;
                if (MyApplication.enabledFlag) return;
                showEnergy(true);
                txtEnergy.setText(energy + "%");
                txtTopEnergy.setText(energy + "%");
                break;
            }
            case 501: {
                // Example: a progress of 40 shows the syncing text followed by "40%".
                int progress = (Integer) obj;
                txtSync.setText(getString(R.string.syncing) + progress + "%");
                break;
            }
            case 999:
                // sync finished
                if (appArgs.isHongWaiSettingFininsh(appArgs.getDeviceName())) {
                    HardSdk.getInstance().sendOdmCommand(DigitalTrans.appendCheckByte("62", "0100000000000000000000000000"));
                    appArgs.setHongWaiSetting(appArgs.getDeviceName(), false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.wxtip));
                    builder.setMessage(getString(R.string.modifyFinish));
                    builder.setPositiveButton(getString(R.string.iknown), (dialogInterface, i) -> {
                    });
                    builder.create().show();
                }
                if (!MyApplication.isInBackground) {
                    Utils.showToast(getContext(), getString(R.string.syncFinish));
                }
                txtSync.setText(getString(R.string.getEnergying));
                // The battery rows return only when a level arrived since the last reset;
                // otherwise the getting-energy text stays.
                if (energyPercent != -1) {
                    txtEnergy.setText(energyPercent + "%");
                    txtTopEnergy.setText(energyPercent + "%");
                    showEnergy(true);
                }
                if (!TextUtils.isEmpty(appArgs.getDeviceName())) {
                    String realDeviceType = appArgs.getRealDeviceType();
                    if (Utils.isHaveIntroduce(realDeviceType) || Utils.isHaveNetIntroduce(realDeviceType))
                        guideItemView.setVisibility(View.VISIBLE);
                    else
                        guideItemView.setVisibility(View.GONE);
                }
                // A 5-second timer starts an automatic firmware check, skipped while disconnected
                // or upgrading; it sits in disposables, so onDestroyView cancels it.
                if (HardSdk.getInstance().isConnected() && !HardSdk.getInstance().isUpgrading()) {
                    disposables.add(Flowable.timer(5, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> onFirmwareCheckTimer(aLong)));
                }
                if (!TextUtils.isEmpty(appArgs.getRealDeviceType())) {
                    refreshFunctionVisibility();
                }
                break;
            default:
                break;
        }
    }

    private void onRemoteCameraPermission(Permission permission) throws Exception {
        if (!permission.granted) {
            Utils.showToast(getContext(), getString(R.string.authorError));
        } else {
            startActivity(new Intent(getContext(), CameraActivity.class));
        }
    }

    private void onFirmwareCheckTimer(Long aLong) throws Exception {
        checkFirmwareVersion(false);
    }

    @Subscribe
    public void onSyncFinish(SyncStatus syncStatus) {
        if (MyApplication.needLogout) {
            boolean isSync = syncStatus.isSync;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only acts when visible, with views created and no connection; the question dialog also
        // needs a bound device and "notlinkquestion" not set to true.
        if (isVisibleToUser && viewCreated && !HardSdk.getInstance().isConnected()) {
            showEnergy(false);
            refreshConnectText();
            if (!TextUtils.isEmpty(appArgs.getDeviceName()) && !appArgs.getBoolean("notlinkquestion", false)) {
                new QuestionDialog(getActivity()).show();
            }
        }
    }

    /**
     * Shows the help icon, then picks the status text: Bluetooth off gives bt_not_open, flagK (set
     * by unbindDevice) gives noconnected, anything else linking.
     */
    private void refreshConnectText() {
        ivHelp.setVisibility(View.VISIBLE);
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            txtSync.setText(getString(R.string.bt_not_open));
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled() || MyApplication.flagK) {
            txtSync.setText(getString(R.string.noconnected));
        } else {
            txtSync.setText(getString(R.string.linking));
        }
    }

    private void unbindDevice() {
        AppArgs.getInstance(HardSdk.getInstance().getContext()).setUsePhoneGPS(false);
        llPicState.setVisibility(View.GONE);
        // Cancelling the bond sits in a try block, so a failure there is only printed and the rest
        // of the unbinding still runs.
        try {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(appArgs.getString("device_address"));
            ClsUtils.cancelBondProcess(device.getClass(), device);
        } catch (Exception e) {
            e.printStackTrace();
        }
        picStatusCount = 0;
        picTransferring = false;
        MyApplication.flagK = true;
        // The device is removed from HardSdk before disconnecting, and RemoveReConnectTimer tells
        // other subscribers to stop reconnecting.
        HardSdk.getInstance().removeDevice();
        HardSdk.getInstance().disconnect();
        EventBus.getDefault().post(new RemoveReConnectTimer());
        MyApplication.sessionKey = null;
        appArgs.setNeedSyncSetting(true);
        showUnboundView();
        // With device_name cleared, the next initTopBar finds it empty and shows the unbound
        // layout.
        appArgs.setString("device_name", null);
        appArgs.setString("device_address", null);
        appArgs.setString("device_factory", null);
        appArgs.setBoolean("isFirstRunApp", true);
    }

    @Subscribe
    public void unbinderDev(UnBindDevice unBindDevice) {
        unbindDevice();
    }

    // five taps within five seconds offer the infrared setting reset
    private void onContinuousClick(int count, long duration) {
        // Shifts the five-slot window left and stores the new tap last. Taps at 0, 1000, 2000,
        // 3000 and 4000 ms uptime leave clickTimes[0] = 0 >= 4000 - 5000, so the fifth tap
        // triggers. A slot still 0 from fewer taps fails once uptime passes 5 seconds.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= SystemClock.uptimeMillis() - 5000L) {
            // The window is zeroed after a trigger, so a further five taps are needed before it
            // triggers again.
            clickTimes = new long[5];
            Log.d(logTag, " 连续点击：5次");
            // Types without HongWai support get no dialog and no feedback.
            if (FunctionUiUtils.isSupportHongWai(getContext(), appArgs.getRealDeviceType())) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.wxtip));
                builder.setMessage(getString(R.string.hongWaiModifyTip));
                builder.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> onHongWaiConfirmed(dialogInterface, i));
                builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                });
                builder.create().show();
            }
        }
    }

    private void onHongWaiConfirmed(DialogInterface dialogInterface, int which) {
        // A type that supports the command gets it sent directly, the setting flag cleared and a
        // toast. Other types fetch version.json and are sent to OdmDfuUpgradeActivity, with the
        // isfromhonwai extra, only when a newer release exists.
        if (FunctionUiUtils.isSupportHongWaiCommand(getContext(), appArgs.getRealDeviceType())) {
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.appendCheckByte("62", "0100000000000000000000000000"));
            appArgs.setHongWaiSetting(appArgs.getDeviceName(), false);
            Utils.showToast(getContext(), getString(R.string.modifyFinish));
        } else {
            disposables.add(Flowable.just(0)
                    .map(integer -> requestHongWaiFirmwareVersion(integer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onHongWaiFirmwareResult(result),
                            throwable -> Utils.showToast(getContext(), getString(R.string.netError))));
        }
    }

    /**
     * Builds and fetches the same version.json path as requestFirmwareVersion, returning "" when
     * no version is stored or the GET throws.
     */
    private String requestHongWaiFirmwareVersion(Integer integer) throws Exception {
        HttpRequestor httpRequestor = new HttpRequestor();
        String braceletVersion = appArgs.getOdmBraceletVersion();
        Log.d(logTag, " location：Version: " + braceletVersion);
        // an empty result is reported as "no network" by the subscriber
        if (TextUtils.isEmpty(braceletVersion)) return "";
        String addr = HttpImpl.host("http://firmware.example:8090/fw/") + braceletVersion.split("_")[0] + "/"
                + braceletVersion.split("_")[1].split("\\.")[0] + "/version.json";
        Log.d(logTag, " addr: " + addr);
        String result;
        try {
            result = httpRequestor.doGet(addr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        Log.d(logTag, " Version: " + result);
        return result;
    }

    /**
     * Same version comparison as onFirmwareVersionResult, but an up-to-date or test release gets
     * no toast and starts nothing; only an empty result is reported.
     */
    private void onHongWaiFirmwareResult(String result) throws Exception {
        if (TextUtils.isEmpty(result)) {
            Utils.showToast(getContext(), getString(R.string.no_net));
        } else {
            String braceletVersion = appArgs.getOdmBraceletVersion();
            String ver = braceletVersion.split("_")[1];
            String version = ver.split("\\.")[1];
            OdmVersion offlineOdmVersion = new Gson().fromJson(result, OdmVersion.class);
            if (offlineOdmVersion.testver == 0 && offlineOdmVersion.ver > Integer.valueOf(version)) {
                String link = HttpImpl.host("http://firmware.example:8090/fw/") + braceletVersion.split("_")[0] + "/"
                        + ver.split("\\.")[0] + "/" + offlineOdmVersion.firmwareName;
                Intent intent = new Intent(getContext(), OdmDfuUpgradeActivity.class);
                intent.putExtra("uri", link);
                intent.putExtra("isfromhonwai", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Each call counts as one tap in onContinuousClick's five-tap window.
     */
    public void onViewClicked() {
        onContinuousClick(5, 5000L);
    }

    /**
     * These IHardSdkCallback methods have empty bodies; measurement callbacks change nothing on
     * this screen.
     */
    @Override
    public void onBloodPressure(int highPressure, int lowPressure) {
    }

    @Override
    public void onBloodPressureChanged(int highPressure, int lowPressure, int status) {
    }

    @Override
    public void onHeartRateChanged(int heartRate, int status) {
    }

    @Override
    public void onSleepChanged(int lightTime, int deepTime, int sleepAllTime,
                               int[] sleepStatusArray, int[] timePointArray, int[] durationArray) {
    }

    @Override
    public void onStepChanged(int step, float distance, int calories, boolean finish) {
    }
}
