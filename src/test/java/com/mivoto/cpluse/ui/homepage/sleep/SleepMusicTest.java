/*
 * Plays lists of 60-second tracks through MusicPlayService, with their paths registered in
 * ShadowMediaPlayer. The service's callbacks are recorded in Heard, so whole sequences of track
 * indexes and pauses can be compared. Time moves by idling the main looper for a set duration,
 * which lets a track run to its end or a sleep timer fire. The last test saves one night for an
 * account and opens the analysis and share screens with the same date extra.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.MusicInfo;
import com.mivoto.cpluse.intf.MusicPlayCallback;
import com.mivoto.cpluse.service.MusicPlayService;
import com.mivoto.cpluse.ui.homepage.ShareSleepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sleep music player service and the sleep analysis/share screens. */
@RunWith(RobolectricTestRunner.class)
public class SleepMusicTest {

    /** Records each "track plays" call as its index and each pause as -1. */
    static class Heard implements MusicPlayCallback {
        List<Integer> events = new ArrayList<>();
        public void onPlayStarted() { }
        public void onTrackChanged(int second) { }
        /**
         * The second argument is taken as the track index; the tests rely on the service reporting
         * each started track through this call.
         */
        public void onProgressChanged(int playMode, int index) { events.add(index); }
        public void onPlayStopped() { events.add(-1); }
    }

    /**
     * Media info is registered before the service exists, so every path in the list can be
     * prepared when played.
     */
    MusicPlayService playerOf(String... titles) {
        List<MusicInfo> list = new ArrayList<>();
        for (String t : titles) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + t), new ShadowMediaPlayer.MediaInfo(60000, 0));
            list.add(new MusicInfo(null, t, "/music/" + t));
        }
        MusicPlayService service = Robolectric.setupService(MusicPlayService.class);
        service.setMusicList(list);
        return service;
    }

    @Test
    public void listLoopWrapsBothWaysAndSingleLoopReplaysTheTrack() {
        MusicPlayService service = playerOf("a", "b", "c");
        Heard heard = new Heard();
        service.setOnMusciStart(heard);
        service.playMusic(2);
        // Index 2 is the last of three, so next wraps to 0 and before wraps from 0 back to 2.
        service.nextMusic();
        service.beforeMusic();
        assertEquals(Arrays.asList(2, 0, 2), heard.events);
        service.setPlayMode(1);
        // Sixty-one seconds is past the 60 000 ms length, so the track ends; with mode 1 the same
        // index 2 is played again, adding a fourth event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Arrays.asList(2, 0, 2, 2), heard.events);
        // The mode is also stored through UtilPlays; the 0 default keeps a missing value from
        // matching.
        assertEquals(1, UtilPlays.getPlayMode(RuntimeEnvironment.getApplication(), 0));
    }

    @Test
    public void sleepTimerPausesThePlayerAfterItsQuarterHours() {
        MusicPlayService service = playerOf("rain");
        Heard heard = new Heard();
        service.setOnMusciStart(heard);
        service.setPlayMode(1);
        service.playMusic(0);
        // One unit of countdown: the player is still going after 14 minutes and has paused once
        // the fifteenth minute has passed.
        service.setCountDown(1);
        assertTrue(service.isCountStart());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(service.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(service.isPlaying());
        // -1 is what Heard records for onPlayStopped.
        assertEquals(-1, (int) heard.events.get(heard.events.size() - 1));
        assertEquals(1, UtilPlays.getCountDownMode(RuntimeEnvironment.getApplication(), 0));
    }

    @Test
    public void analysisShowsTheNightAndOnlyTheShareCopyOffersSharing() {
        HealthTestSetup.freshDatabase();
        // The SDK account matches the account the night is saved under below.
        HardSdk.getInstance().setAccount("sleeper");
        SleepModel night = new SleepModel();
        night.account = "sleeper";
        night.date = "2024-03-05";
        // Times are in minutes: 450 shows as 7h 30min and 125 as 2h 5min.
        night.totalTime = 450;
        night.deepTime = 125;
        night.lightTime = 300;
        night.soberTime = 25;
        SqlHelper.getInstance().saveSleep("sleeper", night);
        Intent intent = new Intent().putExtra("date", "2024-03-05");
        SleepAnalyseActivity analyse = Robolectric.buildActivity(SleepAnalyseActivity.class, intent).setup().get();
        assertEquals("7h 30min", ((TextView) analyse.findViewById(R.id.txtTotalSleep)).getText().toString());
        assertEquals("2h 5min", ((TextView) analyse.findViewById(R.id.txtShenshuiSleep)).getText().toString());
        // Both screens get the same intent; only the share copy shows txtShare.
        assertEquals(View.GONE, analyse.findViewById(R.id.txtShare).getVisibility());
        ShareSleepActivity share = Robolectric.buildActivity(ShareSleepActivity.class, intent).setup().get();
        assertEquals("7h 30min", ((TextView) share.findViewById(R.id.txtTotalSleep)).getText().toString());
        assertEquals(View.VISIBLE, share.findViewById(R.id.txtShare).getVisibility());
    }
}
