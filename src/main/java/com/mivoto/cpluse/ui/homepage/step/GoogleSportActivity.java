/*
 * Runs a live GPS workout screen on a Google map. A countdown handler starts recording, a
 * one-second timer accumulates elapsed time, and track points arriving from GoogleLocationService
 * through onLocationChanged are filtered by acceptLocation, summed into distanceKm and drawn as
 * short polyline pieces. runningState cycles through Config.RUNNING_START, RUNNING_PAUSE
 * (recording) and RUNNING_CONTINUE (paused by the user), and each toggle starts, pauses or resumes
 * recording in the bound location and step services. Raw GPS-provider fixes go only to
 * GpsStatusProxy, which drives the satellite indicator. An ExerciseData passed in the intent
 * restores duration, distance, steps and route once the location service connects; finishing
 * either saves a record and posts it on EventBus or, under 0.1 km, asks before discarding.
 */
package com.mivoto.cpluse.ui.homepage.step;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.entity.TrackInfo;
import com.mivoto.cpluse.service.GoogleLocationService;
import com.mivoto.cpluse.service.StepService;
import com.mivoto.cpluse.ui.homepage.step.gps.GpsStatusListener;
import com.mivoto.cpluse.ui.homepage.step.gps.GpsStatusProxy;
import com.mivoto.cpluse.ui.widget.view.LoadDataDialog;
import com.mivoto.cpluse.ui.widget.view.LongPressToFinishButton;
import com.mivoto.cpluse.ui.widget.view.MyChronometer;
import com.mivoto.cpluse.ui.widget.view.PagerLayout;
import com.mivoto.cpluse.utils.ACache;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Config;
import com.mivoto.cpluse.utils.DensityUtils;
import com.mivoto.cpluse.utils.FastBlurUtil;
import com.mivoto.cpluse.utils.LocationServiceUtils;
import com.mivoto.cpluse.utils.SportUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/***
 *   GoogleMap 运动页面
 *
 */


public  class GoogleSportActivity extends FragmentActivity
        implements OnMapReadyCallback, GoogleLocationService.LocateUpdate {


    @BindView(R.id.peo_sport_distance)
    TextView txtDistance;
    @BindView(R.id.peo_sport_distanceunit)
    TextView txtDisUnit;
    @BindView(R.id.peo_sport_speed)
    TextView txtSpeed;

    @BindView(R.id.peo_sport_time)
    MyChronometer chronometer;

    @BindView(R.id.start_content)
    LinearLayout llStartEnd;
    @BindView(R.id.topcontent)
    LinearLayout topContent;


    @BindView(R.id.ib_peo_sport_map)
    ImageView ivMap;

    @BindView(R.id.in_peo_sport_end)
    TextView ibend;
    @BindView(R.id.pauseValue2)
    TextView speed2;
    @BindView(R.id.countdown)
    TextView txtCountDown;

    @BindView(R.id.ib_peo_sport_pause)
    ImageButton ibpause;

    @BindView(R.id.in_peo_sport_start)
    TextView ibstart;

    @BindView(R.id.map_container)
    RelativeLayout rlMap;

    @BindView(R.id.ib_peo_sport_exitmap)
    ImageView ivExitMap;

    @BindView(R.id.ib_peo_sport_lock)
    ImageView ivUnlock;

    @BindView(R.id.searching)
    TextView txtDingWei;



    @BindView(R.id.tv_peo_sport_distance)
    TextView distance2;

    @BindView(R.id.peo_sport_unit)
    TextView txtUnit;

    @BindView(R.id.sport_title)
    TextView title;
    @BindView(R.id.gps1)
    ImageView ivGps1;
    @BindView(R.id.gps2)
    ImageView ivGps2;
    @BindView(R.id.gps3)
    ImageView ivGps3;


    /**
     * Localized name of the exercise (riding or running), stored into the saved TrackInfo and
     * compared against R.string.riding to restyle the start button.
     */
    String sportType;
    @BindView(R.id.gps_status)
    LinearLayout llGps;
    boolean saving;
    /**
     * Holds the one-second interval subscription from startTimers; cleared in onDestroy so ticks
     * stop touching views after the activity is gone.
     */
    CompositeDisposable disposables;


    @BindView(R.id.longpress)
    LongPressToFinishButton longPress;


    /**
     * Sliding window of the last three accepted fixes that acceptLocation compares each new fix
     * against; the first three fixes only fill it.
     */
    List<Location> recentLocations = new ArrayList<>();
    /**
     * Pace in minutes per kilometre, computed as (durationSeconds / 60) / distanceKm, e.g. 600 s
     * over 2 km gives 10 / 2 = 5.
     */
    private float pace = 0;
    private int lastStepCount = 0;
    private int tickCount = 0;
    @BindView(R.id.screenlock)
    PagerLayout lockLayout;



    /**
     * Workout start as Unix seconds; it is multiplied by 1000 when formatted for the saved record
     * and replaced by the restored record's date in restoreData.
     */
    private long startTime;
    /**
     * Elapsed seconds, incremented once per timer tick except while runningState is
     * RUNNING_CONTINUE.
     */
    int durationSeconds = 0;


    /**
     * Accumulated track length in kilometres; a nonzero value makes onKeyDown swallow the back
     * key, and tryFinish saves only at 0.1 or more.
     */
    double distanceKm = 0;//记录距离

    GoogleLocationService locationService;
    PowerManager.WakeLock wakeLock;
    /**
     * RUNNING_PAUSE is the state in which locations are accumulated and the pause button is shown;
     * RUNNING_CONTINUE is the user-paused state in which the start/end row is shown.
     */
    int runningState = Config.RUNNING_START;

    StepService stepService;

    //是否锁屏
    boolean locked = false;

    int stepCountStart = 0;

    int pendingStepCount = 0;



    private LocationManager locationManager = null;

    /**
     * Latest location from the service callback, kept whether or not it was accepted into the
     * track.
     */
    private Location currentLocation;
    LoadDataDialog loadDialog;
    ACache cache;
    /**
     * Parity selects the map type in changeMapType: even switches to satellite, odd back to
     * normal.
     */
    int mapTypeIndex = 0;

    private GoogleMap googleMap;
    /**
     * Points of the polyline piece currently being extended; drawMap trims it so it holds at most
     * the last two points between draws.
     */
    private PolylineOptions routeOptions;
    /**
     * Countdown driven by chained delayed messages: 100 after one second shows "2", 99 a second
     * later shows "1", and 98 a second after that hides the countdown and calls toggleRunState,
     * moving RUNNING_START to recording.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){
                // The lock overlay is hidden as the countdown begins.
                case 100:
                    txtCountDown.setText("2");
                    timerHandler.sendEmptyMessageDelayed(99,1000);
                    lockLayout.hide();
                    break;
                case 99:
                    txtCountDown.setText("1");
                    timerHandler.sendEmptyMessageDelayed(98,1000);
                    break;
                // Leaves RUNNING_START; toggleRunState then calls startRecord on the location
                // service if it is bound by now.
                case 98:
                    txtCountDown.setVisibility(View.GONE);
                    toggleRunState();
                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlesport);
        ButterKnife.bind(this);
        // Marked as an abnormal exit up front; only saveRecord and the discard confirmation in
        // tryFinish clear the flag, so any other way out leaves it set.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(true);
        startTime = System.currentTimeMillis()/1000;

        if(AppArgs.getInstance(getApplicationContext()).getIsInch()){
            txtDisUnit.setText("Mi");
        }
        disposables = new CompositeDisposable();
        try{
            // On API 19 and above the status bar is translucent, so the title is made 72 dp tall
            // with 22 dp top padding to keep its text below the status bar.
            if (Build.VERSION.SDK_INT >= 19) {
                WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
                localLayoutParams.flags|=WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            if(Build.VERSION.SDK_INT >= 19){
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                ViewGroup.LayoutParams params = title.getLayoutParams();
                params.height = DensityUtils.dip2px(getApplicationContext(),72);
                title.setLayoutParams(params);
                title.setPadding(0,DensityUtils.dip2px(getApplicationContext(),22),0,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{
            // The extra is the int exercise type every starter passes (3 = riding); the title shows its name.
            sportType = getString(getIntent().getIntExtra("sportType", 1) == 3 ? R.string.riding : R.string.running);
            title.setText(sportType);
            if(sportType.equals(getString(R.string.riding))){
                ibstart.setBackgroundResource(R.mipmap.ks);
                ibstart.setText(getString(R.string.continueRide));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets step bookkeeping, including the static stepCount, which is shared by every
        // instance of this activity and written by the step service callback.
        pendingStepCount = 0;
        stepCount = 0;
        stepCountStart = 0;
        lastStepCount = 0;
        tickCount = 0;
        try{
            // getMapAsync calls back onMapReady later; until then googleMap is null and restored
            // polylines are queued in pendingPolylines.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // When the lock overlay finishes its slide, the lock button is shown again and the
            // controls are re-enabled.
            lockLayout.setSmoothEvent(new PagerLayout.ISmoothEvent() {
                @Override
                public void smoothEnd() {
                    ivUnlock.setVisibility(View.VISIBLE);
                    locked = false;
                    unblockControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 绘制轨迹1
        routeOptions = new com.google.android.gms.maps.model.PolylineOptions()
                .color(0xff6BBBEC)
                .width(16f);
        // Starts the tick timer and the countdown together; the first tick fires after three
        // seconds, when the countdown finishes.
        startTimers();//开启计时



        // A partial wake lock keeps the CPU running with the screen off so ticks and tracking
        // continue; released in onDestroy.
        acquireWakeLock();



        Log.d(TAG," GoogleSportActivity onCreate");
        WriteStreamAppend.method1(TAG," GoogleSportActivity onCreate");

        // Binding is the entry point for tracking: onServiceConnected registers this activity for
        // location updates, performs any restore and then binds the step service.
        if(locationService == null){//开启定位服务
            bindService(new Intent(this, GoogleLocationService.class), locationConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * These GPS-provider updates are not added to the track; locationListener forwards each fix to
     * gpsStatusProxy, which reports satellite status back through gpsListener.
     */
    private void startLocationUpdates() {
        // Get the location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gpsStatusProxy = GpsStatusProxy.getInstance(getApplicationContext());
        gpsStatusProxy.register(gpsListener);
        gpsStatusProxy.start();
        // Without either location permission the proxy is still started but no provider updates
        // are requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Requests GPS fixes at most every 3000 ms and only after at least 1 m of movement.
        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 3000, 1,
                locationListener);
    }

    /**
     * Paired with startLocationUpdates through onResume and onPause, so the satellite indicator is
     * driven only while the screen is in the foreground.
     */
    private void stopLocationUpdates() {
        // remove the listener
        gpsStatusProxy.unregister(gpsListener);
        locationManager.removeUpdates(locationListener);
        gpsStatusProxy.stop();
    }

    public void changeMapType(){
        if (googleMap == null) return;
        if (mapTypeIndex %2 == 0) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
        mapTypeIndex ++;
    }

    private void startTimers(){

        // First emission after 3 seconds, then one per second, delivered on the main thread
        // because onTimerTick writes to views.
        disposables.add(Flowable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(aLong)));
        // Kicks off the countdown in timerHandler.
        timerHandler.sendEmptyMessageDelayed(100,1000);
        // A completed long press on the finish button goes through tryFinish, which decides
        // between saving and confirming a discard.
        longPress.setOnFinishListener(()->{
            onFinishLongPress();
        });
    }

    /***
     * 定时执行
     * @param aLong 当前第几秒
     */
    private void onTimerTick(Long aLong) throws Exception{
        // Ticks in RUNNING_START and RUNNING_PAUSE both count; only the user-paused
        // RUNNING_CONTINUE state freezes the clock.
        if(runningState != Config.RUNNING_CONTINUE) durationSeconds += 1;//手动暂停不计算时间
        // Both chronometer views show the same formatted value, e.g. 3725 seconds as "01:02:05".
        chronometer.setText(formatDuration(durationSeconds));
        chronometer2.setText(formatDuration(durationSeconds));
        // Pushes start time, elapsed seconds and distance to the service on every tick.
        if(locationService != null) locationService.setExerciseInfo(startTime, durationSeconds, distanceKm);
    }




    private void onFinishLongPress(){
        tryFinish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        Log.d(TAG," GoogleSportActivity onResume");
        // Satellite status tracking resumes each time the activity returns to the foreground.
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WriteStreamAppend.method1(TAG," GoogleSportActivity走向了 onDestroy。。。。");
        Log.d(TAG," GoogleSportActivity走向了 onDestroy。。。。");
        // locationService is non-null only between onServiceConnected and onServiceDisconnected.
        if(locationService != null){unbindService(locationConnection);}
        disposables.clear();
        releaseWakeLock();
    }



    /**
     * Splits seconds into zero-padded hours, minutes and seconds: 3725 gives 1 hour, 125 % 3600 /
     * 60 = 2 minutes and 5 seconds, so "01:02:05"; hours above 99 print with all their digits.
     */
    public static String formatDuration(int duration){
        int hour = duration / 3600;
        String hourInDay = hour > 9 ? hour + "" : "0" + hour;
        int min = duration % 3600 / 60;
        String minInHour = min > 9 ? min + "" : "0" + min;
        int second = duration % 3600 % 60;
        String secInMin = second > 9 ? second + "" : "0" + second;
        return hourInDay+":"+minInHour+":"+secInMin;
    }


    @OnClick(R.id.in_peo_sport_start)
    public void clickStart(){
        toggleRunState();
    }



    @OnClick(R.id.ib_peo_sport_pause)
    public void clickpause(){
        toggleRunState();
    }

    /**
     * Locking shows the PagerLayout overlay and disables the map, start, end and pause controls;
     * the overlay's smoothEnd callback set in onCreate reverses this.
     */
    @OnClick(R.id.ib_peo_sport_lock)
    public void setIvUnlock(){
        ivUnlock.setVisibility(View.GONE);
        locked = true;
        lockLayout.setVisibility(View.VISIBLE);
        lockLayout.show();
        blockControls();
    }

    @OnClick(R.id.ib_peo_sport_map)
    public void clickMap(){
        revealMap();
    }

    /**
     * Circular reveal centred on the map button, growing from 0 to the larger of the map
     * container's width and height so it covers the whole view; below Lollipop the container just
     * becomes visible.
     */
    private void revealMap(){
        View map = rlMap;
        int cx = (ivMap.getLeft() + ivMap.getRight()) / 2;
        int cy = (ivMap.getTop() + ivMap.getBottom()) / 2;

        int finalRadius = Math.max(map.getWidth(), map.getHeight());
        Animator animator = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animator =
                    ViewAnimationUtils.createCircularReveal(map, cx, cy, 0, finalRadius);
        }

        // make the view visible and start the animation
        map.setVisibility(View.VISIBLE);
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * Reverse reveal centred on the exit button, shrinking from the container's width to 0; the
     * view is set GONE only in onAnimationEnd so it stays visible while it collapses.
     */
    private void hideMap(){
        final View map = rlMap;
        int cx = (ivExitMap.getLeft() + ivExitMap.getRight()) / 2;
        int cy = (ivExitMap.getTop() + ivExitMap.getBottom()) / 2;
        int initialRadius = map.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator animator =
                    ViewAnimationUtils.createCircularReveal(map, cx, cy, initialRadius, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    map.setVisibility(View.GONE);
                }
            });
            if (animator != null) {
                animator.start();
            }
        } else {
            map.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ib_peo_sport_exitmap)
    public void clickExitMap(){
        hideMap();
    }


    private void acquireWakeLock() {
        try{
            if (null == wakeLock) {
                PowerManager pm = (PowerManager) this
                        .getSystemService(Context.POWER_SERVICE);

                // ON_AFTER_RELEASE only affects screen timing when the lock is released; the tag
                // is this class's canonical name.
                wakeLock = pm.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK
                                | PowerManager.ON_AFTER_RELEASE, this
                                .getClass().getCanonicalName());
                if (null != wakeLock) {
                    wakeLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nulling the field lets acquireWakeLock create a fresh lock on a later call.
     */
    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }

    }





    /**
     * Restores the sharp map icon and normal pause background and makes the four controls
     * clickable again.
     */
    void unblockControls() {
        ivMap.setImageResource(R.mipmap.ditu);


        ibpause.setBackgroundResource(R.mipmap.zant);

        locked = false;
        ivMap.setClickable(true);
        ibend.setClickable(true);
        ibstart.setClickable(true);
        ibpause.setClickable(true);
    }

    void blockControls() {
        Bitmap bitmapMap = BitmapFactory.decodeResource(getResources(), R.mipmap.ditu);
        // The map icon is decoded and blurred with radius 50 on every lock, so the locked state
        // shows a blurred map button.
        Bitmap blurMap = FastBlurUtil.doBlur(bitmapMap, 50, false);
        ivMap.setImageBitmap(blurMap);


        ibpause.setBackgroundResource(R.mipmap.ivpause_blur);
        ivMap.setClickable(false);
        ibend.setClickable(false);
        ibstart.setClickable(false);
        ibpause.setClickable(false);
        locked = true;
    }


    void toggleRunState() {
        Log.d(TAG, " operKey isRunningState:  "+runningState);
        // From RUNNING_START, the first toggle (normally from the countdown) shows the pause
        // button, shows the lock button or overlay depending on locked, and starts recording in
        // the service.
        if (runningState == Config.RUNNING_START) {
            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            runningState = Config.RUNNING_PAUSE;
            if(!locked){
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }

            if (locationService != null) {
                locationService.startRecord();
            }
            // Resetting initialFixCount makes onLocationChanged use the next two accepted fixes
            // only as anchors before distance accrues.
            initialFixCount = 0;
        } else if (runningState == Config.RUNNING_PAUSE) {
            // User pause: step counting stops, the start/end row replaces the pause button, and
            // the service pauses recording.
            if (stepService != null) {
                stepService.stopStepCount();
            }
            runningState = Config.RUNNING_CONTINUE;



            ibpause.setVisibility(View.GONE);
            llStartEnd.setVisibility(View.VISIBLE);
            ivUnlock.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            if (locationService != null) {
                locationService.pauseRecord();
            }
        } else if (runningState == Config.RUNNING_CONTINUE) {

            //恢复计步
            if (stepService != null) {
                // Resume mirrors the start branch, additionally restarting the step counter and
                // continuing rather than starting service recording.
                stepService.startStepCounter();
            }
            initialFixCount = 0;
            //恢复gps定位数据
            if (locationService != null) {
                locationService.continueRecord();
            }
            // A fresh polyline means the first point after resuming is not joined to the last
            // point before the pause, leaving a gap on the map.
            routeOptions = new com.google.android.gms.maps.model.PolylineOptions()
                    .color(0xff6BBBEC)
                    .width(16f);
            runningState = Config.RUNNING_PAUSE;

            ibpause.setVisibility(View.VISIBLE);
            llStartEnd.setVisibility(View.GONE);
            if(!locked){
                ivUnlock.setVisibility(View.VISIBLE);
                lockLayout.setVisibility(View.GONE);
            } else {
                ivUnlock.setVisibility(View.GONE);
                lockLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean tryFinish()
    {
        // 0.1 km = 100 m is the minimum distance that is saved; shorter workouts get a
        // confirmation dialog where cancel keeps the activity running.
        if(distanceKm >= 0.1){
            saveRecord();
        } else {
            saving = false;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(true);
            alertDialog.setMessage(getString(R.string.shortDisTip));
            alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    GoogleSportActivity.this.finish();
                    // Confirming the discard clears the abnormal-exit flag without writing any
                    // record.
                    AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
                }
            });
            AlertDialog dialog = alertDialog.create();
            dialog.show();
        }
        // Returns false on every path, whether the record was saved or the dialog was shown.
        return false;
    }

    void dismissDialog(){
        if(loadDialog != null && loadDialog.isShowing()){
            loadDialog.dismiss();
        }
    }

    private void saveRecord(){
        if(locationService != null){
            locationService.saveRecord();
        }
        // The flag is cleared before the record is built, so a normal finish is not reported as an
        // abnormal exit.
        AppArgs.getInstance(getApplicationContext()).setSportAbNormalExit(false);
        saving = false;
        dismissDialog();
        TrackInfo trackInfo = new TrackInfo();
        trackInfo.setAccount(MyApplication.account);
        // startTime is in seconds and is converted to milliseconds for formatting; the same string
        // becomes the ExerciseData date and screenshot file name.
        trackInfo.setTime(TimeUtil.formatDateTime(startTime * 1000));
        trackInfo.durationTime = durationSeconds;
        trackInfo.speed = pace;
        trackInfo.step = stepCount;
        trackInfo.type = Config.TYPE_GOOGLE;
        trackInfo.distance = (float) distanceKm;
        // Calories come from steps when the step counter reported any; otherwise from distance in
        // whole metres, e.g. 2.5 km gives 2500.
        if(stepCount > 0){
            trackInfo.calories = Utils.getCaloByStep(getApplicationContext(), stepCount);
        } else {
            trackInfo.calories = Utils.getCaloByDistance(getApplicationContext(), (int) (distanceKm * 1000));
        }
        trackInfo.sportType = sportType;
        trackInfo.latLngList = new ArrayList<>();
        Gson gson = new Gson();
        // The service's segment list is serialized as JSON into latLngs; restoreData parses that
        // field as a list of GPSData lists, one inner list per segment.
        List gpsListData = locationService.getGpsListData();
        int lineCount = gpsListData.size();
        Log.d(TAG, " 有几段 线: "+lineCount);
        Log.d(TAG, " 转化前a："+gson.toJson(gpsListData));
        trackInfo.latLngs = gson.toJson(gpsListData);
        Utils.showToast(getApplicationContext(), getString(R.string.saveSuccess));
        ExerciseData exerciseData = new ExerciseData();
        exerciseData.setAccount(MyApplication.account);
        exerciseData.setDate(trackInfo.getTime());
        exerciseData.setDuration(durationSeconds);
        exerciseData.setType(1);
        exerciseData.setPlatform(1);
        exerciseData.setStep(trackInfo.getStep());
        exerciseData.setCalories(trackInfo.getCalories());
        // ExerciseData stores distance in metres, so 2.5 km is stored as 2500.
        exerciseData.setDistance(trackInfo.distance * 1000);
        exerciseData.setLatLngs(trackInfo.latLngs);
        exerciseData.setTarget(AppArgs.getInstance(getApplicationContext()).getStepGoal());
        // The screenshot path only records where an image is expected under the ruilisport folder.
        exerciseData.setScreenShortPath(Environment.getExternalStorageDirectory() + "/ruilisport/" + exerciseData.getDate() + ".png");
        // The record is written to the database and broadcast on EventBus before the activity
        // finishes.
        SqlHelper.getInstance().saveExercise(exerciseData);
        EventBus.getDefault().post(exerciseData);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // block leaving while a recorded run is in progress or the screen is locked
        if (keyCode == KeyEvent.KEYCODE_BACK && distanceKm != 0 || locked) {
            // By Java precedence the condition is (back key and distance not zero) or locked, so
            // while the screen is locked every key is consumed, not only back.
            Toast.makeText(getApplicationContext(), getString(R.string.endSport), Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Callback from GoogleLocationService; this is where fixes enter the track, unlike the
     * GPS-provider listener, which only feeds the satellite indicator.
     */
    @Override
    public void onLocationChanged(Location location) {
        // The camera is centred at zoom 15.5 on each of the first five calls: firstFix starts
        // true, and cameraMoveCount stops further moves once it reaches 5.
        Log.d("location:getAltitude ",location.getLatitude() + " long:"+location.getLongitude());
        // 添加到数组 进行绘制

        if (firstFix || cameraMoveCount < 5) {/* Move camera to current position */
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(location.getLatitude(),
                            location.getLongitude())).zoom(15.5f).build()));
            firstFix = false;
            cameraMoveCount++;
        }

        // Pace is recomputed from the totals on every fix, before this fix's distance is added.
        if (distanceKm != 0) {
            pace = ((float) durationSeconds / 60) / ((float)distanceKm);
        }
        String msg = " 打印坐标：  lat: " + location.getLatitude() + " lon: " + location.getLongitude()+" 描述"+location.describeContents()+" 速度："+location.getSpeed()+" 状态："+runningState;
        Log.d(TAG, msg);
        WriteStreamAppend.method1(TAG, msg);
        // acceptLocation is evaluated first, so its sliding window is updated even when the state
        // is not recording; only accepted fixes during recording are counted.
        if(acceptLocation(location) && runningState == Config.RUNNING_PAUSE){
            // The first two accepted fixes after a start or resume only replace lastLocation, so
            // distance is measured from a settled anchor.
            if(initialFixCount < 2){
                lastLocation = location;
                initialFixCount ++;
                return;
            }
            // An identical coordinate adds nothing and skips the redraw.
            if(lastLocation.getLatitude() != location.getLatitude()
                    || lastLocation.getLongitude() != location.getLongitude()){
                // getKmDistance is narrowed to float; a NaN result is dropped without moving
                // lastLocation, but the text and map are still refreshed.
                float temp = (float)SportUtil.getKmDistance(lastLocation,location);
                Log.d(TAG, " 临时距离："+temp);
                if(!Double.isNaN(temp)) {
                    distanceKm += temp; //计算距离
                    Log.d(TAG, "distance: " + distanceKm);
                    lastLocation = location;
                    routeOptions.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
                updateStatsText();
                drawMap();

            }


        }

        currentLocation = location;
    }

    /**
     * Any queued message with id 8 is dropped, then the stats text refresh is queued after the map
     * work.
     */
    private void drawMap(){
        drawHandler.removeMessages(removeMessageId);
        Log.d(TAG, " 绘制drawMap 当前 坐标点数 "+ routeOptions.getPoints().size());
        // Each draw adds the current points as a new polyline and then drops the oldest point once
        // there are more than two, so consecutive pieces share an endpoint: [A,B,C] is drawn and
        // becomes [B,C]; adding D draws B-C-D and leaves [C,D].
        if(runningState == Config.RUNNING_PAUSE) {
            googleMap.addPolyline(routeOptions);
            if (routeOptions.getPoints().size() > 2) routeOptions.getPoints().remove(0);
        }
        drawHandler.sendEmptyMessage(uiUpdateMessageId);
    }

    /**
     * Draws any polylines restoreData queued before the map existed, then clears the queue so they
     * are not drawn twice.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        for (PolylineOptions options : pendingPolylines) googleMap.addPolyline(options);
        pendingPolylines.clear();
        // The my-location layer and UI tweaks are applied only when a location permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        Log.d(TAG, " onMapReady " );
    }

    private GpsStatusProxy gpsStatusProxy;

    private static final String TAG = GoogleSportActivity.class.getSimpleName();

    /**
     * Maps GPS status to the signal bars: losing the fix or stopping shows zero, and each signal
     * report passes its first argument, the satellite count, to updateGpsSignal.
     */
    private GpsStatusListener gpsListener = new GpsStatusListener() {
        @Override
        public void onUnFixed() {
            Log.d("location", "onUnFixed...");
            updateGpsSignal(0);

        }

        @Override
        public void onFixed() {
            Log.d("location", "onFixed...");
        }

        @Override
        public void onStop() {
            updateGpsSignal(0);
            Log.d("location", "onStop...");

        }

        @Override
        public void onStart() {

        }

        @Override public void onSignalStrength(int satellites, int uesdInFix) {
            Log.d("location", "onSignalStrength..." + satellites);
            updateGpsSignal(satellites);
        }
    };

    @BindView(R.id.peo_sport_pause2)
    MyChronometer chronometer2;

    /**
     * Checked on every start: if location services are off, the dialog either opens settings or
     * finishes the activity; the dialog is shown before super.onStart.
     */
    @Override
    protected void onStart() {
        Log.d(TAG, " GoogleSport onStart");
       if(!LocationServiceUtils.isOpenLocService(getApplicationContext())){
           AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
           alertDialog.setCancelable(true);
           alertDialog.setTitle(getString(R.string.gpsNotOpen));
           alertDialog.setMessage(getString(R.string.gpsTip));
           alertDialog.setPositiveButton(getString(R.string.goSetting), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.cancel();
                   LocationServiceUtils.gotoLocServiceSettings(GoogleSportActivity.this.getApplicationContext());
               }
           });
           alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   dialog.cancel();
                   GoogleSportActivity.this.finish();
               }
           });
           AlertDialog dialog = alertDialog.create();
           dialog.show();
       }
        super.onStart();
    }



    private ServiceConnection locationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, " onServiceConnected....");
            // The binder is cast to GoogleLocationService.LocaticeServiceBinder to reach the
            // service, which then calls back onLocationChanged on this activity.
            locationService = ((GoogleLocationService.LocaticeServiceBinder)service).getService();
            WriteStreamAppend.method1(TAG, "GoogleLocationService onServiceConnected ");
            locationService.setLocateUpdateListen(GoogleSportActivity.this);
            // An ExerciseData in the "latest_exercise_data" extra resumes an earlier workout;
            // restored and stepCount are set here, before the step service is bound, because
            // stepConnection reads them.
            ExerciseData latestExerciseData = (ExerciseData) getIntent().getSerializableExtra("latest_exercise_data");
            if(latestExerciseData != null){
                restoreData(latestExerciseData);
                restored = true;
                stepCount = latestExerciseData.step;
            }

            // The step service is bound only on devices with a step-counter sensor; elsewhere
            // stepService stays null and saveRecord falls back to distance-based calories.
            boolean isSupportStepCounter = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER);

            Log.d(TAG, " isSupportStepCounter:" + isSupportStepCounter);
            if(isSupportStepCounter) bindService(new Intent(GoogleSportActivity.this, StepService.class), stepConnection, BIND_AUTO_CREATE);
        }

        // Losing the location service also unbinds the step service, which this connection bound.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
            Log.d(TAG, " onServiceDisconnected....");
            WriteStreamAppend.method1(TAG, "GoogleLocationService onServiceDisconnected ");
            if(stepService != null){
                unbindService(stepConnection);
            }
        }
    };

    /**
     * The step service seeds its counter with the restored step count before counting starts, and
     * reports counts through the callback into the static stepCount.
     */
    private ServiceConnection stepConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, " stepServiceConnection2......");
            stepService =  (( StepService.StepServiceBinder)service).getService();
            if(restored)
                stepService.restoreCounter(stepCount);
            stepService.startStepCounter();
            stepService.setStepCountInterface((stepCount)-> {
                    updateStepCount(stepCount);
            });

        }

        // Writes the static field so saveRecord reads the latest count through stepCount.
        private void updateStepCount(int stepCount){
            GoogleSportActivity.stepCount = stepCount;
            WriteStreamAppend.method1(TAG," 锻炼 步数："+stepCount);
        }



        // stopStepCount is called before the reference is cleared.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            stepService.stopStepCount();
            stepService = null;
        }
    };


    /**
     * Together with cameraMoveCount, decides whether onLocationChanged recentres the camera.
     */
    boolean firstFix = true;

    int cameraMoveCount = 0;


    /**
     * Set once a restore has run so the step service connection seeds its counter with the
     * restored steps.
     */
    boolean restored;
    /**
     * Set when restoreData ran with no bound location service, so the service did not receive the
     * restored segments.
     */
    boolean restorePending;
    /**
     * Polylines built by restoreData before onMapReady; drained and cleared there.
     */
    private List<PolylineOptions> pendingPolylines = new ArrayList<>();
    /**
     * Restores totals from a saved record: duration, start time (the date string converted to
     * milliseconds, then to seconds), distance and a pace recomputed as in onLocationChanged.
     */
    private void restoreData(ExerciseData data){
        Log.d(TAG, "restoreData... ");
        cache = ACache.get(this);
        durationSeconds = data.duration;
        startTime = TimeUtil.timeToStamp(data.date)/1000;
        distanceKm = data.distance;
        if(distanceKm != 0) pace = ((float) durationSeconds / 60) / ((float)distanceKm);
        Gson gson = new Gson();
        // latLngs is parsed as a list of segments; a null result, e.g. from a null or empty
        // string, skips route and service restore but still refreshes text and map.
        List<List<GPSData>> listList = gson.fromJson(data.latLngs, new TypeToken<List<List<GPSData>>>(){}.getType());
        if(listList != null){
            int lineCount = listList.size();
            Log.d(TAG, " 有几段 线: "+lineCount);

            for(int line = 0; line < lineCount; line ++){
                List<GPSData> latLngList = listList.get(line);
                List<LatLng> latLngs = new ArrayList<>();
                for (GPSData gpsData: latLngList) {
                    double[] latAndLons = { gpsData.getLatitude(), gpsData.getLongitude()};
                    LatLng latLng = new LatLng(latAndLons[0], latAndLons[1]);
                    latLngs.add(latLng);
                }

                // One polyline per saved segment, so pauses in the earlier session stay as gaps on
                // the map.
                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(16f)
                        .color(0xf06BBBEC)
                        .addAll(latLngs);
                if (googleMap != null) googleMap.addPolyline(polylineOptions);
                else pendingPolylines.add(polylineOptions);
            }

            // The service receives the parsed segments so later saves include the earlier route.
            if(locationService != null) {
                locationService.restore(listList);
            } else restorePending = true;
        }


        // Refreshes the text immediately and runs drawMap, which also queues another text refresh.
        updateStatsText();
        drawMap();
        WriteStreamAppend.method1(TAG, "临时恢复 锻炼数据 "+new Gson().toJson(data));
    }


    /**
     * what codes for drawHandler: 5 redraws the map, 10 refreshes the stats text, and 8 is the id
     * drawMap clears from the queue.
     */
    final int removeMessageId = 8;
    final int uiUpdateMessageId = 10;
    final int drawMapMessageId = 5;
    int messageCount = 0;



    Handler drawHandler = new Handler(){
        @Override
        public void dispatchMessage(Message message) {
            super.dispatchMessage(message);
            switch (message.what){
                case drawMapMessageId:
                    drawMap();
                    break;
                case uiUpdateMessageId:
                    updateStatsText();
                    break;
            }
        }
    };

    /**
     * Shows distance and pace in the unit chosen in AppArgs; NaN values are reset to 0 first so
     * the text never shows NaN, and pace is written only when positive.
     */
    private void updateStatsText(){
        new DecimalFormat("0.00");
        if(Double.isNaN(distanceKm)) distanceKm = 0;
        if(Double.isNaN(pace)) pace = 0;
        if(AppArgs.getInstance(getApplicationContext()).getIsInch()) {
            txtDistance.setText(""+Utils.formatDecimal(Utils.km2yl((float)distanceKm)) );
            distance2.setText(  Utils.formatDecimal(Utils.km2yl((float)distanceKm))+" Mi");
            if (pace > 0) {
                // Pace is stored per kilometre and multiplied by 1.61 for the "min/mi" label.
                txtSpeed.setText(Utils.formatDecimal(pace*1.61)+" min/mi");
                speed2.setText(Utils.formatDecimal(pace*1.61)+" min/mi");
            }
        } else {
            txtDistance.setText(""+Utils.formatDecimal(distanceKm) );
            distance2.setText(Utils.formatDecimal(distanceKm)+" Km");
            if (pace > 0) {
                txtSpeed.setText(Utils.formatDecimal(pace)+" min/km");
                speed2.setText(Utils.formatDecimal(pace)+" min/km");
            }
        }
    }



    //当前步数
    public static int stepCount = 0;


    private List<Location> pendingLocations = new ArrayList<>();
    private List<Location> tempLocations = new ArrayList<>();
    final int minTrackPoints = 3;


    /**
     * Counts anchor fixes after a start or resume; onLocationChanged adds distance only once it
     * reaches 2.
     */
    int initialFixCount = 0;//开始位置前覆盖2个定位点
    boolean restoring = false;

    int outlierCount = 0;
    ArrayList<Location> candidateLocations = new ArrayList<>();


    /**
     * Forwards each GPS-provider fix to gpsStatusProxy only; these fixes are not added to the
     * track.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.d("location:", location.getLongitude()+" lat: "+location.getLatitude());
            gpsStatusProxy.notifyLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };
    /**
     * Anchor point from which the next distance increment is measured; replaced only by anchor
     * fixes and by fixes whose distance was added.
     */
    Location lastLocation = null;
    long lastFixTime = 0;
    float speedKmh = 0;
    long sampleIntervalMs = 500;

    /**
     * Rejects a fix as a jump when it is more than 10 m from all three window points within 5 s of
     * each, and rejects it when it is under 1 m from any window point checked; accepted fixes
     * slide the window forward.
     */
    private boolean acceptLocation(Location location){
        // Warm-up: the first three fixes fill the window and are all rejected.
        if(recentLocations.size() < 3) {
            recentLocations.add(location);
            return false;
        }
        // Counts window points this fix is more than 10 m from; only three consecutive far points
        // mark the fix as an outlier.
        int farCount = 0;
        for(Location last: recentLocations){
            if(SportUtil.getMetreDistance(last, location) > 10){
                // A far point more than 5 s older than the new fix ends the comparison and the fix
                // is accepted, since a long gap can account for the movement.
                if(location.getTime() - last.getTime() > 5000){//新定位点和上一个点间距离大于10米 并且时间差大于5秒
                    WriteStreamAppend.method1(TAG," 两点之间距离大于10米 而且时间超过 了5秒");
                    break;
                }
                farCount++;
                // Far from all three window points within 5 s: the fix is kept as a candidate,
                // with the candidate list capped at five by dropping the oldest.
                if(farCount >=3){
                    if(candidateLocations.size()>=5) candidateLocations.remove(0);
                    candidateLocations.add(location);
                    outlierCount++;
                    // After five consecutive outliers the window is rebuilt from the three newest
                    // candidates, e.g. candidates [c1..c5] give a window [c3,c4,c5], so a real
                    // position change is adopted instead of being rejected forever.
                    if(outlierCount >=5){//收集5个新点 临时当做有效点
                        this.outlierCount = 0;
                        recentLocations.clear();
                        if(candidateLocations != null && candidateLocations.size() >= 5){
                            recentLocations.add(candidateLocations.get(candidateLocations.size()-3));
                            recentLocations.add(candidateLocations.get(candidateLocations.size()-2));
                            recentLocations.add(candidateLocations.get(candidateLocations.size()-1));
                            candidateLocations.clear();
                        }
                    }
                    // Outliers are always rejected, including the one that triggers the window
                    // rebuild.
                    return false;
                }
            } else if(SportUtil.getMetreDistance(last, location) < 1){
                // A fix under 1 m from a window point is treated as no movement and rejected.
                return false;
            }
        }
        // An accepted fix clears the outlier streak, drops the oldest window point and appends
        // itself, keeping the window at three.
        outlierCount = 0;
        recentLocations.remove(0);
        recentLocations.add(location);

        return true;
    }

    /**
     * Satellite count maps to bars: 0 hides the bars and shows the searching text, 1–4 lights one
     * bar, 5–7 two and 8 or more all three, e.g. 6 satellites light two.
     */
    void updateGpsSignal(int signalStrength) {
        ivGps1.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps2.setBackgroundResource(R.mipmap.xinhaowu);
        ivGps3.setBackgroundResource(R.mipmap.xinhaowu);
        txtDingWei.setVisibility(View.GONE);
        ivGps1.setVisibility(View.VISIBLE);
        ivGps2.setVisibility(View.VISIBLE);
        ivGps3.setVisibility(View.VISIBLE);
        if (signalStrength < 1) {
            ivGps1.setVisibility(View.GONE);
            ivGps2.setVisibility(View.GONE);
            ivGps3.setVisibility(View.GONE);
            txtDingWei.setVisibility(View.VISIBLE);
        } else if (signalStrength<=4){
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
        } else if (signalStrength <= 7) {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
        } else {
            ivGps1.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps2.setBackgroundResource(R.mipmap.xinhaoyou);
            ivGps3.setBackgroundResource(R.mipmap.xinhaoyou);
        }
    }

}
