package com.mivoto.cpluse.ui.homepage.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.DaoManager;
import com.mivoto.cpluse.entity.MusicInfo;
import com.mivoto.cpluse.service.MusicPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** The sleep music screen over the stored list and the player service it binds. */
@RunWith(RobolectricTestRunner.class)
public class SleepMusicActivityTest {

    @Test
    public void tappingAStoredTrackPlaysItAndThePlayButtonPausesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        DaoManager.getInstance().setContext(app);
        DaoManager.getInstance().getDaoSession().getMusicInfoDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getMusicInfoDao().insertInTx(Arrays.asList(
                new MusicInfo(null, "rain", "/music/rain"), new MusicInfo(null, "waves", "/music/waves")));
        for (String t : new String[]{"rain", "waves"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + t), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric binds no service by itself: hand over the one the bind would reach
        MusicPlayService service = Robolectric.setupService(MusicPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayService.class), service.onBind(null));

        SleepMusicActivity activity = Robolectric.setupActivity(SleepMusicActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        activity.listview.performItemClick(null, 1, 1);
        assertTrue(service.isPlaying());
        assertEquals("waves", activity.txtMusicName.getText().toString());
        assertEquals(1, UtilPlays.getPlayPosition(app, -1));

        HealthTestSetup.enableClicks();
        activity.findViewById(R.id.ivPlay).performClick();
        assertFalse(service.isPlaying());
    }
}
