package com.mivoto.cpluse.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.DetaiExercise;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.FunctionEntity;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.entity.HealthBloodPressure;
import com.mivoto.cpluse.entity.StravaData;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.DateUtils;
import com.mivoto.cpluse.utils.LanguageFileUtils;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.sweetzpot.stravazpot.activity.api.ActivityAPI;
import com.sweetzpot.stravazpot.activity.model.Activity;
import com.sweetzpot.stravazpot.activity.model.ActivityType;
import com.sweetzpot.stravazpot.authenticaton.api.AuthenticationAPI;
import com.sweetzpot.stravazpot.authenticaton.api.RefreshTokenAPI;
import com.sweetzpot.stravazpot.authenticaton.model.AppCredentials;
import com.sweetzpot.stravazpot.authenticaton.model.LoginResult;
import com.sweetzpot.stravazpot.authenticaton.model.RefreshTokenResult;
import com.sweetzpot.stravazpot.common.api.AuthenticationConfig;
import com.sweetzpot.stravazpot.common.api.StravaConfig;
import com.sweetzpot.stravazpot.common.model.Distance;
import com.sweetzpot.stravazpot.common.model.Time;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Repository turning database rows and Strava or HTTP calls into Observables for the UI. Each
 * create call emits at most one value and never calls onComplete.
 */
public class DataRepo {
    private String TAG="DataRepo";
    /**
     * Uses the application context, so the repository can outlive any activity.
     */
    Context context = MyApplication.getAppContext();
    AppArgs appArgs = AppArgs.getInstance(context);
    static  DataRepo instance;

    CompositeDisposable disposables = new CompositeDisposable();

    // Counts the distinct exercise days, the longest run of consecutive days and the total minutes.
    private void emitExerciseSummary(String account, ObservableEmitter<DetaiExercise> emitter) throws Exception {
        // Streaks and day counts only compare each record with the previous distinct day, so
        // records of the same day must be adjacent in this list. Otherwise one day is counted more
        // than once and a streak is broken.
        List<ExerciseData> exerciseDatas = SqlHelper.getInstance().getVisibleExercises(account);
        DetaiExercise detaiExercise = new DetaiExercise();
        detaiExercise.totalCalories = SqlHelper.getInstance().getTotalExerciseCalories(account);

        String currentDay = "";
        String previousDay = "";
        int userDay = 0;
        int maxStreak = 0;
        int currentStreak = 0;
        int totalTimeSeconds = 0;
        for (ExerciseData exerciseData : exerciseDatas) {
            // The day is the text before the first space of date, so a date without a space throws
            // StringIndexOutOfBoundsException and fails the whole summary.
            String exerciseDay = exerciseData.date.substring(0, exerciseData.date.indexOf(" "));
            Log.d(TAG, " 锻炼日期： " + exerciseDay);
            if (!exerciseDay.equals(currentDay)) {
                previousDay = currentDay;
                currentDay = exerciseDay;
                if ("".equals(previousDay)) {
                    maxStreak = 1;
                    currentStreak = 1;
                } else {
                    // Math.abs makes ascending and descending order give the same result. Days
                    // 1,2,3,5,6 give userDay 5 and maxStreak 3.
                    int daySpan = Math.abs(DateUtils.daysBetween(previousDay, currentDay));
                    if (daySpan <= 1) {
                        currentStreak++;
                        if (currentStreak > maxStreak) {
                            maxStreak = currentStreak;
                        }
                        Log.d(TAG, " 连续锻炼天数：" + currentStreak + " 最大连续： " + maxStreak);
                    } else {
                        Log.d(TAG, " 锻炼 天数中断。。。。。。。。。");
                        currentStreak = 1;
                    }
                }
                userDay++;
            }
            totalTimeSeconds += exerciseData.duration;
        }

        detaiExercise.leijiDay = userDay;
        detaiExercise.lianxuDay = maxStreak;
        // Seconds are summed first and divided once. Records of 90 s and 90 s give 3 minutes,
        // where dividing each record would give 2.
        detaiExercise.totalTime = totalTimeSeconds / 60;
        emitter.onNext(detaiExercise);
    }

    /**
     * Runs the database reads on the subscriber's thread, since no scheduler is set here.
     */
    public Observable<DetaiExercise> observeExerciseTotals(String account) {
        return Observable.create(emitter -> computeExerciseTotals(account, emitter));
    }

    private static void computeExerciseTotals(String account, ObservableEmitter<DetaiExercise> emitter) throws Exception {
        List<ExerciseData> exerciseDatas = SqlHelper.getInstance().getVisibleExercises(account);
        DetaiExercise detaiExercise = new DetaiExercise();
        int maxStep = 0;
        int totalStep = 0;
        for (ExerciseData exerciseData : exerciseDatas) {
            totalStep = totalStep + exerciseData.step;
            // maxStep is the largest step count of a single record, not of a day. Two records of
            // 3000 on one day give 3000.
            if (exerciseData.step > maxStep) {
                maxStep = exerciseData.step;
            }

            // Types not listed here still count toward totalStep and maxStep but toward no
            // per-type total. Only walking keeps its own step total.
            switch (exerciseData.type) {
                case 0:
                    detaiExercise.walkDistance += exerciseData.distance;
                    detaiExercise.walkStep += exerciseData.step;
                    detaiExercise.walkCalo += exerciseData.calories;
                    break;
                case 1:
                    detaiExercise.runningDistance += exerciseData.distance;
                    detaiExercise.runningCalo += exerciseData.calories;
                    // Durations are added in the same unit as stored, unlike the minute total in
                    // emitExerciseSummary.
                    detaiExercise.runningTime += exerciseData.duration;
                    break;
                case 2:
                    detaiExercise.clibeDistance += exerciseData.distance;
                    detaiExercise.clibeCalo += exerciseData.calories;
                    break;
                case 3:
                    detaiExercise.rideDistance += exerciseData.distance;
                    detaiExercise.rideCalo += exerciseData.calories;
                    break;
                case 4:
                    detaiExercise.swimCalo += exerciseData.calories;
                    detaiExercise.swimTime += exerciseData.duration;
                    break;
                case 6:
                    detaiExercise.snRunningCalo += exerciseData.calories;
                    detaiExercise.snRunningTime += exerciseData.duration;
                    break;
                case 10:
                    detaiExercise.basketballCalo += exerciseData.calories;
                    detaiExercise.basketballTime += exerciseData.duration;
                    break;
                case 11:
                    detaiExercise.badmintonCalo += exerciseData.calories;
                    detaiExercise.badmintonTime += exerciseData.duration;
                    break;
                case 12:
                    detaiExercise.footballCalo += exerciseData.calories;
                    detaiExercise.footballTime += exerciseData.duration;
                    break;
                case 15:
                    detaiExercise.tennisCalo += exerciseData.calories;
                    detaiExercise.tennisTime += exerciseData.duration;
                    break;
            }
        }


        detaiExercise.danriMaxStep = maxStep;
        detaiExercise.totalStep = totalStep;
        emitter.onNext(detaiExercise);
    }

    private void emitRefreshToken(String refreshToken, ObservableEmitter<RefreshTokenResult> emitter) throws Exception {

        // The request always runs on the IO scheduler, whatever thread the caller subscribes on.
        // This subscription is separate from the emitter's.
        Flowable.just(0)
                .map(integer -> requestRefreshToken(refreshToken, integer))
                .subscribeOn(Schedulers.io())
                .subscribe(refreshTokenResult -> saveRefreshToken(emitter, refreshTokenResult), throwable -> ignoreError(throwable));
    }

    public Observable<RefreshTokenResult> refreshStravaToken(String refreshToken) {
        return Observable.create(emitter -> emitRefreshToken(refreshToken, emitter));
    }

    private RefreshTokenResult requestRefreshToken(String refreshToken, Integer integer) throws Exception {
        AuthenticationConfig config = AuthenticationConfig.a()
                .a();
        RefreshTokenAPI tokenAPI = new RefreshTokenAPI(config);
        Log.d(TAG, " RefreshToken request");
        RefreshTokenResult refreshTokenResult = tokenAPI.a(AppCredentials.a(Utils.getStravaId(), Utils.getStravaSecret()))
                .b(refreshToken)
                .a("refresh_token")
                .a();
        return refreshTokenResult;
    }

    private void saveRefreshToken(ObservableEmitter<RefreshTokenResult> emitter, RefreshTokenResult refreshTokenResult) throws Exception {
        String strA = refreshTokenResult.a().toString();
        // The access token is stored with a "Bearer " prefix. It is saved before it is emitted, so
        // subscribers already see the new value in appArgs.
        appArgs.setStravaToken("Bearer " + strA);
        Log.d("main", " getAccess_token token: " + refreshTokenResult.toString());
        WriteStreamAppend.method1(TAG + "  getAccess_token token  : " + refreshTokenResult.toString());
        appArgs.setRefreshToken(refreshTokenResult);
        emitter.onNext(refreshTokenResult);
    }

    public Observable<LoginResult> loginStrava(String code) {
        return Observable.create(emitter -> emitStravaLogin(code, emitter));
    }

    /**
     * The code is exchanged for tokens on the IO scheduler, and the result is stored before it is
     * emitted.
     */
    private void emitStravaLogin(String code, ObservableEmitter<LoginResult> emitter) throws Exception {
        // Offline, the subscriber gets neither a value nor an error. The toast is the only signal,
        // and it is shown only while still subscribed.
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                Utils.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.no_net));
            }
            return;
        }


        Flowable.just(0)
                .map(integer -> requestStravaLogin(code, integer))
                .subscribeOn(Schedulers.io())
                .subscribe(loginResult -> saveLoginResult(emitter, loginResult), throwable -> emitStravaLoginError(emitter, throwable));
    }

    private static LoginResult requestStravaLogin(String code, Integer integer) throws Exception {
        AuthenticationConfig config = AuthenticationConfig.a()
                .a();
        AuthenticationAPI authenticationAPI = new AuthenticationAPI(config);
        LoginResult loginResult = authenticationAPI.a(AppCredentials.a(Utils.getStravaId(), Utils.getStravaSecret()))
                .a(code)
                .a();
        return loginResult;
    }

    /**
     * The token and its time are stored before the refresh data, and the result is emitted last.
     */
    private void saveLoginResult(ObservableEmitter<LoginResult> emitter, LoginResult loginResult) throws Exception {
        String token = loginResult.c().toString();
        Log.d(TAG, " Strava login token received");
        appArgs.setStravaToken(token);
        // Stored in seconds, not milliseconds.
        appArgs.setStravaTokenTime(System.currentTimeMillis() / 1000);

        WriteStreamAppend.method1(TAG + " refreshTokenResult  : " + loginResult.toString());

        String strA = loginResult.a().toString();
        // Everything up to and including the first space is dropped, so "x y" keeps "y"; with no
        // space, indexOf gives -1 and the whole string is kept.
        strA = strA.substring(strA.indexOf(" ") + 1);
        RefreshTokenResult refreshTokenResult = new RefreshTokenResult();
        refreshTokenResult.a(strA);
        refreshTokenResult.b("" + loginResult.b());
        Log.d(TAG, " refreshTokenResult  : " + refreshTokenResult.toString());
        WriteStreamAppend.method1(TAG + " refreshTokenResult  : " + refreshTokenResult.toString());
        appArgs.setRefreshToken(refreshTokenResult);
        emitter.onNext(loginResult);
    }

    private static void emitStravaLoginError(ObservableEmitter<LoginResult> emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            // The original cause is replaced by a fixed message, so subscribers cannot tell a
            // network failure from a rejected code.
            emitter.onError(new Throwable("Strava can't connect, please try to re-bind"));
        }
    }

    public void uploadStravaData(List<ExerciseData> exerciseData) {
        Log.d("DataRepo", " uploadStravaData: ");
        // Without a token nothing is stored or uploaded, and these exercises are not queued for
        // later.
        if (TextUtils.isEmpty(appArgs.getStravaToken())) {
            return;
        }
        List<StravaData> listStravaData = new ArrayList<>();
        for (ExerciseData exerciseData1 : exerciseData) {
            StravaData stravaData = new StravaData();
            stravaData.account = HardSdk.getInstance().getAccount();
            stravaData.distance = exerciseData1.distance;
            stravaData.duration = exerciseData1.duration;
            stravaData.date = exerciseData1.date;
            stravaData.description = "Data from ExampleBand";
            stravaData.type = exerciseData1.type;
            switch (exerciseData1.type) {
                case 0:
                    stravaData.activityName = "WALK";
                    break;
                case 1:
                    stravaData.activityName = "RUNNING";
                    break;
                case 2:
                    stravaData.activityName = "MOUNTAIN";
                    break;
                case 3:
                    stravaData.activityName = "RIDING";
                    break;
                case 4:
                    stravaData.activityName = "Swimming";
                    break;
            }
            // A record whose date and type already have a Strava row is not added again, so
            // repeated calls with the same exercises do not duplicate rows.
            if (!SqlHelper.existsStravaRecord(stravaData.date, stravaData.type))
                listStravaData.add(stravaData);
        }
        Log.d("DataRepo", " 上传Strava uploadStravaData: ");

        SqlHelper.getInstance().replaceStravaData(MyApplication.account, listStravaData);

        // The upload list is read back from the database, so it also includes unsynced rows left
        // by earlier calls, not only the ones passed in.
        List<StravaData> listStravaData1 = SqlHelper.getInstance().getUnsyncedStravaData(MyApplication.account);
        Log.d(TAG, " Strava data: " + new Gson().toJson(listStravaData1));
        WriteStreamAppend.method1(TAG, " stravatoken set");

        StravaConfig config = StravaConfig.a(appArgs.getStravaToken())
                .a()
                .b();

        ActivityAPI api = new ActivityAPI(config);
        // Each record is sent in its own request. Results arrive on the main thread, where the row
        // is saved per record, so one failure does not stop the others.
        for (StravaData stravaData1 : listStravaData1) {
            Flowable.just(0)
                    .map(integer -> createStravaActivity(stravaData1, api, integer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(activity -> onStravaUploaded(stravaData1, activity), throwable -> onStravaUploadFailed(stravaData1, throwable));

        }

    }

    private static Activity createStravaActivity(StravaData stravaData1, ActivityAPI api, Integer integer) throws Exception {
        // Type 0 and any type outside 0–4 are sent as WALK. For those other types the name stays
        // whatever the row already holds.
        ActivityType type = ActivityType.WALK;
        switch (stravaData1.type) {
            case 0:
                stravaData1.activityName = "WALK";
                break;
            case 1:
                stravaData1.activityName = "RUNNING";
                type = ActivityType.RUN;
                break;
            case 2:
                stravaData1.activityName = "MOUNTAIN";
                // Type 2 is sent as ROCK_CLIMBING.
                type = ActivityType.ROCK_CLIMBING;
                break;
            case 3:
                stravaData1.activityName = "RIDING";
                type = ActivityType.RIDE;
                break;
            case 4:
                stravaData1.activityName = "Swimming";
                type = ActivityType.SWIM;
                break;
        }
        return api.a(stravaData1.activityName)
                .a(type)
                .a(com.mivoto.cpluse.utils.TimeUtil.strToDateLong(stravaData1.date))
                .a(Time.a(stravaData1.duration))
                .a(stravaData1.description)
                .a(Distance.a(stravaData1.distance))
                .a(true)
                .b(true)
                .c(true)
                .a();
    }

    private void onStravaUploaded(StravaData stravaData1, Activity activity) throws Exception {
        Log.d(TAG, "Strava activityesId: " + activity.a());
        WriteStreamAppend.method1(TAG, "传输 strava成功。。。");
        stravaData1.status = 1;
        stravaData1.activityId = activity.a();
        SqlHelper.getInstance().saveStravaData(MyApplication.account, stravaData1);
    }

    private void onStravaUploadFailed(StravaData stravaData1, Throwable throwable) throws Exception {
        WriteStreamAppend.method1(TAG, "传输 strava异常。。。" + throwable.getMessage());
        Log.d(TAG, "Strava  数据传输异常 " + throwable.getMessage());
        throwable.printStackTrace();

        // A failed upload gets the same status as a successful one; only the missing activityId
        // tells the two apart in the stored row.
        stravaData1.status = 1;

        SqlHelper.getInstance().saveStravaData(MyApplication.account, stravaData1);
    }

    public Observable<Boolean> observeFunctionFile(String firmware, int area) {
        return Observable.create(emitter -> fetchFunctionFile(firmware, area, emitter));
    }

    private void fetchFunctionFile(String firmware, int area, ObservableEmitter<Boolean> emitter) throws Exception {
        // Offline is reported as false, the same as a failed request.
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                emitter.onNext(false);
            }
            return;
        }
        Log.d(TAG, "开始 获取 功能文件 firmware: " + firmware + " var: " + area);
        HttpImpl.getInstance().getFunctionEntity(firmware, area)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleFunction((FunctionEntity) o);
                    }

                    protected void handleFunction(FunctionEntity whether) {
                        Log.d(TAG, "获取 文件功能成功");
                        WriteStreamAppend.method1(TAG, "获取 文件功能成功 " + new Gson().toJson(whether));
                        // If the response has no entity or no function, nothing is emitted, so
                        // subscribers get neither true nor false.
                        if (whether != null && whether.function != null) {
                            // The function file is stored under the firmware text before the first
                            // "_": "X_12" is stored under "X", and a firmware with no "_" is
                            // stored under the whole string.
                            LanguageFileUtils.getInstance(MyApplication.getAppContext()).setFunction(firmware.split("_")[0], whether);
                            if (!emitter.isDisposed()) {
                                emitter.onNext(true);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        WriteStreamAppend.method1(TAG, " 获取文件功能失败...");
                        Log.d(TAG, "获取文件功能 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                        }
                    }
                });
    }

    public Observable<HealthBloodPressure> observeBloodPressureDay(String account, String todayStr) {
        return Observable.create(emitter -> emitBloodPressureDay(account, todayStr, emitter));
    }

    /**
     * The hourly and whole-day results come from the same prefix query, at different prefix
     * lengths.
     */
    private static void emitBloodPressureDay(String account, String todayStr, ObservableEmitter<HealthBloodPressure> emitter) throws Exception {
        HealthBloodPressure healthHeartBloodPressure = new HealthBloodPressure();
        List<Integer> posList = new ArrayList<>();
        List<Integer> minList = new ArrayList<>();
        List<Integer> maxList = new ArrayList<>();
        // One query per hour 0–23 on the text prefix of the day and hour. Hours whose diastolic
        // value is 0 are skipped, so posList holds the hour numbers and minList and maxList stay
        // aligned with it index for index.
        for (int j = 0; j < 24; j++) {
            HealthBloodPressure healthHeartBloodPressure1 = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, todayStr + " " + TimeUtil.padToEvenLength(j + ""));

            if (healthHeartBloodPressure1.currentBloodPressure.diastolicPressure > 0) {
                posList.add(j);
                // minList holds diastolic values and maxList holds systolic values.
                minList.add(healthHeartBloodPressure1.currentBloodPressure.diastolicPressure);
                maxList.add(healthHeartBloodPressure1.currentBloodPressure.systolicPressure);
            }
        }

        // The overall values come from a separate query on the whole day, not from the hourly
        // lists, so they are filled even if every hour was skipped.
        HealthBloodPressure healthHeartBloodPressureData = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, todayStr);
        //收缩压
        healthHeartBloodPressure.sysBloodPressure = healthHeartBloodPressureData.sysBloodPressure;
        //舒张压
        healthHeartBloodPressure.diaBloodPressure = healthHeartBloodPressureData.diaBloodPressure;
        healthHeartBloodPressure.posList = posList;
        healthHeartBloodPressure.minList = minList;
        healthHeartBloodPressure.maxList = maxList;
        emitter.onNext(healthHeartBloodPressure);
    }

    public Observable<HealthBloodOxygen> observeBloodOxygenDay(String account, String todayStr) {
        return Observable.create(emitter -> emitBloodOxygenDay(account, todayStr, emitter));
    }

    private static void emitBloodOxygenDay(String account, String todayStr, ObservableEmitter<HealthBloodOxygen> emitter) throws Exception {
        HealthBloodOxygen healthBloodOxygen = new HealthBloodOxygen();
        List<Integer> posList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        for (int j = 0; j < 24; j++) {
            HealthBloodOxygen healthBloodOxygen1 = SqlHelper.getInstance().getOxygenStatsByPrefix(account, todayStr + " " + TimeUtil.padToEvenLength(j + ""));

            // Hours with an oxygen value of 0 are left out, so posList and valueList stay parallel
            // and may be shorter than 24.
            if (healthBloodOxygen1.oxygen > 0) {
                posList.add(j);
                valueList.add(healthBloodOxygen1.oxygen);
            }
        }
        healthBloodOxygen.posList = posList;
        healthBloodOxygen.valueList = valueList;

        HealthBloodOxygen healthBloodOxygen1 = SqlHelper.getInstance().getOxygenStatsByPrefix(account, todayStr);
        healthBloodOxygen.minOxygen = healthBloodOxygen1.minOxygen;
        healthBloodOxygen.maxOxygen = healthBloodOxygen1.maxOxygen;

        emitter.onNext(healthBloodOxygen);
    }

    public Observable<HealthBloodPressure> observeBloodPressureRange(String account, String today, int days) {
        return Observable.create(emitter -> emitBloodPressureRange(days, account, today, emitter));
    }

    private static void emitBloodPressureRange(int days, String account, String today, ObservableEmitter<HealthBloodPressure> emitter) throws Exception {
        HealthBloodPressure healthHeartBloodPressure = new HealthBloodPressure();
        List<Integer> posList = new ArrayList<>();
        List<Integer> minList = new ArrayList<>();
        List<Integer> maxList = new ArrayList<>();
        // days of 0 or less gives empty lists while the overall values are still filled.
        for (int i = 0; i < days; i++) {
            // The query prefix is today, "-", then day i+1, so today must end just before the day
            // part. posList stores i, so entry 0 is day 1.
            HealthBloodPressure healthHeartBloodPressure1 = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, today + "-" + TimeUtil.padToEvenLength((i + 1) + ""));
            if (healthHeartBloodPressure1.currentBloodPressure.diastolicPressure > 0) {
                posList.add(i);
                minList.add(healthHeartBloodPressure1.currentBloodPressure.diastolicPressure);
                maxList.add(healthHeartBloodPressure1.currentBloodPressure.systolicPressure);
            }
        }

        HealthBloodPressure healthHeartBloodPressuredata = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, today);
        healthHeartBloodPressure.sysBloodPressure = healthHeartBloodPressuredata.sysBloodPressure;
        healthHeartBloodPressure.diaBloodPressure = healthHeartBloodPressuredata.diaBloodPressure;
        healthHeartBloodPressure.posList = posList;
        healthHeartBloodPressure.minList = minList;
        healthHeartBloodPressure.maxList = maxList;
        emitter.onNext(healthHeartBloodPressure);
    }

    public Observable<HealthBloodPressure> observeBloodPressureWeek(String account, String today) {
        return Observable.create(emitter -> emitBloodPressureWeek(today, account, emitter));
    }

    /**
     * Points are weekday positions 0–6 in the order getWeekDate returns them.
     */
    private static void emitBloodPressureWeek(String today, String account, ObservableEmitter<HealthBloodPressure> emitter) throws Exception {
        HealthBloodPressure healthHeartBloodPressure = new HealthBloodPressure();
        List<Integer> posList = new ArrayList<>();
        List<Integer> minList = new ArrayList<>();
        List<Integer> maxList = new ArrayList<>();

        List<String> days = DateUtils.getWeekDate(TimeUtil.parseDate(today));
        // Assumes getWeekDate returns at least seven dates; fewer throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 7; i++) {

            HealthBloodPressure healthHeartBloodPressure1 = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, days.get(i));
            if (healthHeartBloodPressure1.currentBloodPressure.diastolicPressure > 0) {
                posList.add(i);
                minList.add(healthHeartBloodPressure1.currentBloodPressure.diastolicPressure);
                maxList.add(healthHeartBloodPressure1.currentBloodPressure.systolicPressure);
            }
        }
        // The end bound adds " 23:59:59" so readings throughout the last day of the week are
        // included.
        HealthBloodPressure healthHeartBloodPressure1 = SqlHelper.getInstance().getBloodPressureStatsByRange(account, days.get(0), days.get(days.size() - 1) + " 23:59:59");

        healthHeartBloodPressure.sysBloodPressure = healthHeartBloodPressure1.sysBloodPressure;
        healthHeartBloodPressure.diaBloodPressure = healthHeartBloodPressure1.diaBloodPressure;
        healthHeartBloodPressure.posList = posList;
        healthHeartBloodPressure.minList = minList;
        healthHeartBloodPressure.maxList = maxList;
        emitter.onNext(healthHeartBloodPressure);
    }

    public Observable<HealthBloodOxygen> observeBloodOxygenWeek(String account, String today) {
        return Observable.create(emitter -> buildWeekOxygen(today, account, emitter));
    }

}
