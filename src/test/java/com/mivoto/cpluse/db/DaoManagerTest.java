/*
 * Checks the greenDAO MusicInfo table through DaoManager. It binds a context, then replaces,
 * updates and reloads a two-row list.
 */
package com.mivoto.cpluse.db;

import static org.junit.Assert.assertEquals;

import com.mivoto.cpluse.entity.MusicInfo;
import com.mivoto.cpluse.gen.MusicInfoDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The sleep-music list as SleepMusicActivity keeps it in ruili.db through greenDAO. */
@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    @Test
    public void musicListIsReplacedUpdatedAndLoaded() {
        // The context must be set before getDaoSession opens the database.
        DaoManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        MusicInfoDao dao = DaoManager.getInstance().getDaoSession().getMusicInfoDao();
        // Starting empty makes the row count and order known.
        dao.deleteAll();
        // A null id lets greenDAO assign the key on insert and write it back into rain. The update
        // at 433 can then find its row.
        MusicInfo rain = new MusicInfo(null, "rain", "/music/rain.mp3");
        dao.insertInTx(Arrays.asList(rain, new MusicInfo(null, "waves", "/music/waves.mp3")));
        rain.setTitle("rain 2");
        dao.updateInTx(Arrays.asList(rain));
        List<MusicInfo> all = dao.loadAll();
        assertEquals(2, all.size());
        // The checks rely on loadAll returning rows in insert order.
        assertEquals("rain 2", all.get(0).getTitle());
        assertEquals("/music/waves.mp3", all.get(1).getPath());
    }
}
