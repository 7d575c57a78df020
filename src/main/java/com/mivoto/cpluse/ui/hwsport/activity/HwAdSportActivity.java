/*
 * Runs a live outdoor workout screen. After a countdown it counts seconds and steps, measures
 * distance from GPS, draws the route and saves the workout when the finish button's listener
 * fires. Fixes come from the location client started in activate. Each one passes a three-fix
 * warm-up, a two-fix calibration after each start and the drift filter in filterLocation before it
 * extends currentSegment, distance and the polyline. A one-second Rx timer advances duration,
 * which also times the 5-second step snapshots and the backups that saveTempData writes to ACache;
 * onCreate can rebuild a workout from such a backup through restoreExercise. Pausing closes
 * currentSegment into trackSegments and resuming opens a new one, so the stored track is a list of
 * segments.
 */
package com.mivoto.cpluse.ui.hwsport.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.utils.Config;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.entity.OneMinitueData;
import com.mivoto.cpluse.entity.TrackInfo;
import com.mivoto.cpluse.service.StepService;
import com.mivoto.cpluse.ui.widget.view.ItemSelectorView;
import com.mivoto.cpluse.ui.widget.view.LongPressToFinishButton;
import com.mivoto.cpluse.ui.widget.view.PagerLayout;
import com.mivoto.cpluse.utils.ACache;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.GPSUtil;
import com.mivoto.cpluse.utils.RxCountDown;
import com.mivoto.cpluse.utils.SportUtil;
import com.mivoto.cpluse.utils.StatusBarUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own LocationSource, so the map calls activate and deactivate, and as the
 * AMapLocationListener that receives every fix in onLocationChanged.
 */
public class HwAdSportActivity extends Activity implements AMapLocationListener, LocationSource {

    private static final String TAG = HwAdSportActivity.class.getSimpleName();
    @BindView(R.id.itemDuration2)
    ItemSelectorView itemDuration2;
    @BindView(R.id.txtCountDown)
    TextView txtCountDown;
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.txtDistance)
    TextView txtDistance;
    @BindView(R.id.txtDisUnit)
    TextView txtDisUnit;
    @BindView(R.id.itemDistance)
    ItemSelectorView itemDistance;
    @BindView(R.id.itemCalories)
    ItemSelectorView itemCalories;
    @BindView(R.id.itemDuration)
    ItemSelectorView itemDuration;
    @BindView(R.id.ibstart)
    TextView ibstart;
    @BindView(R.id.ibend)
    TextView ibend;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.llDetail)
    LinearLayout llDetail;
    @BindView(R.id.llSimple)
    LinearLayout llSimple;
    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    @BindView(R.id.rlUnLock)
    RelativeLayout rlUnLock;
    @BindView(R.id.ivPauseRun)
    ImageView ivPauseRun;
    @BindView(R.id.ivUnLock)
    ImageView ivUnlock;
    @BindView(R.id.lockLayout)
    PagerLayout lockLayout;
    @BindView(R.id.rlCount)
    RelativeLayout rlCount;
    @BindView(R.id.itemPace)
    ItemSelectorView itemPace;
    @BindView(R.id.item4)
    ImageView ivGpsSignal;
    /**
     * Set after onCreate rebuilds state from a backup; onServiceConnected then seeds the step
     * service with the restored count. The flag is already set by then, because that callback only
     * runs after onCreate returns.
     */
    boolean restored;
    /**
     * 是否锁屏中
     */
    boolean locked = false;
    /**
     * Finished segments of the route. A segment joins only when it holds more than 5 points.
     * Because currentSegment is added by reference, the same list can be found again and replaced
     * rather than stored twice.
     */
    List<List<GPSData>> trackSegments = new ArrayList<>();

    /**
     * Points accepted since the workout started or last resumed. Resuming assigns a fresh list, so
     * a list already placed in trackSegments is no longer written to.
     */
    List<GPSData> currentSegment = new ArrayList<>();

    /**
     * Step deltas taken by onTick every 5 seconds of duration; backed up to the cache and saved as
     * JSON with the workout detail.
     */
    List<OneMinitueData> minuteDataList = new ArrayList<>();
    private AMap aMap;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private OnLocationChangedListener locationChangedListener;
    private PolylineOptions polylineOptions;
    /**
     * 开始锻炼时间戳（秒）
     */
    long startTime;
    /**
     * Backup store, assigned from ACache.get in saveTempData and restoreExercise before each use.
     */
    ACache cache;
    /**
     * Holds the one-second timer subscription; cleared in onDestroy so onTick stops touching
     * views.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 当前运动暂停状态
     */
    int status = Config.STATUS_READY;
    /**
     * 运动时长（秒）
     */
    int duration = 0;
    /**
     * Running sum of SportUtil.getKmDistance between accepted points. The rest of the code treats
     * it as kilometres: calorie figures use distance * 1000, finishSport's threshold is 0.1 and
     * the saved record multiplies it by 1000.
     */
    private double distance;
    /**
     * Minutes per distance unit, computed as (duration / 60) / distance; for example 600 s over
     * 2.0 gives 5.0. It stays 0 until distance is non-zero.
     */
    private float pace;
    /**
     * Only set from a backup in restoreExercise; updateStats and saveExercise compute calories
     * afresh from steps or distance.
     */
    private int calories;
    NotificationManager notificationManager;
    /**
     * Makes createNotification create the notification channel at most once per activity instance.
     */
    boolean channelCreated;
    /**
     * Workout kind from the launching intent, default 1; the value 3 switches the pace item to
     * speed and calories to a distance-based figure.
     */
    int sportType;
    /**
     * Partial wake lock taken in onCreate and released in onDestroy.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Together with fixCount, makes the first three valid fixes only zoom and centre the camera;
     * tracking starts with the fourth.
     */
    boolean firstFix = true;
    int fixCount = 0;
    boolean calibrating = false;
    /**
     * Guards the global layout listener so the countdown starts once; it is set as soon as the
     * countdown begins, not only when it ends.
     */
    private boolean countdownFinished;
    /**
     * Start point of the next distance step. It is moved by warm-up and calibration fixes and by
     * each accepted point whose distance is a number.
     */
    LatLng lastPoint = null;
    /**
     * Counts fixes skipped after each start or resume; the first two only move lastPoint, so no
     * distance is added across the gap.
     */
    int calibrationCount = 0;

    /**
     * stepCount at the last 5-second snapshot, so each snapshot stores only new steps.
     */
    int lastStep = 0;
    final int maxDrift = 3;
    /**
     * Fixes rejected as far jumps since the last accepted one; at 5 the filter rebuilds its
     * window.
     */
    int outlierCount = 0;
    /**
     * Sliding window of the three latest accepted fixes, used by filterLocation as reference
     * points.
     */
    List<AMapLocation> recentLocations = new ArrayList<>();
    /**
     * Static, so it outlives an activity instance; onCreate resets it to 0 and the step service
     * callback overwrites it.
     */
    public static int stepCount;
    /**
     * Up to five recently rejected fixes, used to re-seed the window after repeated rejections.
     */
    ArrayList<AMapLocation> filteredLocations = new ArrayList<>();
    long lastLocationTime = 0;
    /**
     * Null unless the device has a step counter sensor and the service has connected, so every use
     * checks for null.
     */
    StepService stepService;

    /**
     * drawPolyline removes any queued MSG_PENDING_DRAW and then queues MSG_UPDATE_UI, which the
     * handler turns into an updateStats call.
     */
    final int MSG_PENDING_DRAW = 8;
    final int MSG_UPDATE_UI = 10;
    final int MSG_DRAW_POLYLINE = 5;

    /**
     * Created during field initialisation on the main thread, so it runs messages on the main
     * looper; this lets drawPolyline schedule a stats refresh after the current call returns.
     */
    Handler handler = new Handler(){

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_DRAW_POLYLINE:
                    drawPolyline();
                    break;
                case MSG_UPDATE_UI:
                    // 更新运动距离信息
                    updateStats();
                    break;
            }
        }
    };

    /**
     * Sets up the screen, timer, map and optional step service. It rebuilds the workout from a
     * backup when the intent carries one. initMap must run before restoreExercise because
     * restoring draws saved segments on aMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwadsport);
        //透明状态栏
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏使用深色文字图标风格
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            //不支持深色风格时设置状态栏颜色
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        ButterKnife.bind(this);
        Intent intent = getIntent();
        sportType = intent.getIntExtra("sportType", 1);
        if (sportType == 3) {
            itemPace.setTextLabel(getString(R.string.speed));
        }

        // Marks the workout as running. Only saveExercise and the confirm button of the
        // short-distance dialog clear this flag, so it stays set if the screen closes any other
        // way.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDisUnit.setText("Mi");
        }
        acquireWakeLock();
        // Seconds since the epoch; replaced by the backup's start time in restoreExercise.
        startTime = System.currentTimeMillis() / 1000;
        // The MapView needs the activity lifecycle forwarded, and its onCreate must come before
        // initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        // Swiping the lock layout away unlocks the controls.
        lockLayout.setSmoothEvent(() -> {
            locked = false;
            unlockScreen();
        });
        rlCount.setVisibility(View.VISIBLE);
        // rlCount and the pause button have no size until layout, and the reveal animation needs
        // both. The listener is never removed, so the flag stops later layout passes from
        // restarting the countdown.
        rlCount.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!countdownFinished) {
                startCountdown();
                countdownFinished = true;
            }
        });
        // The static counter may still hold a previous workout's steps.
        stepCount = 0;
        initTimerAndLongPress();
        initMap();
        // When the intent carries a backed-up ExerciseData, the workout continues from its
        // duration, distance, steps and track.
        Serializable data = intent.getSerializableExtra("latest_exercise_data");
        if (data != null) {
            ExerciseData backupExercise = (ExerciseData) data;
            restoreExercise(backupExercise);
            restored = true;
            stepCount = backupExercise.step;
            WriteStreamAppend.method1(TAG, " 上次锻炼恢复步数：" + stepCount);
        }

        // The step service is bound only where a step counter sensor exists; elsewhere stepCount
        // keeps its initial or restored value and step-based calories use that.
        boolean isSupportStepCounter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        Log.d(TAG, " isSupportStepCounter:" + isSupportStepCounter);
        if (isSupportStepCounter) {
            Intent stepService = new Intent(this, StepService.class);
            bindService(stepService, stepServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private ServiceConnection stepServiceConnection = new ServiceConnection() {
        // Restores the saved step total before starting the counter, so counting continues from
        // the backup, then routes each new total into stepCount.
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, " mServiceConnection......");
            stepService = ((StepService.StepServiceBinder) iBinder).getService();
            if (restored) {
                stepService.restoreCounter(stepCount);
            }
            stepService.startStepCounter();
            stepService.setStepCountInterface((steps) -> {
                updateStepCount(steps);
            });
        }

        // Only stores the total; onTick, updateStats and the save methods read it on their own
        // schedule.
        private void updateStepCount(int steps) {
            stepCount = steps;

            WriteStreamAppend.method1(TAG, " 锻炼 步数：" + steps);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            stepService.stopStepCount();
            if (stepService != null) {
                stepService = null;
            }
        }
    };

    /**
     * The timer's first tick arrives after 3 seconds and then every second, on the main thread;
     * the finish button's listener ends the workout.
     */
    private void initTimerAndLongPress() {
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTick));
        longPress.setOnFinishListener(this::onFinishPressed);
    }


    /**
     * Advances duration once per tick unless paused; the initial ready state counts as running.
     * Both duration labels are refreshed even while paused. Every fifth second it records the
     * steps taken since the last record: at duration 35 with stepCount 120 and lastStep 100 it
     * stores step 20 at moment 35. A window with no new steps adds nothing and leaves lastStep
     * unchanged.
     */
    private void onTick(Long aLong) throws Exception {
        if (status != Config.STATUS_PAUSED) {
            duration++;

            if (duration % 5 == 0 ) {
                int step = stepCount - lastStep;
                if (step > 0) {
                    OneMinitueData minitueData = new OneMinitueData();
                    minitueData.step = step;
                    minitueData.moment = duration;
                    minuteDataList.add(minitueData);
                    lastStep = stepCount;
                }
            }
        }
        itemDuration.setValue(formatDuration(duration));
        itemDuration2.setValue(formatDuration(duration));
    }

    private void onFinishPressed() {
        finishSport();
    }

    /**
     * Creates the lock only once. A partial wake lock keeps the CPU running with the screen off,
     * and it is held until releaseWakeLock runs in onDestroy.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Formats seconds as hh:mm:ss with two-digit padding; 3725 gives 01:02:05. Hours are not
     * wrapped, so 360000 seconds gives 100:00:00.
     */
    public static String formatDuration(int seconds) {
        int hour = seconds / 3600;
        String hourStr = hour > 9 ? hour + "" : "0" + hour;
        int min = seconds % 3600 / 60;
        String minStr = min > 9 ? min + "" : "0" + min;
        int sec = seconds % 3600 % 60;
        String secStr = sec > 9 ? sec + "" : "0" + sec;
        return hourStr + ":" + minStr + ":" + secStr;
    }

    /**
     * Registering this activity as location source and enabling my-location makes the map call
     * activate, which starts the location client. The accuracy circle has fully transparent stroke
     * and fill, so only the icon shows.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        recentLocations = new ArrayList<>();
        polylineOptions = new PolylineOptions();//初始化polyline
        polylineOptions.width(16f).color(0xf06bbbec);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.indicator_icon));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，设置为false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.getUiSettings().setScaleControlsEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Places the map's centre point at half the screen width and 400 px from the top, the same
        // position onViewClicked2 uses for the detail panel.
        aMap.setPointToCenter(width / 2, 400);
    }

    /**
     * Restores the controls hidden by lockScreen and makes the start, end and pause buttons
     * clickable again.
     */
    void unlockScreen() {
        rlUnLock.setVisibility(View.VISIBLE);
        lockLayout.setVisibility(View.GONE);
        ivUnlock.setVisibility(View.VISIBLE);
        locked = false;
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ivPauseRun.setClickable(true);
        lockLayout.setVisibility(View.GONE);
    }

    /**
     * Covers the controls with the swipe-to-unlock layout and makes the buttons ignore clicks;
     * while locked, onKeyDown also swallows key presses.
     */
    void lockScreen() {
        ivUnlock.setVisibility(View.GONE);
        rlUnLock.setVisibility(View.GONE);
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ivPauseRun.setClickable(false);
        locked = true;
    }

    /**
     * Pause stops step counting and stores the current segment in trackSegments. Resume starts a
     * fresh segment and polyline and restarts calibration. ivUnLock locks the screen.
     */
    @OnClick({R.id.ibstart, R.id.ivPauseRun, R.id.ivUnLock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivPauseRun:
                status = Config.STATUS_PAUSED;
                ivPauseRun.setVisibility(View.GONE);
                llStartEnd.setVisibility(View.VISIBLE);
                if (stepService != null) {
                    stepService.stopStepCount();
                }
                // Same merge rule as saveTempData: segments of 5 points or fewer are not kept. If
                // the last stored segment starts at the same time string, it is this segment saved
                // by an earlier backup, so it is replaced instead of added again.
                if (currentSegment.size() > 5) {
                    if (trackSegments.size() == 0) {
                        trackSegments.add(currentSegment);
                    } else {
                        if (trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                            trackSegments.remove(trackSegments.size() - 1);
                            trackSegments.add(currentSegment);
                        } else {
                            trackSegments.add(currentSegment);
                        }
                    }
                }
                break;
            case R.id.ivUnLock:
                lockScreen();
                break;

            case R.id.ibstart:
                ivPauseRun.setVisibility(View.VISIBLE);
                llStartEnd.setVisibility(View.GONE);
                // The first two fixes after resuming only re-anchor lastPoint, so ground covered
                // while paused is not counted. The new PolylineOptions keeps the drawn line from
                // joining the paused position.
                calibrationCount = 0;
                currentSegment = new ArrayList<>();
                polylineOptions = new PolylineOptions();//初始化polyline
                polylineOptions.width(16f).color(0xf06bbbec);
                status = Config.STATUS_RUNNING;
                if (stepService != null) {
                    stepService.startStepCounter();
                }
                break;
        }

    }

    /**
     * Switches between the detail and simple panels and moves the map's centre point: 400 px from
     * the top with the detail panel, mid-height with the simple one.
     */
    @OnClick({R.id.idUp, R.id.ivDown})
    public void onViewClicked2(View view) {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        switch (view.getId()) {
            case R.id.idUp:
                llDetail.setVisibility(View.VISIBLE);
                llSimple.setVisibility(View.GONE);
                int height2 = 400;
                aMap.setPointToCenter(width / 2, height2);
                break;

            case R.id.ivDown:
                llDetail.setVisibility(View.GONE);
                llSimple.setVisibility(View.VISIBLE);
                aMap.setPointToCenter(width / 2, height / 2);
                break;
        }
    }

    /**
     * 倒计时
     */
    private void startCountdown() {

        // Shows the countdown overlay with a circular reveal centred on the pause button that
        // grows to the overlay's larger side. It then counts down from 3 and hides the overlay
        // when the count completes. Before Lollipop the overlay appears without animation.
        final View view = rlCount;
        //获取该按钮的x、y值
        int outLocation[] = new int[2];
        ivPauseRun.getLocationOnScreen(outLocation);
        int x = outLocation[0];
        int y = outLocation[1];

        //获取中心点位置
        int centerX = (ivPauseRun.getLeft() + ivPauseRun.getRight()) / 2;
        // The horizontal centre comes from layout coordinates; the vertical centre adds the
        // button's on-screen y offset.
        int centerY = (ivPauseRun.getTop() + ivPauseRun.getBottom()) / 2 + y;
        Log.d(TAG, "animStartShow x: " + centerX + " y: " + centerY);
        //揭示动画的结束半径
        int endRadius = Math.max(view.getWidth(), view.getHeight());
        //获取动画效果
        Animator animator = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils
                    .createCircularReveal(view, centerX, centerY,
                            0, endRadius);
        }
        view.setVisibility(View.VISIBLE);
        if (animator != null) {
            animator.setDuration(500).start();
        }

        RxCountDown.countdown(3)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::onCountdownTick)
                .doOnComplete(this::onCountdownComplete)
                .subscribe();
    }

    /**
     * Shows each positive count; a value of 0 is only logged.
     */
    private void onCountdownTick(Integer aLong) throws Exception {
        System.out.println(aLong);
        if (aLong > 0) {
            txtCountDown.setText(aLong + "");
        }
        Log.d("TestActvivity", " aLong: " + aLong);
    }

    private void onCountdownComplete() throws Exception {
        countdownFinished = true;
        Log.d("TestActvivity", " doOnComplete: ");
        hideCountdownView();

    }

    /**
     * Shrinks the overlay with a reverse circular reveal from its width down to 0 around the pause
     * button and hides it when the animation ends; before Lollipop it is hidden at once.
     */
    private void hideCountdownView() {
        final View view = rlCount;
        //获取该按钮的x、y值
        int outLocation[] = new int[2];
        ivPauseRun.getLocationOnScreen(outLocation);
        int x = outLocation[0];
        int y = outLocation[1];

        //获取中心点位置
        int centerX = (ivPauseRun.getLeft() + ivPauseRun.getRight()) / 2;
        int centerY = (ivPauseRun.getTop() + ivPauseRun.getBottom()) / 2 + y;
        //收起动画的起始半径
        int endRadius = view.getWidth();
        //获取动画效果
        Animator animator = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator = ViewAnimationUtils
                    .createCircularReveal(view, centerX, centerY,
                            endRadius, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    view.setVisibility(View.GONE);
                }
            });
            if (animator != null) {
                animator.start();
            }
        }else{
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Handles each fix in stages. Fixes with a non-zero error code only update the signal icon and
     * the log. The first three valid fixes zoom and centre the camera. After that, while not
     * paused and while the map listener is set, two calibration fixes after each start only move
     * lastPoint. Later fixes pass through filterLocation, and an accepted fix that differs from
     * lastPoint is stored, adds its distance and extends the line. Pace and the labels are
     * refreshed on every tracked fix, even a rejected one.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        updateGpsSignal(location.getSatellites());
        Log.d(TAG, "distance:" + distance + " 定位GPS：+lat: " + location.getLatitude() + " "
                + "lon: " + location.getLongitude() + " 速度：" + location.getSpeed()
                + " 时间：" + location.getTime() + " 海拔：" + location.getAltitude());

        WriteStreamAppend.method1(TAG, "SportActivity distance:" + distance + " 定位GPS：+lat: " + location.getLatitude() + " "
                + "lon: " + location.getLongitude() + " 速度：" + location.getSpeed()
                + " 时间：" + location.getTime() + " 精度：" + location.getAccuracy() + " 海拔："+location.getAltitude());

        if (location.getErrorCode() == 0) {
            // Forwards the fix to the map's own dot only when duration ends in 9, so the dot moves
            // about every ten seconds rather than on every fix.
            if (duration % 10 == 9) {
                locationChangedListener.onLocationChanged(location);
            }
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            // firstFix becomes false on the first valid fix, so fixCount alone decides: fixes 1 to
            // 3 take the else branch, and the fourth and later are tracked.
            if (!firstFix && fixCount >= 3) {
                if (locationChangedListener != null && status != Config.STATUS_PAUSED) {
                    // Skips two fixes after each start or resume; the resume handler resets
                    // calibrationCount to 0.
                    if (calibrationCount < 2) {
                        lastPoint = point;
                        calibrationCount++;
                        return;
                    }
                    // Backup roughly every ten seconds, delivered on the main thread so it reads the
                    // lists on the same thread that changes them.
                    if (duration % 10 == 9) {
                        Flowable.just(0).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::saveTempOnSchedule);
                    }

                    // Runs on every tracked fix, even when no point is stored, since it updates
                    // the filter's window and counters.
                    boolean filter = filterLocation(location);

                    if (distance != 0) {
                        // Uses the totals from before this fix; duration 900 and distance 3.0 give
                        // 5.0.
                        pace = (duration / 60f) / (float) distance;
                    }

                    if (filter) {
                        WriteStreamAppend.method1(TAG, "SportActiviy 纠偏后进来了 onLocationChanged 进来了...定位GPS：+lat: " + location.getLatitude() + " "
                                + "lon: " + location.getLongitude() + " 步数："+stepCount+" 临时步数："+lastStep);
                        Log.d(TAG,"SportActiviy 纠偏后进来了 onLocationChanged 进来了...定位GPS：+lat: " + location.getLatitude() + " "
                                + "lon: " + location.getLongitude() + " 步数："+stepCount+" 临时步数："+lastStep);
                        // A fix at exactly lastPoint's coordinates adds no point.
                        if (lastPoint != null && (lastPoint.latitude != location.getLatitude() || lastPoint.longitude != location.getLongitude())) {
                            GPSData data = new GPSData();
                            data.fxj = location.getBearing();
                            data.latitude = (float) location.getLatitude();
                            data.longitude = (float) location.getLongitude();
                            // The time is the phone's clock at receipt, not the fix time; the
                            // segment merge compares these strings.
                            data.time = TimeUtil.formatDateTime(System.currentTimeMillis());
                            data.speed = location.getSpeed();
                            // A speed of 0 is stored as 0.1.
                            if (data.speed == 0) {
                                data.speed = 0.1f;
                            }
                            currentSegment.add(data);

                            // Distance is added, lastPoint moved and the line extended only when
                            // the step is a number; the GPSData point above is kept either way.
                            double disItem = (float) SportUtil.getKmDistance(lastPoint, point);
                            if (!Double.isNaN(disItem)) {
                                distance += disItem;
                                Log.d(TAG, "distance: " + distance);
                                polylineOptions.add(point);
                                lastPoint = point;
                                drawPolyline();
                            }

                        }
                    }

                    // Refreshes labels on every tracked fix; drawPolyline also queues another
                    // refresh through the handler.
                    updateStats();
                }

            } else {
                // Warm-up fix: zooms to level 17, centres on the fix and remembers it as the
                // starting point for distance.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(point));
                firstFix = false;
                fixCount++;
                lastPoint = point;

            }

        }
    }

   /**
    * Adapter with the signature the Rx subscriber needs; runs saveTempData.
    */
   private void saveTempOnSchedule(Integer integer) throws Exception {
        saveTempData();
    }

    /**
     * Writes the in-progress workout to the ACache backup. The current segment is merged into
     * trackSegments first. Then the track, duration, distance, steps, type and start date go under
     * one key and the step snapshots under another, which restoreExercise reads back.
     */
    void saveTempData(){
        if (currentSegment.size() > 5) {
            if (trackSegments.size() == 0) {
                trackSegments.add(currentSegment);
            } else {
                // currentSegment is stored by reference, so after the first backup of a segment
                // the last entry is that same list and its first time matches; replacing it keeps
                // one copy. A segment started after a resume has a different first time and is
                // appended.
                if (trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    trackSegments.remove(trackSegments.size() - 1);
                    trackSegments.add(currentSegment);
                } else {
                    trackSegments.add(currentSegment);
                }
            }
        }
        cache = ACache.get(getApplicationContext());
        Log.d(TAG, " 开始临时存储 ");
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.step = stepCount;
        exerciseData.setAccount(MyApplication.account);
        // startTime is in seconds, so it is scaled to milliseconds for formatting; restoreExercise
        // parses it back and divides by 1000.
        exerciseData.setDate(TimeUtil.formatDateTime(startTime * 1000));
        exerciseData.setDuration(duration);
        exerciseData.setDistance((float) distance);
        exerciseData.setType(sportType);
        Gson gson = new Gson();
        exerciseData.setLatLngs(gson.toJson(trackSegments));
        cache.put("last_exercise_time",exerciseData, 21600);
        cache.put("last_exercise_ dataList", gson.toJson(minuteDataList), 21600);
        Log.d(TAG, "临时存储 锻炼数据 "+ gson.toJson(exerciseData)+"  数据："+trackSegments.size());
    }




    /**
     * 过滤漂移的定位点，返回true表示该点可用
     */
    public boolean filterLocation(AMapLocation location) {

        // Keeps a window of the three last accepted fixes; the first three fixes only fill it and
        // are rejected. A fix within 2 m of a window point counts as standing still: that point
        // takes the new fix's time and the fix is rejected. A fix more than 10 m from all three
        // points is rejected as a jump unless each point is also over 5 s older with an implied
        // speed below 30 m/s, in which case it is accepted. Accepted fixes slide the window and
        // reset outlierCount.
        long currentTimeStamp = location.getTime();
        long timeInterval = 5;
        int timeErrorIndex = 0;

        lastLocationTime = currentTimeStamp;
        if (recentLocations.size() < 3){
            recentLocations.add(location);
            return false;
        }

        int sameErrorIndex = 0;
        for (Location loItem:recentLocations){
            // This local distance is in metres and shadows the kilometre field.
            double distance = SportUtil.getMetreDistance(loItem,location);
            if (distance > 10){
                if ((location.getTime() - loItem.getTime()) > timeInterval * 1000){
                    // Speed uses whole-second timestamps: 40 m over 8 s is 5 m/s, under the 30 m/s
                    // limit, so this point counts toward accepting the fix.
                    if (distance / (double) (location.getTime() / 1000 - loItem.getTime() / 1000) < 30){
                        timeErrorIndex++;
                        WriteStreamAppend.method1(TAG,  " 两点之间距离大于"+10+"米 而且时间超过 了"+timeInterval+"秒 "+distance+" loItem:"+loItem.getTime()+" 距离/时间="+distance/(double)(location.getTime()-loItem.getTime()) + " timeErrorIndex: "+timeErrorIndex);
                        // On the third plausible far point the loop ends before sameErrorIndex can
                        // reach 3, so the fix is accepted.
                        if (timeErrorIndex >= 3){
                            break;
                        }
                    }
                }

                sameErrorIndex++;
                // Reached only on the third window point, meaning all three are over 10 m away and
                // not all of them passed the time and speed test.
                if (sameErrorIndex >= 3){
                    // Keeps at most five rejected fixes by dropping the oldest before adding.
                    if (filteredLocations.size() >= 5){
                        filteredLocations.remove(0);
                    }
                    filteredLocations.add(location);
                    outlierCount++;

                    // After five rejections with no accepted fix in between, the window is
                    // cleared. When five rejected fixes are on hand, it is rebuilt from the three
                    // newest of them, so tracking follows the new position. With fewer on hand,
                    // the window refills from the next three fixes, which are rejected.
                    if (outlierCount >= 5){
                        outlierCount = 0;

                        recentLocations.clear();

                        if (filteredLocations != null && filteredLocations.size() >= 5){

                            recentLocations.add(filteredLocations.get(filteredLocations.size()-3));
                            recentLocations.add(filteredLocations.get(filteredLocations.size()-2));
                            recentLocations.add(filteredLocations.get(filteredLocations.size()-1));
                            filteredLocations.clear();
                        }
                    }
                    return false;

                }
            }else {
                // Standing-still case: moving the window point's time forward measures later
                // time-gap checks from the latest fix.
                if (SportUtil.getMetreDistance(loItem,location) < 2){
                    loItem.setTime(location.getTime());
                    return false;
                }

            }
        }
        // Accepted: drop the oldest window point and append this fix.
        outlierCount = 0;
        recentLocations.remove(0);
        recentLocations.add(location);

        return true;
    }

    /**
     * Forwards resume to the MapView and refreshes the labels on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        updateStats();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Logs whether the abnormal-exit flag is still set. It then stops location and the background
     * notification, the timer and the wake lock, and unbinds the step service when it connected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WriteStreamAppend.method1(TAG, " 停止了 是否 异常："+AppArgs.getInstance(getApplicationContext()).isSportAbNormalExit());
        mMapView.onDestroy();
        deactivate();
        disposables.clear();
        releaseWakeLock();

        if (stepService != null) {
            unbindService(stepServiceConnection);
        }
    }

    /**
     * While running, adds the current PolylineOptions to the map as a new overlay, then trims its
     * oldest point once it holds more than 2. Each overlay therefore spans at most the three
     * newest points, and the overlays together form the route. Paused or not, it queues
     * MSG_UPDATE_UI so updateStats runs on the handler.
     */
    private void drawPolyline() {
        handler.removeMessages(MSG_PENDING_DRAW);
        Log.d(TAG, " 绘制drawMap 当前 坐标点数 "+polylineOptions.getPoints().size());
        if (status != Config.STATUS_PAUSED) {
            aMap.addPolyline(polylineOptions);
            if (polylineOptions.getPoints().size() > 2) {
                polylineOptions.getPoints().remove(0);
            }
            int size = trackSegments.size();
            Log.d(TAG, " 有几段 线: " + size);
        }

        handler.sendEmptyMessage(MSG_UPDATE_UI);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map once my-location is enabled. It stores the map's listener. Only on the
        // first call it builds a high-accuracy client with a 1-second interval and the location
        // cache off, starts it and keeps it running in the background with the notification from
        // createNotification.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationCacheEnable(false);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(1 * 1000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();// 启动定位
            locationClient.enableBackgroundLocation(2002, createNotification());
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Called by the map and by onDestroy. It clears the map listener, then stops and destroys
        // the client; any exception during teardown is printed and swallowed.
        locationChangedListener = null;
        try {
            if (locationClient != null) {
                locationClient.disableBackgroundLocation(true);
                locationClient.stopLocation();
                locationClient.unRegisterLocationListener(this);
                locationClient.onDestroy();
            }
            locationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Saves and closes when distance is at least 0.1. Otherwise it asks whether to leave, and
     * confirming closes the screen without saving and clears the abnormal-exit flag. It returns
     * false in every case.
     */
    public boolean finishSport() {

        if (distance >= 0.1) {
            saveExercise();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setCancelable(true);
            alert.setMessage(getString(R.string.shortDisTip));
            alert.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            alert.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                dialog.dismiss();
                finish();
                AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
            });
            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
        return false;
    }

    /**
     * 从备份数据中恢复锻炼信息
     */
    private void restoreExercise(final ExerciseData exerciseData) {
        // Rebuilds counters, start time, pace and the drawn track from a backup, then loads the
        // step snapshots from the cache. Each saved segment is drawn as one polyline, so aMap must
        // already exist. lastStep equals the restored total, so the next snapshot counts only new
        // steps.
        cache = ACache.get(this);
        duration = (int) exerciseData.duration;
        try {
            startTime = TimeUtil.parseDateTimeMillis(exerciseData.date)/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calories = (int) exerciseData.calories;
        distance = exerciseData.distance;
        lastStep = stepCount = exerciseData.step;

        Gson gson = new Gson();
        trackSegments = gson.fromJson(exerciseData.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());

        // Same pace formula as onLocationChanged.
        if (distance != 0) {
            pace = (duration / 60f) / (float) distance;
        }

        if (trackSegments != null) {
            int pageSize = trackSegments.size();
            for (int i = 0; i < pageSize; i++) {
                List<GPSData> trackSegment = trackSegments.get(i);

                int size = trackSegment.size();
                List<LatLng> lList = new ArrayList<>();
                for (int x = 0; x < size; x++) {
                    GPSData gpsDataItem = trackSegment.get(x);
                    double[] doubles = {gpsDataItem.getLatitude(), gpsDataItem.getLongitude()};
                    lList.add(new LatLng(doubles[0], doubles[1]));
                }
                aMap.addPolyline(new PolylineOptions().width(16f).color(0xf06bbbec).addAll(lList));
            }
        }
        String dataListString1 = cache.getAsString("last_exercise_ dataList");
        // Without cached snapshots minuteDataList stays empty.
        if (!TextUtils.isEmpty(dataListString1)) {
             minuteDataList = gson.fromJson(dataListString1,
                    new TypeToken<List<OneMinitueData>>() {
                    }.getType());
        }
        updateStats();
        WriteStreamAppend.method1(TAG, "临时恢复 锻炼数据 "+ gson.toJson(exerciseData));
    }

    /**
     * Shows calories, distance and pace in the unit chosen by the inch setting. A pace of 5.0 per
     * km becomes 5.0 * 1.61 = 8.05 per mile. For sportType 3 pace is shown as speed: 60 / 5.0 = 12
     * km/h, or 60 / 8.05 ≈ 7.45 mi/h. The pace label is left unchanged while pace is 0.
     */
    private void updateStats() {
        if (Double.isNaN(pace)) {
            pace = 0;
        }
        if (sportType == 3) {
            // Distance-based calories take the distance times 1000.
            itemCalories.setValue(Utils.getCaloByDistance(getApplicationContext(), (int) (distance * 1000)) + "");
        } else {
            itemCalories.setValue(Utils.getCaloByStep(getApplicationContext(), stepCount) + "");
        }
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(Float.valueOf(Utils.km2yl((float) distance))) + "");
            itemDistance.setValue(Utils.formatDecimal(Utils.km2yl((float) distance)) + "");
            if (pace > 0) {
                if (sportType == 3) {
                    itemPace.setValue(Utils.formatSpeedOneDecmber((60f) / (pace * 1.61f)) + "mi/h");
                } else {
                    itemPace.setValue(Utils.formatPace(getApplicationContext(), pace * 1.61f) + "");
                }
            }
        } else {
            txtDistance.setText(Utils.formatDecimal(Double.valueOf(distance)) + "");
            itemDistance.setValue(Utils.formatDecimal(distance) + "");
            if (pace > 0) {
                if (sportType == 3) {
                    itemPace.setValue(Utils.formatSpeedOneDecmber((60f) / (pace)) + "km/h");
                } else {
                    itemPace.setValue(Utils.formatPace(getApplicationContext(), pace) + "");
                }
            }
        }
    }

    /**
     * Finishes the track, builds the final record and stores it. Each point goes through
     * GPSUtil.gcj02_To_Gps84 and is copied field by field into a new GPSData; empty segments are
     * dropped. The record is written to the database as ExerciseData and as ExerciseDetailData
     * with the step snapshots, then posted on EventBus. Finally the abnormal-exit flag is cleared
     * and the screen closes.
     */
    private void saveExercise() {
        // Same merge rule as saveTempData, so a segment already backed up is not stored twice.
        if (currentSegment.size() > 5) {
            if (trackSegments.size() == 0) {
                trackSegments.add(currentSegment);
            } else {
                if (trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    trackSegments.remove(trackSegments.size() - 1);
                    trackSegments.add(currentSegment);
                } else {
                    trackSegments.add(currentSegment);
                }
            }
        }

        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        trackInfo.setTime(TimeUtil.formatDateTime(startTime * 1000));
        trackInfo.durationTime = duration;
        trackInfo.speed = pace;
        trackInfo.step = stepCount;
        trackInfo.type = Config.TRACK_TYPE;
        if (sportType == 3) {
            trackInfo.calories = Utils.getCaloByDistance(getApplicationContext(), (int) (distance * 1000));
        } else {
            trackInfo.calories = Utils.getCaloByStep(getApplicationContext(), stepCount);
        }

        trackInfo.distance = (float) distance;
        trackInfo.detailDeviceType = "phone";
        trackInfo.latLngList = new ArrayList<>();

        List<List<GPSData>> segments = trackSegments;
        Gson gson = new Gson();
        int size = segments.size();
        Log.d(TAG, " 有几段 线: " + size);
        WriteStreamAppend.method1(TAG, "zhuanhuaqian 转化前："+gson.toJson(segments));
        Log.d(TAG, " a："+gson.toJson(segments));
        List<List<GPSData>> allSegments = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            List<GPSData> seg = segments.get(i);
            List<GPSData> segmentList = new ArrayList<>();
            int pageSize = seg.size();
            for (int j = 0; j < pageSize; j++) {
                GPSData itemGPS = seg.get(j);
                double[] gps = GPSUtil.gcj02_To_Gps84(itemGPS.latitude, itemGPS.longitude);
                GPSData gps84Data = new GPSData();
                gps84Data.latitude = (float) gps[0];
                gps84Data.longitude = (float) gps[1];
                gps84Data.isRunning = itemGPS.isRunning;
                gps84Data.speed = itemGPS.speed;
                gps84Data.time = itemGPS.time;
                gps84Data.step = itemGPS.step;
                gps84Data.fxj = itemGPS.fxj;
                gps84Data.altitude = itemGPS.altitude;
                segmentList.add(gps84Data);
            }
            if (pageSize > 0) {
                allSegments.add(segmentList);
            }
        }
        trackInfo.latLngs = gson.toJson(allSegments);
        WriteStreamAppend.method1(TAG, " zhuanhua hou 转化后："+trackInfo.latLngs);
        Log.d(TAG, " 转化后："+trackInfo.latLngs);
        // The success toast is shown before the database writes run.
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackInfo.getTime());
        exerciseData.setDuration(duration);
        exerciseData.setType(sportType);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackInfo.getStep());
        exerciseData.setCalories(trackInfo.getCalories());
        // Distance is stored multiplied by 1000; 2.5 becomes 2500.
        exerciseData.setDistance(trackInfo.distance * 1000);
        exerciseData.setLatLngs(trackInfo.latLngs);
        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // Screenshot path built from external storage and the record's date string.
        exerciseData.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport" + "/" + exerciseData.getDate() + ".png");
        SqlHelper.getInstance().saveExercise(exerciseData);

        ExerciseDetailData detailData = new ExerciseDetailData();
        detailData.account = exerciseData.account;
        detailData.date = exerciseData.date;
        detailData.distance = exerciseData.distance;
        detailData.duration = exerciseData.duration;
        detailData.step = exerciseData.step;
        detailData.oneMinDetailDataList = gson.toJson(minuteDataList);
        SqlHelper.getInstance().saveExerciseDetail(detailData);

        EventBus.getDefault().post(exerciseData);
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        finish();
    }

    /* 创建一个服务通知 */
    private Notification createNotification() {
        // Builds the notification shown while location runs in the background. On API 26 and later
        // a channel is required; its id is the package name plus "001", and it is created once per
        // instance through channelCreated.
        Notification notification;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String notifyChannelId = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel notificationChannel;
                notificationChannel = new NotificationChannel(notifyChannelId, getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), notifyChannelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.read).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.jiluGps))
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        return notification;
    }


    /**
     * Maps a satellite count to four icons: below 1, 1 to 4, 5 to 7, and 8 or more; 6 satellites
     * pick xinhao2.
     */
    void updateGpsSignal(int num) {
        if (num < 1) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao0);
        } else if (num <= 4) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao1);
        } else if (num <= 7) {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao2);
        } else {
            ivGpsSignal.setBackgroundResource(R.mipmap.xinhao3);
        }
    }

    /**
     * Because && binds tighter than ||, any key is swallowed with a toast while locked. Back is
     * also swallowed once any distance has been recorded; otherwise default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && distance != 0 || locked) {
            Toast.makeText(getApplicationContext(), getString(R.string.endSport), Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
