/*
 * Defines the app's plain SQLite database, a version 1 file named by databaseName with twenty-one
 * tables, one per kind of record: steps, heart rate, sleep, exercise, GPS, blood pressure, oxygen,
 * temperature and others. Most tables carry an account column and an upload flag. getInstance
 * builds a helper from the application context on first use. onCreate runs every create statement
 * when the file is first made. After that, openWritableDb and openReadableDb hand out one shared
 * connection and count every caller in one counter.
 */
package com.mivoto.cpluse.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivoto.cpluse.app.MyApplication;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * sqlite
 */
public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * The file name and schema version go to SQLiteOpenHelper. When the stored version is lower
     * than databaseVersion, SQLite calls onUpgrade on existing installs.
     */
    private static String databaseName = "db_glass";
    private static int databaseVersion = 1;
    /**
     * This is the most recently constructed helper. The constructor overwrites it, so any later
     * new DBOpenHelper replaces the object that getInstance and the open methods use.
     */
    private static DBOpenHelper instance;

    public DBOpenHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
        instance= this;
    }

    /**
     * Builds the helper from the application context only while instance is null, then returns the
     * cached object.
     */
    public static DBOpenHelper getInstance() {
        if (instance== null) {
            instance = new DBOpenHelper(MyApplication.getAppContext());
        }
        return instance;
    }

    /**
     * These are the create statements, one per table. SQLite uses type affinity, so declared sizes
     * such as varchar(20) do not limit text length.
     */
    String createStepInfoSql = "create table stepinfo(account varchar(20),dates varchar(30), step Integer," +
            "calories Integer,distance Float ,stepOneHourInfo varchar(200), isUpLoad integer, " +
            "sportDuration integer,targetStep integer)";
    String createHeartRateInfoSql = "create table heartRateinfo(account varchar(20),currentRate Integer," +
            "durationTime Integer,testMomentTime varchar(20),heartTrendMap varchar(1000),running Integer,isUpLoad Integer )";
    String createSleepInfoSql = "create table sleepinfo(account varchar(20),date varchar(20), lightTime Integer," +
            "deepTime Integer,totalTime Integer,duraionTimeArray varchar(100),timePointArray " +
            "varchar(100),sleepStatusArray varchar(100) ,soberTime Integer,soberNum Integer ,sleepStatus Integer ,isUpLoad " +
            "Integer)";
    String createSleepActivitySql = "create table sleepactivity(account varchar(20),date varchar(30),sleepData varchar(200), isLoad Integer)";
    String createExerciseInfoSql = "create table exerciseinfo(account varchar(20),date varchar(30), step Integer," +
            "distance Float,calories Integer, haiba integer,type integer, circles integer, duration Integer," +
            "latLngs longtext ,screenShortPath varchar(100),target integer,isUpLoad Integer,show Integer," +
            "platform Integer,haveDetailExercise Integer,haveGpsMap Integer,haveSingleData Integer," +
            "detailDeviceType varchar(20),avgHeart Integer,pauseTime Integer)";
    /**
     * The calories column here has no declared type. SQLite accepts that and stores its values
     * without type conversion.
     */
    String createCircleInfoSql = "create table circleinfo(account varchar(20),date varchar(30), duration Integer," +
            " time varchar(30),number Integer, step Integer,distance Float,calories ,avgHeart Integer," +
            " maxHeart Integer,upDistance Float,downDistance Float,latitude Float ,longitude Float,isUpLoad Integer)";
    String createTenDataInfoSql = "create table tendatainfo(account varchar(20),date varchar(30), step Integer, " +
            "heart integer,dbp integer,sbp Integer,moment Integer,isUpLoad Integer,temperature Float)";
    String createSportInfoSql = "create table sportinfo(account varchar(20),date varchar(30), step Integer, " +
            "distance Float,calories Integer,currentHeart integer,minHeart Integer, maxHeart Integer,stepGoal Integer,isUpLoad Integer)";
    String createOneDataInfoSql = "create table onedatainfo(account varchar(20),date varchar(30), heart integer," +
            "moment Integer, calories integer,isUpLoad Integer)";
    String createExerciseDetailInfoSql = "create table exerciseDetaiInfo(account varchar(20),date varchar(30)," +
            " step Integer,distance Float,calories Integer, type integer,  duration Integer, " +
            " riseHeight Integer,  downHeight Integer,  riseTime Integer,  downTime Integer,  maxHeight Integer, " +
            " lowHeight Integer,  maxTemperature Integer,  lowTemperature Integer," +
            "oneMinDetailDataList longtext,isUpLoad Integer)";
    /**
     * gpsinfo, gpsTempTable and odmSleepTable have no account column, so their rows are not split
     * per account.
     */
    String createGpsInfoSql = "create table gpsinfo( time varchar(30), latitude Float, longitude Float ,speed Float," +
            "fxj Double,isRunning integer)";
    String createGpsTempTableSql = "create table gpsTempTable( date varchar(30),serial Integer,lats varchar(1000))";
    String createOdmSleepTableSql = "create table odmSleepTable(date varchar(30), sleepData varchar(400))";
    String createStravaDataTableSql = "create table stravaDataTable(account varchar(40),activityId long, activityName varchar(100)," +
            "date varchar(40),type Integer,distance Float,duration integer,status integer,description varchar(200))";
    String createMenstruationSql="create table menstruation(account varchar(20),date varchar(30), isStart Integer," +
            "isEnd Integer,status Integer,isNotice Integer)";
    String createBloodInfoSql="create table bloodinfo(account varchar(20),systolicPressure Integer,diastolicPressure Integer," +
            "testMomentTime varchar(20),online Integer,isUpLoad Integer )";
    String createOxygenInfoSql="create table oxygeninfo(account varchar(20),oxygen Integer,testMomentTime varchar(20)," +
            "online Integer,isUpLoad Integer )";
    String createTempInfoSql= "create table tempinfo(account varchar(20),temps Float,testMomentTime varchar(20), tempMap varchar(2000),isUpLoad Integer )";
    String createRealTempInfoSql= "create table realtempinfo(account varchar(20),temps Float,testMomentTime varchar(20), tempMap varchar(2000),isUpLoad Integer )";
    String createYeTempInfoSql= "create table yetempinfo(account varchar(20),temps Float,testMomentTime varchar(20), tempMap varchar(2000),isUpLoad Integer )";
    String createGlassInfoSql= "create table glassinfo(account varchar(20),date varchar(20), nearby Integer,lowhead Integer," +
            "lowlight Integer,nearbyDetail varchar(2000),lowheadDetail varchar(2000),lowlightDetail varchar(2000),isUpLoad Integer )";

    /**
     * SQLiteOpenHelper calls this only when the database file is new, inside a transaction, so a
     * failing statement leaves no half-built schema. A table added here appears only in databases
     * created afterwards, because existing files never rerun onCreate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createStepInfoSql);
        db.execSQL(createHeartRateInfoSql);
        db.execSQL(createSleepInfoSql);
        db.execSQL(createTenDataInfoSql);
        db.execSQL(createExerciseInfoSql);
        db.execSQL(createCircleInfoSql);
        db.execSQL(createSleepActivitySql);
        db.execSQL(createSportInfoSql);
        db.execSQL(createOneDataInfoSql);
        db.execSQL(createExerciseDetailInfoSql);
        db.execSQL(createGpsInfoSql);
        db.execSQL(createGpsTempTableSql);
        db.execSQL(createOdmSleepTableSql);
        db.execSQL(createStravaDataTableSql);
        db.execSQL(createMenstruationSql);
        db.execSQL(createBloodInfoSql);
        db.execSQL(createOxygenInfoSql);
        db.execSQL(createTempInfoSql);
        db.execSQL(createRealTempInfoSql);
        db.execSQL(createYeTempInfoSql);
        db.execSQL(createGlassInfoSql);

    }

    /**
     * Has no body, so raising databaseVersion leaves the tables of existing files as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * One connection is shared by every caller of openWritableDb and openReadableDb.
     */
    static SQLiteDatabase sharedDatabase;
    /**
     * Counts calls to both open methods together. Only the call that brings it to 1 fetches a
     * database from the helper.
     */
    static AtomicInteger openCount = new AtomicInteger();

    /**
     * Synchronized on the helper, so the increment and the assignment happen together. For
     * example, the first call raises openCount to 1 and fetches through the static instance, not
     * necessarily this object. A second call sees 2 and returns sharedDatabase, fetching again
     * only if it is still null.
     */
    public synchronized SQLiteDatabase openWritableDb() {
        if (openCount.incrementAndGet() == 1) {
            sharedDatabase = instance.getWritableDatabase();
        }
        if (sharedDatabase == null) {
            sharedDatabase = getWritableDatabase();
        }
        return sharedDatabase;
    }

    /**
     * Shares the counter and the connection with openWritableDb. Whichever of the two runs first
     * decides whether the cached object came from getReadableDatabase or getWritableDatabase.
     */
    public synchronized SQLiteDatabase openReadableDb() {
        if (openCount.incrementAndGet() == 1) {
            sharedDatabase = instance.getReadableDatabase();
        }
        if (sharedDatabase == null) {
            sharedDatabase = getReadableDatabase();
        }
        return sharedDatabase;
    }

}
