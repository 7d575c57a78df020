/*
 * Stores and reads per-account health records in the app's SQLite database, which DBOpenHelper
 * hands out, through one shared instance: step days, heart-rate samples, sleep nights, exercises
 * and their details, GPS points, blood pressure, oxygen, three temperature tables, glass entries,
 * menstruation entries, raw sleep data strings and activity-sync rows. Writes follow a
 * check-then-write pattern in which a has* count query picks between an update and a positional
 * insert. The save*List methods run that choice for a batch inside one transaction, and most
 * replace* methods delete an account's rows and reinsert a supplied list, in most cases flagged as
 * uploaded. The isUpLoad column carries sync state: getUnuploaded* queries read rows holding 0,
 * and mark*Uploaded methods set them to 1. Nested values such as hourly step maps, heart trend
 * maps, sleep arrays and glass details are kept as Gson JSON text and parsed back through
 * TypeToken.
 */
package com.mivoto.cpluse.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.LatLng;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.GPSData;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.entity.HealthBloodPressure;
import com.mivoto.cpluse.entity.HealthGlass;
import com.mivoto.cpluse.entity.HealthTiWenModel;
import com.mivoto.cpluse.entity.MyGoalInfo;
import com.mivoto.cpluse.entity.SingleCircleData;
import com.mivoto.cpluse.entity.StravaData;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.entity.TenData;
import com.mivoto.cpluse.ui.mypage.test.Menstruation;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The class keeps no state of its own beyond the shared instance, so all state lives in the
 * database. Each public entry point fetches its SQLiteDatabase from DBOpenHelper.getInstance().
 * The helpers that take a SQLiteDatabase parameter (has*, insert*, update*, mark*NotUploaded) run
 * on the caller's handle, so they join whatever transaction the caller has open.
 */
public class SqlHelper {
    /**
     * The single shared instance, created by the first getInstance call. Synchronized instance
     * methods lock on this object, so they exclude one another but not the unsynchronized or
     * static methods.
     */
    private static SqlHelper instance;

    /**
     * Private so that callers go through getInstance.
     */
    private SqlHelper() {
    }

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static SqlHelper getInstance() {
        if (instance == null) {
            instance = new SqlHelper();
        }

        return instance;
    }

    /**
     * Returns true when stepinfo already has a row for this account and day. The dates match is
     * exact text equality, so the caller must pass the day in the same format that was used when
     * the row was stored.
     */
    public boolean hasStepRecord(SQLiteDatabase db, String account, String date) {

        String checkSql = "select count(*) as num from stepinfo where account=? and dates =?";
        // Prefixing with an empty string turns a null account or date into the text null instead
        // of binding SQL NULL.
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account, "" + date});
        if (cursor != null) {
            // A count(*) query yields exactly one row even when nothing matches, so this move
            // lands on that row and num reads 0 in the empty case.
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Upsert keyed on (account, dates): an existing row for that day is rewritten in place,
     * otherwise a new one is added. The check and the write use the same writable handle, and the
     * synchronized modifier keeps other synchronized calls on this instance from running between
     * them.
     */
    public synchronized void saveStepInfo(StepInfos info) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        if (hasStepRecord(db, info.getAccount(), info.getDates())) {
            updateStepInfo(db, info);
        } else {
            insertStepInfo(db, info);
        }

    }


    /**
     * Rewrites every value column of the day's row; account and dates appear only in the WHERE
     * clause, so this method cannot change them. The hourly map is stored as Gson JSON: a map
     * {8=120, 9=300} becomes {"8":120,"9":300} because Gson writes map keys as strings, and the
     * readers below parse it back into Integer keys.
     */
    public void updateStepInfo(SQLiteDatabase db, StepInfos stepInfos) {
        Gson gson = new Gson();
        String oneHourDetail = gson.toJson(stepInfos.stepOneHourInfo);


        // Columns are named here, so this statement does not depend on the table's column order,
        // unlike the positional insert below.
        db.execSQL("update stepinfo set step=?,calories=?,distance=? ,stepOneHourInfo=?,sportDuration =?,isUpLoad=? ,targetStep =? " +
                        "where account=? and dates=?",
                new Object[]{stepInfos.getStep(), stepInfos.getCalories(), stepInfos.getDistance(),
                        oneHourDetail, stepInfos.sportDuration, stepInfos.isUpLoad(), stepInfos.targetStep,
                        stepInfos.getAccount(), stepInfos.getDates()});
    }

    /**
     * Positional insert without a column list: the nine values are taken in the order account,
     * dates, step, calories, distance, stepOneHourInfo, isUpLoad, sportDuration, targetStep.
     * Adding or reordering a stepinfo column means changing this array and the one in
     * replaceStepInfos together, because both rely on that order.
     */
    public void insertStepInfo(SQLiteDatabase db, StepInfos stepInfos) {
        Gson gson = new Gson();
        String oneHourDetail = gson.toJson(stepInfos.stepOneHourInfo);

        db.execSQL("insert into stepinfo values(?,?,?,?,?,?,?,?,?)", new Object[]
                {stepInfos.getAccount(), stepInfos.getDates(), stepInfos.getStep(),
                        stepInfos.getCalories(), stepInfos.getDistance(), oneHourDetail,
                        stepInfos.isUpLoad(), stepInfos.sportDuration, stepInfos.targetStep
                });
    }

    /**
     * Returns one StepInfos per stored day of the account between startDate and endDate, both ends
     * included, sorted by day. BETWEEN compares text, so the bounds and the stored dates must
     * share one fixed-width format for the range to follow calendar order. An empty range gives an
     * empty list.
     */
    public List<StepInfos> getStepInfoList(String account, String startDate, String endDate) {
        List<StepInfos> stepInfosList = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select * from stepinfo where account =?" +
                " and dates between ? and ?  order by dates", new String[]{account, startDate, endDate});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StepInfos info = new StepInfos();
                // The account comes from the argument rather than from the row; the WHERE clause
                // guarantees that the two are equal.
                info.setAccount(account);
                info.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                info.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                info.setUpLoad(cursor.getInt(cursor.getColumnIndex("isUpLoad")));
                info.targetStep = cursor.getInt(cursor.getColumnIndex("targetStep"));
                info.sportDuration = cursor.getInt(cursor.getColumnIndex("sportDuration"));
                String hourDetail = cursor.getString(cursor.getColumnIndex("stepOneHourInfo"));
                Gson gson = new Gson();
                // TypeToken keeps the generic Map<Integer, Integer> type at runtime, so Gson turns
                // the JSON string keys back into Integer keys. A NULL column reaches fromJson as
                // null, which yields a null map.
                info.stepOneHourInfo = gson.fromJson(hourDetail, new TypeToken<Map<Integer, Integer>>() {
                }.getType());
                info.setDates(cursor.getString(cursor.getColumnIndex("dates")));
                stepInfosList.add(info);
            }
        }
        return stepInfosList;
    }

    /**
     * Returns a StepInfos for the day that is never null: when no row matches, the freshly built
     * object comes back with its default field values. Every matching row is copied into the same
     * object, so if duplicate rows existed the last one read would win.
     */
    public synchronized StepInfos getStepInfo(String account, String date) {
        StepInfos info = new StepInfos();
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select * from stepinfo where account =?" +
                " and dates =?", new String[]{account, date});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                info.setAccount(account);
                info.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                info.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                info.setUpLoad(cursor.getInt(cursor.getColumnIndex("isUpLoad")));
                info.targetStep = cursor.getInt(cursor.getColumnIndex("targetStep"));
                info.sportDuration = cursor.getInt(cursor.getColumnIndex("sportDuration"));
                String hourDetail = cursor.getString(cursor.getColumnIndex("stepOneHourInfo"));
                Gson gson = new Gson();
                info.stepOneHourInfo = gson.fromJson(hourDetail, new TypeToken<Map<Integer, Integer>>() {
                }.getType());
                info.setDates(cursor.getString(cursor.getColumnIndex("dates")));
            }
            cursor.close();
        }
        return info;
    }

    /**
     * Runs the same inclusive, date-ordered range query as getStepInfoList and fills each
     * StepInfos from the same columns.
     */
    public List<StepInfos> getStepInfoRange(String account, String startDate, String endDate) {
        List<StepInfos> stepInfosList = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select * from stepinfo where account =?" +
                " and dates between ? and ? order by dates", new String[]{account, startDate, endDate});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StepInfos info = new StepInfos();
                info.setAccount(account);
                info.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                info.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                info.setUpLoad(cursor.getInt(cursor.getColumnIndex("isUpLoad")));
                info.sportDuration = cursor.getInt(cursor.getColumnIndex("sportDuration"));
                info.targetStep = cursor.getInt(cursor.getColumnIndex("targetStep"));

                String hourDetail = cursor.getString(cursor.getColumnIndex("stepOneHourInfo"));
                info.setDates(cursor.getString(cursor.getColumnIndex("dates")));
                Gson gson = new Gson();
                info.stepOneHourInfo = gson.fromJson(hourDetail, new TypeToken<Map<Integer, Integer>>() {
                }.getType());
                stepInfosList.add(info);
            }
        }
        return stepInfosList;
    }

    /**
     * Selects the account's days whose dates text starts with datePrefix, in day order. With a
     * dates column shaped yyyy-MM-dd, a prefix shaped yyyy-MM selects one month and a prefix
     * shaped yyyy selects a year. Any % or _ inside datePrefix also acts as a LIKE wildcard.
     */
    public List<StepInfos> getStepInfosByDatePrefix(String account, String datePrefix) {
        List<StepInfos> stepInfosList = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        String sql="select * from stepinfo where account =?" +
                " and dates like ?" + " order by dates";
        Cursor cursor = db.rawQuery(sql,
                new String[]{account, datePrefix + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StepInfos info = new StepInfos();
                info.setAccount(account);
                info.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                info.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                info.setUpLoad(cursor.getInt(cursor.getColumnIndex("isUpLoad")));
                info.sportDuration = cursor.getInt(cursor.getColumnIndex("sportDuration"));
                info.targetStep = cursor.getInt(cursor.getColumnIndex("targetStep"));

                info.setDates(cursor.getString(cursor.getColumnIndex("dates")));
                String hourDetail = cursor.getString(cursor.getColumnIndex("stepOneHourInfo"));
                Gson gson = new Gson();
                info.stepOneHourInfo = gson.fromJson(hourDetail, new TypeToken<Map<Integer, Integer>>() {
                }.getType());
                stepInfosList.add(info);
            }
        }
        return stepInfosList;
    }

    /**
     * Returns the account's days whose isUpLoad equals the given flag. No ORDER BY is given, so
     * rows arrive in SQLite's order. The flag is bound as its decimal text, so 0 is bound as the
     * string 0.
     */
    public synchronized List<StepInfos> getStepInfosByUpload(String account, int isUpload) {
        List<StepInfos> stepInfosList = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select * from stepinfo where account =?" +
                " and isUpLoad=?", new String[]{account, String.valueOf(isUpload)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StepInfos info = new StepInfos();
                info.setAccount(account);
                info.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                info.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                String hourDetail = cursor.getString(cursor.getColumnIndex("stepOneHourInfo"));
                Gson gson = new Gson();
                info.stepOneHourInfo = gson.fromJson(hourDetail, new TypeToken<Map<Integer,
                        Integer>>() {
                }.getType());

                info.setUpLoad(cursor.getInt(cursor.getColumnIndex("isUpLoad")));
                info.targetStep = cursor.getInt(cursor.getColumnIndex("targetStep"));
                info.sportDuration = cursor.getInt(cursor.getColumnIndex("sportDuration"));

                info.setDates(cursor.getString(cursor.getColumnIndex("dates")));
                stepInfosList.add(info);
            }
            cursor.close();
        }
        return stepInfosList;
    }


    /**
     * True when heartRateinfo already holds any sample for the account in the same minute as
     * testMomentTime. Everything from the last colon on is cut off and % is appended, so a time
     * ending in 08:15:30 becomes a pattern ending in 08:15% and matches stored times from 08:15:00
     * through 08:15:59. A string without a colon makes substring(0, -1) throw
     * StringIndexOutOfBoundsException, and a null one throws NullPointerException.
     */
    public boolean hasHeartRateInMinute(SQLiteDatabase db, String account, String testMomentTime) {

        String checkSql = "select count(*) as num from heartRateinfo where account=? and testMomentTime  like ?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account,
                testMomentTime.substring(0, testMomentTime.lastIndexOf(":")) + "%"});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Exact-moment form of the check above. saveOnlineHeartRate uses it to skip a sample whose
     * full time string is already stored.
     */
    public boolean hasHeartRateAtMoment(SQLiteDatabase db, String account, String testMomentTime) {

        String checkSql = "select count(*) as num from heartRateinfo where account=? and testMomentTime =?";
        // Counts rows whose stored testMomentTime equals the full time string.
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account, testMomentTime});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Sets isUpLoad back to 0 on the row with exactly this account and testMomentTime, so the
     * getUnuploaded*HeartRates queries return it again. saveHeartRateList calls this after a
     * same-minute match, but this statement matches the full time string rather than the minute.
     */
    public synchronized void markHeartRateNotUploaded(SQLiteDatabase db, HeartRateModel model) {
        Log.d("SqlHelper", " updateBraceleHeartRate....");
        db.execSQL(" update  heartRateinfo set isUpLoad = 0 where account = ?" +
                        " and testMomentTime =?",
                new String[]{model.getAccount(), model.getTestMomentTime()});
    }


    /**
     * Inserts one sample with isUpLoad 0 so that the upload queries pick it up. The seven values
     * follow the order account, currentRate, durationTime, testMomentTime, heartTrendMap, running,
     * isUpLoad. SQLiteDatabase binds the running Boolean as 1 or 0.
     */
    public synchronized void insertHeartRate(SQLiteDatabase db, HeartRateModel model) {
        Gson gson = new Gson();
        // The trend map, keyed by Long, is written as JSON with string keys, such as {"1":70}; the
        // readers use TypeToken<Map<Long, Integer>> to restore the Long keys.
        String hearTrendMap = gson.toJson(model.heartTrendMap);
        db.execSQL("insert into heartRateinfo values(?,?,?,?,?,?,?)"
                , new Object[]{model.account, model.currentRate, model.durationTime,
                        model.testMomentTime, hearTrendMap, model.running, 0});
    }


    /**
     * Adds one sample with running fixed at 1 and isUpLoad at 0, unless a row with the same exact
     * time already exists, in which case nothing is written. The duplicate check uses
     * braceletHeartItem.account, while the stored row takes the account argument.
     */
    public synchronized void saveOnlineHeartRate(String account, HeartRateModel braceletHeartItem) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        if (hasHeartRateAtMoment(db, braceletHeartItem.account, braceletHeartItem.getTestMomentTime())) {
            return;
        }
        Gson gson = new Gson();
        String hearTrendMap = gson.toJson(braceletHeartItem.heartTrendMap);
        db.execSQL("insert into heartRateinfo values(?,?,?,?,?,?,?)"
                , new Object[]{account, braceletHeartItem.currentRate, braceletHeartItem.durationTime,
                        braceletHeartItem.testMomentTime, hearTrendMap, 1, 0});

    }

    /**
     * Flags every running = 1 row of the account as uploaded, not only the rows returned by an
     * earlier getUnuploadedOnlineHeartRates call. Rows saved between that fetch and this call are
     * therefore flagged as well.
     */
    public synchronized void markOnlineHeartRateUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update heartRateinfo set isUpLoad = 1 where running = 1" +
                " and account=?";

        db.execSQL(sql, new String[]{account});
        Log.d("SqlHelper", " updateOnlineHeartRate: " + sql);
    }

    /**
     * Offline counterpart of markOnlineHeartRateUploaded: flags the account's running = 0
     * heart-rate rows as uploaded. The log line is written before the update runs.
     */
    public synchronized void markOfflineHeartRateUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update heartRateinfo set isUpLoad = 1 where running = 0" +
                " and account=?";
        Log.d("SqlHelper", " updateUnlineHeartRate: " + sql);
        db.execSQL(sql, new String[]{account});
    }

    /**
     * Flags every exerciseDetaiInfo row of the account as uploaded. After this,
     * getUnuploadedExerciseDetails returns nothing until a new row is saved with isUpLoad 0.
     */
    public synchronized void markExerciseDetailUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update exerciseDetaiInfo set isUpLoad = 1 where account=?";
        db.execSQL(sql, new String[]{"" + account});
    }

    /**
     * Flags all of the account's step days as uploaded. updateStepInfo writes back whatever
     * isUpLoad value the caller holds, so a later save can set a day back to 0.
     */
    public synchronized void markStepUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update stepinfo set isUpLoad = 1 where account=?";
        db.execSQL(sql, new String[]{"" + account});
    }

    /**
     * Rewrites the account column of every row in these eight tables to the given account,
     * whatever account each row held before, because there is no WHERE clause. Tables not listed
     * here, such as bloodinfo, oxygeninfo, the temperature tables, glassinfo and menstruation,
     * keep their stored accounts. The statements run one after another outside any transaction.
     */
    public synchronized void changeAccount(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql2 = "update stepinfo set " +
                "  account=?";
        String sql3 = "update heartRateinfo set  " +
                " account=?";
        String sql4 = "update sleepinfo set " +
                " account=?";
        String sql5 = "update exerciseinfo set " +
                " account=?";
        String sql6 = "update tendatainfo set  " +
                " account=?";
        String sql7 = "update circleinfo set  " +
                " account=?";
        String sql8 = "update onedatainfo set  " +
                " account=?";
        String sql9 = "update exerciseDetaiInfo set  " +
                " account=?";
        // Each statement commits on its own, so an exception partway through leaves the earlier
        // tables already rewritten.
        db.execSQL(sql2, new String[]{"" + account});
        db.execSQL(sql3, new String[]{"" + account});
        db.execSQL(sql4, new String[]{"" + account});
        db.execSQL(sql5, new String[]{"" + account});
        db.execSQL(sql6, new String[]{"" + account});
        db.execSQL(sql7, new String[]{"" + account});
        db.execSQL(sql8, new String[]{"" + account});
        db.execSQL(sql9, new String[]{"" + account});
    }

    /**
     * Returns, as a raw List of HeartRateModel, the account's running = 1 samples still flagged
     * isUpLoad 0, with their trend maps parsed. Call markOnlineHeartRateUploaded once the upload
     * has succeeded.
     */
    public synchronized List getUnuploadedOnlineHeartRates(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<HeartRateModel> dataList = new ArrayList<HeartRateModel>();
        Cursor cursor = db.rawQuery("select * from heartRateinfo where isUpLoad = 0" +
                " and account= ? " +
                " and  running = 1 ", new String[]{account});
        if (cursor != null) {
            // One Gson instance serves every row of this cursor.
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                HeartRateModel data = new HeartRateModel();
                data.account = account;
                data.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                data.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                data.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                // running is stored as an integer: 1 becomes true and any other value becomes
                // false.
                data.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
                data.heartTrendMap = gson.fromJson(cursor.getString(cursor.getColumnIndex("heartTrendMap")), new
                        TypeToken<Map<Long, Integer>>() {
                        }.getType());
                dataList.add(data);
            }
            cursor.close();
        }
        return dataList;
    }

    /**
     * Same as the online query but for running = 0 rows; markOfflineHeartRateUploaded clears their
     * flag afterwards.
     */
    public synchronized List getUnuploadedOfflineHeartRates(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<HeartRateModel> dataList = new ArrayList<HeartRateModel>();
        Cursor cursor = db.rawQuery("select * from heartRateinfo where isUpLoad = 0" +
                " and account=? " +
                " and running = 0", new String[]{account});
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                HeartRateModel data = new HeartRateModel();
                data.account = account;
                data.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                data.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                data.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                data.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
                data.heartTrendMap = gson.fromJson(cursor.getString(cursor.getColumnIndex("heartTrendMap")), new
                        TypeToken<Map<Long, Integer>>() {
                        }.getType());
                dataList.add(data);
            }
            cursor.close();
        }
        return dataList;
    }

    /**
     * 有效的心里数据，心率不为0才是有效的
     */
    public synchronized List getValidHeartRatesByPrefix(String account, String date) {
        // Reads every sample whose testMomentTime starts with date, ordered by the time text. The
        // rate filter runs in Java after each row is fetched, so the order among the kept rows is
        // the SQL order.
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<HeartRateModel> dataList = new ArrayList<HeartRateModel>();
        Cursor cursor = db.rawQuery("select * from heartRateinfo where account=?" +
                " and testMomentTime like ? order by testMomentTime", new String[]{"" + account, date + "%"});
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                HeartRateModel data = new HeartRateModel();
                data.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                // Rows with a zero or negative rate are dropped before any other column is read.
                if (data.currentRate > 0) {
                    data.account = account;

                    data.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                    data.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
                    data.heartTrendMap = gson.fromJson(cursor.getString(cursor.getColumnIndex("heartTrendMap")), new
                            TypeToken<Map<Long, Integer>>() {
                            }.getType());
                    dataList.add(data);
                }
            }
            cursor.close();
        }
        return dataList;
    }

    /**
     * Returns the sample with the greatest testMomentTime text under the date prefix, found by
     * descending order with LIMIT 0,1. If nothing matches, an empty HeartRateModel with default
     * fields comes back, never null.
     */
    public synchronized HeartRateModel getLatestHeartRate(String account, String date) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        HeartRateModel data = new HeartRateModel();
        Cursor cursor = db.rawQuery("select * from heartRateinfo where account=?" +
                " and testMomentTime like ? order by testMomentTime desc limit 0,1", new String[]{"" + account, date + "%"});
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                data.account = account;
                data.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                data.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                data.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                data.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
                data.heartTrendMap = gson.fromJson(cursor.getString(cursor.getColumnIndex("heartTrendMap")), new
                        TypeToken<Map<Long, Integer>>() {
                        }.getType());
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Returns the account's samples whose time text lies between startDate and endDate, both
     * included, in time order. The trend map column is not read here, so heartTrendMap keeps the
     * model's default value.
     */
    public synchronized List getHeartRatesByTimeRange(String account, String startDate, String endDate) {
        Log.d("SqlHelper", "getHeartRateListByTime: " + startDate +
                " endTime: " + endDate);
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<HeartRateModel> dataList = new ArrayList<HeartRateModel>();
        Cursor cursor = db.rawQuery("select * from heartRateinfo where account =?" +
                " and testMomentTime between ? and ? order by testMomentTime", new String[]{account,
                startDate, endDate});
        if (cursor != null) {

            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                HeartRateModel data = new HeartRateModel();
                data.account = account;
                data.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                data.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                data.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                data.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
                dataList.add(data);
            }
            cursor.close();
        }
        return dataList;
    }

    /**
     * 根据日期获取指定的心率
     */
    public synchronized List getHeartRateListByPrefix(String account, String
            datePrefix) {
        // Prefix form of the range query above: every sample under datePrefix in time order,
        // including zero rates, without trend maps.
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<HeartRateModel> dataList = new ArrayList<HeartRateModel>();
        Cursor cursor = db.rawQuery("select * from heartRateinfo where account =?" +
                " and testMomentTime like ? order by testMomentTime", new String[]{account, datePrefix + "%"});
        if (cursor != null) {

            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                HeartRateModel data = new HeartRateModel();
                data.account = account;
                data.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                data.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                data.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                data.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
                dataList.add(data);
            }
            cursor.close();

        }
        return dataList;
    }


    /**
     * Exact-date existence check for sleepinfo. saveSleep and saveSleepList use it to choose
     * between update and insert.
     */
    public boolean hasSleepOnDate(SQLiteDatabase db, String account, String date) {

        String checkSql = "select count(*) as num from sleepinfo where account=? and date =?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account, "" + date});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }


    /**
     * Upsert of one night keyed on (account, date). The existence check and the update use the
     * account argument, while insertSleep stores sleep.account.
     */
    public synchronized void saveSleep(String account, SleepModel sleep) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        if (hasSleepOnDate(db, account, sleep.date)) {
            updateSleep(db, account, sleep);
        } else {
            insertSleep(db, sleep);
        }

    }

    /**
     * Positional twelve-value insert in the order account, date, lightTime, deepTime, totalTime,
     * duraionTimeArray, timePointArray, sleepStatusArray, soberTime, soberNum, sleepStatus,
     * isUpLoad. The last value is 0, which queues the night for upload. Gson writes each int array
     * as a JSON list, so {3, 5} becomes [3,5], and a null array becomes the text null.
     */
    private synchronized void insertSleep(SQLiteDatabase db, SleepModel sleep) {
        Gson gson = new Gson();
        String duraionTimeArray = gson.toJson(sleep.duraionTimeArray);
        String timePointArray = gson.toJson(sleep.timePointArray);
        String sleepStatusArray = gson.toJson(sleep.sleepStatusArray);
        db.execSQL("insert into sleepinfo values(?,?,?,?,?,?,?,?,?,?,?,?)"
                , new Object[]{
                        sleep.account, sleep.date,
                        sleep.lightTime, sleep.deepTime, sleep.totalTime,
                        duraionTimeArray,
                        timePointArray, sleepStatusArray,
                        sleep.soberTime, sleep.soberNum,
                        sleep.sleepStatus,
                        0
                });
    }

    /**
     * Overwrites every value of the stored night and sets isUpLoad back to 0, so
     * getUnuploadedSleeps returns the revised night again.
     */
    private synchronized void updateSleep(SQLiteDatabase db, String account, SleepModel sleep) {
        Gson gson = new Gson();
        String duraionTimeArray = gson.toJson(sleep.duraionTimeArray);
        String timePointArray = gson.toJson(sleep.timePointArray);
        String sleepStatusArray = gson.toJson(sleep.sleepStatusArray);
        db.execSQL("update sleepinfo set " +
                        "lightTime=?,deepTime=?,totalTime=?,duraionTimeArray=?,timePointArray=?,sleepStatusArray=?," +
                        " soberTime=?,soberNum=?,sleepStatus=?," +
                        " isUpLoad =0" +
                        " where account=? and date = ?",
                new Object[]{
                        sleep.lightTime, sleep.deepTime, sleep.totalTime,
                        duraionTimeArray,
                        timePointArray,
                        sleepStatusArray,
                        sleep.soberTime, sleep.soberNum,
                        sleep.sleepStatus,
                        account,
                        sleep.date
                });
    }

    /**
     * Flags every sleepinfo row of the account as uploaded.
     */
    public synchronized void markSleepUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update sleepinfo set isUpLoad = 1 where account=?";
        db.execSQL(sql, new String[]{"" + account});
    }

    /**
     * Flags every exerciseinfo row of the account as uploaded, including rows whose show is not 1.
     */
    public synchronized void markExerciseUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update exerciseinfo set isUpLoad = 1 where account=?";
        db.execSQL(sql, new String[]{"" + account});
    }

    /**
     * Returns the account's nights still flagged isUpLoad 0, newest date first, and skips nights
     * whose totalTime is not above 0. markSleepUploaded updates every row of the account, so it
     * flags the skipped rows as well.
     */
    public synchronized List getUnuploadedSleeps(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<SleepModel> dataList = new ArrayList<SleepModel>();
        Cursor cursor = db.rawQuery("select * from sleepinfo where account=? and isUpLoad =0" +
                " order by date desc", new String[]{"" + account});
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                SleepModel data = new SleepModel();
                data.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                if (data.totalTime > 0) {
                    data.account = account;
                    data.date = cursor.getString(cursor.getColumnIndex("date"));
                    data.lightTime = cursor.getInt(cursor.getColumnIndex("lightTime"));
                    data.deepTime = cursor.getInt(cursor.getColumnIndex("deepTime"));
                    data.soberNum = cursor.getInt(cursor.getColumnIndex("soberNum"));
                    data.soberTime = cursor.getInt(cursor.getColumnIndex("soberTime"));
                    data.sleepStatus = cursor.getInt(cursor.getColumnIndex("sleepStatus"));
                    String duraionTimeArray = cursor.getString(cursor.getColumnIndex("duraionTimeArray"));
                    String timePointArray = cursor.getString(cursor.getColumnIndex("timePointArray"));
                    String sleepStatusArray = cursor.getString(cursor.getColumnIndex("sleepStatusArray"));
                    // The JSON lists are parsed back into int arrays; the text null or a NULL
                    // column yields a null array.
                    data.duraionTimeArray = gson.fromJson(duraionTimeArray, new TypeToken<int[]>() {
                    }.getType());
                    data.timePointArray = gson.fromJson(timePointArray, new TypeToken<int[]>() {
                    }.getType());
                    data.sleepStatusArray = gson.fromJson(sleepStatusArray, new TypeToken<int[]>() {
                    }.getType());

                    dataList.add(data);
                }
            }
            cursor.close();
        }
        return dataList;
    }

    /**
     * Returns every night between the two dates, both included, in ascending date order, with the
     * three arrays parsed and no totalTime filter.
     */
    public synchronized List getSleepsInRange(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<SleepModel> dataList = new ArrayList<SleepModel>();

        Cursor cursor = db.rawQuery("select * from sleepinfo where account =?" +
                " and date between ? and ? order by date", new String[]{account, startDate, endDate});
        if (cursor != null) {

            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                SleepModel data = new SleepModel();
                data.account = account;
                data.date = cursor.getString(cursor.getColumnIndex("date"));
                data.lightTime = cursor.getInt(cursor.getColumnIndex("lightTime"));
                data.deepTime = cursor.getInt(cursor.getColumnIndex("deepTime"));
                data.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                data.soberNum = cursor.getInt(cursor.getColumnIndex("soberNum"));
                data.soberTime = cursor.getInt(cursor.getColumnIndex("soberTime"));
                data.sleepStatus = cursor.getInt(cursor.getColumnIndex("sleepStatus"));
                String duraionTimeArray = cursor.getString(cursor.getColumnIndex("duraionTimeArray"));
                String timePointArray = cursor.getString(cursor.getColumnIndex("timePointArray"));
                String sleepStatusArray = cursor.getString(cursor.getColumnIndex("sleepStatusArray"));
                data.duraionTimeArray = gson.fromJson(duraionTimeArray, new TypeToken<int[]>() {
                }.getType());
                data.timePointArray = gson.fromJson(timePointArray, new TypeToken<int[]>() {
                }.getType());
                data.sleepStatusArray = gson.fromJson(sleepStatusArray, new TypeToken<int[]>() {
                }.getType());
                dataList.add(data);
            }

            cursor.close();
        }
        return dataList;
    }

    /**
     * Like getSleepsInRange but newest first. A night is kept only when its timePointArray parses
     * to a non-null array, which leaves out rows that were stored from a null array.
     */
    public synchronized List getSleepsWithTimePoints(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<SleepModel> dataList = new ArrayList<SleepModel>();

        Cursor cursor = db.rawQuery("select * from sleepinfo where account =?" +
                " and date between ? and ? order by date desc", new String[]{account, startDate, endDate});
        if (cursor != null) {

            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                SleepModel data = new SleepModel();
                data.account = account;
                data.date = cursor.getString(cursor.getColumnIndex("date"));
                data.lightTime = cursor.getInt(cursor.getColumnIndex("lightTime"));
                data.deepTime = cursor.getInt(cursor.getColumnIndex("deepTime"));
                data.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                data.soberNum = cursor.getInt(cursor.getColumnIndex("soberNum"));
                data.soberTime = cursor.getInt(cursor.getColumnIndex("soberTime"));
                data.sleepStatus = cursor.getInt(cursor.getColumnIndex("sleepStatus"));
                String duraionTimeArray = cursor.getString(cursor.getColumnIndex("duraionTimeArray"));
                String timePointArray = cursor.getString(cursor.getColumnIndex("timePointArray"));
                String sleepStatusArray = cursor.getString(cursor.getColumnIndex("sleepStatusArray"));
                data.duraionTimeArray = gson.fromJson(duraionTimeArray, new TypeToken<int[]>() {
                }.getType());
                data.timePointArray = gson.fromJson(timePointArray, new TypeToken<int[]>() {
                }.getType());
                data.sleepStatusArray = gson.fromJson(sleepStatusArray, new TypeToken<int[]>() {
                }.getType());
                // toJson of a null array stored the text null, and fromJson turns that back into
                // null, so those nights are not added.
                if (data.timePointArray != null) {
                    dataList.add(data);
                }
            }
            cursor.close();
        }
        return dataList;
    }
    /**
     * Returns the night for one exact date and never returns null. With no row, the result is an
     * empty SleepModel whose date field is left unset.
     */
    public synchronized SleepModel getSleepByDate(String account, String date) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        SleepModel data = new SleepModel();

        Cursor cursor = db.rawQuery("select * from sleepinfo where account =?" +
                " and date =?", new String[]{account, date});
        if (cursor != null) {

            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                data.account = account;
                data.date = cursor.getString(cursor.getColumnIndex("date"));
                data.lightTime = cursor.getInt(cursor.getColumnIndex("lightTime"));
                data.deepTime = cursor.getInt(cursor.getColumnIndex("deepTime"));
                data.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                data.soberNum = cursor.getInt(cursor.getColumnIndex("soberNum"));
                data.soberTime = cursor.getInt(cursor.getColumnIndex("soberTime"));
                data.sleepStatus = cursor.getInt(cursor.getColumnIndex("sleepStatus"));
                String duraionTimeArray = cursor.getString(cursor.getColumnIndex("duraionTimeArray"));
                String timePointArray = cursor.getString(cursor.getColumnIndex("timePointArray"));
                String sleepStatusArray = cursor.getString(cursor.getColumnIndex("sleepStatusArray"));
                data.duraionTimeArray = gson.fromJson(duraionTimeArray, new TypeToken<int[]>() {
                }.getType());
                data.timePointArray = gson.fromJson(timePointArray, new TypeToken<int[]>() {
                }.getType());
                data.sleepStatusArray = gson.fromJson(sleepStatusArray, new TypeToken<int[]>() {
                }.getType());
            }
            cursor.close();
        }
        return data;
    }


    /**
     * Range read that copies only the scalar columns; the three arrays keep their defaults and no
     * JSON is parsed.
     */
    public synchronized List getSleepSummariesInRange(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<SleepModel> dataList = new ArrayList<SleepModel>();

        Cursor cursor = db.rawQuery("select * from sleepinfo where account =?" +
                " and date between ? and ? order by date", new String[]{account, startDate, endDate});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SleepModel data = new SleepModel();
                data.account = account;
                data.date = cursor.getString(cursor.getColumnIndex("date"));
                data.lightTime = cursor.getInt(cursor.getColumnIndex("lightTime"));
                data.deepTime = cursor.getInt(cursor.getColumnIndex("deepTime"));
                data.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                data.soberNum = cursor.getInt(cursor.getColumnIndex("soberNum"));
                data.soberTime = cursor.getInt(cursor.getColumnIndex("soberTime"));
                data.sleepStatus = cursor.getInt(cursor.getColumnIndex("sleepStatus"));
                dataList.add(data);
            }

            cursor.close();
        }
        return dataList;
    }

    /**
     * 不带时间散点的睡眠
     */
    public synchronized List getSleepsByDatePrefix(String account, String prefix) {
        // Prefix match on the date text in ascending order that copies only the scalar columns.
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<SleepModel> dataList = new ArrayList<SleepModel>();

        Cursor cursor = db.rawQuery("select * from sleepinfo where account =?" +
                " and date like ? " + " order by date", new String[]{account, prefix + "%"});
        if (cursor != null) {

            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                SleepModel data = new SleepModel();
                data.account = account;
                data.date = cursor.getString(cursor.getColumnIndex("date"));
                data.lightTime = cursor.getInt(cursor.getColumnIndex("lightTime"));
                data.deepTime = cursor.getInt(cursor.getColumnIndex("deepTime"));
                data.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                data.soberNum = cursor.getInt(cursor.getColumnIndex("soberNum"));
                data.soberTime = cursor.getInt(cursor.getColumnIndex("soberTime"));
                data.sleepStatus = cursor.getInt(cursor.getColumnIndex("sleepStatus"));
                dataList.add(data);
            }
            cursor.close();
        }
        return dataList;
    }

    /**
     * Deletes every step day of the account, then inserts each item inside one transaction with
     * isUpLoad 1, storing the account argument rather than item.getAccount(). Returns false when
     * an insert throws and true otherwise. An empty list deletes the account's days and returns
     * true.
     */
    public boolean replaceStepInfos(String account, List<StepInfos> stepInfosList) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        // This delete executes before beginTransaction, so it is not part of the transaction that
        // follows.
        db.execSQL("delete from stepinfo where account=?", new String[]{"" + account});
        db.beginTransaction();
        try {
            Gson gson = new Gson();
            for (StepInfos item : stepInfosList) {
                String oneHourDetail = gson.toJson(item.stepOneHourInfo);


                String sql = "insert into stepinfo values(?,?,?,?,?,?,?,?,?)";
                Object[] objects = new Object[]{
                        account, item.getDates(), item.getStep(),
                        item.getCalories(), item.getDistance(), oneHourDetail, 1,
                        item.getSportDuration(), item.targetStep
                };
                db.execSQL(sql, objects);
            }
            // Reached only when every insert has succeeded. endTransaction in finally commits when
            // this flag is set and rolls back otherwise.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Returning inside catch still runs finally, so the transaction ends without the
            // success flag and its inserts are rolled back.
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Replaces the account's heart-rate rows that have one running value with the given list; rows
     * with any other running value are not touched. Each insert stores the account argument, the
     * running argument and isUpLoad 1. Returns false when an insert fails and true otherwise.
     */
    public boolean replaceHeartRates(String account, List<HeartRateModel> braceletHeartItems, int running) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        // running is an int concatenated into the SQL text, so running 1 produces the condition
        // running =1.
        db.execSQL("delete from heartRateinfo where  account=? and running =" + running, new String[]{"" + account});
        db.beginTransaction();
        try {
            Gson gson = new Gson();
            for (HeartRateModel item : braceletHeartItems) {
                String hearTrendMap = gson.toJson(item.heartTrendMap);
                db.execSQL(
                        "insert into heartRateinfo values(?,?,?,?,?,?,?)", new
                                Object[]{
                                account, item.currentRate, item.durationTime,
                                item.testMomentTime, hearTrendMap, running, 1
                        }
                );
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;

    }

    /**
     * Deletes all of the account's nights, then inserts the given ones inside one transaction with
     * isUpLoad 1 and the arrays as Gson JSON. Returns false on failure and true otherwise.
     */
    public boolean replaceSleeps(String account, List<SleepModel> sleeps) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from sleepinfo where account=?", new String[]{"" + account});
        db.beginTransaction();
        try {
            Gson gson = new Gson();
            for (SleepModel item : sleeps) {


                String duraionTimeArray = gson.toJson(item.duraionTimeArray);
                String timePointArray = gson.toJson(item.timePointArray);
                String sleepStatusArray = gson.toJson(item.sleepStatusArray);


                db.execSQL(
                        "insert into sleepinfo values(?,?,?,?,?,?,?,?,?,?,?,?)"
                        , new Object[]{
                                account, item.date,
                                item.lightTime, item.deepTime, item.totalTime,
                                duraionTimeArray,
                                timePointArray, sleepStatusArray,
                                item.soberTime, item.soberNum,
                                item.sleepStatus,
                                1
                        }
                );
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Deletes every exerciseinfo row of the account, visible or not, then inserts the list inside
     * one transaction with isUpLoad 1. Returns false on failure and true otherwise.
     */
    public boolean replaceExercises(String account, List<ExerciseData> list) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from exerciseinfo where  account=?", new String[]{"" + account});
        db.beginTransaction();
        try {
            for (ExerciseData item : list) {

                // Twenty-one positional values in the order account, date, step, distance,
                // calories, haiba, type, circles, duration, latLngs, screenShortPath, target,
                // isUpLoad, show, platform, haveDetailExercise, haveGpsMap, haveSingleData,
                // detailDeviceType, avgHeart, pauseTime. insertExercise uses the same order.
                String sql = "insert into exerciseinfo values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?," +
                        "?,?,?)";
                Object[] objects = new Object[]{
                        account, item.getDate(), item.getStep(),
                        item.getDistance(), item.getCalories(),
                        item.haiba, item.getType(), item.getCircles(), item.getDuration(),
                        item.getLatLngs(), item.getScreenShortPath(),
                        item.getTarget(), 1, item.show, item.platform,
                        item.haveDetailExercise, item.haveGpsMap,
                        item.haveSingleData, item.detailDeviceType, item.avgHeart,
                        item.pauseTime
                };
                db.execSQL(sql, objects);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }


    /**
     * Deletes the account's exercise details, then inserts the list inside one transaction. Each
     * row stores item.getAccount() and the item's own isUpLoad rather than the account argument
     * and 1. Returns false on failure and true otherwise.
     */
    public boolean replaceExerciseDetails(String account, List<ExerciseDetailData> list) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from exerciseDetaiInfo where account=?", new String[]{"" + account});
        db.beginTransaction();
        try {

            for (ExerciseDetailData exerciseDetailData : list) {
                // Seventeen positional values: account, date, step, distance, calories, type,
                // duration, riseHeight, downHeight, riseTime, downTime, maxHeight, lowHeight,
                // maxTemperature, lowTemperature, oneMinDetailDataList, isUpLoad.
                // insertExerciseDetail uses the same order.
                String sql1 = "insert into exerciseDetaiInfo values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                Object[] objects1 = new Object[]{
                        exerciseDetailData.getAccount(), exerciseDetailData.getDate(),
                        exerciseDetailData.getStep(), exerciseDetailData.getDistance(), exerciseDetailData.getCalories(),
                        exerciseDetailData.getType(), exerciseDetailData.getDuration(),
                        exerciseDetailData.getRiseHeight(), exerciseDetailData.getDownHeight(),
                        exerciseDetailData.riseTime, exerciseDetailData.downTime, exerciseDetailData.maxHeight,
                        exerciseDetailData.lowHeight,
                        exerciseDetailData.maxTemperature, exerciseDetailData.lowTemperature,
                        exerciseDetailData.oneMinDetailDataList, exerciseDetailData.isUpLoad
                };
                db.execSQL(sql1, objects1);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }


        return true;
    }

    /**
     * Saves a batch of nights inside one transaction: new dates are inserted, and an existing date
     * is rewritten only under the today rule inside the loop. A null or empty list returns at
     * once. Any exception is printed and the whole batch is rolled back, and nothing reports the
     * failure to the caller.
     */
    public synchronized void saveSleepList(List<SleepModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {
            for (SleepModel sleep : list) {
                if (hasSleepOnDate(db, sleep.account, sleep.date)) {
                    // Rows that already exist are rewritten only when their date is today's, as
                    // given by TimeUtil.getTodayDate(). Older stored dates keep their values,
                    // while dates not yet stored are always inserted. A null date throws here and
                    // rolls back the batch.
                    if (!sleep.date.equals(TimeUtil.getTodayDate())) {
                        //非当天时间的不执行更新
                        continue;
                    }
                    updateSleep(db, sleep.account, sleep);
                } else {
                    insertSleep(db, sleep);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // The success flag was never set, so endTransaction below discards every write of this
            // batch.
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Saves a batch of heart-rate samples inside one transaction. A sample whose minute already
     * has a stored row is not inserted; instead markHeartRateNotUploaded resets the flag on the
     * row with its exact time. Every other sample is inserted with isUpLoad 0. A null or empty
     * list returns at once, and an exception is printed before the batch is rolled back.
     */
    public synchronized void saveHeartRateList(List<HeartRateModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {
            for (HeartRateModel heartRate : list) {
                if (hasHeartRateInMinute(db, heartRate.account, heartRate.testMomentTime)) {
                    markHeartRateNotUploaded(db, heartRate);
                } else {
                    insertHeartRate(db, heartRate);
                }

            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

    }


    /**
     * Deletes every row of the listed tables for all accounts, one statement at a time with no
     * transaction. glassinfo, yetempinfo and odmSleepTable are not in the list and keep their
     * rows.
     */
    public static void clearAllTables() {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from stepinfo");
        db.execSQL("delete from heartRateinfo");
        db.execSQL("delete from sleepinfo");
        db.execSQL("delete from tendatainfo");
        db.execSQL("delete from exerciseinfo");
        db.execSQL("delete from exerciseDetaiInfo");
        db.execSQL("delete from circleinfo");
        db.execSQL("delete from sleepactivity");
        db.execSQL("delete from sportinfo");
        db.execSQL("delete from onedatainfo");
        db.execSQL("delete from gpsTempTable");
        db.execSQL("delete from stravaDataTable");
        db.execSQL("delete from menstruation");
        db.execSQL("delete from gpsinfo");
        db.execSQL("delete from tempinfo");
        db.execSQL("delete from realtempinfo");
        db.execSQL("delete from exerciseDetaiInfo");
        db.execSQL("delete from bloodinfo");
        db.execSQL("delete from oxygeninfo");

    }




    /**
     * Average totalTime of the account's nights between the dates, both included. getInt truncates
     * the REAL average, so nights of 400 and 455 average 427.5, which reads as 427. With no
     * matching nights avg yields NULL, which getInt returns as 0 with Android's SQLite cursor, so
     * 0 can mean either no data or a zero average.
     */
    public int getAverageSleepDuration(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select avg(totalTime) as totalTime " +
                " from sleepinfo where account =?" +
                " and date  between ? and ? order by date", new String[]{account, startDate, endDate});
        int totalTime = 0;
        if (cursor != null) {
            // The aggregate always produces one row, so this branch runs whenever a cursor exists.
            if (cursor.moveToNext()) {
                totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
            }
            cursor.close();
        }
        return totalTime;
    }


    /**
     * Largest totalTime among the account's nights between the dates, both included; 0 when there
     * are none.
     */
    public int getMaxSleepDuration(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select max(totalTime) as totalTime " +
                " from sleepinfo where account =?" +
                " and date  between ? and ? order by date", new String[]{account, startDate, endDate});
        int totalTime = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
            }
            cursor.close();
        }
        return totalTime;
    }


    /**
     * Returns the samples under the date prefix whose stored trend JSON starts with {, ends with }
     * and contains a comma, which means maps with two or more entries: {"1":70,"2":72} passes,
     * while {"1":70} and {} do not. Rates of 0 or less are then dropped in Java.
     */
    public synchronized List getHeartRatesWithTrendPrefix(String account, String datePrefix) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<HeartRateModel> dataList = new ArrayList<HeartRateModel>();
        Cursor cursor = db.rawQuery("select * from heartRateinfo where account=?" +
                " and testMomentTime like ? " +
                " and heartTrendMap like '{%,%}' order by testMomentTime ", new String[]{"" + account, datePrefix + "%"});
        if (cursor != null) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                HeartRateModel data = new HeartRateModel();
                data.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                if (data.currentRate > 0) {
                    data.account = account;

                    data.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                    data.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
                    data.heartTrendMap = gson.fromJson(cursor.getString(cursor.getColumnIndex("heartTrendMap")), new
                            TypeToken<Map<Long, Integer>>() {
                            }.getType());
                    dataList.add(data);
                }
            }
            cursor.close();
        }
        return dataList;
    }

    /**
     * Static summary over all of the account's step days. The first query averages step over days
     * with step above 0 and sums their distance. The second counts the days whose step reached a
     * positive targetStep. For example, days of 8000 against a target of 6000, 5000 against 6000,
     * and 3000 with target 0 give perStep 5333, distance summed over all three days, and daBiaoDay
     * 1.
     */
    public static MyGoalInfo getGoalStats(String account) {
        MyGoalInfo MyGoal = new MyGoalInfo();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery(" select avg(step) as step,sum(distance) as distance " +
                "from  stepinfo where account =? and step>0", new String[]{account});
        // If the account has no step days, avg and sum are NULL and the fields read as 0.
        if (cursor != null && cursor.moveToNext()) {
            MyGoal.perStep = cursor.getInt(cursor.getColumnIndex("step"));
            MyGoal.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
        }

        // step - targetStep >= 0 means the day's step count reached its target; targetStep > 0
        // leaves out days that have no target.
        Cursor cursor2 = db.rawQuery(" select count(step) as step  " +
                "from  stepinfo where account =?" +
                " and (step-targetStep) >= 0 " +
                "and targetStep > 0", new String[]{account});
        if (cursor2 != null) {
            if (cursor2.moveToNext()) {
                MyGoal.daBiaoDay = cursor2.getInt(cursor2.getColumnIndex("step"));
            }

            cursor2.close();
        }
        return MyGoal;
    }

    /**
     * Returns every circle row of the account on that day.
     */
    public synchronized List<SingleCircleData> getCircleData(String account, String date) {
        // Maps each circle row of the day into SingleCircleData. The date comes from the argument
        // because the WHERE clause fixes it, and latitude and longitude are read as floats.
        List<SingleCircleData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from circleinfo where account =?" +
                " and date =? " +
                " order by date asc", new String[]{account, date});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SingleCircleData circleData = new SingleCircleData();
                circleData.setAccount(account);

                circleData.setDate(date);
                circleData.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                circleData.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
                circleData.setTime(cursor.getString(cursor.getColumnIndex("time")));
                circleData.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                circleData.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                circleData.setAvgHeart(cursor.getInt(cursor.getColumnIndex("avgHeart")));
                circleData.setMaxHeart(cursor.getInt(cursor.getColumnIndex("maxHeart")));
                circleData.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                circleData.setUpDistance(cursor.getFloat(cursor.getColumnIndex("upDistance")));
                circleData.setDownDistance(cursor.getFloat(cursor.getColumnIndex("downDistance")));
                circleData.setLatitude(cursor.getFloat(cursor.getColumnIndex("latitude")));
                circleData.setLongitude(cursor.getFloat(cursor.getColumnIndex("longitude")));
                list.add(circleData);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the account's TenData rows for one date whose moment lies between startMoment and
     * endMoment, both included, in ascending moment order. Both bounds are bound as decimal text,
     * so 10 and 20 are bound as the strings 10 and 20.
     */
    public synchronized List<TenData> getTenDataByMoment(String account, String date,
                                                         int startMoment, int endMoment) {
        List<TenData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from tendatainfo where account =?" +
                " and date =? and moment between ?" +
                " and ? order by moment asc", new String[]{account, date, String.valueOf
                (startMoment), String.valueOf(endMoment)});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TenData td = new TenData();
                td.setAccount(account);

                td.setDate(date);
                td.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                td.setHeart(cursor.getInt(cursor.getColumnIndex("heart")));
                td.setDbp(cursor.getInt(cursor.getColumnIndex("dbp")));
                td.setSbp(cursor.getInt(cursor.getColumnIndex("sbp")));
                td.setMoment(cursor.getInt(cursor.getColumnIndex("moment")));
                td.temperature = cursor.getInt(cursor.getColumnIndex("temperature"));
                list.add(td);
            }
            cursor.close();
        }
        return list;
    }


    /**
     * Exact (account, date) check on exerciseinfo; saveExercise uses it to choose between update
     * and insert.
     */
    public boolean hasExerciseOnDate(SQLiteDatabase db, String account, String date) {

        String checkSql = "select count(*) as num from exerciseinfo where account=? and date =?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account, "" + date});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Same check on exerciseDetaiInfo, used by saveExerciseDetail.
     */
    public boolean hasExerciseDetailOnDate(SQLiteDatabase db, String account, String date) {

        String checkSql = "select count(*) as num from exerciseDetaiInfo " +
                "where account=? and date =?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account, "" + date});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Upsert of one exercise keyed on the exact date text, so two exercises share a row only when
     * their date strings are identical. generateTestExercises, for example, stores a day followed
     * by a time such as 09:00.
     */
    public synchronized void saveExercise(ExerciseData exciseData) {

        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDatabase();

        if (hasExerciseOnDate(db, exciseData.getAccount(), exciseData.getDate())) {
            updateExercise(db, exciseData);
        } else {
            insertExercise(db, exciseData);
        }
    }


    /**
     * Inserts a new exercise with isUpLoad 0 in the thirteenth slot, which queues it for
     * getUnuploadedExercises. The column order matches replaceExercises.
     */
    public void insertExercise(SQLiteDatabase db, ExerciseData exciseData) {
        String sql1 = "insert into exerciseinfo values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] objects1 = new Object[]{
                exciseData.getAccount(), exciseData.getDate(), exciseData.getStep(),
                exciseData.getDistance(), exciseData.getCalories(),
                exciseData.haiba, exciseData.getType(), exciseData.getCircles(), exciseData.getDuration(),
                exciseData.getLatLngs(), exciseData.getScreenShortPath(),
                exciseData.getTarget(), 0, exciseData.show, exciseData.platform,
                exciseData.haveDetailExercise, exciseData.haveGpsMap, exciseData.haveSingleData,
                exciseData.detailDeviceType, exciseData.avgHeart, exciseData.pauseTime
        };
        db.execSQL(sql1, objects1);
    }


    /**
     * Rewrites the row's values through named columns. It writes exciseData.isUpLoad as given
     * rather than forcing 0, so the caller decides whether the updated row is uploaded again.
     */
    public void updateExercise(SQLiteDatabase db, ExerciseData exciseData) {
        String sql2 = "update exerciseinfo set" +
                " step=?,distance=? ,calories=?,type =?, " +
                "circles=?,duration=?,latLngs=?, " +
                "screenShortPath=? , haiba=?,target =?" +
                " ,show=?,platform=?,isUpLoad=? " +
                ",haveDetailExercise=?,haveGpsMap=? ," +
                " haveSingleData=?,detailDeviceType=?," +
                "avgHeart=?,pauseTime=? " +
                "where account=? and date=?";
        Object[] objects2 = new Object[]{

                exciseData.getStep(), exciseData.getDistance(),
                exciseData.getCalories(), exciseData.getType(), exciseData.getCircles(),
                exciseData.getDuration(), exciseData.getLatLngs(), exciseData.getScreenShortPath(),
                exciseData.haiba,
                exciseData.getTarget(), exciseData.show, exciseData.platform, exciseData.isUpLoad,
                exciseData.haveDetailExercise, exciseData.haveGpsMap, exciseData.haveSingleData,
                exciseData.detailDeviceType, exciseData.avgHeart, exciseData.pauseTime,
                exciseData.getAccount(), exciseData.getDate()
        };
        db.execSQL(sql2, objects2);
    }

    /**
     * Returns every visible (show = 1) exercise of the account, newest date first. Any exception
     * while reading is printed and the rows gathered so far are returned, so a failure gives a
     * partial or empty list rather than a throw. The two log lines record timestamps before and
     * after the read, plus the row count.
     */
    public List<ExerciseData> getVisibleExercises(String account) {
        Log.d("SqlHelper", "getAllExciseList读取前: " + System.currentTimeMillis());
        List<ExerciseData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("select * from exerciseinfo where account =?" +
                    " and show = 1  order by date desc ", new String[]{account});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ExerciseData e = new ExerciseData();
                    e.setAccount(account);
                    e.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                    e.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                    e.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                    e.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    e.setCircles(cursor.getInt(cursor.getColumnIndex("circles")));
                    e.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                    e.target = cursor.getInt(cursor.getColumnIndex("target"));
                    e.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    e.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    e.setLatLngs(cursor.getString(cursor.getColumnIndex("latLngs")));
                    e.show = cursor.getInt(cursor.getColumnIndex("show"));
                    e.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                    e.platform = cursor.getInt(cursor.getColumnIndex("platform"));
                    e.setScreenShortPath(cursor.getString(cursor.getColumnIndex("screenShortPath")));
                    e.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                    e.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                    e.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));
                    e.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                    e.pauseTime = cursor.getInt(cursor.getColumnIndex("pauseTime"));
                    e.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));

                    list.add(e);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("SqlHelper", "getAllExciseList 拿完后: " + System.currentTimeMillis() + " 数据大小：" + list.size());
        return list;
    }


    /**
     * Visible exercises of one type, newest first, with the same failure handling as
     * getVisibleExercises. The type is bound as its decimal text.
     */
    public List<ExerciseData> getExercisesByType(String account, int type) {
        List<ExerciseData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("select * from exerciseinfo where account =?" +
                    " and show = 1 and type =?  order by date desc", new String[]{account, type + ""});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ExerciseData e = new ExerciseData();
                    e.setAccount(account);
                    e.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                    e.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                    e.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                    e.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    e.setCircles(cursor.getInt(cursor.getColumnIndex("circles")));
                    e.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                    e.target = cursor.getInt(cursor.getColumnIndex("target"));
                    e.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    e.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    e.setLatLngs(cursor.getString(cursor.getColumnIndex("latLngs")));
                    e.show = cursor.getInt(cursor.getColumnIndex("show"));
                    e.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                    e.platform = cursor.getInt(cursor.getColumnIndex("platform"));
                    e.setScreenShortPath(cursor.getString(cursor.getColumnIndex("screenShortPath")));
                    e.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                    e.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                    e.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));

                    e.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));
                    e.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                    e.pauseTime = cursor.getInt(cursor.getColumnIndex("pauseTime"));


                    list.add(e);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * One page of visible exercises, newest first: position is the number of rows skipped and
     * limit is the page size. For example, position 20 with limit 10 returns the 21st to the 30th
     * newest, because SQLite reads LIMIT ?,? as offset then count.
     */
    public List<ExerciseData> getExercisesPage(String account, int position, int
            limit) {
        Log.d("SqlHelper", " getAllExciseList  start: " + position + " end:" + limit + " account: " + account);
        List<ExerciseData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        try {
            Cursor cursor
                    = db.rawQuery("select * from exerciseinfo where account =?" +
                    " and show = 1  order by date desc" +
                    " limit ?,?", new String[]{account, position + "", limit + ""});


            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ExerciseData e = new ExerciseData();
                    e.setAccount(account);

                    e.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                    e.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                    e.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                    e.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    e.setCircles(cursor.getInt(cursor.getColumnIndex("circles")));
                    e.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                    e.target = cursor.getInt(cursor.getColumnIndex("target"));
                    e.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    e.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    e.setLatLngs(cursor.getString(cursor.getColumnIndex("latLngs")));
                    e.show = cursor.getInt(cursor.getColumnIndex("show"));
                    e.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                    e.platform = cursor.getInt(cursor.getColumnIndex("platform"));
                    e.setScreenShortPath(cursor.getString(cursor.getColumnIndex("screenShortPath")));
                    e.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                    e.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                    e.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));

                    e.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));
                    e.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                    e.pauseTime = cursor.getInt(cursor.getColumnIndex("pauseTime"));
                    list.add(e);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("SqlHelper", " getAllExciseList  结束：" + list.size());
        return list;

    }


    /**
     * Returns the first visible exercise whose date text equals date, or null when there is none.
     */
    public synchronized ExerciseData getExerciseByDate(String account, String date) {
        ExerciseData exerciseData = null;
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from exerciseinfo where account =?" +
                " and show = 1  and date=? order by date desc", new String[]{account, date});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                exerciseData = new ExerciseData();
                exerciseData.setAccount(account);
                exerciseData.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                exerciseData.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                exerciseData.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                exerciseData.setType(cursor.getInt(cursor.getColumnIndex("type")));
                exerciseData.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                exerciseData.setCircles(cursor.getInt(cursor.getColumnIndex("circles")));
                exerciseData.target = cursor.getInt(cursor.getColumnIndex("target"));
                exerciseData.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                exerciseData.setDate(cursor.getString(cursor.getColumnIndex("date")));
                exerciseData.setLatLngs(cursor.getString(cursor.getColumnIndex("latLngs")));
                exerciseData.show = cursor.getInt(cursor.getColumnIndex("show"));
                exerciseData.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                exerciseData.platform = cursor.getInt(cursor.getColumnIndex("platform"));
                exerciseData.setScreenShortPath(cursor.getString(cursor.getColumnIndex("screenShortPath")));
                exerciseData.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                exerciseData.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                exerciseData.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));
                exerciseData.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));
                exerciseData.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                exerciseData.pauseTime = cursor.getInt(cursor.getColumnIndex("pauseTime"));

            }
            cursor.close();
        }
        return exerciseData;

    }


    /**
     * Returns the newest visible exercise of the account, or null when it has none. If reading a
     * column throws, the stack trace is printed and the partly filled object is still returned.
     */
    public synchronized ExerciseData getLatestExercise(String account) {
        ExerciseData exerciseData = null;
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from exerciseinfo where account =?" +
                " and show = 1 order by date desc limit 0,1", new String[]{account});

        if (cursor != null) {

            if (cursor.moveToNext()) {
                try {
                    exerciseData = new ExerciseData();
                    exerciseData.setAccount(account);
                    exerciseData.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                    exerciseData.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                    exerciseData.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                    exerciseData.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    exerciseData.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                    exerciseData.setCircles(cursor.getInt(cursor.getColumnIndex("circles")));
                    exerciseData.target = cursor.getInt(cursor.getColumnIndex("target"));
                    exerciseData.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    exerciseData.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    exerciseData.setLatLngs(cursor.getString(cursor.getColumnIndex("latLngs")));
                    exerciseData.show = cursor.getInt(cursor.getColumnIndex("show"));
                    exerciseData.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                    exerciseData.platform = cursor.getInt(cursor.getColumnIndex("platform"));
                    exerciseData.setScreenShortPath(cursor.getString(cursor.getColumnIndex("screenShortPath")));
                    exerciseData.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                    exerciseData.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                    exerciseData.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));
                    exerciseData.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));
                    exerciseData.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                    exerciseData.pauseTime = cursor.getInt(cursor.getColumnIndex("pauseTime"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            cursor.close();
        }
        return exerciseData;

    }

    /**
     * Visible exercises whose date text lies between startTime and endTime, both included, oldest
     * first. latLngs, show, isUpLoad and platform are not copied, so those fields keep their
     * defaults in the results.
     */
    public List<ExerciseData> getExercisesInRange(String account, String startTime, String
            endTime) {
        List<ExerciseData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from exerciseinfo where account =? and show = 1 " +
                " and date between ? and ? order by date ", new String[]{account, startTime, endTime});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ExerciseData e = new ExerciseData();
                e.setAccount(account);

                e.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                e.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                e.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                e.setType(cursor.getInt(cursor.getColumnIndex("type")));
                e.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                e.target = cursor.getInt(cursor.getColumnIndex("target"));
                e.setCircles(cursor.getInt(cursor.getColumnIndex("circles")));

                e.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                e.setDate(cursor.getString(cursor.getColumnIndex("date")));
                e.setScreenShortPath(cursor.getString(cursor.getColumnIndex("screenShortPath")));
                e.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                e.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                e.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));
                e.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));
                e.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                e.pauseTime = cursor.getInt(cursor.getColumnIndex("pauseTime"));

                list.add(e);
            }
            cursor.close();
        }
        return list;
    }


    /**
     * Writes five sample exercises for MyApplication.account through saveExercise, one per day,
     * starting 50 days before now: i = 0 uses the day 50 days back and i = 4 the day 46 days back.
     * Each one gets a random type, random step, target, distance, calories, duration and haiba
     * values, and the same four-point route stored as latLngs JSON.
     */
    public void generateTestExercises() {
        List<ExerciseData> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -50);


        Random random = new Random();
        for (int i = 0; i < 5; i++) {

            ExerciseData exciseData = new ExerciseData();
            // nextInt(5) returns a value from 0 to 4 inclusive.
            exciseData.type = random.nextInt(5);
            exciseData.setAccount(MyApplication.account);
            exciseData.date = TimeUtil.formatDate(calendar.getTime()) + " 09:00";


            List<LatLng> latLngs = new ArrayList<>();
            LatLng latLng1 = new LatLng(22.54533576965332, 114.04000091552734);
            latLngs.add(latLng1);

            LatLng latLng2 = new LatLng(22.542999267578125, 114.03163146972656);
            latLngs.add(latLng2);

            LatLng latLng3 = new LatLng(22.5413818359375, 114.03428649902344);
            latLngs.add(latLng3);

            LatLng latLng4 = new LatLng(22.54109764099121, 114.0322036743164);
            latLngs.add(latLng4);

            Gson g = new Gson();
            exciseData.setLatLngs(g.toJson(latLngs));
            exciseData.setDistance(random.nextInt(2000));
            exciseData.setStep(random.nextInt(10000));
            exciseData.setTarget(random.nextInt(10000));


            exciseData.setCalories(random.nextInt(1000));
            exciseData.setScreenShortPath(Environment.getExternalStorageDirectory()
                    + "/acmefit/2017-08-08 08:08.png");
            exciseData.duration = random.nextInt(2000);
            exciseData.haiba = random.nextInt(2000);
            saveExercise(exciseData);
            // Advancing the calendar after each save moves to the next day, so the five date
            // strings differ from one another and saveExercise does not overwrite one of this
            // loop's rows with the next.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Visible exercises of the account that are still flagged 0, newest first. The query spells
     * the column isUpload, which matches isUpLoad because SQLite column names are
     * case-insensitive. avgHeart and pauseTime are not read here.
     */
    public List<ExerciseData> getUnuploadedExercises(String account) {
        List<ExerciseData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("select * from exerciseinfo where account =?" +
                    " and show = 1 and isUpload=0  order by date desc", new String[]{account});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ExerciseData e = new ExerciseData();
                    e.setAccount(account);

                    e.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                    e.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                    e.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                    e.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    e.setCircles(cursor.getInt(cursor.getColumnIndex("circles")));
                    e.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                    e.target = cursor.getInt(cursor.getColumnIndex("target"));
                    e.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    e.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    e.setLatLngs(cursor.getString(cursor.getColumnIndex("latLngs")));
                    e.show = cursor.getInt(cursor.getColumnIndex("show"));
                    e.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                    e.platform = cursor.getInt(cursor.getColumnIndex("platform"));
                    e.setScreenShortPath(cursor.getString(cursor.getColumnIndex("screenShortPath")));
                    e.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                    e.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                    e.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));
                    e.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));
                    list.add(e);
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the first detail row for the exact date, or an empty ExerciseDetailData with default
     * fields when none exists; the result is never null.
     */
    public synchronized ExerciseDetailData getExerciseDetailByDate(String account, String date) {
        ExerciseDetailData data = new ExerciseDetailData();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from exerciseDetaiInfo where account =?" +
                " and date=? order by date desc", new String[]{account, date});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                data = new ExerciseDetailData();
                data.setAccount(account);

                data.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                data.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                data.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                data.setDate(cursor.getString(cursor.getColumnIndex("date")));
                data.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                data.riseHeight = cursor.getInt(cursor.getColumnIndex("riseHeight"));
                data.downHeight = cursor.getInt(cursor.getColumnIndex("downHeight"));


                data.riseTime = cursor.getInt(cursor.getColumnIndex("riseTime"));
                data.downTime = cursor.getInt(cursor.getColumnIndex("downTime"));
                data.maxHeight = cursor.getInt(cursor.getColumnIndex("maxHeight"));
                data.lowHeight = cursor.getInt(cursor.getColumnIndex("lowHeight"));
                data.maxTemperature = cursor.getInt(cursor.getColumnIndex("maxTemperature"));
                data.lowTemperature = cursor.getInt(cursor.getColumnIndex("lowTemperature"));
                data.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                data.oneMinDetailDataList = cursor.getString(cursor.getColumnIndex("oneMinDetailDataList"));

            }
            cursor.close();
        }
        return data;

    }

    /**
     * Upsert of one exercise detail keyed on (account, date).
     */
    public synchronized void saveExerciseDetail(ExerciseDetailData exciseData) {

        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDatabase();

        if (hasExerciseDetailOnDate(db, exciseData.getAccount(), exciseData.getDate())) {
            updateExerciseDetail(db, exciseData);
        } else {
            insertExerciseDetail(db, exciseData);
        }


    }

    /**
     * Updates only step, distance, calories, duration and oneMinDetailDataList. Type, heights,
     * times, temperatures and isUpLoad keep their stored values.
     */
    public void updateExerciseDetail(SQLiteDatabase db, ExerciseDetailData exciseData) {
        String sql2 = "update exerciseDetaiInfo set" +
                " step=?,distance=? ,calories=?,duration=? ," +
                " oneMinDetailDataList=? " +
                "where account=? and date=?";
        Object[] objects2 = new Object[]{

                exciseData.getStep(), exciseData.getDistance(),
                exciseData.getCalories(), exciseData.getDuration(), exciseData.oneMinDetailDataList,
                exciseData.getAccount(), exciseData.getDate()
        };
        db.execSQL(sql2, objects2);

    }


    /**
     * Inserts a full detail row and keeps the caller's isUpLoad value.
     */
    public void insertExerciseDetail(SQLiteDatabase db, ExerciseDetailData
            exciseData) {
        String sql1 = "insert into exerciseDetaiInfo values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        Object[] objects1 = new Object[]{
                exciseData.getAccount(), exciseData.getDate(), exciseData.getStep(),
                exciseData.getDistance(), exciseData.getCalories(), exciseData.getType(), exciseData
                .getDuration(),
                exciseData.getRiseHeight(), exciseData.getDownHeight(),
                exciseData.riseTime, exciseData.downTime, exciseData.maxHeight,
                exciseData.lowHeight,
                exciseData.maxTemperature, exciseData.lowTemperature, exciseData
                .oneMinDetailDataList, exciseData.isUpLoad
        };
        db.execSQL(sql1, objects1);
    }

    /**
     * Sum of calories over the account's step days between the dates, both included. With no days
     * the sum is NULL and reads as 0.
     */
    public int getSumCalories(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select sum(calories) as calories " +
                " from stepinfo where account =?" +
                " and dates  between ? and ? order by dates", new String[]{account, startDate, endDate});
        int calories = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                calories = cursor.getInt(cursor.getColumnIndex("calories"));
            }
            cursor.close();
        }
        return calories;
    }

    /**
     * Sum of calories over the step days whose dates text starts with datePrefix; 0 when nothing
     * matches.
     */
    public int getSumCaloriesByPrefix(String account, String datePrefix) {
        String sql="select sum(calories) as calories " +
                " from stepinfo where account =?" +
                " and dates  like ?" + " order by dates";
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery(sql, new
                String[]{account, datePrefix + "%"});
        int calories = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                calories = cursor.getInt(cursor.getColumnIndex("calories"));
            }
            cursor.close();
        }
        return calories;
    }


    /**
     * Appends one GPS point with no account column and no duplicate check. Values go in the order
     * time, latitude, longitude, speed, fxj, isRunning.
     */
    public void saveGpsData(GPSData gpsData) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDatabase();
        db.execSQL("insert into gpsinfo values(?,?,?,?,?,?)", new Object[]{
                gpsData.getTime(), gpsData.getLatitude(), gpsData.getLongitude(), gpsData.getSpeed()
                , gpsData.fxj, gpsData.isRunning
        });
    }

    /**
     * Returns the points whose time text lies between the bounds, both included, for every
     * account, since gpsinfo stores none. No ORDER BY is given, so rows arrive in SQLite's order.
     */
    public List<GPSData> getGpsDataInRange(String startTime, String endTime) {
        List<GPSData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from gpsinfo where time between ? and ? ", new String[]{startTime, endTime});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                GPSData data = new GPSData();
                data.setLatitude(cursor.getFloat(cursor.getColumnIndex("latitude")));
                data.setLongitude(cursor.getFloat(cursor.getColumnIndex("longitude")));
                data.speed = cursor.getFloat(cursor.getColumnIndex("speed"));
                data.fxj = cursor.getDouble(cursor.getColumnIndex("fxj"));
                data.isRunning = cursor.getInt(cursor.getColumnIndex("isRunning"));
                data.time = cursor.getString(cursor.getColumnIndex("time"));
                list.add(data);
            }
        }
        return list;
    }

    /**
     * Sum of calories over every exerciseinfo row of the account, including rows whose show is not
     * 1; 0 when there are none.
     */
    public int getTotalExerciseCalories(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select sum(calories) as calories " +
                " from exerciseinfo where account =?" +
                " order by date", new String[]{account});
        int calories = 0;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                calories = cursor.getInt(cursor.getColumnIndex("calories"));
            }
            cursor.close();
        }
        return calories;
    }


    /**
     * Details of the account still flagged isUpLoad 0, oldest date first.
     * markExerciseDetailUploaded flags every detail row of the account afterwards.
     */
    public synchronized List<ExerciseDetailData> getUnuploadedExerciseDetails(String account) {
        List<ExerciseDetailData> list = new ArrayList<>();
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from exerciseDetaiInfo where account =?" +
                " and isUpLoad = 0  order by date asc", new String[]{account});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ExerciseDetailData data = new ExerciseDetailData();
                data.setAccount(account);

                data.setStep(cursor.getInt(cursor.getColumnIndex("step")));
                data.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                data.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
                data.setType(cursor.getInt(cursor.getColumnIndex("type")));
                data.setDate(cursor.getString(cursor.getColumnIndex("date")));
                data.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                data.riseHeight = cursor.getInt(cursor.getColumnIndex("riseHeight"));
                data.downHeight = cursor.getInt(cursor.getColumnIndex("downHeight"));


                data.riseTime = cursor.getInt(cursor.getColumnIndex("riseTime"));
                data.downTime = cursor.getInt(cursor.getColumnIndex("downTime"));
                data.maxHeight = cursor.getInt(cursor.getColumnIndex("maxHeight"));
                data.lowHeight = cursor.getInt(cursor.getColumnIndex("lowHeight"));
                data.maxTemperature = cursor.getInt(cursor.getColumnIndex("maxTemperature"));
                data.lowTemperature = cursor.getInt(cursor.getColumnIndex("lowTemperature"));
                data.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                data.oneMinDetailDataList = cursor.getString(cursor.getColumnIndex("oneMinDetailDataList"));

                list.add(data);
            }
            cursor.close();
        }

        return list;
    }

    /**
     * 睡眠数据
     */
    private static boolean hasOdmSleepOnDate(String date) {
        // Static existence check keyed only on date; no account condition applies.
        String checkSql = "select count(*) as num from odmSleepTable where date=?";
        Cursor cursor = DBOpenHelper.getInstance().openReadableDb().rawQuery(checkSql, new String[]{date});
        if (cursor != null) {
            cursor.moveToNext();
            if (cursor.getInt(cursor.getColumnIndex("num")) > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Upsert of the raw sleepData string for a date: an existing row gets its sleepData replaced,
     * and otherwise a row with just date and sleepData is inserted. The existence check runs on
     * its own readable handle, and this method is not synchronized.
     */
    public static void saveOdmSleep(String date, String sleepData) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        Log.d("sql", "时间：" + date + " sql:  sleepData: " + sleepData);
        if (hasOdmSleepOnDate(date)) {
            String sql = "update odmSleepTable set  sleepData =? where date=? ";
            db.execSQL(sql, new String[]{sleepData, date});
        } else {

            // The column list restricts the insert to date and sleepData; any other columns take
            // their defaults.
            db.execSQL("insert into odmSleepTable(date,sleepData) values(?,?)", new String[]{date, sleepData});
        }
    }


    /**
     * Returns the stored sleepData text for the date, or an empty string when no row exists, so a
     * stored empty value looks the same to the caller as a missing row.
     */
    public static synchronized String getOdmSleepData(String date) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        String sql = "select * from odmSleepTable where date=? ";
        Cursor cursor = db.rawQuery(sql, new String[]{date});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndex("sleepData"));
                cursor.close();
                return data;
            }
            cursor.close();
        }
        return "";
    }


    /**
     * Strava 数据同步
     */
    public boolean replaceStravaData(String account, List<StravaData> list) {
        // Inserts each item whose (date, type) pair is not yet in stravaDataTable, all inside one
        // transaction. Pairs already stored are skipped rather than updated, and nothing is
        // deleted. The duplicate check ignores account. Returns false if an insert throws, which
        // rolls back the batch, and true otherwise.
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {

            for (StravaData stravaData : list) {
                if (hasStravaRecord(db, stravaData.date, stravaData.type)) {
                    continue;
                }
                String sql = "insert into stravaDataTable values(?,?,?,?,?,?,?,?,?)";
                // Every value is bound as text through + "". The nine values follow the order
                // account, activityId, activityName, date, type, distance, duration, status,
                // description.
                db.execSQL(sql, new String[]{account, stravaData.activityId + "", stravaData.activityName, stravaData.date, stravaData.type + "", stravaData.distance + "",
                        stravaData.duration + "", stravaData.status + "", stravaData.description});
            }
            db.setTransactionSuccessful();

        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }

        return true;
    }

    /**
     * Single-item form: inserts when the (date, type) pair is new, otherwise updates status,
     * distance, duration and activityId on the stored row. activityName and description are set
     * only on insert.
     */
    public void saveStravaData(String account, StravaData stravaData) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDatabase();
        if (!hasStravaRecord(db, stravaData.date, stravaData.type)) {
            String sql = "insert into stravaDataTable values(?,?,?,?,?,?,?,?,?)";
            db.execSQL(sql, new String[]{account, stravaData.activityId + "", stravaData.activityName, stravaData.date
                    , stravaData.type + "", stravaData.distance + "", stravaData.duration + "", stravaData.status + "", stravaData.description});
        } else {
            updateStravaData(db, stravaData);
        }
    }

    /**
     * Matches on date and type alone, so the row is found whatever account it was stored under.
     */
    private void updateStravaData(SQLiteDatabase db, StravaData stravaData) {
        String sql3 = "update stravaDataTable set " +
                "status=?,distance=?,duration=?,activityId=? where date=? and type =?";
        Object[] obj3 = new Object[]{stravaData.status + "", stravaData.distance + "", stravaData.duration + "", stravaData.activityId + "",
                stravaData.date, stravaData.type + ""};

        db.execSQL(sql3, obj3);

    }

    /**
     * Counts rows with this date and type on the caller's handle, so the checks in
     * replaceStravaData see rows it inserted earlier in the same transaction.
     */
    private static boolean hasStravaRecord(SQLiteDatabase db, String date, int type) {
        String sql = "select count(*) as num from stravaDataTable where date=? and type =?";
        Cursor cursor = db.rawQuery(sql, new String[]{date, type + ""});
        if (cursor != null) {
            cursor.moveToNext();
            if (cursor.getInt(cursor.getColumnIndex("num")) > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Public form of the same check that opens its own readable handle.
     */
    public static boolean existsStravaRecord(String date, int type) {
        String sql = "select count(*) as num from stravaDataTable where date=? and type =?";
        Cursor cursor = DBOpenHelper.getInstance().openReadableDb().rawQuery(sql, new String[]{date, type + ""});
        if (cursor != null) {
            cursor.moveToNext();
            if (cursor.getInt(cursor.getColumnIndex("num")) > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }


    /**
     * Returns every stravaDataTable row with status 0, each carrying its own stored account; the
     * query has no account condition.
     */
    public List<StravaData> getUnsyncedStravaData(String account) {
        String sql = "select * from stravaDataTable where status=0";
        Cursor cursor = DBOpenHelper.getInstance().openReadableDb().rawQuery(sql, null);
        List<StravaData> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                StravaData stravaData = new StravaData();
                stravaData.activityId = cursor.getLong(cursor.getColumnIndex("activityId"));
                stravaData.type = cursor.getInt(cursor.getColumnIndex("type"));
                stravaData.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                stravaData.status = cursor.getInt(cursor.getColumnIndex("status"));
                stravaData.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                stravaData.account = cursor.getString(cursor.getColumnIndex("account"));
                stravaData.description = cursor.getString(cursor.getColumnIndex("description"));
                stravaData.activityName = cursor.getString(cursor.getColumnIndex("activityName"));
                stravaData.date = cursor.getString(cursor.getColumnIndex("date"));
                list.add(stravaData);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 生理期保存
     */
    public void saveMenstruation(String account, Menstruation menstruation) {
        // Upsert keyed on date alone. A new date is inserted with the account argument; an
        // existing date has isStart, isEnd, status and isNotice rewritten. The booleans are stored
        // as the text 1 or 0.
        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDatabase();
        if (!hasMenstruation(db, menstruation.date)) {
            Log.d("SqlHelper", " 执行添加 " + menstruation.toString());
            String sql = "insert into menstruation values(?,?,?,?,?,?)";
            db.execSQL(sql, new String[]{account, menstruation.date + "", menstruation.isStart ? "1" : "0",
                    menstruation.isEnd ? "1" : "0", menstruation.status + "", menstruation.isNotice ? "1" : "0"});
        } else {

            Log.d("SqlHelper", " 执行更新 " + menstruation.toString());
            updateMenstruation(db, menstruation);
        }
    }

    /**
     * Keyed by date only, so the stored account stays as it was.
     */
    private void updateMenstruation(SQLiteDatabase db, Menstruation menstruation) {
        String sql3 = "update menstruation set " +
                "isStart=?,isEnd=?,status=?,isNotice=? where date =?";
        Object[] obj3 = new Object[]{
                menstruation.isStart?"1":"0",
                menstruation.isEnd?"1":"0",
                menstruation.status + "", menstruation.isNotice?"1":"0",menstruation.date+""

        };

        db.execSQL(sql3, obj3);
    }

    /**
     * Returns the entry for the exact date, or null when none exists. The flags were written as
     * the text 1 or 0 and are read back through getInt, which converts the text 1 to the number 1.
     */
    public Menstruation getMenstruationByDate(String date) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select * from menstruation where date=?", new
                String[]{date});
        Menstruation menstruation = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                menstruation = new Menstruation();
                menstruation.date = cursor.getString(cursor.getColumnIndex("date"));
                menstruation.account = cursor.getString(cursor.getColumnIndex("account"));
                menstruation.status = cursor.getInt(cursor.getColumnIndex("status"));
                menstruation.isStart = cursor.getInt(cursor.getColumnIndex("isStart"))==1;
                menstruation.isEnd = cursor.getInt(cursor.getColumnIndex("isEnd"))==1;
                menstruation.isNotice = cursor.getInt(cursor.getColumnIndex("isNotice"))==1;
            }
            cursor.close();
        }
        Log.d("SqlHelper", date +"  ---  是否有值："+(menstruation==null?" 没有 数据":"有"));
        return menstruation;
    }

    /**
     * 获取最近一次生理期
     */
    public Menstruation getLatestMenstruationStart(String date) {
        // Returns the latest entry with isStart = 1 whose date text is at or before date, or null.
        // The comparison is on text, so it follows calendar order only when every date shares one
        // fixed-width format such as yyyy-MM-dd.
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select * from menstruation where isStart =1 " +
                "and  date <=? order by date desc limit 0,1", new
                String[]{date});
        Menstruation menstruation = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                menstruation = new Menstruation();
                menstruation.date = cursor.getString(cursor.getColumnIndex("date"));
                menstruation.account = cursor.getString(cursor.getColumnIndex("account"));
                menstruation.status = cursor.getInt(cursor.getColumnIndex("status"));
                menstruation.isStart = cursor.getInt(cursor.getColumnIndex("isStart"))==1;
                menstruation.isEnd = cursor.getInt(cursor.getColumnIndex("isEnd"))==1;
                menstruation.isNotice = cursor.getInt(cursor.getColumnIndex("isNotice"))==1;
            }
            cursor.close();
        }
        return menstruation;
    }



    /**
     * Returns every entry in the month of the given day, oldest first. The text after the last
     * hyphen is cut off before % is appended, so a value shaped yyyy-MM-dd becomes the pattern
     * yyyy-MM%. A string with no hyphen makes substring(0, -1) throw
     * StringIndexOutOfBoundsException.
     */
    public List<Menstruation> getMenstruationsOfMonth(String mouth) {
        String querySql = "select * from menstruation where date like ?" +
                " order by date asc";
        Cursor cursor = DBOpenHelper.getInstance().openReadableDb().rawQuery(querySql,
                new String[]{mouth.substring(0, mouth.lastIndexOf("-")) + "%"});
        List<Menstruation> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Menstruation menstruation = new Menstruation();
                menstruation.date = cursor.getString(cursor.getColumnIndex("date"));
                menstruation.account = cursor.getString(cursor.getColumnIndex("account"));
                menstruation.status = cursor.getInt(cursor.getColumnIndex("status"));
                menstruation.isStart = cursor.getInt(cursor.getColumnIndex("isStart"))==1;
                menstruation.isEnd = cursor.getInt(cursor.getColumnIndex("isEnd"))==1;
                menstruation.isNotice = cursor.getInt(cursor.getColumnIndex("isNotice"))==1;
                list.add(menstruation);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Counts the rows with isStart = 1 across the whole table; no account or date condition
     * applies.
     */
    public int getMenstruationStartCount() {
        String checkSql = "select count(*) as num from menstruation where isStart = 1 ";
        Cursor cursor = DBOpenHelper.getInstance().openReadableDb().rawQuery(checkSql, null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToNext();
            count = cursor.getInt(cursor.getColumnIndex("num"));
            cursor.close();
        }
        Log.d("SqlHelper", " 数量："+count);
        return count;
    }

    /**
     * Date-only existence check that saveMenstruation runs on the caller's handle.
     */
    private static boolean hasMenstruation(SQLiteDatabase db, String date) {
        String checkSql = "select count(*) as num from menstruation where date=? ";
        Cursor cursor = db.rawQuery(checkSql, new String[]{date});
        if (cursor != null) {
            cursor.moveToNext();
            if (cursor.getInt(cursor.getColumnIndex("num")) > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }


    /**
     * Deletes every entry with this date, whatever its account.
     */
    public static void deleteMenstruation(String date) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql ="delete from menstruation where date=?";
        db.execSQL(sql, new String[]{"" + date});
    }





    /**
     * Returns the account's online = 1 readings under the date prefix, oldest first, keeping only
     * those whose systolic pressure is above 0.
     */
    public synchronized List<BloodPressure> getBloodPressuresByPrefix(String
                                                                              account, String datePrefix) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<BloodPressure> list = new ArrayList<BloodPressure>();
        Cursor cursor = db.rawQuery("select * from bloodinfo where account=? and " +
                "testMomentTime like ?  and online =1 order by testMomentTime asc ", new String[]{"" + account, datePrefix + "%"});
        if (cursor != null) {

            while (cursor.moveToNext()) {
                BloodPressure data = new BloodPressure();
                data.systolicPressure = cursor.getInt(cursor.getColumnIndex
                        ("systolicPressure"));
                data.diastolicPressure = cursor.getInt(cursor.getColumnIndex
                        ("diastolicPressure"));
                if (data.systolicPressure > 0) {
                    data.account = account;

                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    data.online = cursor.getInt(cursor.getColumnIndex("online"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Online readings not yet uploaded, systolic above 0 only. No ORDER BY is given, so rows come
     * in SQLite's order; markBloodPressureUploaded flags them afterwards.
     */
    public synchronized List<BloodPressure> getUnuploadedOnlineBloodPressures(String
                                                                                      account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<BloodPressure> list = new ArrayList<BloodPressure>();
        Cursor cursor = db.rawQuery("select * from bloodinfo where account=?" +
                " and  isUpload =0 and online =1", new String[]{"" + account});
        if (cursor != null) {

            while (cursor.moveToNext()) {
                BloodPressure data = new BloodPressure();
                data.systolicPressure = cursor.getInt(cursor.getColumnIndex
                        ("systolicPressure"));
                data.diastolicPressure = cursor.getInt(cursor.getColumnIndex
                        ("diastolicPressure"));
                if (data.systolicPressure > 0) {
                    data.account = account;

                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    data.online = cursor.getInt(cursor.getColumnIndex("online"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Offline (online = 0) readings not yet uploaded, oldest first, systolic above 0 only.
     */
    public synchronized List<BloodPressure> getUnuploadedOfflineBloodPressures(String
                                                                                       account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<BloodPressure> list = new ArrayList<BloodPressure>();
        Cursor cursor = db.rawQuery("select * from bloodinfo where account=?" +
                " and  isUpload =0 and online =0 order by testMomentTime asc", new String[]{"" + account});
        if (cursor != null) {

            while (cursor.moveToNext()) {
                BloodPressure data = new BloodPressure();
                data.systolicPressure = cursor.getInt(cursor.getColumnIndex
                        ("systolicPressure"));
                data.diastolicPressure = cursor.getInt(cursor.getColumnIndex
                        ("diastolicPressure"));
                if (data.systolicPressure > 0) {
                    data.account = account;

                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    data.online = cursor.getInt(cursor.getColumnIndex
                            ("online"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Aggregates all of the account's readings under the prefix, online and offline alike, and
     * packs the results in pairs. diaBloodPressure holds the diastolic minimum in
     * diastolicPressure and the diastolic maximum in systolicPressure. sysBloodPressure holds the
     * systolic minimum and maximum the same way, and currentBloodPressure holds the two averages
     * truncated by getInt. For example, readings of 110/70 and 130/80 give dia (70, 80), sys (110,
     * 130) and current (75, 120).
     */
    public HealthBloodPressure getBloodPressureStatsByPrefix(String account, String datePrefix) {

        String sql = " select min(diastolicPressure) as minDia,max(diastolicPressure) as maxDia," +
                "avg(diastolicPressure) as avgDia,min(systolicPressure) as minSys," +
                "avg(systolicPressure) as avgSys,max(systolicPressure) as maxSys " +
                "from bloodinfo  where account=? and  testMomentTime like ?";
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthBloodPressure stepStatsBean = new HealthBloodPressure();
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%"});
            if (cursor != null) {
                // An aggregate query returns one row even when nothing matches, so with no
                // readings the three objects are still set and hold 0 values.
                if (cursor.moveToNext()) {

                    BloodPressure minBloodPressure = new BloodPressure();
                    BloodPressure maxBloodPressure = new BloodPressure();
                    BloodPressure currentBloodPressure = new BloodPressure();

                    minBloodPressure.diastolicPressure = cursor.getInt(cursor.getColumnIndex("minDia"));
                    minBloodPressure.systolicPressure = cursor.getInt(cursor.getColumnIndex("maxDia"));
                    maxBloodPressure.diastolicPressure = cursor.getInt(cursor.getColumnIndex("minSys"));
                    maxBloodPressure.systolicPressure = cursor.getInt(cursor.getColumnIndex("maxSys"));
                    currentBloodPressure.diastolicPressure = cursor.getInt(cursor.getColumnIndex("avgDia"));
                    currentBloodPressure.systolicPressure = cursor.getInt(cursor.getColumnIndex("avgSys"));
                    stepStatsBean.diaBloodPressure = minBloodPressure;
                    stepStatsBean.sysBloodPressure = maxBloodPressure;
                    stepStatsBean.currentBloodPressure = currentBloodPressure;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stepStatsBean;
    }



    /**
     * Minimum, maximum and average oxygen under the date prefix, online and offline rows together.
     * getInt truncates the average, so readings of 97 and 98 give 97. With no rows the fields read
     * as 0.
     */
    public HealthBloodOxygen getOxygenStatsByPrefix(String account, String datePrefix) {

        String sql = " select min(oxygen) as minDia," +
                "max(oxygen) as maxDia," +
                "avg(oxygen) as avgDia " +
                "from oxygeninfo  where account=? and  testMomentTime like ?";
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthBloodOxygen stepStatsBean = new HealthBloodOxygen();
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {

                    HealthBloodOxygen oxygen = new HealthBloodOxygen();
                    oxygen.minOxygen = cursor.getInt(cursor.getColumnIndex("minDia"));
                    oxygen.maxOxygen = cursor.getInt(cursor.getColumnIndex("maxDia"));
                    oxygen.oxygen = cursor.getInt(cursor.getColumnIndex("avgDia"));
                    stepStatsBean = oxygen;

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stepStatsBean;
    }



    /**
     * Same statistics over the readings whose testMomentTime text lies between startDate and
     * endDate, both ends included.
     */
    public HealthBloodOxygen getOxygenStatsByRange(String account, String startDate, String
            endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthBloodOxygen stepStatsBean = new HealthBloodOxygen();
        try {

            String sql = " select min(oxygen) as minDia," +
                    "max(oxygen) as maxDia," +
                    "avg(oxygen) as avgDia " +
                    "from oxygeninfo  where account=?" +
                    " and   testMomentTime >= ? and testMomentTime <= ?";

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, startDate, endDate});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    HealthBloodOxygen oxygen = new HealthBloodOxygen();
                    oxygen.minOxygen = cursor.getInt(cursor.getColumnIndex("minDia"));
                    oxygen.maxOxygen = cursor.getInt(cursor.getColumnIndex("maxDia"));
                    oxygen.oxygen = cursor.getInt(cursor.getColumnIndex("avgDia"));
                    stepStatsBean = oxygen;

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stepStatsBean;
    }


    /**
     * Range form of getBloodPressureStatsByPrefix, with the same packing of minima, maxima and
     * averages.
     */
    public HealthBloodPressure getBloodPressureStatsByRange(String account, String
            startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthBloodPressure stepStatsBean = new HealthBloodPressure();
        try {

            String sql = " select min(diastolicPressure) as minDia," +
                    "max(diastolicPressure) as maxDia," +
                    "avg(diastolicPressure) as avgDia," +
                    "min(systolicPressure) as minSys," +
                    "avg(systolicPressure) as avgSys," +
                    "max(systolicPressure) as maxSys " +
                    "from bloodinfo  where account=?" +
                    " and   testMomentTime >= ? and testMomentTime <= ?";

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, startDate, endDate});
            if (cursor != null) {
                if (cursor.moveToNext()) {

                    BloodPressure minBloodPressure = new BloodPressure();
                    BloodPressure maxBloodPressure = new BloodPressure();
                    BloodPressure currentBloodPressure = new BloodPressure();

                    minBloodPressure.diastolicPressure = cursor.getInt(cursor.getColumnIndex("minDia"));
                    minBloodPressure.systolicPressure = cursor.getInt(cursor.getColumnIndex("maxDia"));

                    maxBloodPressure.diastolicPressure = cursor.getInt(cursor.getColumnIndex("minSys"));
                    maxBloodPressure.systolicPressure = cursor.getInt(cursor.getColumnIndex("maxSys"));

                    currentBloodPressure.diastolicPressure = cursor.getInt(cursor.getColumnIndex("avgDia"));
                    currentBloodPressure.systolicPressure = cursor.getInt(cursor.getColumnIndex("avgSys"));
                    stepStatsBean.diaBloodPressure = minBloodPressure;
                    stepStatsBean.sysBloodPressure = maxBloodPressure;
                    stepStatsBean.currentBloodPressure = currentBloodPressure;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stepStatsBean;
    }

    /**
     * Online oxygen readings under the prefix, oldest first, keeping only values above 0.
     */
    public synchronized List getOxygensByPrefix(String account, String
            datePrefix) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<BloodOxygen> list = new ArrayList<BloodOxygen>();
        Cursor cursor = db.rawQuery("select * from oxygeninfo where account=? and " +
                "testMomentTime like ?  and online =1 order by testMomentTime ", new String[]{"" + account, datePrefix + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BloodOxygen data = new BloodOxygen();
                data.oxygen = cursor.getInt(cursor.getColumnIndex
                        ("oxygen"));
                if (data.oxygen > 0) {
                    data.account = account;
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    data.online = cursor.getInt(cursor.getColumnIndex("online"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Online oxygen readings not yet uploaded, oldest first, values above 0 only.
     */
    public synchronized List getUnuploadedOnlineOxygens(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<BloodOxygen> list = new ArrayList<BloodOxygen>();
        Cursor cursor = db.rawQuery("select * from oxygeninfo where account=?" +
                " and online = 1 and isUpload =0 order by testMomentTime asc", new String[]{account});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BloodOxygen data = new BloodOxygen();
                data.oxygen = cursor.getInt(cursor.getColumnIndex
                        ("oxygen"));
                if (data.oxygen > 0) {
                    data.account = account;
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    data.online = cursor.getInt(cursor.getColumnIndex("online"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Offline counterpart of getUnuploadedOnlineOxygens.
     */
    public synchronized List getUnuploadedOfflineOxygens(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<BloodOxygen> list = new ArrayList<BloodOxygen>();
        Cursor cursor = db.rawQuery("select * from oxygeninfo where account=? " +
                "and online = 0 and isUpload =0 order by testMomentTime asc", new String[]{account});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BloodOxygen data = new BloodOxygen();
                data.oxygen = cursor.getInt(cursor.getColumnIndex
                        ("oxygen"));
                if (data.oxygen > 0) {
                    data.account = account;
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    data.online = cursor.getInt(cursor.getColumnIndex("online"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }


    /**
     * Six positional values: account, systolicPressure, diastolicPressure, testMomentTime, online,
     * isUpLoad. The caller's isUpLoad is kept as given.
     */
    public synchronized void insertBloodPressure(SQLiteDatabase db, BloodPressure model) {
        String sql = "insert into bloodinfo values(?,?,?,?,?,?)";
        Object[] objects = new Object[]{model.account, model.systolicPressure, model
                .diastolicPressure, model.testMomentTime, model.online, model.getIsUpLoad()};
        db.execSQL(sql, objects);
    }


    /**
     * Five positional values: account, oxygen, testMomentTime, online, isUpLoad.
     */
    public synchronized void insertOxygen(SQLiteDatabase db, BloodOxygen model) {
        String sql = "insert into oxygeninfo values(?,?,?,?,?)";
        Object[] objects = new Object[]{model.account, model.oxygen, model.testMomentTime, model
                .online, model.getIsUpLoad()};
        db.execSQL(sql, objects);
    }


    /**
     * Same-minute check for blood pressure: the text after the last colon is replaced by %, so a
     * time ending in 08:15:30 matches any stored reading within minute 08:15. A time without a
     * colon makes substring throw StringIndexOutOfBoundsException.
     */
    public boolean hasBloodPressureInMinute(SQLiteDatabase db, String account, String
            testMomentTime) {

        String checkSql = "select count(*) as num from bloodinfo where account=?" +
                " and testMomentTime  like ?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account,
                testMomentTime.substring(0, testMomentTime.lastIndexOf(":")) + "%"});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Same-minute check for oxygen, built the same way as hasBloodPressureInMinute.
     */
    public boolean hasOxygenInMinute(SQLiteDatabase db, String account, String
            testMomentTime) {

        String checkSql = "select count(*) as num from oxygeninfo where account=?" +
                " and testMomentTime  like ?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account,
                testMomentTime.substring(0, testMomentTime.lastIndexOf(":")) + "%"});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }


    /**
     * Batch save inside one transaction. A reading whose minute is already stored resets the
     * isUpLoad flag on the row with its exact time; every other reading is inserted with its own
     * flag. Null or empty input returns at once, and an exception is printed before the batch is
     * rolled back.
     */
    public synchronized void saveBloodPressureList(List<BloodPressure> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {
            for (BloodPressure pressure : list) {
                if (hasBloodPressureInMinute(db, pressure.account, pressure.testMomentTime)) {
                    markBloodPressureNotUploaded(db, pressure);
                } else {
                    insertBloodPressure(db, pressure);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
    /**
     * Deletes the account's readings with this online value, then inserts the list inside one
     * transaction. Each item is changed in place to carry the online and account arguments, so the
     * caller's objects show what was stored; isUpLoad comes from the item. Returns false on
     * failure and true otherwise.
     */
    public boolean replaceBloodPressures(String account, List<BloodPressure>
            list, int online) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from bloodinfo where  account=? and online =" +
                online, new String[]{"" + account});
        db.beginTransaction();
        try {
            for (BloodPressure item : list) {
                // Setting these fields on the item is how the arguments reach insertBloodPressure,
                // which reads them back from the model.
                item.online = online;
                item.account = account;
                insertBloodPressure(db, item);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Oxygen counterpart of replaceBloodPressures. It sets online on each item but not account, so
     * inserted rows carry each item's own account while the delete targets the account argument.
     */
    public boolean replaceOxygens(String account, List<BloodOxygen> list, int online) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from oxygeninfo where  account=? and" +
                " online =" + online, new String[]{"" + account});
        db.beginTransaction();
        try {
            for (BloodOxygen item : list) {
                item.online = online;
                insertOxygen(db, item);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }


    /**
     * Flags all of the account's blood-pressure rows as uploaded, online and offline.
     */
    public void markBloodPressureUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update bloodinfo set isUpLoad =1 where account=?  ";
        db.execSQL(sql, new String[]{account});
    }

    /**
     * Flags all of the account's oxygen rows as uploaded.
     */
    public void markOxygenUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("update oxygeninfo set isUpLoad =1 where account=?", new String[]{account});
    }

    /**
     * Resets isUpLoad to 0 on the oxygen row with exactly this account and time; saveOxygenList
     * calls it after a same-minute match.
     */
    public synchronized void markOxygenNotUploaded(SQLiteDatabase db, BloodOxygen oxygen) {
        db.execSQL(" update  oxygeninfo set isUpLoad = 0 where account = ? and testMomentTime =?",
                new String[]{oxygen.getAccount(), oxygen.getTestMomentTime()});
    }

    /**
     * Blood-pressure form of the reset, called by saveBloodPressureList.
     */
    public synchronized void markBloodPressureNotUploaded(SQLiteDatabase db,
                                                          BloodPressure pressure) {
        db.execSQL(" update  bloodinfo set isUpLoad = 0 where account = ? and testMomentTime =?",
                new String[]{pressure.getAccount(), pressure.getTestMomentTime()});
    }


    /**
     * Oxygen batch save inside one transaction, with the same minute rule as
     * saveBloodPressureList.
     */
    public synchronized void saveOxygenList(List<BloodOxygen> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {
            for (BloodOxygen oxygen : list) {
                if (hasOxygenInMinute(db, oxygen.account, oxygen.testMomentTime)) {
                    markOxygenNotUploaded(db, oxygen);
                } else {
                    insertOxygen(db, oxygen);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }



    /**
     * Five positional values: account, temps, testMomentTime, a NULL fourth column and isUpLoad.
     * insertRealTemp and insertYeTemp use the same layout for their tables.
     */
    public synchronized void insertTemp(SQLiteDatabase db, TempModel model) {
        String sql = "insert into tempinfo values(?,?,?,?,?)";
        Object[] objects = new Object[]{model.account, model.temps, model.testMomentTime, null, model
                .isUpLoad};
        db.execSQL(sql, objects);
    }


    /**
     * Deletes the account's tempinfo rows, then inserts the list inside one transaction, setting
     * isUpLoad to 1 on each item in place. Rows carry each item's own account. Returns false on
     * failure and true otherwise.
     */
    public boolean replaceTemps(String account, List<TempModel>
            list) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from tempinfo where account=?", new String[]{"" + account});
        db.beginTransaction();
        try {
            for (TempModel item : list) {
                // Setting the flag on the item is how insertTemp comes to store 1.
                item.isUpLoad = 1;
                insertTemp(db, item);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }


    /**
     * Same-minute check on tempinfo, built like hasHeartRateInMinute.
     */
    public boolean hasTempInMinute(SQLiteDatabase db, String account, String
            testMomentTime) {

        String checkSql = "select count(*) as num from tempinfo where account=?" +
                " and testMomentTime  like ?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account,
                testMomentTime.substring(0, testMomentTime.lastIndexOf(":")) + "%"});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Resets isUpLoad on the tempinfo row with exactly this time; used by saveTempList.
     */
    public synchronized void markTempNotUploaded(SQLiteDatabase db, TempModel temp) {
        db.execSQL(" update  tempinfo set isUpLoad = 0 where account = ? and testMomentTime =?",
                new String[]{temp.getAccount(), temp.getTestMomentTime()});
    }


    /**
     * Batch save for tempinfo inside one transaction, using the same same-minute rule as the other
     * save*List methods.
     */
    public synchronized void saveTempList(List<TempModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {
            for (TempModel temp : list) {
                if (hasTempInMinute(db, temp.account, temp.testMomentTime)) {
                    markTempNotUploaded(db, temp);
                } else {
                    insertTemp(db, temp);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Minimum, maximum and average temps between the two time bounds, both included. Values are
     * read as floats so the average keeps its fraction, and no median is applied here.
     */
    public HealthTiWenModel getTempStatsByRange(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthTiWenModel stepStatsBean = new HealthTiWenModel();
        try {

            String sql = " select min(temps) as minDia," +
                    "max(temps) as maxDia," +
                    "avg(temps) as avgDia " +
                    "from tempinfo  where account=?" +
                    " and   testMomentTime >= ? and testMomentTime <= ?";

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, startDate, endDate});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    HealthTiWenModel oxygen = new HealthTiWenModel();
                    oxygen.minTemp = cursor.getFloat(cursor.getColumnIndex("minDia"));
                    oxygen.maxTemp = cursor.getFloat(cursor.getColumnIndex("maxDia"));
                    oxygen.temp = cursor.getFloat(cursor.getColumnIndex("avgDia"));
                    stepStatsBean = oxygen;

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stepStatsBean;
    }


    /**
     * Prefix statistics for tempinfo in which the average is afterwards replaced by the
     * getMedianTemp value whenever that value is not 0. For example, readings of 36.1, 36.5, 37.0
     * and 37.2 average 36.7 but report 37.0.
     */
    public HealthTiWenModel getTempStatsByPrefix(String account, String
            datePrefix) {

        String sql = " select min(temps) as minDia," +
                "max(temps) as maxDia," +
                "avg(temps) as avgDia " +
                "from tempinfo  where account=? and  testMomentTime like ?";
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthTiWenModel stepStatsBean = new HealthTiWenModel();
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    HealthTiWenModel oxygen = new HealthTiWenModel();
                    oxygen.minTemp = cursor.getFloat(cursor.getColumnIndex("minDia"));
                    oxygen.maxTemp = cursor.getFloat(cursor.getColumnIndex("maxDia"));
                    oxygen.temp = cursor.getFloat(cursor.getColumnIndex("avgDia"));
                    stepStatsBean = oxygen;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A median of 0, which is also what an empty prefix gives, leaves the SQL average in
        // place.
        float medianTemp = getMedianTemp(db, account, datePrefix);
        if (medianTemp != 0) {
            stepStatsBean.temp = medianTemp;
        }
        return stepStatsBean;
    }

    /**
     * Range statistics for yetempinfo, computed like getTempStatsByRange.
     */
    public HealthTiWenModel getYeTempStatsByRange(String account, String startDate, String endDate) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthTiWenModel stepStatsBean = new HealthTiWenModel();
        try {

            String sql = " select min(temps) as minDia," +
                    "max(temps) as maxDia," +
                    "avg(temps) as avgDia " +
                    "from yetempinfo  where account=?" +
                    " and   testMomentTime >= ? and testMomentTime <= ?";

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, startDate, endDate});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    HealthTiWenModel oxygen = new HealthTiWenModel();
                    oxygen.minTemp = cursor.getFloat(cursor.getColumnIndex("minDia"));
                    oxygen.maxTemp = cursor.getFloat(cursor.getColumnIndex("maxDia"));
                    oxygen.temp = cursor.getFloat(cursor.getColumnIndex("avgDia"));
                    stepStatsBean = oxygen;

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stepStatsBean;
    }


    /**
     * Prefix statistics for yetempinfo with the median substitution of getTempStatsByPrefix.
     */
    public HealthTiWenModel getYeTempStatsByPrefix(String account, String
            datePrefix) {

        String sql = " select min(temps) as minDia," +
                "max(temps) as maxDia," +
                "avg(temps) as avgDia " +
                "from yetempinfo  where account=? and  testMomentTime like ?";
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthTiWenModel stepStatsBean = new HealthTiWenModel();
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    HealthTiWenModel oxygen = new HealthTiWenModel();
                    oxygen.minTemp = cursor.getFloat(cursor.getColumnIndex("minDia"));
                    oxygen.maxTemp = cursor.getFloat(cursor.getColumnIndex("maxDia"));
                    oxygen.temp = cursor.getFloat(cursor.getColumnIndex("avgDia"));
                    stepStatsBean = oxygen;

                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        float medianTemp = getMedianYeTemp(db, account, datePrefix);
        if (medianTemp != 0) {
            stepStatsBean.temp = medianTemp;
        }
        return stepStatsBean;
    }

    /**
     * Picks one row of the temps sorted ascending: the subquery counts the matching rows, and
     * LIMIT offset,1 skips count/2 of them using integer division. Three rows skip 1 and return
     * the middle value; four rows skip 2 and return the upper of the two middle values. With no
     * rows nothing is read and 0 is returned.
     */
    private float getMedianYeTemp(SQLiteDatabase db, String account, String datePrefix) {
        String sql = " SELECT  * " +
                "from  yetempinfo  where account=? " +
                "and  testMomentTime like ? order by temps asc " +
                "limit (select (COUNT(*)/2 ) as line   FROM yetempinfo where " +
                " account=? " +
                " and testMomentTime like ? ) ,1 ";
        float tempData = 0;
        try {
            // The account and prefix are bound twice, once for the outer select and once for the
            // counting subquery; both must match the same rows for the offset to land mid-list.
            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%", "" + account, datePrefix + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    tempData = cursor.getFloat(cursor.getColumnIndex("temps"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }

    /**
     * tempinfo rows not yet uploaded, oldest first, returning only temps above -200. The rows left
     * out keep their 0 flag until markTempsUploaded flags every row of the account.
     */
    public synchronized List<TempModel> getUnuploadedTemps(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<TempModel> list = new ArrayList<TempModel>();
        Cursor cursor = db.rawQuery("select * from tempinfo where account=? " +
                " and  isUpload =0 order by testMomentTime asc", new String[]{account});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TempModel data = new TempModel();
                data.temps = cursor.getFloat(cursor.getColumnIndex
                        ("temps"));
                if (data.temps > -200) {
                    data.account = account;
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    list.add(data);
                }
            }

            cursor.close();
        }
        return list;
    }

    /**
     * yetempinfo counterpart of getUnuploadedTemps, with the same -200 cut-off.
     */
    public synchronized List<TempModel> getUnuploadedYeTemps(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<TempModel> list = new ArrayList<TempModel>();
        Cursor cursor = db.rawQuery("select * from yetempinfo where account=? " +
                " and  isUpload =0 order by testMomentTime asc", new String[]{account});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TempModel data = new TempModel();
                data.temps = cursor.getFloat(cursor.getColumnIndex
                        ("temps"));
                if (data.temps > -200) {
                    data.account = account;
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    list.add(data);
                }
            }

            cursor.close();
        }
        return list;
    }


    /**
     * tempinfo readings under the prefix, oldest first, temps above -200 only.
     */
    public synchronized List<TempModel> getTempsByPrefix(String account, String
            datePrefix) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<TempModel> list = new ArrayList<TempModel>();
        Cursor cursor = db.rawQuery("select * from tempinfo where account=? " +
                " and   testMomentTime like ? order by testMomentTime asc", new String[]{account, datePrefix + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TempModel data = new TempModel();
                data.temps = cursor.getFloat(cursor.getColumnIndex
                        ("temps"));
                if (data.temps > -200) {
                    data.account = account;

                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * yetempinfo readings under the prefix, with the same ordering and filter.
     */
    public synchronized List<TempModel> getYeTempsByPrefix(String account, String
            datePrefix) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<TempModel> list = new ArrayList<TempModel>();
        Cursor cursor = db.rawQuery("select * from yetempinfo where account=? " +
                " and   testMomentTime like ? order by testMomentTime asc", new String[]{account, datePrefix + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TempModel data = new TempModel();
                data.temps = cursor.getFloat(cursor.getColumnIndex
                        ("temps"));
                if (data.temps > -200) {
                    data.account = account;

                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Flags every tempinfo row of the account as uploaded.
     */
    public synchronized void markTempsUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update tempinfo set isUpLoad = 1 where " +
                " account=?";
        Log.d("SqlHelper", " updateUnlineTempInfo: " + sql);
        db.execSQL(sql, new String[]{account});
    }


    /**
     * Inserts into realtempinfo with the layout of insertTemp.
     */
    public synchronized void insertRealTemp(SQLiteDatabase db, TempModel model) {
        String sql = "insert into realtempinfo values(?,?,?,?,?)";
        Object[] objects = new Object[]{model.account, model.temps, model.testMomentTime, null, model
                .isUpLoad};
        db.execSQL(sql, objects);
    }

    /**
     * Inserts into yetempinfo with the same layout.
     */
    public synchronized void insertYeTemp(SQLiteDatabase db, TempModel model) {
        String sql = "insert into yetempinfo values(?,?,?,?,?)";
        Object[] objects = new Object[]{model.account, model.temps, model.testMomentTime, null, model
                .isUpLoad};
        db.execSQL(sql, objects);
    }

    /**
     * Deletes the account's realtempinfo rows, then inserts the list inside one transaction with
     * isUpLoad 1. Returns false on failure and true otherwise.
     */
    public boolean replaceRealTemps(String account, List<TempModel>
            list) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from realtempinfo where account=?", new String[]{"" + account});
        db.beginTransaction();
        try {
            for (TempModel item : list) {
                item.isUpLoad = 1;
                insertRealTemp(db, item);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }


    /**
     * Same-minute check on realtempinfo.
     */
    public boolean hasRealTempInMinute(SQLiteDatabase db, String account, String
            testMomentTime) {

        String checkSql = "select count(*) as num from realtempinfo where account=?" +
                " and testMomentTime  like ?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account,
                testMomentTime.substring(0, testMomentTime.lastIndexOf(":")) + "%"});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Same-minute check on yetempinfo.
     */
    public boolean hasYeTempInMinute(SQLiteDatabase db, String account, String
            testMomentTime) {

        String checkSql = "select count(*) as num from yetempinfo where account=?" +
                " and testMomentTime  like ?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account,
                testMomentTime.substring(0, testMomentTime.lastIndexOf(":")) + "%"});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }

    /**
     * Exact-time reset for realtempinfo, used by saveRealTempList.
     */
    public synchronized void markRealTempNotUploaded(SQLiteDatabase db, TempModel temp) {
        db.execSQL(" update  realtempinfo set isUpLoad = 0 where account = ? and testMomentTime =?",
                new String[]{temp.getAccount(), temp.getTestMomentTime()});
    }

    /**
     * Exact-time reset for yetempinfo, used by saveYeTempList.
     */
    public synchronized void markYeTempNotUploaded(SQLiteDatabase db, TempModel temp) {
        db.execSQL(" update  yetempinfo set isUpLoad = 0 where account = ? and testMomentTime =?",
                new String[]{temp.getAccount(), temp.getTestMomentTime()});
    }

    /**
     * Batch save for realtempinfo inside one transaction, using the same-minute rule.
     */
    public synchronized void saveRealTempList(List<TempModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {
            for (TempModel temp : list) {
                if (hasRealTempInMinute(db, temp.account, temp.testMomentTime)) {
                    markRealTempNotUploaded(db, temp);
                } else {
                    insertRealTemp(db, temp);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Batch save for yetempinfo inside one transaction, using the same-minute rule.
     */
    public synchronized void saveYeTempList(List<TempModel> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.beginTransaction();
        try {
            for (TempModel temp : list) {
                if (hasYeTempInMinute(db, temp.account, temp.testMomentTime)) {
                    markYeTempNotUploaded(db, temp);
                } else {
                    insertYeTemp(db, temp);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * 分页获取中间值，剩下的数据库中间值
     */
    private float getMedianRealTemp(SQLiteDatabase db, String account, String datePrefix) {
        // Median pick for realtempinfo, built like getMedianYeTemp: returns the row at offset
        // count/2 of the temps sorted ascending, or 0 when there are no rows. Five rows give
        // offset 2, which is the third smallest value.
        String sql = " SELECT  * " +
                "from realtempinfo  where account=? " +
                "and  testMomentTime like ? order by temps asc " +
                "limit (select (COUNT(*)/2 ) as line   FROM realtempinfo where account=? and " +
                " testMomentTime like ?) ,1 ";
        float tempData = 0;
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%", "" + account, datePrefix + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    tempData = cursor.getFloat(cursor.getColumnIndex("temps"));
                    Log.d("SqlHelper", " getMedianRealTempData: " + tempData + " date: " + datePrefix);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }

    /**
     * Median pick for tempinfo with the same offset rule; getTempStatsByPrefix uses it.
     */
    private float getMedianTemp(SQLiteDatabase db, String account, String datePrefix) {
        String sql = " SELECT  * " +
                "from  tempinfo  where account=? " +
                "and  testMomentTime like ? order by temps asc " +
                "limit (select (COUNT(*)/2 ) as line   FROM tempinfo where " +
                " account=? " +
                " and testMomentTime like ? ) ,1 ";
        float tempData = 0;
        try {
            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%", "" + account, datePrefix + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    tempData = cursor.getFloat(cursor.getColumnIndex("temps"));
                    Log.d("SqlHelper", " getMedianTempData: " + tempData + " date: " + datePrefix);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempData;
    }


    /**
     * Prefix statistics for realtempinfo, with the average replaced by the getMedianRealTemp value
     * when that value is not 0.
     */
    public HealthTiWenModel getRealTempStatsByPrefix(String account, String
            datePrefix) {

        String sql = " select min(temps) as minDia," +
                "max(temps) as maxDia," +
                "avg(temps) as avgDia " +
                "from realtempinfo  where account=? and  testMomentTime like ?";
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthTiWenModel stepStatsBean = new HealthTiWenModel();
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, datePrefix + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    HealthTiWenModel oxygen = new HealthTiWenModel();
                    oxygen.minTemp = cursor.getFloat(cursor.getColumnIndex("minDia"));
                    oxygen.maxTemp = cursor.getFloat(cursor.getColumnIndex("maxDia"));
                    oxygen.temp = cursor.getFloat(cursor.getColumnIndex("avgDia"));
                    stepStatsBean = oxygen;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        float medianTemp = getMedianRealTemp(db, account, datePrefix);
        if (medianTemp != 0) {
            stepStatsBean.temp = medianTemp;
        }
        return stepStatsBean;
    }

    /**
     * realtempinfo rows not yet uploaded, oldest first, temps above -200 only.
     */
    public synchronized List<TempModel> getUnuploadedRealTemps(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<TempModel> list = new ArrayList<TempModel>();
        Cursor cursor = db.rawQuery("select * from realtempinfo where account=? " +
                " and  isUpLoad =0 order by testMomentTime asc", new String[]{account});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TempModel data = new TempModel();
                data.temps = cursor.getFloat(cursor.getColumnIndex
                        ("temps"));
                if (data.temps > -200) {
                    data.account = account;
                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    list.add(data);
                }
            }

            cursor.close();
        }
        return list;
    }

    /**
     * realtempinfo readings under the prefix, oldest first, temps above -200 only.
     */
    public synchronized List<TempModel> getRealTempsByPrefix(String account, String
            datePrefix) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        List<TempModel> list = new ArrayList<TempModel>();
        Cursor cursor = db.rawQuery("select * from realtempinfo where account=? " +
                " and   testMomentTime like ? order by testMomentTime asc", new String[]{account, datePrefix + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                TempModel data = new TempModel();
                data.temps = cursor.getFloat(cursor.getColumnIndex
                        ("temps"));
                if (data.temps > -200) {
                    data.account = account;

                    data.testMomentTime = cursor.getString(cursor.getColumnIndex
                            ("testMomentTime"));
                    list.add(data);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Flags all of the account's realtempinfo rows as uploaded.
     */
    public synchronized void markRealTempsUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update realtempinfo set isUpLoad = 1 where " +
                " account=?";
        Log.d("SqlHelper", " updateUnlineRealTempInfo: " + sql);
        db.execSQL(sql, new String[]{account});
    }

    /**
     * Flags all of the account's yetempinfo rows as uploaded.
     */
    public synchronized void markYeTempsUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        String sql = "update yetempinfo set isUpLoad = 1 where " +
                " account=?";
        Log.d("SqlHelper", " updateUnlineYeWenTempInfo: " + sql);
        db.execSQL(sql, new String[]{account});
    }

    /**
     * Total distance of the account's visible exercises of one type. The sum row exists even with
     * no matches, so its value is returned on the first loop pass, and a NULL sum reads as 0. The
     * final return of 0 is reached only when rawQuery gives no cursor.
     */
    public float getDistanceByType(String account, int type) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.rawQuery("select sum(distance) as distance " +
                "from exerciseinfo where account =? " +
                "and show = 1 and type =?  order by date desc", new String[]{account, type + ""});
        if (cursor != null) {


            while (cursor.moveToNext()) {
                return cursor.getFloat(cursor.getColumnIndex("distance"));
            }
        }

        return 0;
    }


    /**
     * Returns the glass entry for the exact date, or an empty GlassEntity when none exists. The
     * three JSON maps are parsed back with Integer keys, and a NULL column yields a null map. If
     * duplicate rows existed, the last row read would replace the entity.
     */
    public synchronized GlassEntity getGlassByDate(String account, String date) {
        GlassEntity entity = new GlassEntity();
        SQLiteDatabase db = DBOpenHelper.getInstance().openReadableDb();
        Cursor cursor = db.rawQuery("select * from glassinfo where account =?" +
                " and date=?", new String[]{account, date});
        LogUtil.d("SqlHelper", " getGlassByDate: " + account + " date: " + date);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LogUtil.d("SqlHelper", " 有数据: ");
                entity = new GlassEntity();
                entity.setAccount(account);
                entity.setLowhead(cursor.getInt(cursor.getColumnIndex("lowhead")));
                entity.setLowlight(cursor.getInt(cursor.getColumnIndex("lowlight")));
                entity.setNearby(cursor.getInt(cursor.getColumnIndex("nearby")));

                String nearbyDetail = cursor.getString(cursor.getColumnIndex("nearbyDetail"));
                Gson gson = new Gson();
                entity.nearbyDetail = gson.fromJson(nearbyDetail, new TypeToken<Map<Integer,
                        Integer>>() {
                }.getType());

                entity.lowlightDetail = gson.fromJson(cursor.getString(cursor.getColumnIndex("lowlightDetail")),
                        new TypeToken<Map<Integer,
                                Integer>>() {
                        }.getType());

                entity.lowheadDetail = gson.fromJson(cursor.getString(cursor.getColumnIndex(
                        "lowheadDetail")), new TypeToken<Map<Integer,
                        Integer>>() {
                }.getType());
                entity.setIsUpLoad(cursor.getInt(cursor.getColumnIndex("isUpLoad")));
                entity.setDate(cursor.getString(cursor.getColumnIndex("date")));
            }
            cursor.close();
        }
        return entity;
    }

    /**
     * Exact (account, date) check on glassinfo, used by saveGlass.
     */
    public boolean hasGlassOnDate(SQLiteDatabase db, String account, String date) {

        String checkSql = "select count(*) as num from glassinfo where account=? and date =?";
        Cursor cursor = db.rawQuery(checkSql, new String[]{"" + account, "" + date});
        if (cursor != null) {
            cursor.moveToNext();
            int count = cursor.getInt(cursor.getColumnIndex("num"));
            if (count > 0)
                return true;
        }
        return false;
    }


    /**
     * Upsert keyed on (account, date) that logs which path it took.
     */
    public synchronized void saveGlass(GlassEntity
                                               entity) {

        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();

        if (hasGlassOnDate(db, entity.getAccount(), entity.getDate())) {
            LogUtil.d("SqlHelper", " isExitGlassInfo...");
            updateGlass(db, entity);

        } else {
            LogUtil.d("SqlHelper", " insertGlassInfo...");
            insertGlass(db, entity);
        }

    }

    /**
     * Rewrites the counts, the three maps as JSON and the caller's isUpLoad value for the stored
     * day.
     */
    public void updateGlass(SQLiteDatabase db, GlassEntity entity) {
        Gson gson = new Gson();
        String nearbyDetail = gson.toJson(entity.nearbyDetail);
        String lowheadDetail = gson.toJson(entity.lowheadDetail);
        String lowlightDetail = gson.toJson(entity.lowlightDetail);

        String sql2 = "update glassinfo set" +
                " nearby=?,lowhead=?,lowlight=? " +
                ",nearbyDetail=?,lowheadDetail =?,lowlightDetail=? " +
                ",isUpLoad =? where account=? and date=?";
        db.execSQL(sql2, new Object[]{
                entity.getNearby(), entity.getLowhead(), entity.getLowlight(),
                nearbyDetail, lowheadDetail, lowlightDetail, entity.getIsUpLoad(),
                entity.getAccount(), entity.getDate()
        });

    }


    /**
     * Nine positional values: account, date, nearby, lowhead, lowlight, nearbyDetail,
     * lowheadDetail, lowlightDetail, isUpLoad.
     */
    public void insertGlass(SQLiteDatabase db, GlassEntity entity) {
        Gson gson = new Gson();
        String nearbyDetail = gson.toJson(entity.nearbyDetail);
        String lowheadDetail = gson.toJson(entity.lowheadDetail);
        String lowlightDetail = gson.toJson(entity.lowlightDetail);


        String sql1 = "insert into glassinfo values(?,?,?,?,?,?,?,?,?)";
        db.execSQL(sql1, new Object[]{
                entity.getAccount(), entity.getDate(), entity.getNearby(), entity.getLowhead(),
                entity.getLowlight(), nearbyDetail, lowheadDetail, lowlightDetail, entity.getIsUpLoad()

        });
    }


    /**
     * Deletes the account's glass rows, then inserts the list inside one transaction with isUpLoad
     * 1. Each row stores entity.getAccount() rather than the account argument. Returns false on
     * failure and true otherwise.
     */
    public boolean replaceGlasses(String account, List<GlassEntity> list) {
        SQLiteDatabase db = DBOpenHelper.getInstance().openWritableDb();
        db.execSQL("delete from glassinfo where  account=?", new String[]{"" + account});
        db.beginTransaction();

        try {
            Gson gson = new Gson();
            for (GlassEntity entity : list) {

                String nearbyDetail = gson.toJson(entity.nearbyDetail);
                String lowheadDetail = gson.toJson(entity.lowheadDetail);
                String lowlightDetail = gson.toJson(entity.lowlightDetail);


                String sql1 = "insert into glassinfo values(?,?,?,?,?,?,?,?,?)";
                db.execSQL(sql1, new Object[]{
                        entity.getAccount(), entity.getDate(), entity.getNearby(), entity.getLowhead(),
                        entity.getLowlight(), nearbyDetail, lowheadDetail, lowlightDetail, 1

                });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }

    /**
     * Reads nearby, lowhead and lowlight from the first row SQLite returns under the date prefix.
     * Nothing is summed, and no ORDER BY decides which day that row is. With no match, the empty
     * HealthGlass comes back.
     */
    public HealthGlass getGlassStatsByPrefix(String account, String date) {

        String sql = " select nearby as nearby,lowhead as lowhead,lowlight as lowlight from glassinfo " +
                " where account=? and  date like ?";
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDatabase();
        HealthGlass stepStatsBean = new HealthGlass();
        try {

            Cursor cursor = db.rawQuery(sql, new String[]{"" + account, date + "%"});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    HealthGlass glass = new HealthGlass();
                    glass.nearby = cursor.getInt(cursor.getColumnIndex("nearby"));
                    glass.lowhead = cursor.getInt(cursor.getColumnIndex("lowhead"));
                    glass.lowlight = cursor.getInt(cursor.getColumnIndex("lowlight"));
                    stepStatsBean = glass;
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stepStatsBean;
    }


}
