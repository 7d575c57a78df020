/*
 * A bound service that owns one MediaPlayer for the current track and reports to the registered
 * MusicPlayCallback listeners. playMusic releases any old player, prepares the track at index and
 * calls start, which notifies listeners and restarts the one-second tick. When a track completes,
 * it is either replayed or followed through nextMusic. Play mode and timer mode are read from
 * UtilPlays in onCreate and written back whenever they change.
 */
package com.mivoto.cpluse.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mivoto.cpluse.entity.MusicInfo;
import com.mivoto.cpluse.intf.MusicPlayCallback;
import com.mivoto.cpluse.ui.homepage.sleep.UtilPlays;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Plays the sleep music list: loop mode 0 = list, 1 = single, 2 = random. The sleep timer
 * (mode 1..4 = 15..60 min) pauses playback when it runs out. Listeners hear
 * onProgressChanged(playMode, index) when a track plays, onTrackChanged(second) every second,
 * onPlayStopped on pause and onPlayStarted when a file cannot be played. Times are in seconds.
 */
public class MusicPlayService extends Service {

    public class MusicServiceBinder extends Binder {
        public MusicPlayService getService() {
            return MusicPlayService.this;
        }
    }

    private final MusicServiceBinder binder = new MusicServiceBinder();
    /**
     * Every notification loops over a copy of this list, so a listener may add or remove itself
     * during the call.
     */
    private final List<MusicPlayCallback> callbacks = new ArrayList<>();
    /**
     * Uses the main looper, so the tick, the timer and the callbacks they make all run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private List<MusicInfo> musicList = new ArrayList<>();
    private MediaPlayer player;
    /**
     * index is the list position of the current or last track; it survives release, so playOrPause
     * can restart that track.
     */
    private int index, playMode, countDown;
    /**
     * True while a sleep timer is armed and has not yet fired.
     */
    private boolean countStart;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick stops rescheduling itself once playback is paused or released, and start
            // posts it again.
            if (isPlaying()) {
                for (MusicPlayCallback callback : new ArrayList<>(callbacks)) callback.onTrackChanged(getCurrent());
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Fires once when the timer runs out and pauses only if something is playing; countDown keeps
     * its mode, so getCountDown still reports it.
     */
    private final Runnable timeUp = () -> {
        countStart = false;
        if (isPlaying()) playOrPause();
    };

    @Override
    public void onCreate() {
        super.onCreate();
        playMode = UtilPlays.getPlayMode(this, 0);
        countDown = UtilPlays.getCountDownMode(this, 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void setOnMusciStart(MusicPlayCallback callback) {
        // Adding the same listener twice is ignored, so it is only notified once.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void reMoveMusicStart(MusicPlayCallback callback) {
        callbacks.remove(callback);
    }

    public void setMusicList(List<MusicInfo> list) {
        // The list is kept as given, so a later change to the caller's list changes which track
        // index points at.
        musicList = list;
    }

    public void playMusic(int position) {
        if (musicList == null || musicList.isEmpty()) return;
        // A position past the end falls back to the first track: with 5 tracks, position 7 plays
        // track 0.
        index = position < musicList.size() ? position : 0;
        // The old player is released first, so only one MediaPlayer exists at a time.
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(musicList.get(index).getPath());
            // prepare() is synchronous and blocks until the file is ready.
            player.prepare();
        } catch (Exception e) {
            release();
            // Nothing plays and player stays null, so a later playOrPause tries the same index
            // again.
            for (MusicPlayCallback callback : new ArrayList<>(callbacks)) callback.onPlayStarted();
            return;
        }
        player.setOnCompletionListener(mp -> {
            // Single mode replays the same index, while list and random mode both go on through
            // nextMusic.
            if (playMode == 1) playMusic(index);
            else nextMusic();
        });
        start();
    }

    private void start() {
        player.start();
        for (MusicPlayCallback callback : new ArrayList<>(callbacks)) callback.onProgressChanged(playMode, index);
        // Removing before posting keeps a single tick chain running, even when start is called
        // while a tick is still pending.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void playOrPause() {
        if (player == null) {
            // With no player (never started, stopped, or a failed load), this prepares the track
            // at index from its beginning.
            playMusic(index);
        } else if (player.isPlaying()) {
            player.pause();
            for (MusicPlayCallback callback : new ArrayList<>(callbacks)) callback.onPlayStopped();
        } else {
            // Resumes from the paused position, since the prepared player is kept.
            start();
        }
    }

    public void nextMusic() {
        if (musicList == null || musicList.isEmpty()) return;
        // List mode wraps at the end: with 4 tracks, index 3 goes to 0. Random mode may pick the
        // same track again.
        playMusic(playMode == 2 ? random.nextInt(musicList.size()) : (index + 1) % musicList.size());
    }

    public void beforeMusic() {
        if (musicList == null || musicList.isEmpty()) return;
        // Adding the size before the modulo keeps the result from going negative: with 4 tracks,
        // index 0 goes to 3.
        playMusic(playMode == 2 ? random.nextInt(musicList.size()) : (index - 1 + musicList.size()) % musicList.size());
    }

    public void stopMusicPlayer() {
        release();
        for (MusicPlayCallback callback : new ArrayList<>(callbacks)) callback.onPlayStopped();
    }

    private void release() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void seekToPosition(int millis) {
        // Takes milliseconds, while getCurrent and getDuration report whole seconds.
        if (player != null) player.seekTo(millis);
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
        UtilPlays.savePlayMode(this, mode);
    }

    public int getCountDown() {
        return countDown;
    }

    /** Mode 0 turns the timer off; 1..4 run it for 15..60 minutes from now. */
    public void setCountDown(int mode) {
        countDown = mode;
        UtilPlays.saveCountDownMode(this, mode);
        // Any armed timer is cancelled first, so a new mode restarts the countdown from now
        // instead of keeping the old deadline.
        handler.removeCallbacks(timeUp);
        countStart = mode > 0;
        // Mode 3 waits 3 × 15 × 60 × 1000 = 2,700,000 ms, which is 45 minutes; the L suffix makes
        // the product a long.
        if (countStart) handler.postDelayed(timeUp, mode * 15 * 60 * 1000L);
    }

    public boolean isCountStart() {
        return countStart;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public int getDuration() {
        // Integer division drops the fraction: 185,900 ms reports 185 seconds.
        return player == null ? 0 : player.getDuration() / 1000;
    }

    public int getCurrent() {
        return player == null ? 0 : player.getCurrentPosition() / 1000;
    }

    @Override
    public void onDestroy() {
        release();
        // This also clears the pending sleep timer, which release alone leaves posted.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
