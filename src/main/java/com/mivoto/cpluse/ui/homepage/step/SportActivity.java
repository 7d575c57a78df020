/*
 * Runs a workout screen recorded on the phone. A three-second countdown starts the run, a
 * one-second timer counts elapsed time, and AMap location fixes pass a drift filter before they
 * extend the track, the distance and the pace. The field runState goes from Config.RUNNING_START
 * to Config.RUNNING_PAUSE, where fixes are recorded, and then alternates between RUNNING_PAUSE and
 * RUNNING_CONTINUE, where the timer and step counting stop; every switch goes through
 * toggleRunState. Points collect in currentSegment and are committed to trackSegments on each
 * switch, on a temporary save every ten seconds and at the final save. A bound StepService
 * supplies steps, the temporary record goes to ACache, and the finished run is written through
 * SqlHelper and posted on EventBus before the screen closes.
 */
package com.mivoto.cpluse.ui.homepage.step;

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
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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
import com.amap.api.trace.TraceLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.entity.TrackInfo;
import com.mivoto.cpluse.service.StepService;
import com.mivoto.cpluse.ui.widget.view.LongPressToFinishButton;
import com.mivoto.cpluse.ui.widget.view.MyChronometer;
import com.mivoto.cpluse.ui.widget.view.PagerLayout;
import com.mivoto.cpluse.utils.ACache;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Config;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.utils.FastBlurUtil;
import com.mivoto.cpluse.utils.GPSUtil;
import com.mivoto.cpluse.utils.SportUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements SensorEventListener for the orientation sensor that turns the map marker,
 * AMapLocationListener for fixes from its own location client, and LocationSource so the map can
 * start and stop that client.
 */
public class SportActivity extends Activity   implements SensorEventListener, AMapLocationListener, LocationSource {

    private static final String TAG = "SportActivity";

    TextView txtDingWei;
    ImageView ivMap;
    ImageView ivGps1;
    ImageView ivGps2;
    ImageView ivGps3;
    LinearLayout llGps;
    TextView txtSpeed;
    TextView speed2;
    TextView txtDistance;
    TextView distance2;
    TextView txtDisUnit;
    TextView txtUnit;
    MyChronometer chronometer;
    MyChronometer chronometer2;
    LongPressToFinishButton longPress;
    ImageButton ibpause;
    TextView ibend;
    TextView ibstart;
    TextView title;
    LinearLayout topContent;
    LinearLayout llStartEnd;
    RelativeLayout rlMap;
    ImageView ivExitMap;
    ImageView ivUnlock;
    PagerLayout lockLayout;
    MapView map;


    /**
     * Average pace in minutes per kilometre, not a speed: elapsed minutes divided by kilometres,
     * e.g. 600 s over 2 km gives 10 / 2 = 5.
     */
    private float averageSpeed = 0F;

    private int unusedCounter = 0;
    PolylineOptions trackLine;
    // 运动轨迹线路的集合
    List<LatLng> latLngList = new ArrayList<>();
    String sportType;

    /**
     * Seconds shown by both chronometers; incremented by the interval timer in initTimers and
     * overwritten when a saved run is restored.
     */
    int elapsedSeconds = 0;

    // 当前奔跑的距离
    double distanceKm = 0;
    // 当前运动状态
    int runState = Config.RUNNING_START;

    /**
     * True while the slide layout covers the controls; set by setIvUnlock and lockControls,
     * cleared when the layout finishes its unlock slide.
     */
    boolean locked = false;
    // 运动轨迹集合 数据库
    List<List<GPSData>> trackSegments = new ArrayList<>();
    /**
     * Points accepted since the last state switch. The same list object is put into trackSegments
     * when committed, so points added afterwards also appear in that committed segment until the
     * next switch replaces the list.
     */
    List<GPSData> currentSegment = new ArrayList<>();

    // 开始前的倒计时
    Handler countdownHandler = new Handler() {
        // Each message shows the next digit and schedules the next one a second later: 100 (sent
        // from initTimers) shows 2, 99 shows 1, and 98 hides the digit and calls toggleRunState,
        // so recording starts about three seconds after onCreate.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 100:
                    txtCountDown.setText("2");
                    countdownHandler.sendEmptyMessageDelayed(99, 1000);
                    lockLayout.hide();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    countdownHandler.sendEmptyMessageDelayed(98, 1000);
                    break;
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    toggleRunState();
                    break;
            }
        }
    };

    TextView txtCountDown;
    // 方向 传感器
    private SensorManager sensorManager;
    /**
     * Used to rotate the location marker; the listener is registered only while the map overlay is
     * open, from clickMap to clickExitMap.
     */
    private Sensor orientationSensor;


    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate; while it is null, onLocationChanged records no
     * points.
     */
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    MapView mapView;
    boolean shortTripDialogShown;
    /**
     * Static step total replaced by each StepService report; reset to zero in onCreate, or set to
     * the saved count when a run is restored, then written into the temporary and final records.
     */
    public static int stepCount;
    StepService stepService;
    private ServiceConnection stepServiceConnection = new ServiceConnection() {
        // A restored run first passes its saved count to restoreCounter so counting continues from
        // it; then counting starts and every reported total replaces stepCount.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("SportActivity", " mServiceConnection......");
            stepService = ((StepService.StepServiceBinder) service).getService();
            // 恢复当前步数值
            if (restoredFromSaved)
                stepService.restoreCounter(stepCount);
            // 开始计数
            stepService.startStepCounter();
            //监听计步
            stepService.setStepCountInterface(count -> {
                stepCount = count;
                WriteStreamAppend.method1("SportActivity", " 锻炼 步数：" + count);
            });
        }

        // Stops counting and drops the reference, which also makes onDestroy skip unbindService.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            //关闭计步
            stepService.stopStepCount();
            stepService = null;
        }
    };

    // 漂移 跳过的点
    int skippedFixes = 0;
    // 地图的 所有类型
    int mapTypeIndex = 0;
    //保活
    PowerManager.WakeLock wakeLock;
    /**
     * Fetched again before each temporary save; the temporary record lives under the key
     * last_exercise_time.
     */
    ACache cache;

    /**
     * Order matters: initMap runs before restoreSavedRun because restoring draws polylines on
     * aMap, and the saved step count is set before the service is bound so onServiceConnected can
     * pass it on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);
        disposables = new CompositeDisposable();
        // The abnormal-exit flag stays true for the whole run and is cleared only by saveExercise
        // or by confirming the short-run dialog, so any other way of ending leaves it set;
        // onDestroy logs its value.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        if (AppArgs.getInstance(getApplicationContext()).getIsInch())
            txtDisUnit.setText("Mi");
        // Start time in epoch seconds; restoreSavedRun overwrites it with the saved date, and both
        // saves format it as the record date.
        startTimeSeconds = System.currentTimeMillis() / 1000;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            //透明状态栏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // With a translucent status bar the content runs under the bar, so the title grows to
            // 72 dp and gets 22 dp of top padding to keep its text below it.
            ViewGroup.LayoutParams lp = title.getLayoutParams();
            lp.height = DensityUtils.dip2px(getApplicationContext(), 72);
            title.setLayoutParams(lp);
            title.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 22), 0, 0);
        }
        title.setText(getString(R.string.running));
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs the lifecycle calls forwarded; this one pairs with those in onResume,
        // onPause, onDestroy and onSaveInstanceState.
        mapView.onCreate(savedInstanceState);
        // When the unlock slide completes, the lock icon returns and the controls become clickable
        // again.
        lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {
            @Override
            public void smoothEnd() {
                ivUnlock.setVisibility(View.VISIBLE);
                locked = false;
                unlockControls();
            }
        });
        initTimers();
        initMap();
        acquireWakeLock();

        // A new run starts from no steps; a restored one takes its saved count below.
        stepCount = 0;
        // An ExerciseData extra means the activity continues an earlier run instead of starting
        // from zero.
        ExerciseData exerciseData = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
        if (exerciseData != null) {
            // 恢复 数据
            restoreSavedRun(exerciseData);
            restoredFromSaved = true;
            stepCount = exerciseData.step;
            WriteStreamAppend.method1("SportActivity", " 上次锻炼恢复步数：" + stepCount);
        }

        //判断是否支持计步器
        boolean ishas;
        PackageManager packageManager = getPackageManager();
        // Without a hardware step counter the service is never bound, stepService stays null and
        // the step count keeps its restored value or zero.
        ishas = packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        Log.d(TAG, " isSupportStepCounter:" + ishas);
        if (ishas) {
            // 打开 服务  进行绑定
            bindService(new Intent(this, StepService.class), stepServiceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * True when onCreate restored a run; read by onServiceConnected to seed the step counter.
     */
    boolean restoredFromSaved;


    long startTimeSeconds;
    /**
     * Holds the timer subscription; created in onCreate before initTimers adds to it, and cleared
     * in onDestroy.
     */
    CompositeDisposable disposables;
    private void initTimers() {
        // The first tick comes after three seconds, matching the countdown, and then one comes
        // every second on the main thread. Time counts in every state except RUNNING_CONTINUE; 65
        // counted ticks show 00:01:05.
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        if (runState != Config.RUNNING_CONTINUE)
                            elapsedSeconds++;
                        chronometer.setText(formatDuration(elapsedSeconds));
                        chronometer2.setText(formatDuration(elapsedSeconds));
                    }
                }));
        countdownHandler.sendEmptyMessageDelayed(100, 1000);
        // A completed long press on the finish button chooses between saving and the short-run
        // dialog.
        longPress.setOnFinishListener(() -> finishOrConfirm());
    }

    /**
     * 地图 初始化
     */
    private void initMap() {
        // Prepares the map: a new drift-filter window, the track style (width 16, semi-transparent
        // colour), the orientation sensor, a custom marker with an invisible accuracy circle, and
        // this activity as the location source.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        recentLocations = new ArrayList<>();
        trackLine = new PolylineOptions().width(16).color(0xf06bbbec);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
        aMap.setMyLocationRotateAngle(180);
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        // Setting this as the LocationSource and then enabling my-location makes the map call
        // activate, which starts the location client.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);

        // 比例尺 是否显示
        aMap.getUiSettings().setScaleControlsEnabled(false);
        //缩放按钮 是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 定位按钮 是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView.onResume (),实现地图生命周期管理
        mapView.onResume();
        // The redraw adds the current track line to the map again and refreshes the distance and
        // pace text.
        resumed = true;
        redrawRoute();
        updateDistanceDisplay();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        resumed = false;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Releases the map, the location client through deactivate, the timer, the wake lock, and
        // the step service binding when a service is connected.
        super.onDestroy();
        WriteStreamAppend.method1("SportActivity", " 停止了 是否 异常：" + AppArgs.getInstance(getApplicationContext()).isSportAbNormalExit());
        mapView.onDestroy();
        deactivate();
        disposables.clear();
        releaseWakeLock();
        if (stepService != null)
            unbindService(stepServiceConnection);
    }

    /**
     * Builds HH:MM:SS, padding each field to two digits; hours are not wrapped at 24. Example:
     * 3725 s gives 1 h, 125 s left makes 2 min, 5 s left, so 01:02:05; 360000 s gives 100:00:00.
     */
    public static String formatDuration(int seconds) {
        int hour = seconds / 3600;
        String hourFormat;
        if (hour > 9)
            hourFormat = hour + "";
        else
            hourFormat = "0" + hour;
        int minutes = (seconds % 3600) / 60;
        String minutesFormat;
        if (minutes > 9)
            minutesFormat = minutes + "";
        else
            minutesFormat = "0" + minutes;

        int sencond = (seconds % 3600) % 60;
        String sencondFormat;
        if (sencond > 9)
            sencondFormat = sencond + "";
        else
            sencondFormat = "0" + sencond;
        return hourFormat + ":" + minutesFormat + ":" + sencondFormat;
    }

    /**
     * 切换 模式 和 子状态
     */
    void toggleRunState() {
        // Transitions: START to PAUSE when the countdown ends, PAUSE to CONTINUE on the pause
        // button, and CONTINUE back to PAUSE on the start button. Fixes are recorded only in
        // RUNNING_PAUSE; in RUNNING_CONTINUE the timer and step counting stop.
        if (runState == Config.RUNNING_START) {
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runState = Config.RUNNING_PAUSE;
            // The lock carries over: a locked screen keeps its slide layout instead of the lock
            // icon.
            if (!locked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
            // Commit rule, shared with saveTempRecord and saveExercise: a segment of more than
            // five points is appended, unless the last committed segment starts at the same
            // timestamp, in which case it is replaced. A segment already committed by a ten-second
            // save is therefore not stored twice; five points or fewer are dropped.
            if (currentSegment.size() > 5) {
                if (trackSegments.size() == 0)
                    trackSegments.add(currentSegment);
                else {
                    if (!trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        trackSegments.add(currentSegment);
                    } else {
                        trackSegments.remove(trackSegments.size() - 1);
                        trackSegments.add(currentSegment);
                    }
                }
            }
            // A new list and a zeroed skip count, so the first two fixes of the next segment are
            // skipped again.
            currentSegment = new ArrayList<>();
            skippedFixes = 0;
        } else if (runState == Config.RUNNING_PAUSE) {
            if (currentSegment.size() > 5) {
                if (trackSegments.size() == 0)
                    trackSegments.add(currentSegment);
                else {
                    if (!trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                        trackSegments.add(currentSegment);
                    } else {
                        trackSegments.remove(trackSegments.size() - 1);
                        trackSegments.add(currentSegment);
                    }
                }
            }
            // Steps stop counting while paused, and counting restarts on the way back to
            // RUNNING_PAUSE.
            if (stepService != null)
                stepService.stopStepCount();
            runState = Config.RUNNING_CONTINUE;
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
        } else if (runState == Config.RUNNING_CONTINUE) {
            if (stepService != null)
                stepService.startStepCounter();
            skippedFixes = 0;
            // A new PolylineOptions keeps the map from bridging the pause with a straight line
            // from the previous segment's last point.
            currentSegment = new ArrayList<>();
            trackLine = new PolylineOptions().width(16).color(0xf06bbbec);
            runState = Config.RUNNING_PAUSE;
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            if (!locked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Saves when at least 0.1 km (100 m) was covered; otherwise asks whether to leave without
     * saving. Confirming clears the abnormal-exit flag and closes the screen, and cancelling
     * leaves the run going. Both paths return false.
     */
    public boolean finishOrConfirm() {
        if (distanceKm >= 0.1) {
            saveExercise();
        } else {
            shortTripDialogShown = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));

            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                dialog.dismiss();
                finish();
                AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
            });
            builder.create().show();
        }
        return false;

    }


    /**
     * The start and pause buttons both just advance the state machine; runState decides which
     * state follows.
     */
    public void clickStart() {
        toggleRunState();
    }

    public void clickpause() {
        toggleRunState();
    }

    /**
     * Locks the screen by hiding the lock icon, showing and animating the slide layout and
     * disabling the controls; unlocking happens only through the layout's smoothEnd callback.
     */
    public void setIvUnlock() {
        ivUnlock.setVisibility(View.GONE);
        locked = true;
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        lockControls();
    }

    /**
     * Opens the full map with a reveal animation, orientation updates at UI rate, a different
     * frame behind the GPS bars, resumed map rendering and a redraw of the current line.
     */
    public void clickMap() {
        showMapOverlay();
        sensorManager.registerListener(this, orientationSensor,
                SensorManager.SENSOR_DELAY_UI);
        llGps.setBackgroundResource(R.mipmap.gpsditukuang);
        mapView.onResume();
        redrawRoute();
    }

    /**
     * Circular reveal centred on the map icon, growing from 0 to the overlay's larger side. Before
     * API 21 the overlay appears without animation.
     */
    private void showMapOverlay() {
        View myView = rlMap;
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;
        int finalRadius = Math.max(myView.getWidth(), myView.getHeight());
        // 获取 Reveal 动画
        Animator anim = null;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
        }
        myView.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.start();
        }
    }

    /**
     * Reverse reveal that shrinks from the overlay width to 0 around the exit icon; the overlay
     * becomes GONE when the animation ends, or at once before API 21.
     */
    private void hideMapOverlay() {
        View myView = rlMap;
        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;
        int finalRadius = myView.getWidth();
        // 获取 Reveal 动画
        Animator anim = null;
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, finalRadius, 0);
        }
        if (anim != null) {
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.GONE);
                }
            });
        }
        if (anim != null) {
            anim.start();
        } else {
            myView.setVisibility(View.GONE);
        }
    }

    /**
     * Even counts select satellite and odd counts normal, so the first tap switches to satellite
     * and later taps alternate.
     */
    public void changeMapType() {
        if (mapTypeIndex % 2 == 0) {
            mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex++;
    }

    /**
     * Undoes clickMap: sensor unregistered, frame restored, map rendering paused.
     */
    public void clickExitMap() {
        hideMapOverlay();
        sensorManager.unregisterListener(this);
        llGps.setBackgroundResource(R.mipmap.gpskuang);
        mapView.onPause();
    }


    /**
     * A partial wake lock keeps the CPU running with the screen off so fixes and the timer
     * continue; it is created and acquired once, tagged with the class name, and released in
     * onDestroy.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, getClass()
                    .getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }

        }
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        // Releases only a held lock and then drops the reference, so a second call does nothing.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Restores the sharp map icon and the normal pause background and makes the four controls
     * clickable.
     */
    void unlockControls() {
        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);
        locked = false;
        ivMap.setClickable(true);

        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    /**
     * Shows a blurred copy of the map icon (radius 50) and the blurred pause background while the
     * controls ignore clicks.
     */
    void lockControls() {
        Bitmap bmp = BitmapFactory
                .decodeResource(getResources(), R.mipmap.ditu);
        ivMap.setImageBitmap(FastBlurUtil.doBlur(bmp, 50, false));
        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        locked = true;

    }


    /**
     * Every fix updates the satellite bars, and a fix without error then takes one of two paths.
     * The first three only centre the camera and become lastLatLng. Later fixes, while the source
     * is active and runState is RUNNING_PAUSE, skip two fixes at each segment start and then go
     * through filterLocation; an accepted fix adds a point, its distance and a redraw.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        updateGpsSignal(amapLocation.getSatellites());
        Log.d(TAG, "distance:" + distanceKm + " 定位GPS：+lat: " + amapLocation.getLatitude() + " lon: " + amapLocation.getLongitude() + " 速度：" + amapLocation.getSpeed() + " 时间：" + amapLocation.getTime());
        WriteStreamAppend.method1(TAG, TAG + " distance:" + distanceKm + " 定位GPS：+lat: " + amapLocation.getLatitude() + " lon: " + amapLocation.getLongitude() + " 速度：" + amapLocation.getSpeed() + " 时间：" + amapLocation.getTime() + " 精度：" + amapLocation.getAccuracy());
        if (amapLocation.getErrorCode() == 0) {
            //每10 秒 更新一次地图定位点
            if (elapsedSeconds % 10 == 9) {
                locationChangedListener.onLocationChanged(amapLocation);
            }
            LatLng nextLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // firstFix turns false on the first fix and fixCount rises in the else branch, so this
            // branch opens from the fourth error-free fix.
            if (firstFix == false && fixCount >= 3) {
                if (locationChangedListener != null) {
                    if (runState == Config.RUNNING_PAUSE) {
                        // Skipped fixes still move lastLatLng, so the first distance in a segment
                        // is measured from the newest skipped position, not from where the
                        // previous segment ended.
                        if (skippedFixes < 2) {
                            skippedFixes++;
                            lastLatLng = nextLatLng;
                            return;
                        }
                        //每10 秒 临时保存一次
                        if (elapsedSeconds % 10 == 9) {
                            // The temporary save runs on the main thread; every fix arriving while
                            // elapsedSeconds ends in 9 (9, 19, 29 s) triggers one, even a fix the
                            // filter later rejects.
                            Flowable.just(0).subscribeOn(AndroidSchedulers.mainThread()).subscribe(num -> onTempSaveTick(num));
                        }

                        boolean hasmove = filterLocation(amapLocation);
                        // Pace is recomputed on every fix from total time and distance, before the
                        // filter decides; 900 s over 3 km gives 15 / 3 = 5 min/km.
                        if (distanceKm != 0)
                            averageSpeed = (elapsedSeconds / (float) 60) / (float) distanceKm;
                        if (hasmove == true) {
                            WriteStreamAppend.method1(TAG, "SportActiviy 纠偏后进来了 onLocationChanged 进来了...定位GPS：+lat: " + amapLocation.getLatitude() + " lon: " + amapLocation.getLongitude());
                            // The stored point takes the fix's bearing and position as floats and
                            // the wall-clock time as its timestamp; the commit rule compares these
                            // timestamps.
                            GPSData locationData = new GPSData();
                            locationData.fxj = amapLocation.getBearing();
                            locationData.latitude = (float) amapLocation.getLatitude();
                            locationData.longitude = (float) amapLocation.getLongitude();
                            locationData.time = TimeUtil.formatDateTime(System.currentTimeMillis());
                            currentSegment.add(locationData);
                            float movedistance = (float) SportUtil.getKmDistance(lastLatLng, nextLatLng);
                            Log.d(TAG, " 临时距离：" + movedistance);
                            // A NaN distance adds nothing to the total or the line and leaves
                            // lastLatLng unchanged, so the next step is measured from the last
                            // good point.
                            if (!Double.isNaN(movedistance)) {
                                distanceKm += movedistance;
                                Log.d(TAG, "distance: " + distanceKm);
                                //添加下一个点
                                trackLine.add(nextLatLng);
                                lastLatLng = nextLatLng;
                                redrawRoute();
                            }
                        }
                        updateDistanceDisplay();
                    }
                }
            } else {

                // zoomTo and then changeLatLng centre the camera on the fix at zoom 17.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(nextLatLng));
                firstFix = false;
                fixCount++;
                lastLatLng = nextLatLng;
            }
        }
    }

    /**
     * Shows distance and pace on both panels. In imperial mode distance goes through Utils.km2yl
     * and pace is multiplied by 1.61, so 5 min/km shows as 8.05 min/mi. A pace of zero leaves the
     * earlier pace text in place.
     */
    private void updateDistanceDisplay() {
        DecimalFormat format = new DecimalFormat("0.00");
        if (Double.isNaN(averageSpeed))
            averageSpeed = 0;
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + "");
            distance2.setText(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + " Mi");
            if (averageSpeed > 0) {
                txtSpeed.setText(Utils.formatDecimal(averageSpeed * 1.61) + " min/mi");
                speed2.setText(Utils.formatDecimal(averageSpeed * 1.61) + " min/mi");
            }
        } else {
            txtDistance.setText(Utils.formatDecimal(distanceKm) + "");
            distance2.setText(Utils.formatDecimal(distanceKm) + " Km");
            if (averageSpeed > 0) {
                txtSpeed.setText(Utils.formatDecimal(averageSpeed) + " min/km");
                speed2.setText(Utils.formatDecimal(averageSpeed) + " min/km");
            }
        }
    }

    /**
     * firstFix and fixCount limit the first three fixes to camera setup; lastLatLng is the point
     * each new distance is measured from.
     */
    boolean firstFix = true;
    int fixCount = 0;
    /**
     * True between onResume and onPause.
     */
    boolean resumed = false;
    LatLng lastLatLng = null;

    /**
     * In mapHandler msgDraw redraws and msgUpdateDisplay refreshes the text; redrawRoute removes
     * any queued msgDrawPending message.
     */
    final int msgDrawPending = 8;
    final int msgUpdateDisplay = 10;
    final int msgDraw = 5;

    int pendingCount = 0;

    /**
     * Runs the two display tasks on the main thread; redrawRoute posts msgUpdateDisplay here, so
     * the text refresh runs after the current message finishes.
     */
    Handler mapHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case msgDraw:
                    redrawRoute();
                    break;
                case msgUpdateDisplay:
                    updateDistanceDisplay();
                    break;
            }
        }
    };

    /**
     * Draws only in RUNNING_PAUSE. Each call adds the current options as a new polyline and then
     * removes the oldest point once more than two remain. Trace: with p1, p2, p3 the call draws p1
     * to p3 and leaves p2, p3; adding p4 then draws p2 to p4. The map therefore holds many short
     * overlapping lines.
     */
    private void redrawRoute() {

        mapHandler.removeMessages(msgDrawPending);
        Log.d(TAG, " 绘制drawMap 当前 坐标点数 " + trackLine.getPoints().size());
        if (runState == Config.RUNNING_PAUSE) {
            aMap.addPolyline(trackLine);
            if (trackLine.getPoints().size() > 2) {
                trackLine.getPoints().remove(0);
            }
            Log.d(TAG, " 有几段 线: " + trackSegments.size());
        }
        mapHandler.sendEmptyMessage(msgUpdateDisplay);
    }

    int redrawThreshold = 3;
    /**
     * Consecutive rejections of fixes far from all three window points; the fifth in a row
     * rebuilds the window.
     */
    int outlierCount = 0;
    /**
     * Sliding window of the three most recent accepted fixes that filterLocation compares each new
     * fix against; recreated in initMap.
     */
    List<AMapLocation> recentLocations = new ArrayList<>();
    /**
     * Holds at most five of the latest outlier fixes, dropping the oldest first; the window is
     * rebuilt from its last three after five outliers in a row.
     */
    ArrayList<AMapLocation> backupLocations = new ArrayList<>();


    /*
     * 最近一次 定位的 时间
     */
    long lastFixTime = 0;

    /**
     * Last applied heading in degrees, kept between -180 and 180.
     */
    float lastHeading = 0;

    /**
     * The map calls this after setMyLocationEnabled. The client is built only once: high accuracy,
     * one fix per second, no cached fixes, and background location under notification id 2002 so
     * fixes keep arriving while the app is in the background.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            locationOption.setLocationCacheEnable(false);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(1000);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
            //设置后台定位
            locationClient.enableBackgroundLocation(2002, buildNotification());
        }
    }

    /**
     * Called by the map and by onDestroy. The listener is cleared first so onLocationChanged stops
     * recording, then the client is stopped, unregistered and destroyed. Exceptions are printed,
     * and a second call finds the client null.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        try {
            if (locationClient != null) {
                locationClient.disableBackgroundLocation(true);
                locationClient.stopLocation();
                // 移除定位监听
                locationClient.unRegisterLocationListener(this);
                // 销毁定位客户端
                locationClient.onDestroy();
            }
            locationClient = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * 传感器 间隔时间统计
     */
    long lastSensorTime = 0;
    /**
     * Minimum gap in milliseconds between applied heading updates; lastSensorTime moves only when
     * an update is applied.
     */
    long sensorIntervalMs = 500;

    /**
     * Normalises the azimuth to -180..180, ignores changes under 3 degrees and rotates the marker
     * to 360 minus the heading. Example: 270 becomes -90 and the marker angle 450; a reading of 10
     * after 8 differs by 2 and is ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (System.currentTimeMillis() - lastSensorTime < sensorIntervalMs)
            return;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float prevHead = lastHeading;
            float val = sensorEvent.values[0];
            float result = val + 0f;
            result = result % 360;
            if (result > 180)
                result = result - 360;
            else if (result < -180)
                result = result + 360;
            float dif = Math.abs(prevHead - result);
            if (dif < 3)
                return;
            if (Float.isNaN(result))
                result = 0;
            lastHeading = result;
            aMap.setMyLocationRotateAngle(360 - result);
            lastSensorTime = System.currentTimeMillis();
        }
    }


    /**
     * Returns true only for fixes that count as movement. The first three fixes only fill the
     * window. A fix within 2 m of a window point refreshes that point's time and is rejected as
     * standing still. A fix over 10 m from all three is an outlier, unless all three are over 5 s
     * older and imply under 30 m/s, which is taken as a real move after a gap. Accepted fixes
     * replace the oldest point.
     */
    public boolean filterLocation(AMapLocation amapLocation) {
        int outsizecount = 0;
        lastFixTime = amapLocation.getTime();
        if (recentLocations.size() < 3) {
            recentLocations.add(amapLocation);
            return false;
        }
        int timeErrorIndex = 0;
        for (Location loItem : recentLocations) {
            // 如果两点之间距离大于10米 GPS时间 大于5秒

            double gpsdistance = SportUtil.getMetreDistance(loItem, amapLocation);
            if (gpsdistance > 10) {
                if (amapLocation.getTime() - loItem.getTime() > 5 * 1000) {
                    // 当前 定位的 时间 - 之前定位的 时间 > 5秒
                    double time = amapLocation.getTime() / 1000 - loItem.getTime() / 1000;
                    // Speed uses whole-second timestamps: 60 m from a point 12 s older gives 5
                    // m/s, under 30, so it counts toward the three needed to accept the jump.
                    if ((gpsdistance / time) < 30) {
                        timeErrorIndex++;
                        WriteStreamAppend.method1(TAG, " 两点之间距离大于10米 而且时间超过 了5秒 " + gpsdistance + " loItem:" + loItem.getTime() + " 距离/时间=" + gpsdistance / (double) (amapLocation.getTime() - loItem.getTime()) + " timeErrorIndex: " + timeErrorIndex);
                        if (timeErrorIndex >= 3)
                            break;
                    }
                }
                outsizecount++;
                // All three window points were far, so the fix is kept as a backup and rejected.
                // After five such rejections in a row the window is rebuilt from the last three
                // backups, so the filter follows the user to the new position instead of rejecting
                // it forever.
                if (outsizecount >= 3) {
                    if (backupLocations.size() >= 5) {
                        backupLocations.remove(0);
                    }
                    backupLocations.add(amapLocation);
                    outlierCount++;
                    if (outlierCount >= 5) {
                        outlierCount = 0;

                        recentLocations.clear();
                        if (backupLocations != null && backupLocations.size() >= 5) {
                            recentLocations.add(backupLocations.get(backupLocations.size() - 3));
                            recentLocations.add(backupLocations.get(backupLocations.size() - 2));
                            recentLocations.add(backupLocations.get(backupLocations.size() - 1));
                            backupLocations.clear();
                        }
                    }
                    return false;
                }
            } else {
                // Between 2 and 10 m from this point the check moves on to the next one; under 2 m
                // the point only takes the new time, so later gap checks measure from now.
                if (SportUtil.getMetreDistance(loItem, amapLocation) < 2) {
                    loItem.setTime(amapLocation.getTime());
                    return false;
                }
            }
        }
        // Accepted: the outlier streak resets and the window slides forward by one.
        outlierCount = 0;
        recentLocations.remove(0);
        recentLocations.add(amapLocation);
        return true;
    }


    private TraceLocation traceLocation = new TraceLocation();
    private List<TraceLocation> traceLocations = new ArrayList<>();
    private List<TraceLocation> traceLocationsBackup = new ArrayList<TraceLocation>();


    /**
     * Rebuilds a run from a temporary record: duration, start time (the onCreate time stays if the
     * date fails to parse), distance in km, the committed segments from JSON, and the pace. Each
     * saved segment is drawn as its own polyline so the gaps between pauses stay open. Needs aMap,
     * so it runs after initMap.
     */
    private void restoreSavedRun(ExerciseData savedRun) {
        cache = ACache.get(this);
        elapsedSeconds = savedRun.duration;
        try {
            startTimeSeconds = TimeUtil.parseDateTimeMillis(savedRun.date) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        distanceKm = savedRun.distance;
        trackSegments = new Gson().fromJson(savedRun.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        if (distanceKm != 0)
            averageSpeed = (elapsedSeconds / 60f) / (float) distanceKm;

        if (trackSegments != null) {
            int len = trackSegments.size();
            for (int i = 0; i < len; i++) {
                List<GPSData> segment = trackSegments.get(i);
                List<LatLng> latLngList = new ArrayList<>();
                for (GPSData gpsData : segment) {
                    double[] lan_lon = {gpsData.getLatitude(), gpsData.getLongitude()};
                    LatLng latLng = new LatLng(lan_lon[0], lan_lon[1]);
                    latLngList.add(latLng);
                }
                PolylineOptions polylineOptions = new PolylineOptions().width(16).color(0xf06bbbec);
                polylineOptions.addAll(latLngList);
                aMap.addPolyline(polylineOptions);
            }
        }
        updateDistanceDisplay();
        WriteStreamAppend.method1(TAG, "临时恢复 锻炼数据 " + new Gson().toJson(savedRun));

    }

    /**
     * Target for the ten-second Flowable in onLocationChanged; the emitted value is ignored.
     */
    private void onTempSaveTick(Integer integer) throws Exception {
        saveTempRecord();
    }

    final int msgSave = 10;

    private Boolean isFirstLocation = true;

    /**
     * 临时存储 锻炼数据
     */
    void saveTempRecord() {
        // Commits the current segment by the shared rule, then writes a snapshot to ACache under
        // last_exercise_time for 21600 s. Distance is stored in km here, the unit restoreSavedRun
        // reads back, while the database record in saveExercise uses metres.
        if (currentSegment.size() > 5) {
            if (trackSegments.size() == 0) {
                trackSegments.add(currentSegment);
            } else {
                if (!trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    trackSegments.add(currentSegment);
                } else {
                    trackSegments.remove(trackSegments.size() - 1);
                    trackSegments.add(currentSegment);
                }
            }
        }
        cache = ACache.get(getApplicationContext());
        Log.d(TAG, " 开始临时存储 ");
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.step = stepCount;
        exerciseData.setAccount(MyApplication.account);
        // 纪录 锻炼距离 时间 计步
        exerciseData.setDate(TimeUtil.formatDateTime(startTimeSeconds * 1000));
        exerciseData.setDuration(elapsedSeconds);
        exerciseData.setDistance((float) distanceKm);
        String mm = new Gson().toJson(trackSegments);
        exerciseData.setLatLngs(mm);
        // 保存 6 小时
        cache.put("last_exercise_time", exerciseData, 21600);
        Log.d(TAG, "临时存储 锻炼数据 " + new Gson().toJson(exerciseData) + "  数据：" + trackSegments.size());
    }

    /**
     * 保存 锻炼 数据
     */
    private void saveExercise() {
        // Final save: commit the segment, build a TrackInfo, pass every point through
        // GPSUtil.gcj02_To_Gps84 in place, copy the figures into an ExerciseData for SqlHelper and
        // EventBus, clear the abnormal-exit flag and finish. The conversion overwrites the GPSData
        // objects in trackSegments, so a second run over them would convert them again.
        if (currentSegment.size() > 5) {
            if (trackSegments.size() == 0)
                trackSegments.add(currentSegment);
            else {
                if (!trackSegments.get(trackSegments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    trackSegments.add(currentSegment);
                } else {
                    trackSegments.remove(trackSegments.size() - 1);
                    trackSegments.add(currentSegment);
                }
            }
        }
        shortTripDialogShown = false;
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        trackInfo.setTime(TimeUtil.formatDateTime(startTimeSeconds * 1000));
        trackInfo.durationTime = elapsedSeconds;
        trackInfo.speed = averageSpeed;
        trackInfo.step = stepCount;
        trackInfo.type = Config.TYPE_GD;
        // Calories come from steps when any were counted, otherwise from distance in whole metres,
        // e.g. 2.345 km gives 2345.
        if (stepCount > 0) {
            trackInfo.calories = Utils.getCaloByStep(getApplicationContext(), stepCount);
        } else {
            trackInfo.calories = Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000));
        }
        trackInfo.distance = (float) distanceKm;
        trackInfo.sportType = sportType;
        trackInfo.detailDeviceType = "phone";
        trackInfo.latLngList = new ArrayList<>();
        List<List<GPSData>> latLngs = trackSegments;
        Gson gson = new Gson();
        int segments = latLngs.size();
        Log.d(TAG, " 有几段 线: " + segments);
        WriteStreamAppend.method1(TAG, "zhuanhuaqian 转化前：" + gson.toJson(latLngs));
        Log.d(TAG, " a：" + gson.toJson(latLngs));
        // 火星坐标 转 GPS 坐标
        for (int i = 0; i < segments; i++) {
            List<GPSData> gpsDatas = latLngs.get(i);
            int len = gpsDatas.size();
            for (int j = 0; j < len; j++) {
                GPSData gpsData = gpsDatas.get(j);
                double[] lan_lon = GPSUtil.gcj02_To_Gps84(gpsData.latitude, gpsData.longitude);
                latLngs.get(i).get(j).latitude = (float)lan_lon[0];
                latLngs.get(i).get(j).longitude = (float)lan_lon[1];
            }
        }
        trackInfo.latLngs = gson.toJson(latLngs);
        WriteStreamAppend.method1(TAG, " zhuanhua hou 转化后：" + trackInfo.latLngs);
        Log.d(TAG, " 转化后：" + trackInfo.latLngs);
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackInfo.getTime());
        exerciseData.setDuration(elapsedSeconds);
        exerciseData.setType(1);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackInfo.getStep());
        exerciseData.setCalories(trackInfo.getCalories());
        // TrackInfo keeps km but ExerciseData takes metres: 2.5 km is stored as 2500.
        exerciseData.setDistance(trackInfo.distance * 1000);
        exerciseData.setLatLngs(trackInfo.latLngs);
        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // The screenshot path is built from the record date; this method only stores the path.
        exerciseData.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + exerciseData.getDate() + ".png");
        SqlHelper.getInstance().saveExercise(exerciseData);
        EventBus.getDefault().post(exerciseData);
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        finish();
    }


    /**
     * While locked, every key press is swallowed with a hint toast; otherwise Back is swallowed
     * once any distance is recorded, leaving the finish button as the way out.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0) || locked) {
            Toast.makeText(getApplicationContext(), getString(R.string.endSport), Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Three signal bars from the satellite count: none shows the text view instead of the bars,
     * 1–4 lights one bar, 5–7 two, and 8 or more three. All bars are reset first, so a drop in
     * satellites dims them again.
     */
    void updateGpsSignal(int numSatellites) {
        LogUtils.a(" 卫星可用数量：" + numSatellites);
        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);
        txtDingWei.setVisibility(View.GONE);
        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);
        if (numSatellites < 1) {
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);
        } else if (numSatellites <= 4) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
        } else if (numSatellites <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Forwards the state to the MapView, as its lifecycle requires.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Every call applies a default Configuration to the shared Resources before returning them, so
     * system settings such as font scale are reset each time.
     */
    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * The manager and the channel flag are set lazily on the first buildNotification call on API
     * 26 and above.
     */
    NotificationManager notificationManager;
    boolean channelCreated;

    /**
     * Builds the notification that background location needs. On API 26 and above a channel whose
     * id is the package name plus 001 is created once per activity instance; older versions build
     * without a channel. Both show the app name and the same text.
     */
    private Notification buildNotification() {
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel channel = new NotificationChannel(channelId, "Hard", NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
                channelCreated = true;
            }
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), channelId);
            notification = builder.setSmallIcon(R.mipmap.read)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.jiluGps))
                    .setWhen(System.currentTimeMillis())
                    .build();
        } else {
            Notification.Builder builder = new Notification.Builder(getApplicationContext());
            notification = builder.setSmallIcon(R.mipmap.read)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.jiluGps))
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        return notification;
    }
}
