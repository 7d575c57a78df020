/*
 * Robolectric tests for the sport screens, each run on an emptied database that holds only the
 * exercise records the test saves. One test hosts the sport tab fragment on its own and checks the
 * intents its start and history buttons send. Others open the history list, whose month groups and
 * rows come from the saved records, click a row and build the detail screen from the recorded
 * intent to check its pages: the map track and the sample chart. One more binds two rows into a
 * single holder of the type adapter.
 */
package com.mivoto.cpluse.ui.hwsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.HealthTestSetup;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.ui.adapter.SportTypeAdatper;
import com.mivoto.cpluse.ui.homepage.sport.ExerciseFourFragment;
import com.mivoto.cpluse.ui.homepage.sport.HwSportHistoryActivity;
import com.mivoto.cpluse.ui.homepage.sport.fragment.HwSportHomeFragment;
import com.mivoto.cpluse.ui.hwsport.activity.HwAdSportActivity;
import com.mivoto.cpluse.ui.hwsport.activity.HwHistoryDataActivity;
import com.mivoto.cpluse.ui.hwsport.fragment.HistoryMapFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The sport tab starts a workout of the tab's kind and opens its history, grouped by month, down to one record. */
@RunWith(RobolectricTestRunner.class)
public class SportHistoryTest {

    @Before
    public void freshDatabase() {
        // Each test starts with empty tables, so the history lists hold only the records that test
        // saves.
        HealthTestSetup.freshDatabase();
    }

    /**
     * Only date, type and distance vary; every record lasts 600 seconds on platform 1. Distance is
     * in metres, which the month totals add up.
     */
    static void saved(String date, int type, float metres) {
        ExerciseData e = new ExerciseData();
        e.account = MyApplication.account;
        e.date = date;
        e.type = type;
        e.distance = metres;
        e.duration = 600;
        e.platform = 1;
        SqlHelper.getInstance().saveExercise(e);
    }

    @Test
    public void sportTabStartsARideAndOpensRideHistory() {
        // A bare FragmentActivity hosts the tab fragment, so the fragment is tested without its
        // usual screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, and idling runs the work it posts
        // while creating its pages.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HwSportHomeFragment()).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        android.support.v4.view.ViewPager pager = host.findViewById(R.id.viewpager_code);
        // Page 2 is the ride page; the assertions below expect it to send sportType 3.
        pager.setCurrentItem(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter.instantiateItem returns the fragment already added for that
        // position, so this is the page that is on screen.
        android.view.View ride = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        ride.findViewById(R.id.txtStartRun).performClick();
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(HwAdSportActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing extra fail rather than pass.
        assertEquals(3, started.getIntExtra("sportType", 0));
        ride.findViewById(R.id.txtHistory).performClick();
        started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(HwHistoryDataActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("sportType", 0));
    }

    @Test
    public void historyGroupsByMonthAndOpensTheRecord() {
        // Two March runs of type 1 totalling 8000 m and one February ride of type 3.
        saved("2026-03-05 07:00:00", 1, 5000);
        saved("2026-03-02 07:00:00", 1, 3000);
        saved("2026-02-20 07:00:00", 3, 12000);
        HwHistoryDataActivity history = Robolectric.buildActivity(HwHistoryDataActivity.class, new Intent()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = history.findViewById(R.id.expend_list);
        // Two groups, one per month. Group 0 is March with its two runs, so the newest month comes
        // first.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        android.view.View march = list.getExpandableListAdapter().getGroupView(0, true, null, list);
        assertEquals("2026-03", ((TextView) march.findViewById(R.id.txtDate)).getText().toString());
        // 5000 + 3000 m is shown as "8.00", i.e. kilometres with two decimals.
        assertEquals("8.00", ((TextView) march.findViewById(R.id.txtValue)).getText().toString());

        // the February ride: its detail screen has no track, so only the detail and chart pages
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // The started intent carries the clicked record's date under "exercisetime", and the
        // detail screen is built from it below.
        Intent detail = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals("2026-02-20 07:00:00", detail.getStringExtra("exercisetime"));
        HwSportHistoryActivity page = Robolectric.buildActivity(HwSportHistoryActivity.class, detail).setup().get();
        // Type 3 is labelled with the riding string.
        assertEquals(history.getString(R.string.riding), ((TextView) page.findViewById(R.id.txtSportType)).getText().toString());
        // This record has no latLngs, so its pager holds only two pages.
        assertEquals(2, ((android.support.v4.view.ViewPager) page.findViewById(R.id.mViewPager)).getAdapter().getCount());
    }

    /** The detail screen of a run, opened from the history list as a user does. */
    static HwSportHistoryActivity openedFromHistory(String date) {
        // Always clicks row 0 of group 0, the first record of the newest month, so callers save
        // the one record they want to open.
        HwHistoryDataActivity history = Robolectric.buildActivity(HwHistoryDataActivity.class, new Intent()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = history.findViewById(R.id.expend_list);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Built from the intent the list recorded, as the system would launch it.
        HwSportHistoryActivity page = Robolectric.buildActivity(HwSportHistoryActivity.class, Shadows.shadowOf(history).getNextStartedActivity()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void aTypeFiveRowKeepsNoNameFromTheRowItReuses() {
        // A type 1 row and then a type 5 row are bound into the same holder, as when a
        // scrolled-off row is reused.
        ExerciseData run = new ExerciseData();
        run.type = 1;
        ExerciseData five = new ExerciseData();
        five.type = 5;
        SportTypeAdatper adapter = new SportTypeAdatper(Arrays.asList(run, five));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // One holder, created for view type 0, serves both bindings.
        BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After binding type 5 the label is empty instead of still showing the type 1 row's text.
        assertEquals("", ((TextView) row.getView(R.id.txtSportType)).getText().toString());
    }

    @Test
    public void trackPageDrawsTheRouteOnTheMapPlayServicesAllow() {
        ExerciseData run = new ExerciseData();
        run.account = MyApplication.account;
        run.date = "2026-03-05 07:00:00";
        run.type = 1;
        run.distance = 1200;
        run.duration = 420;
        run.platform = 1;
        // One inner array is one segment of two points seven minutes apart, matching the
        // 420-second duration.
        run.latLngs = "[[{\"latitude\":31.2,\"longitude\":121.4,\"time\":\"2026-03-05 07:00:00\"},"
                + "{\"latitude\":31.21,\"longitude\":121.4,\"time\":\"2026-03-05 07:07:00\"}]]";
        SqlHelper.getInstance().saveExercise(run);
        android.support.v4.view.ViewPager pages = openedFromHistory(run.date).findViewById(R.id.mViewPager);
        // With a track saved, page 0 is the map page.
        android.support.v4.app.Fragment track = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        assertTrue(track instanceof HistoryMapFragment); // no Play services here: AMap, which draws
        TextureMapView map = track.getView().findViewById(R.id.map);
        // One segment is drawn as exactly one polyline.
        assertEquals(1, map.getMap().polylines.size());
    }

    @Test
    public void chartLabelsTheFiveSecondSamplesByTimeIntoTheWorkout() {
        // A type 6 record with zero distance; the samples below are saved with the same account
        // and date as the record.
        saved("2026-03-05 07:00:00", 6, 0);
        ExerciseDetailData detail = new ExerciseDetailData(); // as the phone workout saves its samples
        detail.account = MyApplication.account;
        detail.date = "2026-03-05 07:00:00";
        // Moments are seconds into the workout: 5 gives 0:05 and 65 gives 1:05, one minute and
        // five seconds.
        detail.oneMinDetailDataList = "[{\"moment\":5,\"step\":9},{\"moment\":65,\"step\":11}]";
        SqlHelper.getInstance().saveExerciseDetail(detail);
        android.support.v4.view.ViewPager pages = openedFromHistory(detail.date).findViewById(R.id.mViewPager);
        // With no track, the chart is the second page, index 1.
        ExerciseFourFragment chart = (ExerciseFourFragment) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        LinearLayout rows = chart.getView().findViewById(R.id.llRows);
        // Each row starts with its m:ss label followed by a space.
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("0:05 "));
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().startsWith("1:05 "));
    }
}
