/*
 * Hosts the app's main screen: a four-page ViewPager driven by a custom bottom tab bar, plus
 * start-up work that runs once the screen is created. onCreate binds views in a fixed order, wires
 * tabs and pages, starts services, checks for an upgrade and schedules delayed checks (optometry
 * age, a Jingqi reminder, the notification collector service) through RxJava timers kept in one
 * CompositeDisposable. Tab taps and page swipes both end in updateTabIcons, so the highlighted tab
 * always follows the visible page. EventBus events from elsewhere in the app drive exercise-sync
 * bookkeeping, page jumps and a location prompt; the pressure sensor stores one reading per
 * resume.
 */
package com.mivoto.cpluse.ui.mainentry.view;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.ProductNeed.manager.NoticeInfoManager;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.data.DataRepo;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.entity.VersionUpgradeResponse;
import com.mivoto.cpluse.eventbus.BackgroundChangeStatus;
import com.mivoto.cpluse.eventbus.ChallengePageChange;
import com.mivoto.cpluse.eventbus.StartExercise;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.service.JobHandleService;
import com.mivoto.cpluse.service.NLService;
import com.mivoto.cpluse.ui.configpage.NoticePushActivity;
import com.mivoto.cpluse.ui.configpage.YanGuangActivity;
import com.mivoto.cpluse.ui.homepage.step.HomePersenter;
import com.mivoto.cpluse.ui.mainentry.model.MainViewPagerAdapter;
import com.mivoto.cpluse.ui.mainentry.presenter.MainActivityPresenter;
import com.mivoto.cpluse.ui.mypage.test.JingqiCalViewActivity;
import com.mivoto.cpluse.ui.mypage.test.JqDataUtils;
import com.mivoto.cpluse.ui.widget.view.BackGroundSetDialog;
import com.mivoto.cpluse.ui.widget.view.CustomGpsDialog;
import com.mivoto.cpluse.utils.ActivityUtils;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.AppUtils;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.utils.FlavorUtils;
import com.mivoto.cpluse.utils.LocationServiceUtils;
import com.mivoto.cpluse.utils.NotificationUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.UpdateModule;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.jess.arms.utils.LogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private LinearLayout tabHomepageLl,tabConfigLl,tabMypageLl;
    private ImageView  tabHomepageIv,tabConfigIv,tabMypageIv;
    private TextView tabHomepageText,tabConfigText, tabMypageText;
    /**
     * Bound by ButterKnife.bind in onCreate, so these annotated views are null until that call;
     * initTabListeners depends on them being bound first.
     */
    @BindView(R.id.tab_sport_ll)
    LinearLayout tabSportll;
    @BindView(R.id.tab_sport_text)
    TextView tab_sport_text;
    @BindView(R.id.tab_sport_iv)
    ImageView tab_sport_iv;


    @BindView(R.id.tab_channger_ll)
    LinearLayout tabChanngerLl;
    @BindView(R.id.tab_channger_text)
    TextView tabChanngerText;
    @BindView(R.id.tab_channger_iv)
    ImageView tabChanningIv;

    @BindView(R.id.tab_shopping_ll)
    LinearLayout tabShoppingLl;
    @BindView(R.id.tab_shopping_iv)
    ImageView tabShoppingIv;
    @BindView(R.id.tab_shopping_text)
    TextView tabShoppingText;

    private MainActivityPresenter presenter;
    private MainViewPagerAdapter pagerAdapter;

    /**
     * Maps a tab layout's view id to its ViewPager page index; only the home, sport, config and
     * my-page tabs have entries.
     */
    private Map<Integer, Integer> tabIndexMap = new HashMap<>();

    Intent serviceIntent;
    AppArgs appArgs;
    /**
     * Request code for the Bluetooth enable prompt, matched again in onActivityResult.
     */
    private final int requestCode = 1;
    Handler handler = new Handler();
    private final String tag = "MainActivity";
    @BindView(R.id.ivNoticeTip)
    ImageView ivNoticeTip;
    /**
     * Holds the timer and network subscriptions that onDestroy clears, so pending delayed checks
     * do not fire into a destroyed activity.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    private SensorManager sensorManager = null;
    Sensor pressureSensor;
    /**
     * Takes a single pressure reading and unregisters itself, so each onResume registration yields
     * at most one stored value.
     */
    SensorEventListener pressureListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Android reports pressure in hPa; multiplying by 100 stores pascals, e.g. 1013.25 hPa
            // becomes 101325.
            if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                float it = event.values[0];
                float qiya=it * 100;
                appArgs.setPhonePressure(qiya);
                Log.d("qiya","气压："+qiya);
                if (pressureListener != null) {
                    sensorManager.unregisterListener(pressureListener);
                }
            }
        }
    };
    /**
     * Set by ensureCollectorRunning after the 18-second delay; until then onResume skips the
     * device reconnect.
     */
    boolean collectorRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above the status bar is made fully transparent and the layout extends
        // under it, so the page content draws behind the status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
        setContentView(R.layout.activity_main);
        WriteStreamAppend.method1(tag," 进入了 onCreteView: "+savedInstanceState);
        MyApplication.resetOnMainEntry=false;
        LogUtils.a("主页面");
        // Copies the stored user id and token into MyApplication's static fields only when a token
        // is saved; otherwise those fields keep whatever they held before.
        if(!TextUtils.isEmpty(AppArgs.getInstance(getApplicationContext()).getToken())){
            MyApplication.account=AppArgs.getInstance(getApplicationContext()).getUserid();
            MyApplication.token=AppArgs.getInstance(getApplicationContext()).getToken();
            LogUtils.a("主页面：token: "+(TextUtils.isEmpty(MyApplication.token) ? "" : "***")+"  account: "+MyApplication.account);
        }
        // Registered here and unregistered in onDestroy; the @Subscribe methods below only receive
        // events between those two calls.
        EventBus.getDefault().register(this);
        HardSdk.getInstance().setAccount(MyApplication.account);
        ButterKnife.bind(this);
        MyApplication.primaryTypeface=Typeface.createFromAsset(getAssets(),"fonts/sun.otf");
        MyApplication.secondaryTypeface=Typeface.createFromAsset(getAssets(),"fonts/fz.otf");

        // Order matters: views must exist before listeners are set, and initTabListeners also
        // assigns appArgs, which the sync check below, syncData and the pressure listener all
        // read.
        bindTabViews();
        initTabListeners();
        initViewPager();
        requestPermissions();
        // The background-settings dialog appears until it has been dismissed once; dismissal
        // stores the flag so later launches skip it.
        boolean bmdTip = AppArgs.getInstance(getApplicationContext()).getBoolean("bmdtip", false);
        if(!bmdTip){
            BackGroundSetDialog backGroundSetDialog = new BackGroundSetDialog(MainActivity.this);
            backGroundSetDialog.show();
            backGroundSetDialog.setOnDismissListener(dialog -> {
                AppArgs.getInstance(getApplicationContext()).setBoolean("bmdtip",true);
            });
        }


        String localVersionCode=String.valueOf(AppUtils.getLocalVersion(getApplicationContext()));

        // Product type code sent with the version check: 300 by default, 400 for the Fitwinner
        // flavor, 500 for the Cpluse flavor.
        String tempType="300";
        if (FlavorUtils.isFitwinner()){
            tempType="400";
        }else if (FlavorUtils.isCpluse()) {
            tempType = "500";
        }
        HttpImpl.getInstance().checkVersionUpgrade(localVersionCode,tempType).compose(ReactiveExecutor.applySchedulers()).subscribe(new BaseObserver(getApplicationContext()) {
            @Override
            protected void onHandleSuccess(Object data) {
                VersionUpgradeResponse response= (VersionUpgradeResponse) data;
                handleVersionUpgrade(response);
            }
            // Passes the server's version data to UpdateModule; the version code arrives as a
            // string and is parsed to an Integer here.
            protected void handleVersionUpgrade(VersionUpgradeResponse response){
                response.getUpdateUrl();
                UpdateModule.getInstance().startSoftDownload(MainActivity.this,
                        Integer.valueOf(response.getVersionCode()),
                        response.getVersion(),
                        response.getUpdateUrl(),
                        response.getUpdateDesc(),
                        true);
            }
        });

        // Observed on the main thread because ensureCollectorRunning may build and show an
        // AlertDialog.
        disposables.add(Observable.timer(18, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::scheduleCollectorCheck));

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            MyApplication.getInstance().startLinkService();
            // Keeps the intent so onDestroy can stop the same JobHandleService.
            serviceIntent = new Intent(getApplicationContext(), JobHandleService.class);
            startService(serviceIntent);
        }
        ActivityUtils.addActivity(this);
        // Runs the exercise sync only for a logged-in user whose earlier sync has not been marked
        // finished; the result comes back as a SyncServerData event handled by syncData.
        if (!TextUtils.isEmpty(appArgs.getUserid())&&!AppArgs.getInstance(getApplicationContext()).isSyncServerExerciseFinished()) {
            MyApplication.isInitialized = true;
            DataRepo.getInstance(getApplicationContext()).
                    syncExercise(MyApplication.token,"2018-01-01", TimeUtil.minusDays(TimeUtil.getTodayDate(),-1));
        }
    }
 /**
  * Timer callback adapter; the emitted tick value is ignored.
  */
 private void scheduleCollectorCheck(Long time) throws Exception{
        ensureCollectorRunning();
 }

 @Subscribe
    public void syncData(SyncServerData data){
        MyApplication.isInitialized=false;
        if (data.isSuccess){
            appArgs.setSyncServerExerciseFinished(true);
        }else {
            appArgs.setSyncServerExerciseFinished(false);
           //埋点：同步失败统计
            Bundle bundle = new Bundle();
            bundle.putString("userCode", appArgs.getUserCode());
            bundle.putString("userName", appArgs.getNickname());
            Firebase.getInstance(getApplicationContext()).logEvent("login_exsync_failed", bundle);

        }
 }

    private void initViewPager() {
        viewPager.addOnPageChangeListener(this);
        FragmentManager fragmentManager=getSupportFragmentManager();
        pagerAdapter=new MainViewPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all four pages alive at once, so switching tabs does not recreate
        // fragments.
        viewPager.setOffscreenPageLimit(3);
    }
    private void bindTabViews() {
        viewPager=(ViewPager)findViewById(R.id.main_viewpager);
        tabHomepageLl=(LinearLayout) findViewById(R.id.tab_homepage_ll);
        tabHomepageIv=(ImageView) findViewById(R.id.tab_homepage_iv);
        tabHomepageText=(TextView) findViewById(R.id.tab_homepage_text);
        tabConfigLl=(LinearLayout)findViewById(R.id.tab_config_ll);
        tabConfigIv=(ImageView) findViewById(R.id.tab_config_iv);
        tabConfigText=(TextView) findViewById(R.id.tab_config_text);
        tabMypageLl=(LinearLayout) findViewById(R.id.tab_mypage_ll);
        tabMypageIv=(ImageView) findViewById(R.id.tab_mypage_iv);
        tabMypageText=(TextView) findViewById(R.id.tab_mypage_text);
    }
    /**
     * Besides setting click listeners, assigns presenter and appArgs, highlights the home tab,
     * asks to enable Bluetooth if it is off, schedules the optometry check and, when a pressure
     * sensor exists, may schedule the Jingqi reminder.
     */
    private void initTabListeners() {
        tabHomepageLl.setOnClickListener(this);
        tabConfigLl.setOnClickListener(this);
        tabMypageLl.setOnClickListener(this);
        tabSportll.setOnClickListener(this);
        tabShoppingLl.setOnClickListener(this);
        tabChanngerLl.setOnClickListener(this);
        presenter=new MainActivityPresenter();
        tabIndexMap.put(R.id.tab_homepage_ll,0);
        tabIndexMap.put(R.id.tab_sport_ll,1);
        tabIndexMap.put(R.id.tab_config_ll,2);
        tabIndexMap.put(R.id.tab_mypage_ll,3);
        //默認首頁圖標文字顏色為主色
        updateTabIcons(tabIndexMap.get(R.id.tab_homepage_ll));
        appArgs=AppArgs.getInstance(getApplicationContext());
        //------------檢測手機藍牙頁-----------------
        if(BluetoothAdapter.getDefaultAdapter()!=null&& !BluetoothAdapter.getDefaultAdapter().isEnabled()){
            Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent,requestCode);
        }
        scheduleOptometryCheck();
        //检测气压计是否存在
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        pressureSensor=sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (pressureSensor==null){
            return;
        }
        if (TextUtils.isEmpty(appArgs.getJingqiStartDay())||!"女".equals(appArgs.getSex())){
            return;
        }
        try {
            // A difference of 0 between the last notice day and today means today's notice is
            // already sent; a parse failure is only logged and the reminder is still scheduled.
            if(DateUtils.daysBetween(appArgs.getlastJingqiNotice(), TimeUtil.getTodayDate())==0){//今天已发过通知
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Flowable.timer(15, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkJingqiNotice);
    }
    /**
     * Posts a reminder only when the computed day count lies within two days either side of zero;
     * e.g. days = -1 picks jqTiqianAfterDay formatted with 1, days = 0 picks jqTiqianToDay, days =
     * 2 picks jqTiqianDay with 2, and days = 3 returns without notifying.
     */
    private void checkJingqiNotice(Long time)throws Exception{
        int days=JqDataUtils.getDaysToJingqi(TimeUtil.getTodayDate(),appArgs.getJingqiStartDay(),appArgs.getJingqiGap());
        Log.d(tag, " days:"+days);
        if (days>2||days<-2) {
            return;
        }
        String content="";
        if (days<0){
            content=getString(R.string.jqTiqianAfterDay,-days) ;
        }else if (days==0){
            content=getString(R.string.jqTiqianToDay);
        }else if (days>0){
            content=getString(R.string.jqTiqianDay,days);
        }
        Intent realIntent = new Intent(getApplicationContext(), JingqiCalViewActivity.class);
        PendingIntent.getBroadcast(getApplicationContext(), 0, realIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationUtils nu = new NotificationUtils(this, R.mipmap.read, getString(R.string.wenxinTip),
                content);
        nu.notify(realIntent);
        // Stores today as the last notice day, which the check in initTabListeners compares
        // against to allow one reminder per day.
        appArgs.setlastJingqiNotice(TimeUtil.getTodayDate());
    }

    /**
     * Delays the check by 10 seconds and delivers it on the main thread, which the AlertDialog in
     * checkOptometryOverdue needs.
     */
    private void scheduleOptometryCheck() {
        disposables.add(Flowable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkOptometryOverdue));
    }
    /**
     * Reads the saved optometry records, returns if there are none, sorts newest first and
     * measures the age of the first record's date against today.
     */
    private void checkOptometryOverdue(Long time) throws Exception {
        List<Optometry> optometryList= OptometryDataSp.getInstance(getApplicationContext()).getOptometryList();
        if (optometryList.size()==0){
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // On API 24 and above the list is ordered by the date string in reverse; below that,
            // compareRecordTime orders by recordTime descending.
            optometryList = optometryList.stream().sorted(Comparator.comparing(Optometry::getDate).reversed())
                    .collect(Collectors.toList());
        }else {
            Collections.sort(optometryList, (first, second) -> compareRecordTime(first, second));
        }
        String date = optometryList.get(0).getDate();
        try {
            int days= DateUtils.daysBetween(TimeUtil.getTodayDate(),date);
            Log.d(tag, " days: "+days+" date: "+date);
            // This fires once daysBetween returns -180 or less.
            // The stored date keeps it to once per calendar day, but that date is written only
            // when the user taps the button.
            if (days<=-180&&!TimeUtil.getTodayDate().equals(appArgs.getlasteOptometry())){
                // When the app is in the background a notification is posted as well, and the
                // dialog is still built so it is waiting when the user returns.
                if (Utils.isBackground(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), YanGuangActivity.class);
                    NotificationUtils nu = new NotificationUtils(this, R.mipmap.read, getString(R.string.wenxinTip),
                            getString(R.string.optometry_overdue));
                    nu.notify(intent);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Not cancelable, so the dialog can only be closed through the button that records
                // today's date.
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.wxtip));
                builder.setMessage(getString(R.string.optometry_overdue));
                builder.setPositiveButton(getString(R.string.iknown), (dialog, which) -> markOptometryShown(dialog, which));
                AlertDialog d = builder.create();
                d.show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Arguments are swapped in the compareTo call, which gives a descending order: the latest
     * recordTime comes first.
     */
    private static int compareRecordTime(Optometry first, Optometry second) {
        return second.recordTime.compareTo(first.recordTime);
    }

    private void markOptometryShown(DialogInterface dialog, int which) {
        appArgs.setlasteOptometry(TimeUtil.getTodayDate());
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onClick(View v) {
        // Each tab sets the page and its highlight together; home, config and challenge also
        // refresh the unread-message marker, while the my-page tab hides it through
        // updateTabIcons.
        switch (v.getId()){
            case R.id.tab_homepage_ll://首页
                viewPager.setCurrentItem(0);
                updateTabIcons(tabIndexMap.get(R.id.tab_homepage_ll));
                loadNoticeUnread();
                break;

            case R.id.tab_config_ll://配置页
                viewPager.setCurrentItem(2);
                updateTabIcons(tabIndexMap.get(R.id.tab_config_ll));
                loadNoticeUnread();
                break;

            case R.id.tab_mypage_ll://我的
                viewPager.setCurrentItem(3);
                updateTabIcons(tabIndexMap.get(R.id.tab_mypage_ll));
                break;
            case R.id.tab_sport_ll://运动
                viewPager.setCurrentItem(1);
                updateTabIcons(tabIndexMap.get(R.id.tab_sport_ll));
                break;
            case R.id.tab_channger_ll://挑战
                viewPager.setCurrentItem(-1);
                // -1 is the value updateTabIcons treats as the challenge tab, which has no entry
                // in tabIndexMap.
                updateTabIcons(-1);
                loadNoticeUnread();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects the device on every resume once the collector check has run, unless a logout
        // is pending, and only when a device address is stored and Bluetooth is on.
        if (collectorRequested&&!MyApplication.needLogout) {
            if (!TextUtils.isEmpty(appArgs.getDeviceMacAddress()) && BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                HardSdk.getInstance().stopReconnect = false;
                HardSdk.getInstance().reconnect();
            }
        }

        // No observeOn here, so the callback runs on the timer's thread; loadNoticeUnread switches
        // its result back to the main thread before touching views.
        disposables.add(Observable.timer(2, TimeUnit.SECONDS)
        .subscribe(this::refreshNoticeTipOnResume));
        // Registered on each resume and unregistered in onPause or after the first reading, so the
        // stored pressure is refreshed once per visit.
        if (pressureSensor!=null) {
            sensorManager.registerListener(pressureListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Once location is on, any open GPS prompt, the local one or CustomGpsDialog's, is
        // dismissed.
        if (LocationServiceUtils.isOpenGPSLocService(getApplicationContext())){
            if (gpsDialog!=null&&gpsDialog.isShowing()){
                gpsDialog.dismiss();
            }
            CustomGpsDialog.dissmiss();
        }
    }

    private void refreshNoticeTipOnResume(Long time) throws Exception{
        loadNoticeUnread();
    }

    /**
     * Does nothing without a token; otherwise asks DataRepo whether unread messages exist and
     * shows or hides ivNoticeTip from the Boolean result on the main thread, with errors only
     * logged.
     */
    public void loadNoticeUnread() {
        if(TextUtils.isEmpty(MyApplication.token)){
            return;
        }
        disposables.add(
                DataRepo.getInstance(getApplicationContext())
                        .checkMessages(MyApplication.token,"0")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(b-> showNoticeTip(b),e->logNoticeError(e))
        );
    }

    private void showNoticeTip(Boolean b) throws Exception{
        if(b)
            ivNoticeTip.setVisibility(View.VISIBLE);
        else
            ivNoticeTip.setVisibility(View.GONE);
        LogUtils.a("获取消息 b:"+b);
    }
    private static void logNoticeError(Throwable t) throws Exception{
        LogUtils.a("获取消息 getmsg失败了");
    }

    @Subscribe
    public void challengePageChange(ChallengePageChange challengePageChange){
        //跳转到运动页面
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops pressure updates while the screen is hidden; onResume registers the listener
        // again.
        if (pressureListener!=null&&sensorManager!=null){
            sensorManager.unregisterListener(pressureListener);
        }
    }

    /**
     * Each case sets every tab's icon and text color so exactly one tab is highlighted; 0 is home,
     * 1 sport, 2 config, 3 my page and -1 challenge, while other values change nothing.
     */
    private void updateTabIcons(int index){
        if (index!=-1){
            switch (index){
                case 0://首页
                    tabHomepageIv.setImageResource(R.mipmap.tab_homepage_selected);
                    tabConfigIv.setImageResource(R.mipmap.tab_config);
                    tabMypageIv.setImageResource(R.mipmap.tab_mypage);
                    tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
                    tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                    tabHomepageText.setTextColor(getResources().getColor(R.color.themeColor));
                    tabConfigText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabMypageText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabChanngerText.setTextColor(getResources().getColor(R.color.fontColor));
                    tab_sport_text.setTextColor(getResources().getColor(R.color.fontColor));
                    break;
                case 2://配置
                    tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
                    tabConfigIv.setImageResource(R.mipmap.tab_config_selected);
                    tabMypageIv.setImageResource(R.mipmap.tab_mypage);
                    tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
                    tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                    tabHomepageText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabConfigText.setTextColor(getResources().getColor(R.color.themeColor));
                    tabMypageText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabChanngerText.setTextColor(getResources().getColor(R.color.fontColor));
                    tab_sport_text.setTextColor(getResources().getColor(R.color.fontColor));
                    tab_sport_text.setTextColor(getResources().getColor(R.color.fontColor));
                    break;
                case 3://我的
                    tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
                    tabConfigIv.setImageResource(R.mipmap.tab_config);
                    tabMypageIv.setImageResource(R.mipmap.tab_mypage_selected);
                    tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
                    tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                    tabHomepageText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabConfigText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabMypageText.setTextColor(getResources().getColor(R.color.themeColor));
                    tabChanngerText.setTextColor(getResources().getColor(R.color.fontColor));
                    tab_sport_text.setTextColor(getResources().getColor(R.color.fontColor));
                    // Opening my page also hides the unread marker; it reappears only when
                    // loadNoticeUnread reports unread messages again.
                    ivNoticeTip.setVisibility(View.GONE);
                    break;
                case 1://运动
                    tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
                    tabConfigIv.setImageResource(R.mipmap.tab_config);
                    tabMypageIv.setImageResource(R.mipmap.tab_mypage);
                    tabChanningIv.setImageResource(R.mipmap.icontiaozhanweixuanzhong);
                    tabHomepageText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabConfigText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabMypageText.setTextColor(getResources().getColor(R.color.fontColor));
                    tabChanngerText.setTextColor(getResources().getColor(R.color.fontColor));
                    tab_sport_text.setTextColor(getResources().getColor(R.color.themeColor));
                    tab_sport_iv.setImageResource(R.mipmap.challenge_select_icon);
                    break;
            }
        }else if (index==-1){
            tabHomepageIv.setImageResource(R.mipmap.tab_homepage);
            tabConfigIv.setImageResource(R.mipmap.tab_config);
            tabMypageIv.setImageResource(R.mipmap.tab_mypage);
            tab_sport_iv.setImageResource(R.mipmap.challenge_noselect_icon);
            tabChanningIv.setImageResource(R.mipmap.icontiaozhanxuanzhong);
            tabHomepageText.setTextColor(getResources().getColor(R.color.fontColor));
            tabConfigText.setTextColor(getResources().getColor(R.color.fontColor));
            tabMypageText.setTextColor(getResources().getColor(R.color.fontColor));
            tab_sport_text.setTextColor(getResources().getColor(R.color.fontColor));
            tabChanngerText.setTextColor(getResources().getColor(R.color.themeColor));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A declined Bluetooth enable request returns early without passing through to super;
        // every other result is handled normally.
        if (requestCode==this.requestCode&&resultCode==Activity.RESULT_CANCELED){
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cleanup mirrors onCreate: stops the started service, releases the home presenter,
        // unregisters from EventBus and clears pending timers and requests.
        super.onDestroy();
        if (presenter!=null){
            presenter.refresh();
            presenter=null;
        }
        ActivityUtils.removeActivity(this);
        if (null != serviceIntent) stopService(serviceIntent);
        Log.d(tag," Mainactivity 销毁了。。。。");
        WriteStreamAppend.method1(tag," Mainactivity 销毁了。。。。");

        HomePersenter
                .getInstance(MyApplication.getAppContext())
                .release();
        EventBus.getDefault().unregister(this);

        disposables.clear();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
        presenter.onPageScrolled(i,v,i1);
    }

    @Override
    public void onPageSelected(int i) {
        updateTabIcons(i);
        presenter.onTabSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        presenter.onPageSelected(i);
    }

    /**
     * 返回键不退出程序，只把任务移至后台
     */
     @Override
    public void onBackPressed() {
         Log.d(tag,"onBackPressed run");
         // 返回键是按home，移至后台
         moveTaskToBack(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key moves the task to the background instead of finishing, matching
        // onBackPressed, and is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when this app's package is among those granted notification-listener access.
     */
    private boolean isNotificationListenerEnabled() {
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext());
        if (packageNames.contains( getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Runs 18 seconds after onCreate and marks collectorRequested first, so onResume may reconnect
     * even if a check below returns early. If notices are allowed but NLService is not found among
     * running services in this process, and listener access is granted, a dialog points the user
     * to NoticePushActivity.
     */
    private void ensureCollectorRunning() {
        collectorRequested=true;
        NoticeInfoManager noticeInfoManager= NoticeInfoManager.getInstance(getApplicationContext());
        noticeInfoManager.getLocalNoticeInfo();
        Log.d(tag, "ensureCollectorRunning: noticeInfoManager.isAllowNotice():"+noticeInfoManager.isAllowNotice());
        if (!noticeInfoManager.isAllowNotice()) return;
        ComponentName collectorComponent = new ComponentName(this, NLService.class);
        ActivityManager manager =(ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean collectorRunning = false;
        // On newer platform levels this lists only the caller's own services, which still covers
        // NLService since only this app's process id is matched.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            Log.w(tag, "ensureCollectorRunning:runningServices == null ");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                if (service.pid == android.os.Process.myPid()) {
                    Log.d(tag, "ensureCollectorRunning: collectorRunning = true;");
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            return;
        }
        Log.w(tag, "ensureCollectorRunning: 通知服务未开启");
        if(isNotificationListenerEnabled()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.tip));
            builder.setMessage(getString(R.string.noticeCheckFailed));
            builder.setPositiveButton(getString(R.string.goto_open), (dialog, which) -> openNoticeSettings(dialog, which));
            builder.setNegativeButton(getString(R.string.cancel),(dialog, which) ->ignoreDialog(dialog, which));
            AlertDialog d = builder.create();
            d.show();
        }

    }

    private void openNoticeSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(this, NoticePushActivity.class));
    }

    private static void ignoreDialog(DialogInterface dialog, int which) {
    }
    AlertDialog gpsDialog,exerciseDialog;
    @Subscribe
    public void foregroundChanged(BackgroundChangeStatus event){//进入前台状态改变
        Log.d(tag," 进入前台："+event.isForeground);
    }

    @Subscribe
    public void noticeExercise(StartExercise exercise){
        // Reuses the check on exerciseDialog so repeated StartExercise events do not stack several
        // GPS prompts.
        if (exerciseDialog==null||!exerciseDialog.isShowing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle(getString(R.string.tips));
            builder.setMessage(getString(R.string.gpsOpenTip));
            builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> openLocationSettings(dialog, which));
            exerciseDialog = builder.create();
            exerciseDialog.show();
        }

        // While the app is in the background the same GPS message is also posted as a
        // notification.
        if (MyApplication.isInBackground){
            NotificationUtils nu = new NotificationUtils(this, R.mipmap.read, getString(R.string.tips),
                    getString(R.string.gpsOpenTip));
            nu.notifyed();
        }

    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        LocationServiceUtils.gotoLocServiceSettings(getApplicationContext());
    }
    private void requestPermissions(){
        // Runtime permission requests are needed only from API 23; each result is passed to
        // handlePermissionResult, which takes no action, so denied permissions are not followed up
        // here.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    "android.permission.ACCESS_BACKGROUND_LOCATION"
            ).subscribe(permission -> handlePermissionResult(permission));
        }
    }
    private static void handlePermissionResult(Permission permission)throws Exception{
    }
}
