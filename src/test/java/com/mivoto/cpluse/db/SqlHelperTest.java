/*
 * Checks that each SqlHelper save is read back by its query for the same account. It covers
 * duplicate rows, ordering, daily statistics, and the separate uploaded marks per record type. A
 * @Before hook resets the shared database handle. Static builders fill each entity with the fixed
 * account ACC. Optometry goes through OptometryDataSp, and the last test covers moving rows to a
 * new account and clearing all tables.
 */
package com.mivoto.cpluse.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.entity.HealthBloodPressure;
import com.mivoto.cpluse.entity.HealthTiWenModel;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.entity.TempModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the screens and the watch sync save is what their queries read back, through SqlHelper. */
@RunWith(RobolectricTestRunner.class)
public class SqlHelperTest {
    /**
     * Every builder uses this account, so each query is scoped to it.
     */
    static final String ACC = "a@b.c";
    /**
     * A shared singleton, so each test depends on freshDatabase running first.
     */
    SqlHelper sql = SqlHelper.getInstance();

    @Before
    public void freshDatabase() {
        HealthTestSetup.freshDatabase();
    }

    @Test
    public void stepsByDayAndUploadMark() {
        StepInfos s = step("2024-03-05", 1200);
        sql.saveStepInfo(s);
        s.setStep(3400);
        // Saving the same account and day again replaces the row: 3400 is read back, and the range
        // at 528 still holds two days.
        sql.saveStepInfo(s);
        sql.saveStepInfo(step("2024-03-06", 500));
        StepInfos day = sql.getStepInfo(ACC, "2024-03-05");
        assertEquals(3400, day.getStep());
        // The hourly map survives the round trip; step() puts 300 at hour 8.
        assertEquals(Integer.valueOf(300), day.stepOneHourInfo.get(8));
        assertEquals(2, sql.getStepInfoList(ACC, "2024-03-01", "2024-03-31").size());
        // Flag 0 means not uploaded; markStepUploaded clears both rows.
        assertEquals(2, sql.getStepInfosByUpload(ACC, 0).size());
        sql.markStepUploaded(ACC);
        assertTrue(sql.getStepInfosByUpload(ACC, 0).isEmpty());
    }

    @Test
    public void sleepInRangeOnlyTodayIsRewritten() {
        SleepModel night = sleep("2024-03-05", 420);
        night.timePointArray = new int[]{0, 90};
        sql.saveSleepList(Arrays.asList(night, sleep("2024-03-07", 380), sleep("2024-04-01", 400)));
        sql.saveSleepList(Arrays.asList(sleep("2024-03-05", 999)));
        // April 1 falls outside the range, leaving two nights ordered by date.
        List<SleepModel> march = sql.getSleepsInRange(ACC, "2024-03-01", "2024-03-31");
        assertEquals(2, march.size());
        assertEquals("2024-03-05", march.get(0).date);
        assertEquals(420, march.get(0).totalTime);
        assertArrayEquals(new int[]{0, 90}, march.get(0).timePointArray);
        // The ignored duplicate adds no row, so three nights wait for upload.
        assertEquals(3, sql.getUnuploadedSleeps(ACC).size());
        sql.markSleepUploaded(ACC);
        assertTrue(sql.getUnuploadedSleeps(ACC).isEmpty());
        String today = TimeUtil.getTodayDate();
        sql.saveSleepList(Arrays.asList(sleep(today, 100)));
        sql.saveSleepList(Arrays.asList(sleep(today, 200)));
        // Today's night is rewritten, so the second save's 200 wins.
        assertEquals(200, sql.getSleepByDate(ACC, today).totalTime);
    }

    @Test
    public void heartRateTrendOneRowPerMinute() {
        HeartRateModel first = heart("2024-03-05 08:00:10", 70, 2);
        sql.saveHeartRateList(Arrays.asList(first, heart("2024-03-05 08:00:40", 99, 2),
                heart("2024-03-05 09:00:00", 80, 1), heart("2024-03-06 08:00:00", 60, 2)));
        // Stored apart from the offline rows, so it is not among the three counted at 565.
        sql.saveOnlineHeartRate(ACC, first);
        assertEquals(2, sql.getHeartRateListByPrefix(ACC, "2024-03-05").size());
        List<HeartRateModel> trend = sql.getHeartRatesWithTrendPrefix(ACC, "2024-03-05");
        assertEquals(1, trend.size());
        assertEquals(70, trend.get(0).currentRate);
        // heart() maps point i to rate + i, so point 1 of a 70 reading is 71.
        assertEquals(Integer.valueOf(71), trend.get(0).heartTrendMap.get(1L));
        assertEquals(3, sql.getUnuploadedOfflineHeartRates(ACC).size());
        sql.markOfflineHeartRateUploaded(ACC);
        assertTrue(sql.getUnuploadedOfflineHeartRates(ACC).isEmpty());
    }

    @Test
    public void bloodPressureAndOxygenByDayWithTheirOwnUploadMarks() {
        sql.saveBloodPressureList(Arrays.asList(pressure("2024-03-05 08:00:00", 120, 80),
                pressure("2024-03-05 20:00:00", 130, 90), pressure("2024-03-06 08:00:00", 110, 70)));
        List<BloodPressure> day = sql.getBloodPressuresByPrefix(ACC, "2024-03-05");
        assertEquals(2, day.size());
        // Rows come back by time, so the 20:00 reading is second.
        assertEquals(130, day.get(1).systolicPressure);
        HealthBloodPressure stats = sql.getBloodPressureStatsByPrefix(ACC, "2024-03-05");
        // 125 is the mean of 120 and 130. 80 and 130 are the 08:00 diastolic and 20:00 systolic
        // values.
        assertEquals(125, stats.currentBloodPressure.systolicPressure);
        assertEquals(80, stats.diaBloodPressure.diastolicPressure);
        assertEquals(130, stats.sysBloodPressure.systolicPressure);

        sql.saveOxygenList(Arrays.asList(oxygen("2024-03-05 08:00:00", 96), oxygen("2024-03-05 09:00:00", 98)));
        assertEquals(2, sql.getOxygensByPrefix(ACC, "2024-03-05").size());
        HealthBloodOxygen ox = sql.getOxygenStatsByPrefix(ACC, "2024-03-05");
        assertEquals(96, ox.minOxygen);
        assertEquals(98, ox.maxOxygen);
        // 97 is the mean of 96 and 98, between the minimum and maximum.
        assertEquals(97, ox.oxygen);

        sql.markOxygenUploaded(ACC);
        assertTrue(sql.getUnuploadedOnlineOxygens(ACC).isEmpty());
        // Marking oxygen leaves all three pressure rows unuploaded: each type has its own mark.
        assertEquals(3, sql.getUnuploadedOnlineBloodPressures(ACC).size());
        sql.markBloodPressureUploaded(ACC);
        assertTrue(sql.getUnuploadedOnlineBloodPressures(ACC).isEmpty());
    }

    @Test
    public void temperatureDayMedianAndMeasuredKeptApart() {
        sql.saveTempList(Arrays.asList(temp("2024-03-05 08:00:00", 36.2f), temp("2024-03-05 09:00:00", 36.8f),
                temp("2024-03-05 10:00:00", 36.4f), temp("2024-03-05 11:00:00", 37.5f)));
        // Measured temperatures go to a separate list, so the day query at 601 still returns only
        // the four readings.
        sql.saveRealTempList(Arrays.asList(temp("2024-03-05 12:00:00", 36.6f)));
        List<TempModel> day = sql.getTempsByPrefix(ACC, "2024-03-05");
        assertEquals(4, day.size());
        assertEquals("2024-03-05 08:00:00", day.get(0).testMomentTime);
        HealthTiWenModel stats = sql.getTempStatsByPrefix(ACC, "2024-03-05");
        assertEquals(36.2f, stats.minTemp, 0.001);
        assertEquals(37.5f, stats.maxTemp, 0.001);
        // Sorted, the four values are 36.2, 36.4, 36.8, 37.5. The result is the one at index 2,
        // 36.8, not the 36.6 average of the middle pair.
        assertEquals(36.8f, stats.temp, 0.001);
        assertEquals(36.6f, sql.getRealTempsByPrefix(ACC, "2024-03-05").get(0).temps, 0.001);
        sql.markTempsUploaded(ACC);
        assertTrue(sql.getUnuploadedTemps(ACC).isEmpty());
        // Marking the readings leaves the measured one still waiting.
        assertEquals(1, sql.getUnuploadedRealTemps(ACC).size());
    }

    @Test
    public void glassesByDate() {
        GlassEntity g = new GlassEntity();
        g.setAccount(ACC);
        g.setDate("2024-03-05");
        g.setNearby(3);
        g.nearbyDetail = new HashMap<>();
        g.nearbyDetail.put(9, 2);
        sql.saveGlass(g);
        g.setNearby(5);
        // The second save for the same date replaces the first, so 5 is read back.
        sql.saveGlass(g);
        GlassEntity read = sql.getGlassByDate(ACC, "2024-03-05");
        assertEquals(5, read.getNearby());
        assertEquals(Integer.valueOf(2), read.nearbyDetail.get(9));
        // A date with no row returns an entity with zero counts rather than null, unlike
        // getExerciseByDate at 637.
        assertEquals(0, sql.getGlassByDate(ACC, "2024-03-06").getNearby());
    }

    @Test
    public void exercisesByDateAndTypeWithDetailAndTrack() {
        sql.saveExercise(exercise("2024-03-05 07:00:00", 1, 2500f));
        sql.saveExercise(exercise("2024-03-06 07:00:00", 0, 800f));
        sql.saveExercise(exercise("2024-03-07 07:00:00", 1, 3100f));
        // Exercises are found by the full date-time string.
        assertEquals(2500f, sql.getExerciseByDate(ACC, "2024-03-05 07:00:00").getDistance(), 0.01);
        assertNull(sql.getExerciseByDate(ACC, "2024-03-08 07:00:00"));
        List<ExerciseData> runs = sql.getExercisesByType(ACC, 1);
        assertEquals(2, runs.size());
        // Of the two type 1 runs, the newer one, from the 7th, comes first.
        assertEquals("2024-03-07 07:00:00", runs.get(0).getDate());
        assertEquals(3, sql.getVisibleExercises(ACC).size());
        assertEquals(3, sql.getUnuploadedExercises(ACC).size());
        sql.markExerciseUploaded(ACC);
        assertTrue(sql.getUnuploadedExercises(ACC).isEmpty());

        ExerciseDetailData detail = new ExerciseDetailData();
        detail.setAccount(ACC);
        detail.setDate("2024-03-05 07:00:00");
        detail.setStep(3000);
        // The per-minute detail is kept as the given JSON string, unparsed.
        detail.oneMinDetailDataList = "[{\"heart\":120}]";
        sql.saveExerciseDetail(detail);
        assertEquals("[{\"heart\":120}]", sql.getExerciseDetailByDate(ACC, "2024-03-05 07:00:00").oneMinDetailDataList);

        GPSData point = new GPSData();
        point.time = "2024-03-05 07:00:05";
        point.setLatitude(22.5f);
        sql.saveGpsData(point);
        // GPS points carry no account, and the range is matched on time alone.
        List<GPSData> track = sql.getGpsDataInRange("2024-03-05 07:00:00", "2024-03-05 08:00:00");
        assertEquals("2024-03-05 07:00:05", track.get(0).getTime());
    }

    @Test
    public void optometryListIsKept() {
        Optometry o = new Optometry();
        o.recordTime = "2024-03-05 10:00:00";
        OptometryDataSp sp = OptometryDataSp.getInstance(RuntimeEnvironment.getApplication());
        sp.saveOptometryList(Arrays.asList(o));
        assertEquals("2024-03-05 10:00:00", sp.getOptometryList().get(0).getRecordTime());
        // Saving an empty list replaces the stored one, leaving nothing.
        sp.saveOptometryList(new ArrayList<Optometry>());
        assertTrue(sp.getOptometryList().isEmpty());
    }

    @Test
    public void registeringTakesOverTheGuestRowsAndLogoutClearsThem() {
        sql.saveStepInfo(step("2024-03-05", 700));
        sql.saveExercise(exercise("2024-03-05 07:00:00", 1, 900f));
        // The rows saved under ACC are read back under the new account.
        sql.changeAccount("new@b.c");
        assertEquals(700, sql.getStepInfo("new@b.c", "2024-03-05").getStep());
        assertEquals(1, sql.getVisibleExercises("new@b.c").size());
        // Static, and it empties every table, so no account's rows remain.
        SqlHelper.clearAllTables();
        assertTrue(sql.getStepInfoList("new@b.c", "2024-01-01", "2024-12-31").isEmpty());
        assertTrue(sql.getVisibleExercises("new@b.c").isEmpty());
    }

    static StepInfos step(String date, int steps) {
        StepInfos s = new StepInfos();
        s.setAccount(ACC);
        s.setDates(date);
        s.setStep(steps);
        Map<Integer, Integer> hours = new HashMap<>();
        // Every step row carries 300 steps at hour 8, whatever its total.
        hours.put(8, 300);
        s.setStepOneHourInfo(hours);
        return s;
    }

    static SleepModel sleep(String date, int total) {
        SleepModel m = new SleepModel();
        m.account = ACC;
        m.date = date;
        m.totalTime = total;
        return m;
    }

    static HeartRateModel heart(String time, int rate, int trendPoints) {
        HeartRateModel m = new HeartRateModel();
        m.account = ACC;
        m.testMomentTime = time;
        m.currentRate = rate;
        m.heartTrendMap = new HashMap<>();
        for (long i = 0; i < trendPoints; i++) {
            // The trend keys run from 0 to trendPoints - 1, each holding rate + key.
            m.heartTrendMap.put(i, rate + (int) i);
        }
        return m;
    }

    static BloodPressure pressure(String time, int sys, int dia) {
        BloodPressure p = new BloodPressure();
        p.account = ACC;
        p.testMomentTime = time;
        p.systolicPressure = sys;
        p.diastolicPressure = dia;
        // The oxygen and pressure builders both set online to 1.
        p.online = 1;
        return p;
    }

    static BloodOxygen oxygen(String time, int value) {
        BloodOxygen o = new BloodOxygen();
        o.account = ACC;
        o.testMomentTime = time;
        o.oxygen = value;
        o.online = 1;
        return o;
    }

    static TempModel temp(String time, float value) {
        TempModel t = new TempModel();
        t.account = ACC;
        t.testMomentTime = time;
        t.temps = value;
        return t;
    }

    static ExerciseData exercise(String date, int type, float distance) {
        ExerciseData e = new ExerciseData();
        e.setAccount(ACC);
        e.setDate(date);
        e.setType(type);
        // The distance is what getExerciseByDate reads back at 636.
        e.setDistance(distance);
        return e;
    }
}
