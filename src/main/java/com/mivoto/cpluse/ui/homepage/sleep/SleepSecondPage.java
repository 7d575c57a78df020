/*
 * Shows a sleep summary page: today's sleep total as hours and minutes, a week chart, and four
 * comparisons of today's record against an average of the previous week, along with controls for a
 * bound music playback service. onCreateView binds the views and sets viewCreated; no data is
 * loaded until setUserVisibleHint reports the page visible. refreshData then fills the totals and
 * chart on the calling thread, computes the weekly average on an IO thread, and passes it to
 * showSleepCompare on the main thread. The music service is first started and bound on the first
 * visible hint, and its callbacks keep the play button, title and countdown current. onDestroyView
 * unbinds and stops the service only when nothing is playing.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.manager.SleepStatisticManage;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.DaoManager;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.MusicInfo;
import com.mivoto.cpluse.entity.SleepRule;
import com.mivoto.cpluse.eventbus.MusicChanged;
import com.mivoto.cpluse.eventbus.StepChangeNotify;
import com.mivoto.cpluse.eventbus.UpdateUI;
import com.mivoto.cpluse.intf.MusicPlayCallback;
import com.mivoto.cpluse.service.MusicPlayService;
import com.mivoto.cpluse.ui.homepage.ShareSleepActivity;
import com.mivoto.cpluse.ui.homepage.step.HomePersenter;
import com.mivoto.cpluse.ui.widget.view.DetailWeekSleepDataChart;
import com.mivoto.cpluse.ui.widget.view.MyTextView;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.utils.Utils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SleepSecondPage extends Fragment implements MusicPlayCallback {


    final String logTag = "SleepSecondPage";
    DetailWeekSleepDataChart detailWeekDataChart;
    MyTextView txtSleepHour;
    TextView txtMusicName;
    TextView musicCountTime;
    ImageView ivPrevious;
    ImageView ivPlay;
    ImageView ivNext;
    MyTextView txtSleepMinitue;
    TextView txtStartSleep;
    TextView txtTotalSleep;
    TextView txtZaoqiSleep;
    TextView txtShenshuiSleep;
    TextView txtNoneData;
    LinearLayout ll1;
    LinearLayout ll2;
    LinearLayout ll3;
    LinearLayout ll4;
    RelativeLayout rlTip;

    MusicPlayService musicPlayService;
    /**
     * Music list shared by the service callbacks and the play controls; it is reloaded from the
     * database in several places rather than kept in one place.
     */
    List<MusicInfo> musicList = new ArrayList<>();

    Unbinder unbinder;
    HomePersenter homePresenter;
    SleepStatisticManage sleepStatisticManage;
    boolean noWeekData = true;
    Intent serviceIntent;

    /**
     * Guards setUserVisibleHint, which can arrive before onCreateView while every view field is
     * still null; onDestroyView resets it.
     */
    boolean viewCreated;
    RxPermissions rxPermissions;
    /**
     * Ensures the permission request and service start happen only on the first visible hint of
     * each view lifetime; onDestroyView clears it so a recreated view repeats them.
     */
    boolean permissionRequested = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_secondsleep2, null);
        unbinder = ButterKnife.bind(this, convertView);

        // Pairs with the unregister in onDestroyView; the two @Subscribe methods below only
        // receive events while the view exists.
        EventBus.getDefault().register(this);

        homePresenter = HomePersenter.getInstance(getContext());
        sleepStatisticManage = SleepStatisticManage.getInstance(getContext());
        // Added here and removed in onDestroyView, so the SDK and this view share a lifetime.
        HardSdk.getInstance().addHardSdkCallback(hardSdkCallback);

        rxPermissions = new RxPermissions(getActivity());
        // Set last, after the bindings exist, because setUserVisibleHint uses it to decide whether
        // views may be touched.
        viewCreated = true;

        return convertView;
    }

    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {

        @Override
        public void onCallbackResult(int callbackID, boolean isSuccess, Object obj) {
        }
    };

    /**
     * Writes to bound views, so it may only run while viewCreated is true. loadTodayData must run
     * before the total is read; for example, 452 minutes shows 7 in the hour field and 32 in the
     * minute field.
     */
    private void refreshData() {
        homePresenter.loadTodayData();
        txtSleepHour.setText("" + homePresenter.getSleepTotalMinutes() / 60);
        txtSleepMinitue.setText("" + homePresenter.getSleepTotalMinutes() % 60);
        txtMusicName.setSelected(true);

        // The first entry of the current week's date list is used as the start date for the weekly
        // query.
        String startDate = (String) DateUtils.getWeekDate(new Date()).get(0);

        //记录的总共的睡眠数据
        List modeSleepList = sleepStatisticManage.getWeekModeSleepListByDate(startDate, 0);
        //整理过后并且补0的数据
        sleepStatisticManage.resolveWeekModeSleepInfo(modeSleepList);
        List<Integer> firstWeekDay = sleepStatisticManage.getWeekDayKey();

        // 取出一周的睡眠数据
        List<Integer> weekSleepData = sleepStatisticManage.getWeekTotalSleepDayValue();

        // The chart receives one total per day together with its day key, after
        // resolveWeekModeSleepInfo has sorted the records and filled empty days.
        detailWeekDataChart.setDailyList(weekSleepData, firstWeekDay);

        // Today's record is captured here so that the lambda below compares it with the weekly
        // average once that is ready.
        SleepModel model = sleepStatisticManage.getToDayModeSleep(TimeUtil.getTodayDate());

        if (modeSleepList.size() == 0) {
            noWeekData = true;
        } else {
            noWeekData = false;
        }


        // calculateWeekRule queries the database, so it runs on the IO scheduler. Its SleepRule is
        // delivered on the main thread because showSleepCompare writes to views, and errors are
        // routed to onRxError.
        Observable.create(SleepSecondPage::calculateWeekRule).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o1 -> {
                    showSleepCompare(model, o1);
                }, SleepSecondPage::onRxError);
    }

    private static void onRxError(Throwable throwable) throws Exception {

    }

    /**
     * Averages the nights from eight days ago up to yesterday, so today is excluded. It emits one
     * SleepRule; when no night qualifies, all four fields keep their defaults.
     */
    private static void calculateWeekRule(ObservableEmitter emitter) throws Exception {

        int startDays = 8;
        int endDays = 1;

        int index = 0;
        int totalTime = 0;
        int startTime = 0;
        int awakeTime = 0;
        int deepTime = 0;
        List<SleepModel> sleeps = (List<SleepModel>) SqlHelper.getInstance().getSleepsInRange(MyApplication.account, TimeUtil.minusDays(TimeUtil.getTodayDate(), startDays), TimeUtil.minusDays(TimeUtil.getTodayDate(), endDays));
        for(SleepModel sleepModel1:sleeps){
            // Nights of 10 minutes or less are skipped completely and do not count toward index.
            if (sleepModel1.totalTime > 10) {
                totalTime += sleepModel1.totalTime;
                deepTime += sleepModel1.deepTime;
                if (sleepModel1.timePointArray != null) {

                    // The last time point is taken as the wake-up time for the night.
                    awakeTime += sleepModel1.timePointArray[sleepModel1.timePointArray.length - 1];

                    // 入睡时间换算为分钟，中午之前的时间算作次日
                    int startTime2 = (sleepModel1.timePointArray[0] - sleepModel1.duraionTimeArray[0] + 1440) % 1440;
                    if (startTime2 < 720) {
                        startTime2 += 1440;
                    }
                    startTime += startTime2;

                }
                // index counts every night longer than 10 minutes and is the divisor for all four
                // sums.
                index++;
            }
        }
        SleepRule rule = new SleepRule();
        if (index != 0) {
            // Integer division truncates; for example, totals of 420, 450 and 400 over 3 nights
            // average 423.
            rule.totalTime = totalTime / index;
            rule.startTime = startTime / index;
            rule.awakeTime = awakeTime / index;
            rule.deepTime = deepTime / index;
        }

        emitter.onNext(rule);

    }

    /**
     * 显示图表对比数据
     *
     * @param model
     * @throws Exception
     */
    private void showSleepCompare(SleepModel model, Object o) throws Exception {
        // Compares today's record with the weekly average in four rows, each formatted as the
        // absolute difference in hours and minutes. A resource string chosen by the sign of the
        // difference says which way it goes.
        SleepRule rule = (SleepRule) o;
        // rule2 holds today's values in the same form as the average, including the same
        // start-time normalisation, so the two can be subtracted directly.
        SleepRule rule2 = new SleepRule();


        rule2.totalTime = model.totalTime;
        rule2.deepTime = model.deepTime;

        if (model.getTimePointArray() != null) {

            rule2.awakeTime = model.timePointArray[model.timePointArray.length - 1];


            // Same wrap-around and before-noon shift as calculateWeekRule; without it, a start
            // after midnight could not be compared with one before midnight.
            int startTime = (model.timePointArray[0] - model.duraionTimeArray[0] + 1440) % 1440;
            if (startTime < 720) {
                startTime += 1440;
            }
            rule2.startTime = startTime;
        }

        txtNoneData.setVisibility(View.GONE);
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.VISIBLE);
        ll3.setVisibility(View.VISIBLE);
        ll4.setVisibility(View.VISIBLE);

        // Comparisons appear only when both today's total and the average total are nonzero.
        // Otherwise the rows are hidden again and the no-data text is shown.
        if (model.totalTime != 0 && rule.totalTime != 0) {

            if (model.totalTime > rule.totalTime) {
                // Example: today 480 and average 423 give 57, formatted as 0 h 57 min with
                // totoltimedl. Equal values take the else branch with 0 and 0.
                txtTotalSleep.setText(getString(R.string.totoltimedl, Math.abs(model.totalTime - rule.totalTime) / 60, Math.abs(model.totalTime - rule.totalTime) % 60));
            } else {
                txtTotalSleep.setText(getString(R.string.totoltimedsl, Math.abs(model.totalTime - rule.totalTime) / 60, Math.abs(model.totalTime - rule.totalTime) % 60));
            }


            if (model.deepTime > rule.deepTime) {
                txtShenshuiSleep.setText(getString(R.string.deepSleepdl, Math.abs(model.deepTime - rule.deepTime) / 60, Math.abs(model.deepTime - rule.deepTime) % 60));
            } else {
                txtShenshuiSleep.setText(getString(R.string.deepSleepsl, Math.abs(model.deepTime - rule.deepTime) / 60, Math.abs(model.deepTime - rule.deepTime) % 60));
            }


            // A larger wake-up value than the average selects wqSleep; equal or smaller selects
            // zqSleep.
            if (rule2.awakeTime > rule.awakeTime) {
                txtZaoqiSleep.setText(getString(R.string.wqSleep, Math.abs(rule2.awakeTime - rule.awakeTime) / 60, Math.abs(rule2.awakeTime - rule.awakeTime) % 60));
            } else {
                txtZaoqiSleep.setText(getString(R.string.zqSleep, Math.abs(rule2.awakeTime - rule.awakeTime) / 60, Math.abs(rule2.awakeTime - rule.awakeTime) % 60));
            }

            // Example: today 1380 (23:00) and average 1410 (23:30) give a value of 30; today is
            // smaller, so zsSleep is shown with 0 and 30.
            int value = Math.abs(rule2.startTime - rule.startTime);
            if (rule2.startTime < rule.startTime) {

                txtStartSleep.setText(getString(R.string.zsSleep, Math.abs(value) / 60, Math.abs(value) % 60));
            } else {
                txtStartSleep.setText(getString(R.string.wsSleep, Math.abs(value) / 60, Math.abs(value) % 60));
            }
        } else {
            txtNoneData.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            ll4.setVisibility(View.GONE);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (viewCreated == false) {
                return;
            }
            if (!AppArgs.getInstance(getContext()).getSleepMusicTiped()) {
                rlTip.setVisibility(View.VISIBLE);
                rlTip.setOnClickListener(this::dismissTip);
            } else {
                rlTip.setVisibility(View.GONE);
            }
            refreshData();
            if (!permissionRequested) {
                permissionRequested = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The result of the permission request is ignored. startMusicService is called
                    // right after the request, not after a grant, and returns early while the
                    // permission is still missing; a later press on play, next or previous retries
                    // it.
                    rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO).subscribe(SleepSecondPage::onPermissionResult);
                }
                startMusicService();
            }

        }
    }

    private static void onPermissionResult(Permission permission) throws Exception {

    }

    private void dismissTip(View view) {
        // Stores the dismissal in AppArgs and hides the overlay.
        AppArgs.getInstance(getContext()).setSleepAddMusicTip(true);
        rlTip.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Both flags are reset so that a recreated view reloads its data and repeats the service
        // setup. The service is stopped only when it is not playing, so playback can continue
        // after the view is gone.
        super.onDestroyView();
        viewCreated = false;
        permissionRequested = false;
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        if (musicPlayService != null) {
            if (!musicPlayService.isPlaying()) {
                if (serviceIntent != null) {
                    getContext().stopService(serviceIntent);
                }
            }
            // unbindService throws IllegalArgumentException when the connection is not bound, so
            // the unbind is wrapped in a try block.
            try {


                if (musicPlayService != null) {
                    getContext().unbindService(serviceConnection);
                    musicPlayService.reMoveMusicStart(this);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void clickMusic() {
        startActivity(new Intent(getActivity(), SleepMusicActivity.class));
    }

    public void clickMore() {
        Intent intent = new Intent(getActivity(), SleepAnalyseActivity.class);
        // Today's date is passed under the "date" key for the analysis screen.
        intent.putExtra("date", TimeUtil.getTodayDate());
        startActivity(intent);
    }

    /**
     * 同步数据
     */
    public void syncSleep() {
        // A sync is posted only when enabledFlag is false and needLogout is true. If needLogout is
        // false, the not-linked toast appears whatever enabledFlag is; if both are true, the
        // syncing toast appears.
        if (!MyApplication.enabledFlag && MyApplication.needLogout) {
            Utils.showToast(getContext(), getString(R.string.startSync));
            EventBus.getDefault().post(new StepChangeNotify.SyncData());
        } else {
            //提示同步错误
            if (MyApplication.needLogout == false) {
                Toast.makeText(getContext(), getString(R.string.bracelet_notlink), Toast.LENGTH_SHORT).show();
            } else if (MyApplication.enabledFlag) {
                Toast.makeText(getContext(), getString(R.string.bracelet_synching), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Connection callbacks for the service bound in startMusicService. On connect it stores the
     * service, loads the music list, registers this page for playback callbacks and hands the list
     * to the service.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(logTag, "onServiceConnected: ");
            musicPlayService = ((MusicPlayService.MusicServiceBinder) service).getService();
            musicList = DaoManager.getInstance().getDaoSession().getMusicInfoDao().loadAll();
            musicPlayService.setOnMusciStart(SleepSecondPage.this);
            musicPlayService.setMusicList(musicList);

            if (musicPlayService.isPlaying()) {
                updatePlayButton();
            }

            if (musicList.size() > 0) {
                // The saved play position, defaulting to 0, is used directly as an index into the
                // freshly loaded list.
                txtMusicName.setText(musicList.get(UtilPlays.getPlayPosition(getContext(), 0)).getTitle());
            }
        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(logTag, "musicPlayService onServiceDisconnected...");
            // Removes this page as the service's playback listener before dropping the reference,
            // so later control presses restart the service.
            musicPlayService.reMoveMusicStart(SleepSecondPage.this);
            musicPlayService = null;
        }
    };
    private void startMusicService() {
        Log.d(logTag, "startservice ...");
        // Without record-audio permission it returns silently and musicPlayService stays null.
        if (Utils.lacksPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
            return;
        }


        serviceIntent = new Intent(getActivity(), MusicPlayService.class);

        // Started before it is bound, so the service is not tied only to this binding;
        // onDestroyView stops it only when playback has ended.
        getContext().startService(serviceIntent);
        getContext().bindService(new Intent(getActivity(), MusicPlayService.class), serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);


    }

    public void toShare() {
        Intent intent = new Intent(getActivity(), ShareSleepActivity.class);
        startActivity(intent);

    }

    String musicTitle = "";

    @Override
    public void onPlayStarted() {
        Log.d(logTag, "playerror");
    }



    /**
     * Reloads the list when it is empty or the index is past its end. It then saves the index and
     * mode for the next connection and updates the button and title.
     */
    @Override
    public void onProgressChanged(int playMode, int index) {
        Log.d(logTag, "startMusic: " + index);
        if (musicList != null && musicList.size() == 0) {
            musicList = DaoManager.getInstance().getDaoSession().getMusicInfoDao().loadAll();
        }
        if (index>=musicList.size()){
            musicList = DaoManager.getInstance().getDaoSession().getMusicInfoDao().loadAll();
        }

        // 保存当前播放的音乐和播放模式
        UtilPlays.savePlayPosition(getContext(), index);
        UtilPlays.savePlayMode(getContext(), playMode);
        //更新播放的按钮
        updatePlayButton();
        txtMusicName.setText(musicList.get(index).getTitle());
    }

    @Override
    public void onPlayStopped() {
        Log.d(logTag, "暂停 pause: ");
        // The icon is reset only when the service confirms it is not playing.
        if (musicPlayService != null && !musicPlayService.isPlaying()) {
            ivPlay.setImageResource(R.mipmap.play);

        }
    }

    @Override
    public void onTrackChanged(int position) {
        // Shows the remaining time as mm:ss; for example, a duration of 300 and position 125 leave
        // 175, shown as "02:55".
        int second = musicPlayService.getDuration() - position;
        String minites = TimeUtil.padTwoDigits(second / 60);
        String se = TimeUtil.padTwoDigits(second % 60);
        musicCountTime.setText(minites + ":" + se);
    }

    private void updatePlayButton() {
        if (musicPlayService != null && musicPlayService.isPlaying()) {
            ivPlay.setImageResource(R.mipmap.pause);

        } else {
            ivPlay.setImageResource(R.mipmap.play);

        }
    }

    /**
     * When the service is not bound, the first press only starts it. The list is reloaded from the
     * database on every press, and the icon is switched to the state that follows playOrPause
     * before the toggle runs.
     */
    public void playMusic() {

        if (musicPlayService == null) {
            startMusicService();
            return;
        }


        musicList = DaoManager.getInstance().getDaoSession().getMusicInfoDao().loadAll();
        if (musicList == null || musicList.size() == 0) {
            Utils.showToast(getContext(), getString(R.string.gotoSleepAddMusic));
            return;
        }


        if (musicPlayService.isPlaying()) {
            ivPlay.setImageResource(R.mipmap.play);

        } else {
            ivPlay.setImageResource(R.mipmap.pause);

        }
        musicPlayService.playOrPause();


    }

    public void next() {
        if (musicPlayService == null) {
            startMusicService();
            return;
        }

        // Unlike playMusic, next and previous check the cached list without reloading it from the
        // database.
        if (musicList == null || musicList.size() == 0) {
            Utils.showToast(getContext(), getString(R.string.gotoSleepAddMusic));
            return;
        }

        musicPlayService.nextMusic();

    }

    public void previous() {
        if (musicPlayService == null) {
            startMusicService();
            return;
        }

        if (musicList == null || musicList.size() == 0) {
            Utils.showToast(getContext(), getString(R.string.gotoSleepAddMusic));
            return;
        }

        musicPlayService.beforeMusic();


    }


    @Subscribe
    public void zeroUpdate(UpdateUI uiUpdate) {
        refreshData();
    }

    // 音乐列表变化后重新加载
    @Subscribe
    public void musicChange(MusicChanged musicChanged) {
        // Only the page's copy is reloaded; the list handed to the service in onServiceConnected
        // is not replaced here.
        musicList = DaoManager.getInstance().getDaoSession().getMusicInfoDao().loadAll();
    }
}
