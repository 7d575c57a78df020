/*
 * Feeds tracks of timed GPS points to HistoryMapFragment and HistoryGoogleMapFragment and checks
 * the split paces and speeds they compute, first in kilometres and then in miles. The unit comes
 * from the AppArgs singleton, which outlives each test, so the After method sets it back to
 * metric.
 */
package com.mivoto.cpluse.ui.hwsport;

import static org.junit.Assert.assertEquals;

import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.ui.hwsport.fragment.HistoryGoogleMapFragment;
import com.mivoto.cpluse.ui.hwsport.fragment.HistoryMapFragment;
import com.mivoto.cpluse.utils.AppArgs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The per-kilometre (per-mile) splits of a workout's detail, from its track. */
@RunWith(RobolectricTestRunner.class)
public class SplitPaceTest {
    AppArgs args = AppArgs.getInstance(RuntimeEnvironment.getApplication());

    static GPSData point(double lat, String time) {
        GPSData p = new GPSData();
        // Only latitude changes, so every leg runs along a meridian and its length follows from
        // the latitude difference alone.
        p.latitude = (float) lat;
        p.time = "2026-03-01 07:" + time;
        return p;
    }

    // 3.3 km (2.05 mi) in 10 min, then 1.55 km in 5 min
    static final List<List<GPSData>> MI = Collections.singletonList(Arrays.asList(point(0, "00:00"), point(0.02968, "10:00"), point(0.04362, "15:00")));

    @After
    public void metric() {
        args.setIsInch(false);
    }

    @Test
    public void splitsShareTheTimeOfEachUnitCrossed() {
        // 1.05 km in 5'30": a split of 5.5 min; the last 0.5 km in 2'15": 4.5 min a kilometre
        List<List<GPSData>> km = Collections.singletonList(Arrays.asList(point(0, "00:00"), point(0.00944, "05:30"), point(0.01349, "07:45")));
        List<Float> paces = new HistoryMapFragment().calcPaceList(RuntimeEnvironment.getApplication(), km);
        assertEquals(2, paces.size());
        assertEquals(5.5f, paces.get(0), 0f);
        // The split is scaled to a whole kilometre: 2.25 min over 0.5 km is 4.5; the looser
        // tolerance covers the rounded latitudes.
        assertEquals(4.5f, paces.get(1), 0.05f);

        // miles: the first 2.05 mi give two splits of 5 min, and the 0.08 km left over with the
        // next 1.55 km makes a third mile
        args.setIsInch(true);
        // Only the first three splits are compared.
        assertEquals(Arrays.asList(5f, 5f, 5f), new HistoryMapFragment().calcPaceList(RuntimeEnvironment.getApplication(), MI).subList(0, 3));
    }

    @Test
    public void imperialSpeedsAreMilesPerHour() {
        // 2.05 mi in 10 min is 12.3 mi/h for each of the first two miles; 1.01 mi in 5 min, 12.2
        args.setIsInch(true);
        // Both map fragments must give the same speeds for the same track.
        for (List<Float> speeds : Arrays.asList(new HistoryMapFragment().calcSpeedList(MI), new HistoryGoogleMapFragment().calcSpeedList(MI))) {
            // 2.05 mi over 10 / 60 h is 12.3 mi/h.
            assertEquals(12.3f, speeds.get(0), 0.05f);
            assertEquals(12.3f, speeds.get(1), 0.05f);
            assertEquals(12.2f, speeds.get(2), 0.05f);
        }
    }
}
