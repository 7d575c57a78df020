/*
 * Runs the sleep-music screen: it loads the saved track list from the database into a list view,
 * starts and binds MusicPlayService, and forwards play, pause, skip, seek, repeat-mode and
 * countdown taps to that service. The service reports back through the MusicPlayCallback methods,
 * which refresh the progress bar, title, icons and highlighted row, and save play position and
 * mode through UtilPlays. The same musicList object is handed to the adapter, the service and the
 * database, so each change to it is pushed to all three. Service calls happen only after
 * onServiceConnected has set musicService.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.db.DaoManager;
import com.mivoto.cpluse.entity.MusicInfo;
import com.mivoto.cpluse.intf.MusicPlayCallback;
import com.mivoto.cpluse.service.MusicPlayService;
import com.mivoto.cpluse.ui.adapter.MusicListAdapter;
import com.mivoto.cpluse.ui.homepage.sleep.view.MusicProgressBar;
import com.mivoto.cpluse.ui.homepage.step.StepStaticActivity;
import com.mivoto.cpluse.utils.Utils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the service's MusicPlayCallback, so the service pushes track and progress changes back
 * into this screen.
 */
public class SleepMusicActivity extends BaseActivity implements MusicPlayCallback {

    MusicProgressBar musicProgressBar;
    ImageView ivAlbum;
    ImageView ivPlay;
    ImageView ivPrevious;
    ImageView ivNext;
    ImageView ivCycleMode;
    TextView txtCountDown;
    ListView listview;
    TextView addMusic;
    TextView txtMusicName;

    String currentTitle = "";
    /**
     * Shared by the adapter, the service and the MusicInfo table. It is reassigned in
     * loadMusicList and onActivityResult, so after each reassignment the new list must be passed
     * to the adapter and the service again.
     */
    List<MusicInfo> musicList = new ArrayList<MusicInfo>();
    MusicListAdapter musicListAdapter;

    /**
     * Repeat mode: 0, 1 or 2, as drawn by updateCycleModeIcon.
     */
    int playMode;
    /**
     * Stays null until startAndBindService runs, so onDestroy checks it before calling
     * stopService.
     */
    Intent serviceIntent;
    final String logTag = StepStaticActivity.class.getSimpleName();

    /**
     * Null until onServiceConnected and again after onServiceDisconnected. Most button handlers
     * return early while it is null.
     */
    MusicPlayService musicService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_startsleep);
        ButterKnife.bind(this);
        titleBar.getTitleView().setTextColor(Color.WHITE);
        // The adapter starts on the still-empty list. It must exist before setListeners, which
        // registers the delete event on it, and before loadMusicList swaps in the stored tracks.
        musicListAdapter = new MusicListAdapter(getApplicationContext(), musicList);
        listview.setAdapter(musicListAdapter);

        setListeners();
        loadMusicList();
        initPlayMode();
        // Shows the saved countdown mode straight away, before the service connects and
        // onServiceConnected replaces it with the service's own value.
        updateCountDownText(UtilPlays.getCountDownMode(getApplicationContext(), 0));

        //获取存储和录音权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Storage access is requested without waiting for an answer. Only the record-audio
            // result decides whether the service starts.
            RxPermissions permissions = new RxPermissions(this);
            if (!permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe();
            }
            if (!permissions.isGranted(Manifest.permission.RECORD_AUDIO)) { // 未允许录音权限时申请
                permissions.requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe(permission -> {
                            onPermissionResult(permission); // 权限设置回调
                        });
            } else { // 已经有权限了
                startAndBindService();
            }
        } else { // Android 6.0以下版本
            startAndBindService();
        }
    }

    /**
     * A granted permission starts the service. Any denial, with or without the rationale flag,
     * closes the screen, because nothing here works without the service.
     */
    private void onPermissionResult(Permission permission) throws Exception {
        if (permission.granted) {
            startAndBindService();
        } else if (permission.shouldShowRequestPermissionRationale) {
            finish();
        } else {
            finish();
        }
    }

    private void initPlayMode() {

        // Reads the saved repeat mode (passing 0) so the icon is right before the service
        // connects.
        playMode = UtilPlays.getPlayMode(getApplicationContext(), 0);
        updateCycleModeIcon(playMode);

    }

    private void startAndBindService() {
        serviceIntent = new Intent(SleepMusicActivity.this, MusicPlayService.class);
        // Starting the service as well as binding it keeps playback alive after unbindService.
        // onDestroy stops it only when nothing is playing.
        startService(serviceIntent);
        bindService(new Intent(this, MusicPlayService.class), serviceConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
    }

    private void setListeners() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row's position in the list view is used directly as the track index in the
                // service.
                if (musicService != null) {
                    musicService.playMusic(position);
                }
            }
        });


        musicProgressBar.setChangeListener(new MusicProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int duration, int currentProgress) {
                System.out.println("duration: " + duration + " progress: " + currentProgress);
            }
            @Override
            public void onProgressSelected(int duration, int currentProgress) {
                // The progress value is multiplied by 1000 before seeking, so a selected progress
                // of 90 seeks to 90000.
                musicService.seekToPosition(currentProgress * 1000);
                System.out.println("duration: " + duration);
            }
        });

        musicListAdapter.setDeleteEvent(new MusicListAdapter.DeleteEvent() {
            @Override
            public void onDelete(int position) {
                // 删除编号为position的音乐
                musicList.remove(position);
                // Removing the track from the shared list and then giving that list to the adapter
                // and the service keeps the visible indices and the service's indices aligned.
                musicListAdapter.setMusicList(musicList);
                musicService.setMusicList(musicList);

                // 删除音乐后，数据库也要更新
                DaoManager.getInstance().getDaoSession().getMusicInfoDao().deleteAll();
                DaoManager.getInstance().getDaoSession().getMusicInfoDao().insertInTx(musicList);

                // When the last track is removed, playback stops and the bar and play icon are
                // reset. The return skips the skip-to-next step, which has no track to go to.
                if(musicList.size() == 0){
                    musicService.stopMusicPlayer();
                    musicProgressBar.setProgress(0);
                    ivPlay.setImageResource(R.mipmap.play);
                    return;
                }

                // Compares the deleted index with the saved play position. If they match, the
                // service moves on to the next track.
                int playingPosition = UtilPlays.getPlayPosition(getApplicationContext(), position);
                // 若删除的是当前播放的音乐
                if(playingPosition == position){
                    musicService.nextMusic();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are 1: the request code matches the one addMusic passes, and result code 1
        // marks a returned list.
        if (resultCode == 1 && requestCode == 1) {
            // Replaces the field with the list returned by the add screen, so the service, adapter
            // and table are all refreshed from it below.
            musicList = (List<MusicInfo>) data.getSerializableExtra("musicList");
            // A position of -1 clears the highlight, because the old playing index may not hold in
            // the new list.
            musicListAdapter.setPlayingPosition(-1);
            musicService.setMusicList(musicList);
            musicListAdapter.setMusicList(musicList);
            DaoManager.getInstance().getDaoSession().getMusicInfoDao().deleteAll();
            DaoManager.getInstance().getDaoSession().getMusicInfoDao().insertInTx(musicList);
            if(musicList.size() == 0){
                musicService.stopMusicPlayer();
            }
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers this activity for callbacks before any state is read, so changes from then
            // on reach the UI.
            musicService = ((MusicPlayService.MusicServiceBinder) service).getService();
            musicService.setOnMusciStart(SleepMusicActivity.this);

            updateCountDownText(musicService.getCountDown());

            // An idle service is handed the list loaded from the database. A playing service keeps
            // its own list, and the UI is synced to it instead, using the saved play position to
            // highlight and scroll to the current row.
            if (!musicService.isPlaying()) {
                // 当前没有音乐被播放
                musicService.getPlayMode();
                musicService.setMusicList(musicList);
            } else {
                // 有音乐在播放
                updatePlayButton();
                updateCycleModeIcon(musicService.getPlayMode());
                musicListAdapter.setPlayingPosition(UtilPlays.getPlayPosition(getApplicationContext(), 0));
                // Scrolls the playing row to 7 pixels below the top of the list.
                listview.setSelectionFromTop(UtilPlays.getPlayPosition(getApplicationContext(), 0), 7);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            //清除监听
            musicService.reMoveMusicStart(SleepMusicActivity.this);
            // Clearing the field makes the handlers' null checks skip service calls until the next
            // connection.
            musicService = null;
        }
    };


    public void setCountDownTime() {
        // Reads the saved countdown mode and sends the service the next one, wrapping around: mode
        // 0 becomes 1 (15), 1 becomes 2 (30), 2 becomes 3 (45), 3 becomes 4 (60), and 4 becomes 0.
        // The label is set to match.
        int countTime = UtilPlays.getCountDownMode(getApplicationContext(), 0);
        if (txtCountDown == null || musicService == null) {
            return;
        }
        switch (countTime) {
            case 0:
                // 切换为15分钟
                musicService.setCountDown(1);
                txtCountDown.setText("15");
                break;
            case 1:
                // 切换为30分钟
                musicService.setCountDown(2);
                txtCountDown.setText("30");
                break;
            case 2:
                // 切换为45分钟
                musicService.setCountDown(3);
                txtCountDown.setText("45");
                break;
            case 3:
                // 切换为60分钟
                musicService.setCountDown(4);
                txtCountDown.setText("60");
                break;
            case 4:
                // 切换为0
                musicService.setCountDown(0);
                txtCountDown.setText("0");
                break;
        }
    }

    /**
     * 根据倒计时更新显示的倒计时数字
     *
     * @param mode 倒计时模式
     */
    private void updateCountDownText(int mode) {
        // Maps mode to minutes: 0→0, 1→15, 2→30, 3→45, 4→60. Any other value leaves the label
        // unchanged.
        switch (mode) {
            case 0:
                txtCountDown.setText("0");
                break;
            case 1:
                txtCountDown.setText("15");
                break;
            case 2:
                txtCountDown.setText("30");
                break;
            case 3:
                txtCountDown.setText("45");
                break;
            case 4:
                txtCountDown.setText("60");
                break;
        }
    }


    public void addMusic() {
        Intent intent = new Intent(this, AddMusicActivity.class);
        // The current list goes to the add screen, which returns the edited list to
        // onActivityResult under request code 1.
        intent.putExtra("musicList", (Serializable) musicList);
        startActivityForResult(intent, 1);
    }

    public void playMusic() {
        if (musicList == null || musicList.size() == 0) {
            Utils.showToast(getApplicationContext(), getString(R.string.gotoAddMusic));
            return;
        }

        if (musicService == null) {
            return;
        }

        // The icon is set from the state before the toggle, so a playing track shows the play icon
        // once playOrPause pauses it.
        if (musicService.isPlaying()) {
            ivPlay.setImageResource(R.mipmap.play);
        } else {
            ivPlay.setImageResource(R.mipmap.pause);
        }
        musicService.playOrPause();
    }

    /**
     * 点击了下一曲
     */
    public void next() {
        // Like previous and setRepeatMode, an empty list gets a prompt to add music, and a missing
        // service is ignored.
        if (musicList == null || musicList.size() == 0) {
            Utils.showToast(getApplicationContext(), getString(R.string.gotoAddMusic));
            return;
        }
        if (musicService == null) {
            return;
        }
        musicService.nextMusic();
    }

    /**
     * 点击了上一曲
     */
    public void previous() {
        if (musicList == null || musicList.size() == 0) {
            Utils.showToast(getApplicationContext(), getString(R.string.gotoAddMusic));
            return;
        }
        if (musicService == null) {
            return;
        }
        musicService.beforeMusic();
    }

    /**
     * 点击了播放模式按钮
     */
    public void setRepeatMode() {
        if (musicList == null || musicList.size() == 0) {
            Utils.showToast(getApplicationContext(), getString(R.string.gotoAddMusic));
            return;
        }
        if (musicService == null) {
            return;
        }

        // Cycles 0→1→2→0, starting from the service's current mode. A value outside 0–2 is passed
        // through unchanged.
        playMode = musicService.getPlayMode();
        if (playMode == 0) {
            playMode = 1;
        } else if (playMode == 1) {
            playMode = 2;
        } else if (playMode == 2) {
            playMode = 0;
        }
        // The mode is saved, drawn and sent to the service, so it survives a restart and matches
        // what the service plays.
        UtilPlays.savePlayMode(getApplicationContext(), playMode);
        updateCycleModeIcon(playMode);
        musicService.setPlayMode(playMode);
    }

    /**
     * 从数据库中获取音乐列表
     */
    private void loadMusicList() {
        // Replaces the field with the stored rows. The service gets this list in
        // onServiceConnected when it is idle.
        musicList = DaoManager.getInstance().getDaoSession().getMusicInfoDao().loadAll();
        musicListAdapter.setMusicList(musicList);
        musicListAdapter.notifyDataSetChanged();
    }

    /**
     * 根据当前播放的模式更改显示的图标
     *
     * @param playMode 播放模式
     */
    private void updateCycleModeIcon(int playMode) {
        if (playMode == 0) {
            // 当前为列表循环
            ivCycleMode.setImageResource(R.mipmap.all_cycle);
        } else if (playMode == 1) {
            // 当前为单曲循环
            ivCycleMode.setImageResource(R.mipmap.cycle_single);
        } else {
            // 当前为随机播放
            ivCycleMode.setImageResource(R.mipmap.random);
        }
    }

    /**
     * 更新播放按钮中的图标
     */
    private void updatePlayButton() {
        // Shows pause only while the service is bound and playing. Otherwise it shows play.
        if (musicService != null && musicService.isPlaying()) {
            ivPlay.setImageResource(R.mipmap.pause);
        } else {
            ivPlay.setImageResource(R.mipmap.play);
        }
    }

    /**
     * index表示当前播放的音乐在列表中的位置，从0开始
     *
     * @param musicIndex 当前播放的音乐位置
     */
    @Override
    public void onProgressChanged(int playMode, int musicIndex) {
        // Playback starting while no countdown is running starts one in the saved countdown mode.
        if (!musicService.isCountStart()) {
            // 若是没有开始倒计时，以保存的倒计时模式开始
            int countTime = UtilPlays.getCountDownMode(getApplicationContext(), 0);
            musicService.setCountDown(countTime);
        }

        musicListAdapter.setPlayingPosition(musicIndex);
        listview.setSelectionFromTop(musicIndex, 7);

        // 音乐总时长，为0时取1
        int duration = musicService.getDuration();
        // A duration of 0 is raised to 1 so the progress bar's max is never zero.
        if (duration == 0) {
            duration = 1;
        }

        musicProgressBar.setMax(duration);
        // musicIndex indexes this activity's musicList, so the service's list must match it.
        txtMusicName.setText(musicList.get(musicIndex).getTitle());
        currentTitle = musicList.get(musicIndex).getTitle();

        updateCycleModeIcon(playMode);
        updatePlayButton();
        // Saving the index and mode lets onServiceConnected and the delete handler find the
        // current track later.
        UtilPlays.savePlayPosition(getApplicationContext(), musicIndex);
        UtilPlays.savePlayMode(getApplicationContext(), playMode);
    }

    @Override
    public void onPlayStopped() {
        ivPlay.setImageResource(R.mipmap.play);
    }

    @Override
    public void onTrackChanged(int musicIndex) {
        // Copies the service's current position into the progress bar.
        musicProgressBar.setProgress(musicService.getCurrent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (musicService != null) {
            // The service is stopped only when idle, so playing music continues after the screen
            // closes.
            if (!musicService.isPlaying()) {
                if (serviceIntent != null) {
                    stopService(serviceIntent);
                }
            }
            unbindService(serviceConnection);
            try {
                if (musicService != null) {
                    musicService.reMoveMusicStart(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Writes the current list's rows back to the MusicInfo table as the screen closes.
        DaoManager.getInstance().getDaoSession().getMusicInfoDao().updateInTx(musicList);
    }


    @Override
    public void onPlayStarted() {

    }
}
