/*
 * Runs a phone-tracked workout screen. A three-second countdown starts recording and a one-second
 * timer counts active time. AMap location fixes that pass a sliding-window filter are added to the
 * current segment, add to the distance and extend the drawn track. switchRunState moves runState
 * between RUNNING_START, RUNNING_PAUSE (recording) and RUNNING_CONTINUE (paused), and closes each
 * stretch of more than five points into segments. A bound StepService supplies the step count; the
 * workout is cached for restore while running and, at the end, converted to WGS-84 and stored
 * through SqlHelper and EventBus.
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

import butterknife.BindView;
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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import static com.mivoto.cpluse.utils.Config.RUNNING_CONTINUE;
import static com.mivoto.cpluse.utils.Config.RUNNING_PAUSE;
import static com.mivoto.cpluse.utils.Config.RUNNING_START;
import static com.mivoto.cpluse.utils.Config.TYPE_GD;

/**
 * Serves as the map's location source, the location client's listener and the orientation sensor's
 * listener, so all three callbacks land on this activity's shared fields.
 */
public class SportActivityBak extends Activity implements SensorEventListener, AMapLocationListener, LocationSource {
    @BindView(R.id.img_exit)
    TextView ibend;
    @BindView(R.id.tvStart)
    TextView ibstart;
    @BindView(R.id.ib_pause)
    ImageButton ibpause;
    @BindView(R.id.img_unlock)
    ImageView ivUnlock;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_distance_unit)
    TextView txtDisUnit;
    @BindView(R.id.txt_extra)
    TextView txtSpeed;
    @BindView(R.id.txt_stest_unit)
    TextView txtUnit;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.longPress)
    LongPressToFinishButton longPress;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.llStartEnd)
    LinearLayout llStartEnd;
    @BindView(R.id.topContent)
    LinearLayout topContent;
    @BindView(R.id.ivMap)
    ImageView ivMap;
    @BindView(R.id.ivExitMap)
    ImageView ivExitMap;
    @BindView(R.id.titleTxt)
    TextView title;
    @BindView(R.id.layout)
    PagerLayout lockLayout;
    @BindView(R.id.txt_count)
    TextView txtCountDown;
    @BindView(R.id.llGps)
    LinearLayout llGps;
    @BindView(R.id.ivGps1)
    ImageView ivGps1;
    @BindView(R.id.ivGps2)
    ImageView ivGps2;
    @BindView(R.id.ivGps3)
    ImageView ivGps3;
    @BindView(R.id.txt_dingwei)
    TextView txtDingWei;
    @BindView(R.id.chronometer)
    MyChronometer chronometer;
    @BindView(R.id.cml)
    MyChronometer chronometer2;
    @BindView(R.id.txt_stest2)
    TextView distance2;
    @BindView(R.id.txt_extra2)
    TextView speed2;
    /**
     * Pace in minutes per kilometre, not a speed: minutes of duration divided by km, e.g. 1500 s
     * over 5 km gives 25 / 5 = 5.0; it stays 0 until some distance exists.
     */
    private float mapSpeed = 0;
    private int mapFixes = 0;


    ACache cache;
    List<LatLng> latLngList = new ArrayList<>();
    int durationSeconds = 0;//保存的运动时长
    double distanceKm = 0;//保存的运动距离,公里数
    /**
     * Starts at RUNNING_START; RUNNING_PAUSE is the state in which fixes are recorded and
     * RUNNING_CONTINUE the paused state in which the timer stops adding seconds.
     */
    int runState = RUNNING_START;
    boolean locked = false;
    String sportType;
    /**
     * Closed track stretches, each holding more than five points; restored from JSON on resume,
     * cached periodically and converted to WGS-84 on save.
     */
    List<List<GPSData>> segments = new ArrayList<>();
    /**
     * Points recorded since the last switch into RUNNING_PAUSE; they join segments only once there
     * are more than five.
     */
    List<GPSData> currentSegment = new ArrayList<>();
    boolean recording;
    CompositeDisposable disposables;
    long startTimeSeconds;//开始运动的时间.秒数
    /**
     * Drives the start countdown: bindTimer posts 100 after one second, which shows 2 and posts
     * 99, which shows 1 and posts 98, which hides the counter and calls switchRunState, so
     * recording begins about three seconds after creation.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 100:
                    txtCountDown.setText("2");
                    uiHandler.sendEmptyMessageDelayed(99, 1000);
                    lockLayout.hide();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    uiHandler.sendEmptyMessageDelayed(98, 1000);
                    break;
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    switchRunState();
                    break;
            }
        }
    };
    private AMap aMap;

    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    PowerManager.WakeLock wakeLock;

    private SensorManager sensorManager;
    private Sensor stepSensor;
    /**
     * Static, set from the restored data in onCreate and overwritten by each service report; it is
     * written into both the cached and the final workout.
     */
    public static int stepCount;
    StepService stepService;

    /**
     * Connects asynchronously after bindService in onCreate, so restored and stepCount are already
     * set and a resumed workout seeds the counter with its saved steps before counting starts.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("SportActivity", " mServiceConnection......");
            StepService.StepServiceBinder binder = (StepService.StepServiceBinder) service;
            stepService = binder.getService();
            if (restored)
                stepService.restoreCounter(stepCount);
            stepService.startStepCounter();
            // Each reported total replaces stepCount rather than adding to it.
            stepService.setStepCountInterface(steps -> saveStepCount(steps));
        }

        private void saveStepCount(int steps) {
            stepCount = steps;
            WriteStreamAppend.method1("SportActivity", " 锻炼 步数：" + stepCount);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            stepService.stopStepCount();
            stepService = null;
        }
    };

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);
        disposables = new CompositeDisposable();
        // Stays true unless the workout ends through saveExercise or the short-distance
        // confirmation, the only places that set it back to false.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        if (AppArgs.getInstance(getApplicationContext()).getIsInch())
            txtDisUnit.setText("Mi");
        startTimeSeconds = System.currentTimeMillis() / 1000;
        // With a translucent status bar the title grows to 72 dp and gets 22 dp of top padding so
        // its text sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup.LayoutParams layoutParams = title.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(getApplicationContext(), 72);
            title.setLayoutParams(layoutParams);
            title.setPadding(0, DensityUtils.dip2px(getApplicationContext(), 22), 0, 0);
        }
        title.setText(getString(R.string.running));
        mapView = (MapView) findViewById(R.id.map);
        // The MapView needs the activity's lifecycle calls; this pairs with onResume, onPause,
        // onDestroy and onSaveInstanceState below.
        mapView.onCreate(icicle);
        // When the lock layout finishes sliding away the screen unlocks: the unlock icon returns
        // and the buttons become clickable again.
        lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {
            @Override
            public void smoothEnd() {
                ivUnlock.setVisibility(View.VISIBLE);
                locked = false;
                restoreButtons();
            }
        });
        // initMap must run before restoreExercise, which draws the saved segments on aMap.
        bindTimer();
        initMap();
        acquireWakeLock();
        //恢复上次未结束的锻炼
        stepCount = 0;
        // A workout passed in by the caller is restored and flagged, so the step service, once
        // connected, resumes from the saved step count instead of zero.
        ExerciseData latest_exercise_data = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
        if (latest_exercise_data != null) {
            restoreExercise(latest_exercise_data);
            restored = true;
            stepCount = latest_exercise_data.step;
            WriteStreamAppend.method1("SportActivity", " 上次锻炼恢复步数：" + stepCount);
        }

        //开启步数检测服务
        boolean isSupportStepCounter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);
        Log.d("SportActivity", " isSupportStepCounter:" + isSupportStepCounter);
        // The service is bound only on devices with a hardware step counter; elsewhere stepCount
        // keeps its restored or zero value.
        if (isSupportStepCounter) {
            //bindService
            Intent stepSErviceIntent = new Intent(SportActivityBak.this, StepService.class);
            bindService(stepSErviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        }
    }

    /**
     * The first tick comes after three seconds, in line with the countdown, then one per second;
     * the subscription sits in disposables, which onDestroy clears.
     */
    private void bindTimer() {
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((x) -> onTick(x)));
        uiHandler.sendEmptyMessageDelayed(100, 1000);
        longPress.setOnFinishListener(() -> onFinishPressed());
    }

    /**
     * Adds one second per tick in RUNNING_START and RUNNING_PAUSE and none in RUNNING_CONTINUE, so
     * paused time is not counted; x is not used.
     */
    private void onTick(Long x) throws Exception {
        if (runState != RUNNING_CONTINUE)
            durationSeconds += 1;
        chronometer.setText(formatTime((durationSeconds)));
        chronometer2.setText(formatTime((durationSeconds)));
    }

    private void onFinishPressed() {
        finishOrConfirm();
    }

    /**
     * The orientation sensor is fetched here but registered only while the map overlay is open.
     * Enabling the location layer makes AMap call activate, which starts the location client.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Empties the validity window used by isValidPoint.
        recentLocations = new ArrayList<>();
        trackPolyline = new PolylineOptions().width(16).color(0xF06BBBEC);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        aMap.setMyLocationRotateAngle(180f);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);//设置定位监听
        aMap.setMyLocationEnabled(true);//设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setScaleControlsEnabled(false);

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        resumed = true;
        drawMap();
        updateDisplay();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        resumed = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WriteStreamAppend.method1("SportActivity", " 停止了 是否 异常：" + AppArgs.getInstance(getApplicationContext()).isSportAbNormalExit());
        mapView.onDestroy();
        this.deactivate();
        disposables.clear();
        releaseWakeLock();
        if (stepService != null)
            unbindService(serviceConnection);
    }

    //秒数格式化成时间, 00:12:47
    public static String formatTime(int ms) {
        int hour = ms / 3600;
        String hourStr = hour > 9 ? hour + "" : "0" + hour;
        int seconds = (ms % 3600) % 60;
        int min = (ms % 3600) / 60;
        String minstr = min > 9 ? min + "" : "0" + min;
        String secondStr = seconds > 9 ? "" + seconds : "0" + seconds;
        return hourStr + ":" + minstr + ":" + secondStr;
    }

    /**
     * Called by the countdown and by the start and pause buttons. From RUNNING_START or
     * RUNNING_CONTINUE it enters RUNNING_PAUSE, where fixes are recorded; from RUNNING_PAUSE it
     * enters RUNNING_CONTINUE, where recording and step counting stop. Entering RUNNING_PAUSE also
     * resets warmupCount so the first two fixes of each stretch are dropped.
     */
    void switchRunState() {
        if (runState == RUNNING_START) {
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runState = RUNNING_PAUSE;
            if (!locked) {
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
            // Keeps the stretch only if it has more than five points. When the last stored segment
            // starts at the same time as this one, saveTempData already stored it, so it is
            // replaced rather than added twice; the same merge recurs in saveTempData and
            // saveExercise.
            if (currentSegment.size() > 5) {
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                } else {
                    segments.add(currentSegment);
                }
            }
            // A fresh list so later points never join the closed stretch.
            currentSegment = new ArrayList<>();
            warmupCount = 0;
        } else if (runState == RUNNING_PAUSE) {
            if (currentSegment.size() > 5) {
                if (segments.size() == 0) {
                    segments.add(currentSegment);
                } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                    segments.remove(segments.size() - 1);
                    segments.add(currentSegment);
                } else {
                    segments.add(currentSegment);
                }
            }
            // Step counting stops while paused and restarts on continue.
            if (stepService != null)
                stepService.stopStepCount();
            runState = RUNNING_CONTINUE;
            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
        } else if (runState == RUNNING_CONTINUE) {
            if (stepService != null)
                stepService.startStepCounter();
            warmupCount = 0;
            currentSegment = new ArrayList<>();
            // A new polyline so the drawn track does not bridge the gap across the pause.
            trackPolyline = new PolylineOptions().width(16).color(0xF06BBBEC);
            runState = RUNNING_PAUSE;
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
     * Runs of 0.1 km or more are saved at once; shorter ones ask for confirmation, and confirming
     * closes without saving. It returns false on every path.
     */
    public boolean finishOrConfirm() {
        if (distanceKm >= 0.1) {
            saveExercise();
        } else {
            recording = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(getString(R.string.shortDisTip));
            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                dialog.dismiss();
                finish();
                AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
            });
            builder.create().show();
        }
        return false;
    }

    public void clickStart() {
        switchRunState();
    }

    public void clickpause() {
        switchRunState();
    }

    /**
     * Locks the screen by showing the slide-to-unlock layout and disabling the controls through
     * blurControls; unlocking happens in the smooth-end callback set in onCreate.
     */
    public void setIvUnlock() {
        ivUnlock.setVisibility(View.GONE);
        locked = true;
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        blurControls();
    }

    /**
     * Opening the map starts heading updates and resumes the MapView; clickExitMap reverses each
     * of these steps.
     */
    public void clickMap() {
        showMapOverlay();
        sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_UI);
        llGps.setBackgroundResource(R.mipmap.gpsditukuang);
        mapView.onResume();
        drawMap();
    }

    /**
     * Even values make the next changeMapType call switch to satellite, odd values back to normal.
     */
    int mapTypeIndex = 0;
    /**
     * Reveals the map layout as a circle growing from the map button's centre to the larger side
     * of the layout; before Lollipop it simply appears.
     */
    private void showMapOverlay() {
        final View rlMaps = rlMap;
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;
        int finalRadius = Math.max(rlMaps.getWidth(), rlMaps.getHeight());
        Animator anim = null;  // 从控件所在位置展开
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(rlMaps, cx, cy, 0, finalRadius);
        }
        rlMaps.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.start();
        }
    }

    /**
     * Shrinks the layout into the exit button's centre; the end listener hides it, since a
     * circular reveal only clips the view while it runs.
     */
    private void hideMapOverlay() {
        final View rlMaps = rlMap;
        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;
        int initialRadius = rlMaps.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator anim = ViewAnimationUtils.createCircularReveal(rlMaps, cx, cy, initialRadius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    rlMaps.setVisibility(View.GONE);
                }
            });
            if (anim != null) {
                anim.start();
            }
        } else {
            rlMaps.setVisibility(View.GONE);
        }
    }

    public void changeMapType() {
        if (mapTypeIndex % 2 == 0) {
            mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            mapView.getMap().setMapType(AMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex++;
    }

    public void clickExitMap() {
        hideMapOverlay();
        sensorManager.unregisterListener(this);
        llGps.setBackgroundResource(R.mipmap.gpskuang);
        mapView.onPause();
    }

    /**
     * A partial wake lock keeps the CPU running with the screen off so the timer and location
     * updates continue; it is created and acquired at most once.
     */
    private void acquireWakeLock()//申请休眠锁，防止休眠
    {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = ((PowerManager) powerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                    PowerManager.ON_AFTER_RELEASE, this.getClass().getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Called from onDestroy; the field is cleared only when the lock was held.
     */
    private void releaseWakeLock()//释放休眠锁
    {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 恢复按钮
     */
    void restoreButtons() {
        ivMap.setImageResource(R.mipmap.ditu);
        ibpause.setBackgroundResource(R.mipmap.zant);
        locked = false;
        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    /**
     * Blurs the map button image with radius 50, swaps in a blurred pause image and makes all four
     * controls unclickable; restoreButtons undoes each change.
     */
    void blurControls() {
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ditu);
        Bitmap blurBitmap = FastBlurUtil.doBlur(bmp, 50, false);
        ivMap.setImageBitmap(blurBitmap);
        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        locked = true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() - lastRotateTime < rotateIntervalMs) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float zhouxiang = 0 + event.values[0] % 360.f;
            if (zhouxiang > 180) {
                zhouxiang -= 360;
            } else if (zhouxiang < -180) {
                zhouxiang += 360;
            }
            if (Math.abs(lastCompass - zhouxiang) < 3)
                return;
            lastCompass = zhouxiang;
            if (Float.isNaN(lastCompass))
                lastCompass = 0;
            aMap.setMyLocationRotateAngle(360 - lastCompass);
            // The throttle clock restarts only when a rotation is applied.
            lastRotateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    float lastCompass = 0;
    long lastRotateTime = 0;
    long rotateIntervalMs = 500;

    MapView mapView;

    /**
     * Holds only the newest few points; drawMap adds it as an overlay after each accepted fix and
     * then trims it.
     */
    PolylineOptions trackPolyline;//运动绘制路径覆盖物

    @Override
    public void onLocationChanged(AMapLocation amapLocation)//定位回调函数，当位置发生变化的时候，触发该函数
    {
        updateGpsSignal(amapLocation.getSatellites());
        Log.d("SportActivity", "distance:" + distanceKm + " 定位GPS：+lat: " + amapLocation.getLatitude() + " " +
                "lon: " + amapLocation.getLongitude() + " 速度：" + amapLocation.getSpeed() + " 时间：" + amapLocation.getTime());
        if (amapLocation.getErrorCode() == 0) //定位成功回调信息，设置相关消息
        {
            // Passing the fix on moves AMap's location dot whatever the run state.
            locationChangedListener.onLocationChanged(amapLocation);
            LatLng mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            if (!firstFix && fixCount >= 3) {
                if (locationChangedListener != null) {
                    if (runState == RUNNING_PAUSE) {
                        WriteStreamAppend.method1("SportActivity", "SportActivity 进来了...");
                        //丢弃最初的位置
                        if (warmupCount < 2)//丢弃两次定位
                        {
                            lastLatLng = mLatLng;
                            warmupCount += 1;
                            return;
                        }
                        // With one fix per second this caches the workout about once every ten
                        // counted seconds, when the duration ends in 9, e.g. at 9, 19 and 29 s;
                        // several fixes within that second each trigger a save.
                        if(durationSeconds %10 == 9){
                            Flowable
                                    .just(0)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(this::onSaveTick);
                        }
                        //判断位置是否有效
                        boolean validPoint = isValidPoint(amapLocation);
                        if (distanceKm != 0) {
                            // Pace uses the distance before this fix is added, e.g. 600 s over 2
                            // km gives 600 / 60 / 2 = 5.0 min/km.
                            mapSpeed = durationSeconds / 60.f / (float) distanceKm;
                        }
                        if (validPoint) {
                            GPSData gpsData = new GPSData();
                            gpsData.fxj = amapLocation.getBearing();
                            gpsData.latitude = (float) amapLocation.getLatitude();
                            gpsData.longitude = (float) amapLocation.getLongitude();
                            // This time string is what the segment merges compare to recognise an
                            // already stored stretch.
                            gpsData.time = TimeUtil.formatDateTime(System.currentTimeMillis());
                            currentSegment.add(gpsData);

                            // Distance is measured from the last accepted point, since rejected
                            // fixes never move lastLatLng.
                            float dst = (float) SportUtil.getKmDistance(lastLatLng, mLatLng);
                            Log.d("SportActivity", " 临时距离：" + dst);
                            if (!Double.isNaN(dst)) {
                                distanceKm += dst;//距离
                                Log.d("SportActivity", "distance: " + distanceKm);
                                trackPolyline.add(mLatLng);
                                lastLatLng = mLatLng;
                                drawMap();
                            }
                        }
                        updateDisplay();
                    }
                }
            } else {
                // Each set-up fix recentres the camera at zoom 17; three are needed before fixes
                // are used.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
                firstFix = false;
                fixCount += 1;
                lastLatLng = mLatLng;
            }
        }
    }

    /**
     * Runs saveTempData; the Integer is the unused item emitted by Flowable.just.
     */
    private void onSaveTick(Integer integer) throws Exception {
        saveTempData();
    }

    /**
     * Shows distance and pace in km, or in miles when the inch setting is on; pace per mile is
     * pace per km times 1.61, e.g. 5.0 becomes 8.05. The pace text stays as it was while mapSpeed
     * is 0.
     */
    private void updateDisplay() {
        DecimalFormat df = new DecimalFormat("0.00");
        if (Double.isNaN(mapSpeed))
            mapSpeed = 0;
        if (AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDistance.setText(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + "");
            distance2.setText(Utils.formatDecimal(Utils.km2yl((float) distanceKm)) + " Mi");
            if (mapSpeed > 0) {
                txtSpeed.setText(Utils.formatDecimal(mapSpeed * 1.61) + " min/mi");
                speed2.setText(Utils.formatDecimal(mapSpeed * 1.61) + " min/mi");
            }
        } else {
            txtDistance.setText(Utils.formatDecimal(distanceKm) + "");
            distance2.setText(Utils.formatDecimal(distanceKm) + " Km");
            if (mapSpeed > 0) {
                txtSpeed.setText(Utils.formatDecimal(mapSpeed) + " min/km");
                speed2.setText(Utils.formatDecimal(mapSpeed) + " min/km");
            }
        }
    }

    final int msgClearLine = 8;
    final int msgUpdateDisplay = 10;
    final int msgDrawMap = 5;

    /**
     * Outside RUNNING_PAUSE it only queues a display refresh. While recording it adds
     * trackPolyline as a new overlay, then removes the oldest point from the list getPoints
     * returns once it holds more than two, so each overlay spans the last three points, e.g.
     * p1-p2-p3 then p2-p3-p4, and the overlapping overlays form the full line.
     */
    private void drawMap() {
        drawHandler.removeMessages(msgClearLine);
        Log.d("SportActivity", " 绘制drawMap 当前 坐标点数 " + trackPolyline.getPoints().size());
        if (runState == RUNNING_PAUSE) {
            aMap.addPolyline(trackPolyline);

            if (trackPolyline.getPoints().size() > 2) {
                trackPolyline.getPoints().remove(0);
            }

            Log.d("SportActivity", " 有几段 线: " + segments.size());

        }
        // The refresh goes through drawHandler, so it runs after the current callback returns.
        drawHandler.sendEmptyMessage(msgUpdateDisplay);
    }

    int counter = 0;

    /**
     * Runs updateDisplay or drawMap on the main thread for the message codes above; other codes
     * are ignored.
     */
    Handler drawHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case msgUpdateDisplay:
                    updateDisplay();
                    break;
                case msgDrawMap:
                    drawMap();
                    break;
            }
        }
    };

    /**
     * Size of the isValidPoint window, and the number of distant window points that marks a fix as
     * an outlier.
     */
    final int minFixThreshold = 3;
    /**
     * Outliers since the last accepted fix; at five the window is rebuilt.
     */
    int outlierCount = 0;

    /**
     * firstFix and fixCount gate the camera set-up in onLocationChanged; restored marks a workout
     * resumed from passed-in data.
     */
    boolean firstFix = true;
    boolean restored;
    int fixCount = 0;
    boolean resumed = false;
    /**
     * Start point of the next distance step.
     */
    LatLng lastLatLng = null;
    /**
     * Fixes dropped so far in the current stretch; reset on each switch into RUNNING_PAUSE.
     */
    int warmupCount = 0;

    /**
     * recentLocations always settles at three fixes; smoothedLocations keeps up to five recent
     * outliers used to rebuild it.
     */
    List<AMapLocation> recentLocations = new ArrayList<>();
    ArrayList<AMapLocation> smoothedLocations = new ArrayList<>();

    /**
     * The first three fixes only fill the window and are rejected. After that, a fix within 2 m of
     * any window point is rejected as standing still, and one more than 10 m from all three is an
     * outlier; any other fix is accepted and slides the window. For example a fix 15 m from each
     * window point is an outlier, and one 1 m from any is dropped.
     */
    public boolean isValidPoint(AMapLocation location) {
        if (recentLocations.size() < minFixThreshold) {
            recentLocations.add(location);
            return false;
        }
        boolean valid = true;
        int outlier = 0;
        for (Location s : recentLocations) {
            if (SportUtil.getMetreDistance(s, location) > 10.0) {
                outlier++;
                if (outlier >= minFixThreshold) {
                    valid = false;
                    break;
                }
            } else if (SportUtil.getMetreDistance(s, location) < 2.0) {
                // 与最近位置过近，直接丢弃
                return false;
            }
        }
        if (!valid) {
            // Outliers are kept, five at most, in case the user has really moved away from the
            // window.
            if (smoothedLocations.size() >= 5) {
                smoothedLocations.remove(0);
            }
            smoothedLocations.add(location);
            outlierCount += 1;
            // Five outliers with no accepted fix between them re-anchor the window on the three
            // newest outliers, so a real jump in position is accepted from then on instead of
            // being rejected indefinitely.
            if (outlierCount >= 5) {
                outlierCount = 0;
                recentLocations.clear();
                if (smoothedLocations != null && smoothedLocations.size() >= 5) {
                    recentLocations.add(smoothedLocations.get(smoothedLocations.size() - 3));
                    recentLocations.add(smoothedLocations.get(smoothedLocations.size() - 2));
                    recentLocations.add(smoothedLocations.get(smoothedLocations.size() - 1));
                    smoothedLocations.clear();
                }
            }
            return false;
        } else {
            // An accepted fix ends the outlier run and replaces the oldest window entry.
            outlierCount = 0;
            recentLocations.remove(0);
            recentLocations.add(location);
            return true;
        }
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setInterval(1000);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            locationClient.enableBackgroundLocation(2002, buildNotification());
        }
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        try {
            if (null != locationClient) {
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


    final int pointLimit = 10;
    private Boolean trackingEnabled = true;

    private TraceLocation traceLocation = new TraceLocation();
    private List<TraceLocation> traceLocations = new ArrayList<>();
    private List<TraceLocation> processedTraceLocations = new ArrayList<>();


    // 恢复锻炼
    private void restoreExercise(ExerciseData data) {
        cache = ACache.get(this);
        durationSeconds = data.duration;
        try {
            startTimeSeconds = TimeUtil.parseDateTimeMillis(data.date) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        distanceKm = data.distance;
        segments = new Gson().fromJson(data.latLngs, new TypeToken<List<List<GPSData>>>() {
        }.getType());
        if (distanceKm != 0) {
            mapSpeed = durationSeconds / 60.f / (float) distanceKm;
        }
        // segments comes straight from the JSON, so a null result skips the drawing.
        if (segments != null) {
            for (int i = 0, size = segments.size(); i < size; i++) {
                List<GPSData> gpsDatas = segments.get(i);
                List<LatLng> latLngs = new ArrayList<>();
                for (GPSData l : gpsDatas) {
                    double[] latLng = {l.getLatitude(), l.getLongitude()};
                    latLngs.add(new LatLng(latLng[0], latLng[1]));
                }
                aMap.addPolyline(new PolylineOptions().width(16).color(0xF06BBBEC).addAll(latLngs));
            }
        }
        updateDisplay();
        WriteStreamAppend.method1("SportActivity", "临时恢复 锻炼数据 " + new Gson().toJson(data));
    }

    /**
     * Caches the workout so far under last_exercise_time with 60*60*6 as its lifetime, using the
     * same merge as switchRunState; currentSegment stays open, so the next save finds it as the
     * last entry by its first timestamp and replaces it.
     */
    void saveTempData() {
        if (currentSegment.size() > 5) {
            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                segments.remove(segments.size() - 1);
                segments.add(currentSegment);
            } else {
                segments.add(currentSegment);
            }
        }
        cache = ACache.get(getApplicationContext());
        Log.d("SportActivity", " 开始临时存储 ");
        ExerciseData data = new ExerciseData();
        data.step = stepCount;
        data.setAccount(MyApplication.account);
        // The date is the start time, which restoreExercise parses back.
        data.setDate(TimeUtil.formatDateTime(startTimeSeconds * 1000));
        data.setDuration(durationSeconds);
        data.setDistance((float) distanceKm);
        data.setLatLngs(new Gson().toJson(segments));
        cache.put("last_exercise_time", data, 60 * 60 * 6);
        Log.d("SportActivity", "临时存储 锻炼数据 " + new Gson().toJson(data) + "  数据：" + segments.size());
    }

    /**
     * Closes the open stretch, builds a TrackInfo and an ExerciseData from it, stores the latter
     * through SqlHelper, posts it on EventBus, clears the abnormal-exit flag and finishes.
     */
    private void saveExercise() {
        if (currentSegment.size() > 5) {
            if (segments.size() == 0) {
                segments.add(currentSegment);
            } else if (segments.get(segments.size() - 1).get(0).time.equals(currentSegment.get(0).time)) {
                segments.remove(segments.size() - 1);
                segments.add(currentSegment);
            } else {
                segments.add(currentSegment);
            }
        }
        recording = false;
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        trackInfo.setTime(TimeUtil.formatDateTime(startTimeSeconds * 1000));
        trackInfo.durationTime = durationSeconds;
        trackInfo.speed = mapSpeed;
        trackInfo.step = stepCount;
        trackInfo.type = TYPE_GD;
        // Calories come from whole metres, e.g. 2.3456 km gives 2345.
        trackInfo.calories = Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000));
        trackInfo.distance = (float) distanceKm;
        trackInfo.sportType = sportType;
        trackInfo.detailDeviceType = "phone";
        trackInfo.latLngList = new ArrayList<>();
        //把高德的坐标系转化为原来的84坐标系
        List<List<GPSData>> mSegments = segments;
        Gson gson = new Gson();
        int msegmentsSize = mSegments.size();
        Log.d("SportActivity", " 有几段 线: " + msegmentsSize);
        WriteStreamAppend.method1("SportActivity", "zhuanhuaqian 转化前：" + gson.toJson(mSegments));
        Log.d("SportActivity", " a：" + gson.toJson(mSegments));
        for (int i = 0; i < msegmentsSize; i++) {
            List<GPSData> gpsDatas = mSegments.get(i);
            for (int j = 0, size = gpsDatas.size(); j < size; j++) {
                GPSData l = gpsDatas.get(j);
                // The converted values are narrowed to float like the stored ones.
                double[] latLng2 = GPSUtil.gcj02_To_Gps84(l.latitude, l.longitude);
                mSegments.get(i).get(j).latitude = (float) latLng2[0];
                mSegments.get(i).get(j).longitude = (float) latLng2[1];
            }
        }
        trackInfo.latLngs = gson.toJson(mSegments);
        WriteStreamAppend.method1("SportActivity", " zhuanhua hou 转化后：" + trackInfo.latLngs);
        Log.d("SportActivity", " 转化后：" + trackInfo.latLngs);
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));

        ExerciseData data = new ExerciseData();
        data.setAccount(MyApplication.account);
        data.setDate(trackInfo.getTime());
        data.setDuration(durationSeconds);
        data.setType(1);
        data.setPlatform(1);
        data.setStep(trackInfo.getStep());
        data.setCalories(trackInfo.getCalories());
        // ExerciseData keeps distance in metres while TrackInfo keeps km, e.g. 2.5 km is stored as
        // 2500.
        data.setDistance((float) (trackInfo.distance * 1000));
        data.setLatLngs(trackInfo.latLngs);
        data.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // The screenshot path is named after the start date.
        data.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + data.getDate() + ".png");
        SqlHelper.getInstance().saveExercise(data);
        EventBus.getDefault().post(data);
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (locked || (keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0)) {
            Toast.makeText(getApplicationContext(), getString(R.string.endSport), Toast.LENGTH_SHORT).show();
        } else
            return super.onKeyDown(keyCode, event);
        return true;
    }

    /**
     * Resets all three bars to the empty image, then fills them by satellite count: none hides the
     * bars and shows the locating text, 1 to 4 fills one, 5 to 7 two, 8 or more three.
     */
    void updateGpsSignal(int satellites) {
        LogUtils.a(" 卫星可用数量：" + satellites);
        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);
        txtDingWei.setVisibility(View.GONE);
        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);
        if (satellites < 1) {
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);
        } else if (satellites <= 4) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
        } else if (satellites <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    // 后台定位所需的前台通知
    NotificationManager notificationManager;
    boolean channelCreated;

    /**
     * From API 26 a notification needs a channel, so one is created the first time and reused
     * through channelCreated; older versions build without one.
     */
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null)
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String channelId = getPackageName() + "001";
            if (!channelCreated) {
                NotificationChannel channel = new NotificationChannel(channelId, "Hard", NotificationManager
                        .IMPORTANCE_DEFAULT);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.read)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.jiluGps))
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        return notification;
    }
}
