/*
 * Runs the sleep music screen against the real MusicPlayService and the DAO's music table, and
 * runs the track picker against a content provider that answers MediaStore queries. In the first
 * test, the two stored tracks get media info in ShadowMediaPlayer and the service's binder is
 * handed to the bind call. After the looper idles, a tap on a row must start playback, show the
 * title and store the position. The second test opens the picker with one track already chosen and
 * checks which rows start ticked and what comes back as the result.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sleep music screen over the stored list and the player service it binds, and its picker. */
@RunWith(RobolectricTestRunner.class)
public class SleepMusicActivityTest {

    @Test
    public void tappingAStoredTrackPlaysItAndThePlayButtonPausesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        DaoManager.getInstance().setContext(app);
        // Clearing the table first keeps rows from other tests out, so list position 1 is the
        // second inserted track, waves.
        DaoManager.getInstance().getDaoSession().getMusicInfoDao().deleteAll();
        DaoManager.getInstance().getDaoSession().getMusicInfoDao().insertInTx(Arrays.asList(
                new MusicInfo(null, "rain", "/music/rain"), new MusicInfo(null, "waves", "/music/waves")));
        // Each path is given a 60 000 ms file; without registered media info the shadow player
        // cannot prepare that data source.
        for (String t : new String[]{"rain", "waves"})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + t), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric binds no service by itself: hand over the one the bind would reach
        MusicPlayService service = Robolectric.setupService(MusicPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayService.class), service.onBind(null));

        SleepMusicActivity activity = Robolectric.setupActivity(SleepMusicActivity.class);
        // Runs whatever setup posted to the main looper, so the list and the service connection
        // are in place before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 and id 1 pick the second row, waves; no row view is passed.
        activity.listview.performItemClick(null, 1, 1);
        assertTrue(service.isPlaying());
        assertEquals("waves", activity.txtMusicName.getText().toString());
        // The -1 default makes a missing stored position fail the check.
        assertEquals(1, UtilPlays.getPlayPosition(app, -1));

        HealthTestSetup.enableClicks();
        activity.findViewById(R.id.ivPlay).performClick();
        assertFalse(service.isPlaying());
    }

    /** The device's audio files as MediaStore lists them. */
    public static class Audio extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns come from the caller's projection, and each row puts the title before the
            // path, so the picker must ask for those two columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"rain", "/music/rain"});
            cursor.addRow(new Object[]{"waves", "/music/waves"});
            return cursor;
        }
        /**
         * Returning true marks the provider as created, so queries can reach it.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickerTicksTheChosenTracksAndReturnsWhatIsTicked() {
        // Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to Audio.
        Robolectric.setupContentProvider(Audio.class, MediaStore.AUTHORITY);
        Intent intent = new Intent().putExtra("musicList", new ArrayList<>(Arrays.asList(new MusicInfo(1L, "rain", "/music/rain"))));
        AddMusicActivity picker = Robolectric.buildActivity(AddMusicActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listview);
        assertTrue(list.isItemChecked(0));
        assertFalse(list.isItemChecked(1));
        list.setItemChecked(1, true);
        picker.findViewById(R.id.addMusic).performClick();
        // 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1).
        assertEquals(1, shadowOf(picker).getResultCode());
        List<MusicInfo> chosen = (List<MusicInfo>) shadowOf(picker).getResultIntent().getSerializableExtra("musicList");
        // The result keeps the already chosen track first and appends the newly ticked one, so
        // waves sits at index 1.
        assertEquals("/music/waves", chosen.get(1).getPath());
        assertEquals(2, chosen.size());
    }
}
