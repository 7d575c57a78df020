package com.mivoto.cpluse.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.Blood;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.BloodPressureDayModel;
import com.mivoto.cpluse.entity.HeartDayModel;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.entity.TempDayModel;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.Utils;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;
import org.greenrobot.eventbus.EventBus;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.ProductList.utils.GzipUtils;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.entity.BloodOxygenDayModel;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.MessageResponse;
import com.mivoto.cpluse.entity.MyGoalInfo;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;
import com.mivoto.cpluse.entity.ChallengeInfoResponse;
import com.mivoto.cpluse.entity.ChallengeListResponse;
import com.mivoto.cpluse.entity.ChanngeCreateInfo;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.entity.SportStatisicData;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.mivoto.cpluse.entity.DetaiExercise;
import com.mivoto.cpluse.entity.FriendData;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.entity.HealthBloodPressure;
import com.mivoto.cpluse.entity.LanguageFile;
import com.mivoto.cpluse.entity.NumsResponse;
import com.mivoto.cpluse.utils.LanguageFileUtils;
import java.util.Comparator;
import java.util.stream.Collectors;
import com.mivoto.cpluse.entity.FunctionEntity;
import com.mivoto.cpluse.entity.StravaData;
import com.mivoto.cpluse.ProductList.utils.DateUtils;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.mivoto.cpluse.ProductList.utils.SyncUtil;
import com.mivoto.cpluse.download.CallBackUtil;
import com.mivoto.cpluse.download.UrlHttpUtil;
import com.mivoto.cpluse.entity.LanguagePicture;
import com.mivoto.cpluse.entity.WatchResponse;
import com.mivoto.cpluse.utils.FileUtil;
import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;
import java.io.File;
import com.mivoto.cpluse.entity.DeviceAdverse;
import com.mivoto.cpluse.entity.GpsToken;
import com.mivoto.cpluse.entity.HealthTiWenModel;
import com.mivoto.cpluse.entity.HealthYeWenModel;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.utils.HttpDownloader;
import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.entity.DeviceInfo;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.entity.HealthGlass;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.entity.Stride;
import com.mivoto.cpluse.entity.Weather;
import com.mivoto.cpluse.utils.HttpRequestor;
import com.mivoto.cpluse.utils.LogUtil;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that uploads locally stored step, heart rate and sleep records and pulls server data
 * back into the local database, chaining the pulls one after another.
 *
 * Wraps HTTP requests and local SqlHelper queries as Observables. Network loaders fail with "201"
 * when offline or when no token is stored. Local loaders emit one value, or none on error.
 *
 * Repository turning database rows and Strava or HTTP calls into Observables for the UI. Each
 * create call emits at most one value and never calls onComplete.
 *
 * Repository that joins local SqlHelper data, remote HttpImpl calls and AppArgs settings. Methods
 * that return an Observable do their work only on subscription.
 */
public class DataRepo {
    private String TAG = "DataRepo";
    /**
     * Always the application context. The constructor sets it from MyApplication and ignores
     * whatever context getInstance received, so every toast, file path and BaseObserver here uses
     * the application context.
     */
    Context context;
    /**
     * Created lazily by getInstance and then kept for the life of the process. Once it exists,
     * later getInstance calls return it and ignore their context argument.
     */
    static DataRepo instance;
    /**
     * Shared settings store used by almost every method: the login token checked by the guards,
     * the user id and coordinates sent to analytics, the Strava and GPS tokens, the weather list
     * and the Celsius preference.
     */
    AppArgs appArgs;
    CompositeDisposable disposables;
    private DataRepo(Context context) {
        // Takes the application context instead of the argument, so the singleton holds no
        // reference to a caller's context such as an activity, which could outlive that caller.
        this.context = MyApplication.getAppContext();
        appArgs = AppArgs.getInstance(this.context);
        disposables = new CompositeDisposable();
    }

    public static DataRepo getInstance(Context context) {
        // The first call builds the instance. Every later call returns that same object, whatever
        // context it passes.
        if (instance == null) {
            instance = new DataRepo(context);
        }
        return instance;
    }

    //****************************   upload  ******************************

    /** After a sync with the watch: uploads the account's records not yet uploaded. */
    public void uploadSyncedRecords(String account) {
        // Each upload below starts its own asynchronous request and returns at once. The requests
        // therefore run independently, one failing does not stop the others, and their success
        // callbacks can arrive in any order.
        SqlHelper db = SqlHelper.getInstance();
        // The second argument, 0, is the upload-state filter for step rows. The list is read here,
        // on the caller's thread, before any request starts.
        uploadStepInfo(db.getStepInfosByUpload(account, 0));
        uploadSleepData(db.getUnuploadedSleeps(account));
        uploadOnLineHeartRates(db.getUnuploadedOnlineHeartRates(account));
        uploadGroupedHeartRates(db.getUnuploadedOfflineHeartRates(account));
        uploadExercises(db.getUnuploadedExercises(account));
        uploadExerciseDetails(db.getUnuploadedExerciseDetails(account));
        // These three temperature uploads take the account and read their own rows, unlike the
        // list-taking calls above, which receive rows already queried here.
        uploadUnsyncedTemperature(account);
        uploadMeasuredTemperature(account);
        uploadTemps(account);
    }

    public void uploadStepInfo(List<StepInfos> list) {
        // Returns silently on a null or empty list, no connection or no stored token. Nothing is
        // marked in those cases, so the rows keep their not-uploaded state.
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) return;

        Gson gson = new Gson();
        // The body is {"token": ..., "list": [...]} serialized by Gson. Its token comes from
        // MyApplication.token, while the guard above checked the token held in AppArgs.
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", list);
        String json = gson.toJson(map);
        Log.d(TAG, " upLoadStepInfo: " + gson.toJson(list));
        // Steps are posted through HttpImpl.saveSportData. RetryWithDelay(1, 2) takes a retry
        // count and a delay in seconds, so a failed request is tried once more after two seconds
        // before the observer sees the error.
        HttpImpl.getInstance().saveSportData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    protected void onHandleSuccess(Object rspModel) {
                        // Rows are marked only here, after the server accepts the batch. A failed
                        // request leaves them unmarked so they are read again by a later upload.
                        // The mark uses MyApplication.account, not a value taken from the list.
                        SqlHelper.getInstance().markStepUploaded(MyApplication.account);
                        Log.d(TAG, " 上传运动成功 ");
                        // Stores the time of this successful upload, formatted by
                        // TimeUtil.formatDateTime from the current epoch milliseconds.
                        AppArgs.getInstance(context).setLastUpLoadTime(TimeUtil.formatDateTime(System.currentTimeMillis()));
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Failure only logs. No rows change and no event is posted.
                        Log.d(TAG, " 上传运动失败 ");
                    }
                });
    }

    public void uploadOnLineHeartRates(List<HeartRateModel> list) {
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken()))
            return;

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // Online readings travel under the key "heartRates", while the offline upload below uses
        // "list".
        map.put("token", MyApplication.token);
        map.put("heartRates", list);
        String json = gson.toJson(map);
        Log.d(TAG, "-----upLoadOnLineHeartRateInfo----json:" + gson.toJson(list));
        // Posted through HttpImpl.saveStepData with one retry after two seconds.
        HttpImpl.getInstance().saveStepData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        // Marks the online heart-rate rows of MyApplication.account as uploaded
                        // once the server accepts them.
                        SqlHelper.getInstance().markOnlineHeartRateUploaded(MyApplication.account);
                        Log.d(TAG, " 上传在线心率成功 ");

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Calls the BaseObserver error handling before logging, unlike the step
                        // upload, which only logs.
                        super.onHandleError(msg);
                        Log.d(TAG,  " 上传在线心率失败 ");
                    }
                });
    }

    public void uploadGroupedHeartRates(List<HeartRateModel> list) {
        // Same guards as the other uploads: an empty list, no connection or no token sends
        // nothing.
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken()))
            return;

        // subscribeOn moves the whole chain to an io thread, so the grouping runs off the caller's
        // thread. The one-argument subscribe passes no error consumer, so an exception from
        // grouping or upload goes to RxJavaPlugins' global error handler.
        Flowable.just(list)
                .map(this::groupHeartRatesByDay)
                .subscribeOn(Schedulers.io())
                .subscribe(heartData -> uploadOffLineHeartRates(heartData));
    }

    /**
     * 将心率按照天为单位合并
     *
     * @param real 实时的 list
     * @return heartData
     */
    private List groupHeartRatesByDay(List real) throws Exception {
        // Builds one HeartDayModel per run of consecutive readings that share a calendar day.
        // Input must be in time order, because a day that reappears after another day starts a
        // second model for that day.
        List heartData = new ArrayList<>();
        String date = "";//上一次的时间
        LinkedHashMap<Integer, Integer> subHeartMap = new LinkedHashMap<>();//暂存一天的心率
        // The raw List is cast element by element to HeartRateModel, so a different element type
        // throws ClassCastException inside the io-thread map.
        int size = real.size();
        for (int i = 0; i < size; i++) {
            HeartRateModel real1 = (HeartRateModel) real.get(i);
            String tempDate = TimeUtil.ConvertDetailTime2NormalTime(real1.getTestMomentTime());
            String timeHHmm = TimeUtil.extractHourMinute(real1.testMomentTime);
            // Minute of the day from the HH:mm text: 08:30 gives 8*60 + 30 = 510, so keys range
            // from 0 to 1439.
            int timeStamp = (Integer.valueOf(timeHHmm.split(":")[0]) * 60) + Integer.valueOf(timeHHmm.split(":")[1]);

            // Seeds the current day from the first reading so the first iteration never closes a
            // day.
            if (i == 0) date = tempDate;
            // The day changed: close the previous day's map under the previous date and start a
            // fresh map for this reading.
            if (!tempDate.equals(date)) {
                if (subHeartMap.size() > 0)
                    heartData.add(buildHeartDayModel(date, subHeartMap));
                subHeartMap = new LinkedHashMap<>();
            }


            // A second reading in the same minute replaces the first value. The LinkedHashMap
            // keeps the key where it was first inserted.
            subHeartMap.put(timeStamp, real1.currentRate);

            // The last reading closes the final open day, since no later day change would. Trace:
            // A 08:30 72, A 08:31 75, B 00:05 60 gives day A {510=72, 511=75} and day B {5=60}.
            if (i == size - 1 && subHeartMap.size() > 0)
                heartData.add(buildHeartDayModel(tempDate, subHeartMap));

            // Remembers this reading's day for the comparison on the next iteration.
            date = tempDate;
        }

        return heartData;
    }

    private void uploadOffLineHeartRates(List heartData) throws Exception {
        // Only null is checked. Grouping a non-empty list always yields at least one day model,
        // and uploadGroupedHeartRates already refuses empty lists.
        if (heartData == null) return;
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", heartData);
        String json = gson.toJson(map);
        Log.d(TAG, "-----上传离线心率----json:" + gson.toJson(heartData));
        // The per-day maps are posted through HttpImpl.saveSleepData with one retry after two
        // seconds.
        HttpImpl.getInstance().saveSleepData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        // Marks the offline heart-rate rows of MyApplication.account uploaded
                        // after the server accepts the batch.
                        SqlHelper.getInstance().markOfflineHeartRateUploaded(MyApplication.account);
                        Log.d(TAG, " 上传离线心率成功 ");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);

                        Log.d(TAG, " 上传离线心率败 ");

                    }
                });
    }

    private HeartDayModel buildHeartDayModel(String date, LinkedHashMap<Integer, Integer> subHeartMap) {
        // Summarizes one day's minute map. high starts at 0 and low at 1000, so the first value
        // replaces both, and center is the integer average, truncated. {510=72, 511=75} gives high
        // 75, low 72 and center 147/2 = 73.
        HeartDayModel heartDay = new HeartDayModel();
        int high = 0, low = 1000, total = 0;
        for (int value : subHeartMap.values()) {
            total += value;
            if (high < value) high = value;
            if (low > value) low = value;
        }

        heartDay.setHeartList(subHeartMap);
        // Callers pass only non-empty maps. An empty map would make this division by zero throw
        // ArithmeticException.
        heartDay.setCenter(total / subHeartMap.size());
        heartDay.setDate(date);
        heartDay.setLow(low);
        heartDay.setHigh(high);
        // Logs the whole day model as JSON, minute map included, so the log line grows with the
        // number of readings.
        Log.d(TAG, " 离线心率：" + new Gson().toJson(heartDay));
        return heartDay;
    }

    private TempDayModel buildTempDayModel(String date, LinkedHashMap<Integer, Float> tempMap) {
        TempDayModel tempDayModel = new TempDayModel();
        // Sorts a copy of the entries by temperature, so tempMap keeps its time order when it is
        // stored below.
        ArrayList<Map.Entry<Integer, Float>> sorted = new ArrayList<>(tempMap.entrySet());
        Collections.sort(sorted, (o1, o2) -> compareTempEntries(o1, o2));
        int size = sorted.size();
        // Stays 0.0 when the map is empty, and that value is then stored as the day's temperature.
        float temp = 0.0f;
        if (size > 0) {
            // Picks index size/2 of the ascending list: the middle value for odd sizes and the
            // upper of the two middle values for even sizes. 36.5, 36.9, 36.7, 37.1 sorts to 36.5,
            // 36.7, 36.9, 37.1, and index 2 gives 36.9.
            temp = sorted.get(size / 2).getValue();
            Log.d(TAG, "  ：  medican: " + temp);
        }
        tempDayModel.setTempMap(tempMap);
        tempDayModel.setTemps(temp);
        tempDayModel.setDate(date);
        return tempDayModel;
    }

    // 按体温值升序比较
    private static int compareTempEntries(Map.Entry o1, Map.Entry o2) {
        // Returns -1, 0 or 1 from the sign of the difference. Casting the float difference to int
        // instead would turn gaps under 1.0, such as 36.5 against 36.9, into 0 and leave those
        // entries unsorted.
        return ((Float) o1.getValue()) - ((Float) o2.getValue()) == 0 ? 0 :
                ((((Float) o1.getValue()) - ((Float) o2.getValue()) > 0) ? 1 : -1);
    }

    public void uploadSleepData(List<SleepModel> list) {
        // Same guards as the other list uploads: an empty list, no connection or no token returns
        // without a request.
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken()))
            return;

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        // Sleep rows travel under the key "sleepdata".
        map.put("sleepdata", list);
        String json = gson.toJson(map);
        Log.d(TAG, " 上传睡眠: " + gson.toJson(list));
        // Posted through HttpImpl.saveHeartRateData with one retry after two seconds.
        HttpImpl.getInstance().saveHeartRateData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        // Marks the sleep rows uploaded and then records the upload time, as the
                        // step upload does.
                        SqlHelper.getInstance().markSleepUploaded(MyApplication.account);
                        Log.d(TAG, " 上传睡眠成功 ");
                        AppArgs.getInstance(context).setLastUpLoadTime(TimeUtil.formatDateTime(System.currentTimeMillis()));
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);

                        Log.d(TAG,  " 上传睡眠失败 ");

                    }
                });
    }

    //***************************************    pull   ********************************

    public void pullStepInfo(String account, String url, String token) {
        // Unlike the uploads, pulls tell the user, with the same no-network toast, both when
        // offline and when no token is stored. They return without posting SyncServerData, so
        // listeners waiting for the sync outcome get no event in that case.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        // First step of the server pull chain: steps, online heart rate, offline heart rate,
        // sleep, online blood pressure, daily blood pressure, online oxygen, daily oxygen,
        // temperature, measured temperature, glass and optometry. The three arguments are handed
        // positionally to every step, so later parameter names differ while the values stay the
        // same.
        HttpImpl.getInstance().getStepInfos(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        // Unchecked cast. If the response holds a different type, a
                        // ClassCastException is raised when the list is used.
                        List<StepInfos> data = (List<StepInfos>) rspModel;
                        onStepInfosReceived(data);
                    }

                    protected void onStepInfosReceived(List<StepInfos> list) {
                        // Replaces the stored step rows of MyApplication.account with the server
                        // list. The next step starts only after this write returns, so the steps
                        // never overlap.
                        SqlHelper.getInstance().replaceStepInfos(MyApplication.account, list);
                        Log.d(TAG, " 拉取步数 success ");

                        pullOnLineHeartRates(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Reports the failed sync to EventBus listeners. The chain ends here
                        // because the next step is called only from the success path.
                        EventBus.getDefault().post(new SyncServerData(false));
                        EventBus.getDefault().post(new SyncServerData(false));

                        // Analytics payload: device model and OS release, the error text, the user
                        // id, and the stored longitude and latitude joined by a comma under the
                        // key "lat".
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                        bundle.putString("msg", msg);
                        bundle.putString("userId",  appArgs.getUserid());
                        bundle.putString("lat",  appArgs.getLongitude()+","+ appArgs.getLatitude());
                        // Event name syncServerStepFailed marks the step pull as the failing
                        // stage.
                        Firebase.getInstance(MyApplication.getAppContext()).logEvent("syncServerStepFailed", bundle);
                    }
                });
    }

    public void pullOnLineHeartRates(String account, String url, String token) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取在线心率：");
        // Second step of the chain, fetched with the same three values passed to pullStepInfo.
        HttpImpl.getInstance().getHeartRates(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<HeartRateModel> data = (List<HeartRateModel>) rspModel;
                        onHeartRatesReceived(data);
                    }

                    protected void onHeartRatesReceived(List<HeartRateModel> list) {
                        // Third argument 1 stores these rows as online readings. The offline pull
                        // below calls the same method with 0.
                        SqlHelper.getInstance().replaceHeartRates(MyApplication.account, list, 1);
                        Log.d(TAG, " 拉取心率 success ");

                        pullOffLineHeartRates(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Failure posts SyncServerData(false) once and logs
                        // syncServerOnLineHrFailed, which ends the chain at this step.
                        EventBus.getDefault().post(new SyncServerData(false));

                        Bundle bundle = new Bundle();
                        bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                        bundle.putString("msg", msg);
                        bundle.putString("userId",  appArgs.getUserid());
                        bundle.putString("lat",  appArgs.getLongitude()+","+ appArgs.getLatitude());
                        Firebase.getInstance(MyApplication.getAppContext()).logEvent("syncServerOnLineHrFailed", bundle);
                    }
                });
    }

    public void pullOffLineHeartRates(String account, String url, String token) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取离线心率：");
        HttpImpl.getInstance().getHeartDayModels(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<HeartDayModel> data = (List<HeartDayModel>) rspModel;
                        onHeartDaysReceived(data);
                    }

                    // Inverse of groupHeartRatesByDay: each day's minute key is turned back into a
                    // full timestamp by TimeUtil.minutesToDateTime, giving one HeartRateModel per
                    // minute entry.
                    protected void onHeartDaysReceived(List<HeartDayModel> list) {
                        int size = list.size();
                        List<HeartRateModel> offline = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            HeartDayModel day = list.get(i);
                            // A day with no map or an empty map adds no rows.
                            if (day.getHeartList() == null || day.getHeartList().size() <= 0)
                                continue;
                            for (Map.Entry<Integer, Integer> entry : day.getHeartList().entrySet()) {
                                String timestamp = TimeUtil.minutesToDateTime(day.getDate(),entry.getKey());
                                HeartRateModel heartRate = new HeartRateModel();
                                heartRate.currentRate = entry.getValue();
                                heartRate.testMomentTime = timestamp;
                                // Each row's account field comes from HardSdk, while the replace
                                // call below selects rows by MyApplication.account.
                                heartRate.account = HardSdk.getInstance().getAccount();
                                offline.add(heartRate);
                            }
                        }

                        // Flag 0 stores these rows as offline readings, kept apart from the online
                        // ones written in the previous step.
                        SqlHelper.getInstance().replaceHeartRates(MyApplication.account, offline, 0);
                        Log.d(TAG, " 拉取离线心率 success ");
                        // Next is the sleep pull, handed the same three values in the same order.
                        syncSleep(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        EventBus.getDefault().post(new SyncServerData(false));

                        Bundle bundle = new Bundle();
                        bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                        bundle.putString("msg", msg);
                        bundle.putString("userId",  appArgs.getUserid());
                        bundle.putString("lat",  appArgs.getLongitude()+","+ appArgs.getLatitude());
                        // Event name for a failed offline heart-rate pull. The payload has the
                        // same four fields as the other pull failures.
                        Firebase.getInstance(MyApplication.getAppContext()).logEvent("syncServerUnLineHrFailed", bundle);
                    }
                });
    }

    /**
     * 拉取服务器 在线血压
     */
    public void pullOnLineBloodPressure(String account, String url, String token) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取在线血压：");
        // Fifth step, reached from syncSleep. On success the chain continues with the daily blood
        // pressure pull.
        HttpImpl.getInstance().getBloodPressures(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<BloodPressure> data = (List<BloodPressure>) rspModel;
                        onBloodPressuresReceived(data);
                    }

                    protected void onBloodPressuresReceived(List<BloodPressure> list) {
                        // Flag 1 stores these as online blood-pressure rows.
                        SqlHelper.getInstance().replaceBloodPressures(MyApplication.account, list, 1);
                        Log.d(TAG, " 拉取在线血压 success ");
                        Log.d(TAG,"在线血压："+new Gson().toJson(list));
                        pullDayBloodPressure(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Failure only logs and posts SyncServerData(false). This step sends no
                        // analytics event.
                        Log.d(TAG, " 拉取在线血压 失败 ");
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    /**
     * 拉取在线血氧
     */
    public void pullOnLineBloodOxygen(String account, String url, String token) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取在线血氧：");
        // Seventh step, reached from pullDayBloodPressure.
        HttpImpl.getInstance().getBloodOxygens(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<BloodOxygen> data = (List<BloodOxygen>) rspModel;
                        onBloodOxygensReceived(data);
                    }

                    protected void onBloodOxygensReceived(List<BloodOxygen> list) {
                        Log.d(TAG,"在线血氧："+new Gson().toJson(list));
                        // Flag 1 stores these as online oxygen rows before the daily oxygen step
                        // runs.
                        SqlHelper.getInstance().replaceOxygens(MyApplication.account, list, 1);
                        Log.d(TAG, " 拉取在线血氧 success ");

                        // Continues with the daily oxygen pull, passing the same three values.
                        syncDailyBloodOxygen(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Log.d(TAG, " 拉取在线血氧 失败 ");
                        EventBus.getDefault().post(new SyncServerData(false));

                    }
                });
    }


    /**
     * 拉取每天一笔血压
     */
    public void pullDayBloodPressure(String account, String url, String token) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取每天一笔血压：");
        // Sixth step: daily blood-pressure maps keyed by minute of the day.
        HttpImpl.getInstance().getBloodPressureDays(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<BloodPressureDayModel> data = (List<BloodPressureDayModel>) rspModel;
                        onBloodPressureDaysReceived(data);
                    }

                    protected void onBloodPressureDaysReceived(List<BloodPressureDayModel> list) {
                        // Expands each day's minute-to-Blood map into BloodPressure rows. Systolic
                        // and diastolic are both copied from the Blood value and the timestamp is
                        // rebuilt by minutesToDateTime.
                        int size = list.size();
                        List<BloodPressure> offline = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            BloodPressureDayModel day = list.get(i);
                            // A day with no map or an empty map adds nothing.
                            if (day.getBloodMap() == null || day.getBloodMap().size() <= 0)
                                continue;

                            for (Map.Entry<Integer, Blood> entry : day.getBloodMap().entrySet()) {
                                String timestamp = TimeUtil.minutesToDateTime(day.getDate(),entry.getKey());
                                BloodPressure bloodPressure = new BloodPressure();
                                Blood blood = entry.getValue();
                                bloodPressure.systolicPressure = blood.systolicPressure;
                                bloodPressure.diastolicPressure = blood.diastolicPressure;

                                bloodPressure.testMomentTime = timestamp;
                                bloodPressure.account = HardSdk.getInstance().getAccount();
                                offline.add(bloodPressure);


                            }

                        }

                        // Flag 0 stores these as offline blood-pressure rows.
                        SqlHelper.getInstance().replaceBloodPressures(MyApplication.account, offline, 0);
                        Log.d(TAG, " 拉取离线血压 success ");

                        // Continues with the online oxygen pull.
                        pullOnLineBloodOxygen(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Failure posts SyncServerData(false) and logs nothing, ending the chain.
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    public void syncDailyBloodOxygen(String token, String userId, String timestamp) {
        // Receives the three chain values in the order given to pullStepInfo, whatever its
        // parameter names say.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取每天一笔血氧：");
        // Eighth step: daily oxygen maps keyed by minute of the day.
        HttpImpl.getInstance().getBloodOxygenDays(token, userId, timestamp)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context){
                    @Override
                    protected void onHandleSuccess(Object o) {
                        List<BloodOxygenDayModel> days = (List<BloodOxygenDayModel>) o;
                        handleBloodOxygenDays(days);
                    }

                    /**
                     * 把每天的血氧数据拆成单条记录存库
                     */
                    protected void handleBloodOxygenDays(List<BloodOxygenDayModel> days){
                        int dayCount = days.size();
                        List<BloodOxygen> temp = new ArrayList<>();
                        for (int i = 0; i < dayCount;i++){
                            BloodOxygenDayModel dayModel = days.get(i);
                            // Only days with a non-empty oxygen map contribute rows. Each entry
                            // becomes one BloodOxygen with a rebuilt timestamp.
                            if (dayModel.getOxygenMap() != null && dayModel.getOxygenMap().size() > 0){
                                for (Map.Entry<Integer, Integer> entry : dayModel.getOxygenMap().entrySet()) {

                                    String timeOfMinutes = TimeUtil.minutesToDateTime(dayModel.getDate(), entry.getKey());
                                    BloodOxygen oxygen = new BloodOxygen();
                                    oxygen.oxygen = entry.getValue();
                                    oxygen.testMomentTime = timeOfMinutes;
                                    oxygen.account = HardSdk.getInstance().getAccount();
                                    temp.add(oxygen);

                                }
                            }
                        }
                        // Flag 0 stores these as offline oxygen rows.
                        SqlHelper.getInstance().replaceOxygens(MyApplication.account, temp, 0);
                        Log.d("DataRepo", " 拉取每天一笔血氧 success ");
                        // Moves on to the temperature pull, which starts the temperature, glass
                        // and optometry part of the chain.
                        syncTemperature(token, userId, timestamp);
                    }

                    @Override
                    protected void onHandleError(String message) {
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    public void syncSleep(String token,String userId, String timestamp){
        // Fourth step, reached from pullOffLineHeartRates. It has the same toast-only guard as the
        // others.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        HttpImpl.getInstance().getSleepData(token, userId, timestamp)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver(context){
                    @Override
                    protected void onHandleSuccess(Object o) {
                        List<SleepModel> sleeps = (List<SleepModel>) o;
                        handleSleeps(sleeps);
                    }

                    protected void handleSleeps(List<SleepModel> list){
                        // Replaces the stored sleep rows with the server list, then continues with
                        // the online blood-pressure pull.
                        SqlHelper.getInstance().replaceSleeps(MyApplication.account, list);
                        Log.d("DataRepo", " 拉取睡眠 success ");
                        pullOnLineBloodPressure(token, userId, timestamp);
                    }

                    @Override
                    protected void onHandleError(String message) {
                        // Failure posts SyncServerData(false) and logs syncServerSleepFailed with
                        // the shared payload fields.
                        EventBus.getDefault().post(new SyncServerData(false));

                        Bundle bundle = new Bundle();
                        bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                        bundle.putString("msg", message);
                        bundle.putString("userId",appArgs.getUserid());
                        bundle.putString("lat",appArgs.getLongitude() + "," + appArgs.getLatitude());
                        Firebase.getInstance(MyApplication.getAppContext()).logEvent("syncServerSleepFailed", bundle);
                    }
                });
    }

    public Observable<Boolean> checkMessages(String token, String userId){
        // Nothing is requested until subscription, and each subscription makes its own request.
        return Observable.create(emitter -> queryMessages(token, userId, emitter));
    }

    /**
     * 查询是否有消息
     */
    private void queryMessages(String token, String userId, ObservableEmitter emitter)throws Exception{
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG,"msg: token: ***");
        // Asks HttpImpl.getMessages with the fixed arguments 1 and 3. No retry is applied, unlike
        // the pull chain.
        HttpImpl.getInstance().getMessages(token,userId,1,3)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        List<MessageResponse> responses = (List<MessageResponse>)o;
                        handleMessages(responses);
                    }

                    protected void handleMessages(List<MessageResponse> responses){
                        // Emits true for a non-empty list and false for a null or empty one, so
                        // callers get a yes or no item rather than the messages.
                        if (responses != null && responses.size() >0){
                            // The isDisposed checks drop results that arrive after the subscriber
                            // has gone.
                            if (!emitter.isDisposed()){
                                emitter.onNext(true);
                            }
                        }else {
                            if (!emitter.isDisposed()){
                                emitter.onNext(false);
                            }
                        }

                    }

                    @Override
                    protected void onHandleError(String message) {
                        Log.d(TAG,"获取消息 失败");
                        if (!emitter.isDisposed()) {
                            // Server failure is passed on as an error whose message is the text
                            // BaseObserver supplied.
                            emitter.onError(new Throwable(message));
                        }
                    }
                });
    }

    public Observable<Boolean> followUser(String token, String userId){
        // Logs the token argument in plain text along with the user id.
        Log.d(TAG,"focus: " + token + " --- userId: " + userId);
        return Observable.create(emitter -> doFollow(token, userId, emitter));
    }

    private void doFollow(String token, String userId, ObservableEmitter emitter) throws Exception{
        // No connection or token check here, so an offline call goes straight to
        // HttpImpl.addFriend and ends in the failure branch.
        HttpImpl.getInstance().addFriend(token, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                        }
                    }
                });

    }

    public Observable<Boolean> unfollowUser(String token, String userId) {
        Log.d(TAG,"取消关注 userId " + userId);
        return Observable.create(emitter -> doUnfollow(token, userId, emitter));
    }

    private void doUnfollow(String token, String userId, ObservableEmitter emitter)throws Exception{
        // Sent through HttpImpl.deleteFriend with one retry after two seconds. There is no
        // connection check, as in doFollow.
        HttpImpl.getInstance().deleteFriend(token, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1,2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG,"onHandleSuccess ");
                        // Both outcomes are items: true on success, false on failure. Subscribers
                        // need no error handler for server errors.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String message) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                        }
                    }
                });
    }

    public Observable<UserBean> getPersonalInfo(String token, String userId) {
        Log.d(TAG,"Data getPersonalCenterInfo 请求个人信息");
        return Observable.create(emitter -> fetchPersonalInfo(token, userId, emitter));
    }

    private void fetchPersonalInfo(String token, String userId, ObservableEmitter emitter)throws Exception{
        // Offline or tokenless fails with message "201" and logs the reason before returning.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Log.d(TAG," getPersonalCenterInfo 网络未连接或者token失效  ");
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // doFinally sits before retryWhen, so it runs when each attempt terminates, including one
        // that is retried. It also runs if the subscriber disposes.
        HttpImpl.getInstance().getFriendInfo(token,userId)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> logPersonalInfoDone())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // Unchecked cast of the response to UserBean. A mismatching type throws
                        // here.
                        UserBean bean = (UserBean) o;
                        handleUserBean(bean);
                    }

                    protected void handleUserBean(UserBean bean){
                        if (!emitter.isDisposed()) {
                            // Emits the user bean once. The stream is left open after that.
                            emitter.onNext(bean);
                        }
                        Log.d(TAG," getPersonalCenterInfo onHandleSuccess 完成 ");
                    }

                    @Override
                    protected void onHandleError(String message) {
                        if (!emitter.isDisposed()) {
                            // Failures are delivered as errors carrying the server or BaseObserver
                            // message.
                            emitter.onError(new Throwable(message));
                        }
                        Log.d(TAG," getPersonalCenterInfo onError  ");
                    }
                });
    }

    private void logPersonalInfoDone()throws Exception{
        Log.d(TAG," getPersonalCenterInfo doFinally 完成 ");
    }

    public Observable<Boolean> likeUser(String token, String userId) {
        Log.d(TAG,"点赞 userId " + userId);
        return Observable.create(emitter -> doLike(token, userId, emitter));
    }

    private void doLike(String token, String userId, ObservableEmitter emitter)throws Exception{
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }

        // Sent through HttpImpl.acceptFriend with debounce of one second: an item is held for a
        // second and replaced if a newer one arrives. For a single response, the held item is
        // released when the source completes.
        HttpImpl.getInstance().acceptFriend(token, userId)
                .debounce(1,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG," 点赞 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String message) {
                        if (!emitter.isDisposed()) {
                            // Failure emits false, not an error, so the like button can be reset
                            // from the item alone.
                            emitter.onNext(false);
                        }
                        Log.d(TAG,"  点赞 失败");
                    }
                });
    }

    public Observable<Boolean> unlikeUser(String token, String userId) {
        Log.d(TAG,"取消点赞 userId " + userId);
        return Observable.create(emitter -> doUnlike(token, userId, emitter));
    }

    private void doUnlike(String token, String userId, ObservableEmitter emitter)throws Exception{
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }

        // Sent through HttpImpl.rejectFriend with one retry after two seconds. Failure emits false
        // rather than an error.
        HttpImpl.getInstance().rejectFriend(token, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG," 取消点赞 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String message) {
                        Log.d(TAG,"取消 点赞 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                        }
                    }
                });
    }

    public Observable<MyGoalInfo> getGoalInfo(String token){
        Log.d(TAG,"Data getPersonalCenterInfo 请求个人信息");
        return Observable.create(emitter -> queryGoalInfo(token, emitter));
    }

    private static void queryGoalInfo(String token, ObservableEmitter emitter)throws Exception{
        // Reads goal statistics straight from the database on the subscribing thread, with no
        // network or token check. getGoalStats is called statically with the token argument.
        emitter.onNext(SqlHelper.getGoalStats(token));
    }

    /**
     * Separate two-step pull: exercise records, then exercise details. It is not reached from
     * pullStepInfo and ends with its own SyncServerData event.
     */
    public void syncExercise(String token, String userId, String date){
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }

        Log.d(TAG, "开始 拉取锻炼数据。。。");
        // Also appends the progress text to WriteStreamAppend's log as well as logcat.
        WriteStreamAppend.method1(TAG + "开始 拉取锻炼数据。。。");
        // The exercise list is fetched through HttpImpl.addChallengeMember with the token, user id
        // and date, and its result is handled as a gzip-compressed string.
        HttpImpl.getInstance().addChallengeMember(token, userId, date)
                .compose(ReactiveExecutor.transformer())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context){
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // The payload is a string whose characters each hold one byte of gzip
                        // data. Encoding it back with ISO-8859-1 restores those bytes exactly,
                        // because that charset maps bytes 0 to 255 to the first 256 characters one
                        // to one.
                        String exerciseStr = (String) o;
                        try {
                            Log.d(TAG, "解压前："+exerciseStr.length());
                            String json = (String) GzipUtils.gunzipToObject(exerciseStr.getBytes("iso8859-1"));
                            Log.d(TAG, "解压后："+json.length());
                            Gson gson1 = new Gson();
                            Type type1 = new TypeToken<List<ExerciseData>>() {
                            }.getType();
                            // The decompressed JSON is parsed as a list of ExerciseData through a
                            // TypeToken, so Gson keeps the element type.
                            List<ExerciseData> exerciseDatas = gson1.fromJson(json, type1);
                            SqlHelper.getInstance().replaceExercises(MyApplication.account, exerciseDatas);
                            Log.d("DataRepo", " 拉取锻炼数据 success ");
                            WriteStreamAppend.method1(TAG + " 拉取锻炼数据 success ");
                        }catch (Exception e){
                            // Decode and parse failures are printed and swallowed. The stored
                            // exercises are then left unchanged, and the detail pull still runs.
                            e.printStackTrace();
                        }
                        // Runs whether or not the block above succeeded, so details are pulled
                        // even after a bad exercise payload.
                        syncExerciseDetail(token, userId, date);
                    }

                    @Override
                    protected void onHandleError(String message) {
                        Log.d("DataRepo", " 拉取锻炼数据失败");
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    public void syncExerciseDetail(String token, String userId,String date) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }

        Log.d(TAG, " 拉取锻炼详情。。。。。");
        WriteStreamAppend.method1(TAG + " 拉取锻炼详情。。。。。");
        // Details are fetched through HttpImpl.removeChallengeMember and decoded the same way:
        // ISO-8859-1 bytes, gunzip, then Gson.
        HttpImpl.getInstance().removeChallengeMember(token, userId, date)
                .compose(ReactiveExecutor.transformer())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context){
                    @Override
                    protected void onHandleSuccess(Object o) {
                        try {
                            String str = (String) o;
                            Log.d(TAG, "解压前："+str.length());
                            String json = (String) GzipUtils.gunzipToObject(str.getBytes("iso8859-1"));
                            Log.d(TAG, "解压后："+json.length());
                            Gson gson1 = new Gson();
                            Type type1 = new TypeToken<List<ExerciseDetailData>>() {
                            }.getType();
                            // Parsed with a TypeToken for List<ExerciseDetailData>, then written
                            // over the stored details of MyApplication.account.
                            List<ExerciseDetailData> exerciseDetailDatas = gson1.fromJson(json, type1);
                            Log.d("DataRepo", " 拉取详细锻炼数据 success ");
                            SqlHelper.getInstance().replaceExerciseDetails(MyApplication.account , exerciseDetailDatas);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Posts success even when decoding above failed, since the try block
                        // swallows the exception. This ends the exercise chain.
                        EventBus.getDefault().post(new SyncServerData(true));
                    }

                    @Override
                    protected void onHandleError(String message) {
                        WriteStreamAppend.method1(TAG + " 拉取详情 -锻炼数据失败");
                        // A failed request posts SyncServerData(false) and writes a line to the
                        // stream log.
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    private static void querySleepRecords(String token, ObservableEmitter emitter) throws Exception {
        // Runs the query on whichever thread subscribes. The argument, named token, is passed to
        // SqlHelper as the account.
        emitter.onNext(SqlHelper.getInstance().getUnuploadedSleeps(token));
    }

    public Observable<List<SleepModel>> getSleepRecords(String token) {
        // Emits the un-uploaded sleep rows once per subscription.
        return Observable.create(emitter -> querySleepRecords(token, emitter));
    }

    private static void queryHeartRates(String token, ObservableEmitter emitter) throws Exception {
        // Online heart-rate rows that have not been uploaded, read when subscribed.
        emitter.onNext(SqlHelper.getInstance().getUnuploadedOnlineHeartRates(token));
    }

    public Observable<List<HeartRateModel>> getHeartRates(String token) {
        return Observable.create(emitter -> queryHeartRates(token, emitter));
    }

    private static void queryHeartRateRecords(String token, ObservableEmitter emitter) throws Exception {
        // Offline heart-rate rows that have not been uploaded, read when subscribed.
        emitter.onNext(SqlHelper.getInstance().getUnuploadedOfflineHeartRates(token));
    }

    public Observable<List<HeartRateModel>> getHeartRateRecords(String token) {
        return Observable.create(emitter -> queryHeartRateRecords(token, emitter));
    }

    private static void queryExercises(String token, ObservableEmitter emitter) throws Exception {
        // Un-uploaded exercise rows for the given account.
        emitter.onNext(SqlHelper.getInstance().getUnuploadedExercises(token));
    }

    public Observable<List<ExerciseData>> getExercises(String token) {
        return Observable.create(emitter -> queryExercises(token, emitter));
    }

    private static void queryExerciseDetails(String token, ObservableEmitter emitter)throws Exception{
        // Un-uploaded exercise-detail rows for the given account.
        emitter.onNext(SqlHelper.getInstance().getUnuploadedExerciseDetails(token));
    }

    public Observable<List<ExerciseDetailData>> getExerciseDetails(String token) {
        return Observable.create(emitter -> queryExerciseDetails(token, emitter));
    }

    public void uploadExercises(List<ExerciseData> exerciseData) {
        // The connection and token checks come before the empty check, so an offline call returns
        // without logging that the list is empty.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }
        if (exerciseData == null || exerciseData.size() == 0) {
            Log.d(TAG, " 锻炼为空");
            return;
        }
        Gson gson = new Gson();
        String compressedStr = "";
        // The body is a one-key map {"list": compressed}, with no token field, unlike the step and
        // heart-rate uploads.
        Object object = new HashMap<String, String>();
        try {
            // The exercise list is serialized to JSON first and then gzipped by
            // GzipUtils.gzipObject.
            String str = gson.toJson(exerciseData);
            Log.d(TAG," upLoadExerciseData2 压缩qian: " + str.length());
            byte[] data = GzipUtils.gzipObject(str);
            // iso8859-1 让压缩后的字节与字符一一对应
            String s1 = new String(data, "iso8859-1");
            Log.d(TAG, " 压缩后 " +s1.length());
            ((HashMap<String, String>) object).put("list", s1);
            // The compressed string is embedded as a JSON string value, with Gson escaping quotes,
            // backslashes and control characters.
            compressedStr = gson.toJson(object);
        } catch (UnsupportedEncodingException e) {
            // If this branch ran, compressedStr would stay "" and that empty body would still be
            // posted below.
            e.printStackTrace();
        }

        Log.d("DataRepo", " 上传压缩锻炼数据: " + compressedStr);
        // Posted through HttpImpl.saveExerciseData with one retry after two seconds.
        HttpImpl.getInstance().saveExerciseData(compressedStr)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // Marks exercises of MyApplication.account uploaded only after the server
                        // accepts the batch.
                        SqlHelper.getInstance().markExerciseUploaded(MyApplication.account);
                        Log.d(TAG,"upLoadExerciseData2 上传压缩锻炼数据成功 ");
                    }

                    @Override
                    protected void onHandleError(String message)  {
                        Log.d(TAG, " 上传锻炼失败 ");

                    }

                });
    }

    public void uploadExerciseDetails(List<ExerciseDetailData> detailDatas) {

        // There is no empty-list check, so even an empty or null list is compressed and posted
        // once connection and token are present. Gson writes a null list as the text null.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }

        Gson gson = new Gson();
        String jsonString = "";
        HashMap<String, Object> hashMap = new HashMap<>();
        try {

            jsonString = gson.toJson(detailDatas);
            Log.d(TAG, " 压缩qian: " + jsonString.length());
            // Same gzip-then-ISO-8859-1 packing as uploadExercises, so the server receives one
            // "list" string holding the compressed bytes.
            byte[] bytes = GzipUtils.gzipObject(jsonString);
            String compresedString = new String(bytes, "iso8859-1");

            Log.d(TAG, " 压缩后 " + compresedString.length());
            hashMap.put("list", compresedString);
            jsonString = gson.toJson(hashMap);
        } catch (UnsupportedEncodingException e) {
            // On encoding failure the body becomes "" and is still posted.
            e.printStackTrace();
            jsonString = "";
        }
        Log.d("DataRepo", " 上传压缩锻炼详情: " + jsonString);

        // Posted through HttpImpl.saveRecordData, using schedulersTransformer rather than the
        // transformer used by the sync uploads.
        HttpImpl.getInstance().saveRecordData(jsonString)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, " 上传 压缩锻炼详情 成功 ---------");
                        // Marks exercise details uploaded for MyApplication.account after the
                        // server accepts them.
                        SqlHelper.getInstance().markExerciseDetailUploaded(MyApplication.account);
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, " 锻炼详情失败 ");
                    }
                });
    }


    public Observable<Boolean> signIn(String token) {
        // Deferred: the request starts only when the returned Observable is subscribed.
        Observable<Boolean> signInObservable = Observable.create(emitter -> requestSignIn(token, emitter));
        return signInObservable;
    }

    private void requestSignIn(String token, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }

        // The request goes through HttpImpl.syncTimeZone with the token argument. Success emits
        // true and failure emits an error with the server message.
        HttpImpl.getInstance().syncTimeZone(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, "签到 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, "签到 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }


    public Observable<List<ChallengeListResponse>> fetchChallengeList(String token, int type) {
        Observable<List<ChallengeListResponse>> challengeListObservable = Observable.create(emitter -> loadChallengeList(token, type, emitter));
        return challengeListObservable;
    }

    private void loadChallengeList(String token, int type, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, "获取挑战列表: type: " + type);
        // type is passed unchanged to HttpImpl.getChallengeList. The emitted list is whatever the
        // server returned for that type.
        HttpImpl.getInstance().getChallengeList(token, type)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<List<ChallengeListResponse>>(context) {
                    @Override
                    protected void onHandleSuccess(List<ChallengeListResponse> result) {
                        emitChallengeList(result);
                    }

                    protected void emitChallengeList(List<ChallengeListResponse> result) {
                        Log.d(TAG, "getChallengeList 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(result);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, "getChallengeList 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });


    }


    public Observable<ChanngeCreateInfo> createChallenge(String token, int targetType, int durationTime, String extraData) {
        // extraData is not forwarded. The lambda passes durationTime before targetType to match
        // requestCreateChallenge's parameter order.
        Observable<ChanngeCreateInfo> createChallengeObservable = Observable.create(emitter -> requestCreateChallenge(token, durationTime, targetType, emitter));
        return createChallengeObservable;
    }

    private void requestCreateChallenge(String token, int durationTime, int targetType, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }

        Gson gson = new Gson();
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset excludes daylight saving, so the zone sent does not change between summer
        // and winter time.
        int offsetInMillis = tz.getRawOffset();
        // raw offset from UTC in whole hours
        int offsetInHour = offsetInMillis / 60000 / 60;

        // Body keys: token from MyApplication, startTimeType carrying durationTime, type carrying
        // targetType, and timeZone holding the hour offset.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", MyApplication.token);
        hashMap.put("startTimeType", durationTime);
        hashMap.put("type", targetType);
        // Integer division truncates toward zero: +05:30 is 19800000 ms, 330 minutes, 5 hours, and
        // -03:30 is -210 minutes, -3 hours.
        hashMap.put("timeZone", offsetInHour);
        String jsonString = gson.toJson(hashMap);
        Log.d(TAG, "msg: 创建挑战");

        // RetryWithDelay(1, 1): one retry after one second. The emitted ChanngeCreateInfo comes
        // straight from the response.
        HttpImpl.getInstance().getChallengeCreateInfo(jsonString)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribe(new BaseObserver<ChanngeCreateInfo>(context) {
                    @Override
                    protected void onHandleSuccess(ChanngeCreateInfo result) {
                        emitCreateInfo(result);
                    }

                    protected void emitCreateInfo(ChanngeCreateInfo result) {
                        Log.d(TAG, "创建挑战 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(result);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, "创建挑战 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }

    public Observable<Boolean> inviteFriends(String token, int challengeId, String friendIds) {
        Observable<Boolean> inviteFriendsObservable = Observable.create(emitter -> requestInviteFriends(token, challengeId, friendIds, emitter));
        return inviteFriendsObservable;
    }

    private void requestInviteFriends(String token, int challengeId, String friendIds, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }

        MyApplication.languageCountry.startsWith("zh");

        Gson gson = new Gson();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", MyApplication.token);
        hashMap.put("challengeId", challengeId);
        // friendIds is sent as the single string the caller built, not split into a list here.
        hashMap.put("friendIds", friendIds);
        // The language code is read from the application context's configuration locale, e.g. "en"
        // or "zh", so the server can choose the invitation text.
        String language = MyApplication.getAppContext().getResources().getConfiguration().locale.getLanguage();
        hashMap.put("language", language);

        String jsonString = gson.toJson(hashMap);

        Log.d(TAG, "msg: 邀请好友");

        // The invitation body is posted through HttpImpl.createChallenge with one retry after one
        // second.
        HttpImpl.getInstance().createChallenge(jsonString)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, "邀请挑战 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        // Calls the BaseObserver error handling first, then fails the stream with
                        // the message.
                        super.onHandleError(errorMsg);
                        Log.d(TAG, "邀请挑战 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }

    public Observable<Boolean> quitChallenge(String token, int challengeId) {
        Observable<Boolean> quitObservable = Observable.create(emitter -> requestQuitChallenge(token, challengeId, emitter));
        return quitObservable;
    }

    private void requestQuitChallenge(String token, int challengeId, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // Leaving is sent through HttpImpl.joinChallenge with the challenge id. Success emits true
        // and failure an error.
        HttpImpl.getInstance().joinChallenge(token, challengeId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, "退赛 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, "退赛 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });


    }


    public Observable<List<FriendResponse>> fetchFriendList(String token) {
        Observable<List<FriendResponse>> friendlistObserable = Observable.create(emitter -> loadFriendList(token, emitter));
        return friendlistObserable;
    }

    private void loadFriendList(String token, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // Friends are fetched without a scheduler transformer, so the result is delivered on the
        // io thread that ran the request.
        HttpImpl.getInstance().getFriendList(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<List<FriendResponse>>(context) {
                    @Override
                    protected void onHandleSuccess(List<FriendResponse> result) {
                        emitFriendList(result);
                    }

                    protected void emitFriendList(List<FriendResponse> result) {
                        Log.d(TAG, "获取好友 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(result);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, "获取好友 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });


    }


    public Observable<ChallengeInfoResponse> fetchChallengeInfo(String token, int challengeId) {
        Observable<ChallengeInfoResponse> challengeInfoObservable = Observable.create(emitter -> loadChallengeInfo(token, challengeId, emitter));
        return challengeInfoObservable;
    }

    private void loadChallengeInfo(String token, int challengeId, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, "getChallengeInfo msg: challengeId: " + challengeId);

        // Challenge details for one id. The response object is emitted as received.
        HttpImpl.getInstance().getChallengeInfo(token, challengeId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<ChallengeInfoResponse>(context) {
                    @Override
                    protected void onHandleSuccess(ChallengeInfoResponse result) {
                        emitChallengeInfo(result);
                    }

                    protected void emitChallengeInfo(ChallengeInfoResponse result) {
                        Log.d(TAG, "获得挑战情况 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(result);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                        Log.d(TAG, "获得挑战情况 失败");
                    }
                });
    }

    public Observable<Boolean> commentChallenge(String token, int challengeId, String msg) {
        Observable<Boolean> commentObservable = Observable.create(emitter -> requestComment(token, challengeId, msg, emitter));
        return commentObservable;
    }

    private void requestComment(String token, int challengeId, String msg, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }

        // No retry for comments: a single failure goes straight to the error path.
        HttpImpl.getInstance().sendChallengeMessage(token, challengeId, msg)
                .subscribeOn(Schedulers.io())
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, "评论 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, "评论 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }

    public Observable<Boolean> likeChallenge(String token, int challengeId) {
        Log.d(TAG, "点赞  Id " + challengeId);
        Observable<Boolean> likeObservable = Observable.create(emitter -> requestLike(token, challengeId, emitter));
        return likeObservable;
    }

    private void requestLike(String token, int challengeId, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // The like is sent through HttpImpl.quitChallenge with the challenge id. Failure emits
        // false rather than an error.
        HttpImpl.getInstance().quitChallenge(token, challengeId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, " 点赞 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, " 点赞 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                        }
                    }
                });
    }

    public Observable<Boolean> joinChallenge(String token, int challengeId, int score) {
        Log.d(TAG, "join  Id " + challengeId + " type:" + score);
        Observable<Boolean> joinObservable = Observable.create(emitter -> requestJoinChallenge(token, challengeId, score, emitter));
        return joinObservable;
    }

    private void requestJoinChallenge(String token, int challengeId, int score, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // Joining is sent through HttpImpl.updateChallengeScore with the score, retried once after
        // one second.
        HttpImpl.getInstance().updateChallengeScore(token, challengeId, score)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, " join 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, " join 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }

    /*通过邀请加入的*/
    public Observable<Boolean> joinChallengeByInvite(String token, int challengeId, String invite) {
        // Logs the token argument, labelled as the user id, along with the challenge and invite
        // ids.
        Log.d(TAG, "join  Id " + challengeId + " userId: " + token + " inviteId:" + invite);
        Observable<Boolean> joinObservable = Observable.create(emitter -> requestJoinByInvite(token, challengeId, invite, emitter));
        return joinObservable;
    }


    private void requestJoinByInvite(String token, int challengeId, String invite, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // Sent through HttpImpl.updateChallengeName with the invite id as the third argument.
        HttpImpl.getInstance().updateChallengeName(token, challengeId, invite)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, " join 成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, " join 失败: " + errorMsg);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }


    private void loadSportStatistics(ObservableEmitter emitter) throws Exception {
        // observeOn sits before map, so the database work runs on an io thread. The result or
        // error is handed to the emitter from that thread.
        Flowable.just(0)
                .observeOn(Schedulers.io())
                .map(o -> buildSportStatistics(o))
                .subscribe(result -> emitSportStatistics(emitter, result),
                        throwable -> emitStatisticsError(emitter, throwable));
    }

    public Observable<List<SportStatisicData>> fetchSportStatistics(int timeRange) {
        // timeRange is not passed on. The 30-day window is fixed inside buildSportStatistics.
        Observable<List<SportStatisicData>> observable = Observable.create(emitter -> loadSportStatistics(emitter));
        return observable;
    }

    private List buildSportStatistics(Integer o) throws Exception {
        Log.d(TAG, "getSportStaticData: thread: " + Thread.currentThread().getName());

        // The window starts at midnight 30 days before today, because the pattern writes the
        // literal 00:00:00, and ends at the current time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date monthBeforeTime = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");

        List<ExerciseData> list = SqlHelper.getInstance().getExercisesInRange(MyApplication.account,
                sdf.format(monthBeforeTime), TimeUtil.formatDateTime(System.currentTimeMillis()));
        Map<Integer, SportStatisicData> map = new HashMap<>();
        Log.d(TAG, "得到数据success: thread: ");

        // Aggregates per exercise type: duration and calories are summed, and a type's first
        // record creates its entry. distance is not summed.
        for (ExerciseData exerciseData : list) {
            if (map.containsKey(exerciseData.type)) {
                SportStatisicData sportStatisicData = map.get(exerciseData.type);
                sportStatisicData.duration += exerciseData.duration;
                sportStatisicData.calories += exerciseData.calories;
                Log.d(TAG, " sportStatisicData 这里 进行数据累加 类型: " + sportStatisicData.type + " 距离：" + sportStatisicData.distance);
            } else {
                SportStatisicData sportStatisicData = new SportStatisicData();
                sportStatisicData.duration = exerciseData.duration;
                sportStatisicData.calories = exerciseData.calories;
                sportStatisicData.type = exerciseData.type;
                map.put(exerciseData.type, sportStatisicData);
            }
        }
        Log.d(TAG, "得到数据归类: ");
        List<SportStatisicData> resultList = new ArrayList<>();
        // HashMap key order is not defined, so the list order carries no meaning. sortSportData is
        // what orders it.
        for (Integer type : map.keySet()) {
            resultList.add(map.get(type));
        }
        Log.d(TAG, "得到数据归类放置成功: ");

        return resultList;
    }

    private void emitSportStatistics(ObservableEmitter emitter, List result) throws Exception {
        Log.d(TAG, "getSportStaticData: 加载结束thread: " + Thread.currentThread().getName());
        if (!emitter.isDisposed()) {
            // Emits the per-type list once from the io thread.
            emitter.onNext(result);
        }
    }

    private static void emitStatisticsError(ObservableEmitter emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            // Replaces the original cause with a fixed message, so the underlying exception is not
            // passed on.
            emitter.onError(new Throwable("转换数据失败"));
        }
    }

    /**
     * Descending sort: type 0 by duration, any other type by calories. Durations 30, 90, 60 come
     * back as 90, 60, 30. From API 24 (N) a new list is returned; on older versions the given list
     * is sorted in place and that same list is returned.
     */
    public List<SportStatisicData> sortSportData(List<SportStatisicData> listData, int type) {
        List<SportStatisicData> result = listData;
        if (type == 0) {
            //运动时长
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = listData.stream().sorted(Comparator.comparing(SportStatisicData::getDuration).reversed()).collect(Collectors.toList());
            } else {
                Collections.sort(result, (t1, t2) -> compareByDuration(t1, t2));
            }

        } else {
            //卡路里
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = listData.stream().sorted(Comparator.comparing(SportStatisicData::getCalories).reversed()).collect(Collectors.toList());
            } else {
                Collections.sort(result, (t1, t2) -> compareByCalories(t1, t2));
            }
        }
        return result;
    }
    //比较器
    private static int compareByDuration(SportStatisicData stu1, SportStatisicData stu2) {
        // Subtracting first from second puts the larger duration first, matching the reversed
        // comparator used on newer versions.
        return stu2.duration - stu1.duration;
    }
    //比较器
    private static int compareByCalories(SportStatisicData stu1, SportStatisicData stu2) {
        // Same ordering by calories, largest first.
        return stu2.calories - stu1.calories;
    }




    //是否有挑战消息
    public Observable<Boolean> isExistChallengeMessage(String token, String userId) {
        return Observable.create(emitter -> loadChallengeMessageExists(token, userId, emitter));
    }

    private void loadChallengeMessageExists(String token, String userId, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, "isExistChallengeMessage");
        // Asks HttpImpl.getChallengeMessages with the fixed arguments 1 and 1. true means the
        // server returned at least one challenge message.
        HttpImpl.getInstance().getChallengeMessages(token, userId, 1, 1)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleChallengeMessages((List<ChallengeMessageResponse>) o);
                    }

                    protected void handleChallengeMessages(List<ChallengeMessageResponse> list) {
                        Log.d(TAG, "获取挑战消息 成功");
                        if (list != null && list.size() > 0) {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(true);
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(false);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "获取挑战消息 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(error));
                        }
                    }
                });
    }

    //获取其他
    public Observable<NumsResponse> getOtherNums(String token) {
        return Observable.create(emitter -> loadOtherNums(token, emitter));
    }

    private void loadOtherNums(String token, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, "获取其他");
        // Counts are fetched without retry. The NumsResponse is emitted as received.
        HttpImpl.getInstance().getNums(token).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleNums((NumsResponse) o);
                    }

                    protected void handleNums(NumsResponse data) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(data);
                        }
                        Log.d(TAG, "获取其他数: " + data);
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "获取其他 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(error));
                        }
                    }
                });
    }



    //睡眠时间
    public Observable<Map<Integer, Integer>> getSleepTime(String token, String date) {
        return Observable.create(emitter -> loadSleepTime(token, date, emitter));
    }

    private void loadSleepTime(String token, String date, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, ": getSleepTime");
        // Fetched through HttpImpl.getBloodPressureMap with the token and date, retried once, and
        // emitted as the Integer map it returns.
        HttpImpl.getInstance().getBloodPressureMap(token, date).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleSleepTime((Map<Integer, Integer>) o);
                    }

                    protected void handleSleepTime(Map<Integer, Integer> map) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(map);
                        }
                        Log.d(TAG, " getSleepTime: " + new Gson().toJson(map));
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "getSleepTime 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(error));
                        }
                    }
                });
    }



    //深睡时间
    public Observable<Map<Integer, Integer>> getDeepSleepTime(String token, String date) {
        return Observable.create(emitter -> loadDeepSleepTime(token, date, emitter));
    }

    private void loadDeepSleepTime(String token, String date, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, ": getDeepSleepTime");
        // Fetched through HttpImpl.getOxygenMap and emitted as the Integer map it returns.
        HttpImpl.getInstance().getOxygenMap(token, date).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleDeepSleepTime((Map<Integer, Integer>) o);
                    }

                    protected void handleDeepSleepTime(Map<Integer, Integer> sleepTimeBean) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(sleepTimeBean);
                        }
                        Log.d(TAG, " getDeepSleepTime: " + new Gson().toJson(sleepTimeBean));
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "getDeepSleepTime 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(error));
                        }
                    }
                });
    }

    //获取心率数据
    public Observable<HeartRateModel> getLatestHeartRate(String startTime,String endTime ) {
        // endTime is not forwarded, so only startTime selects the rows.
        return Observable.create(emitter -> loadLatestHeartRate(startTime, emitter));
    }

    private static void loadLatestHeartRate(String startTime, ObservableEmitter emitter) throws Exception {
        HeartRateModel heartRateModel = new HeartRateModel();
        // Reads the rows that getHeartRatesWithTrendPrefix matches for startTime, on the
        // subscribing thread.
        List<HeartRateModel> historyHeartRates = SqlHelper.getInstance().getHeartRatesWithTrendPrefix(MyApplication.account,startTime);


        if (historyHeartRates.size() > 0) {

            // The last row of the list is taken as the current reading, and its trend map supplies
            // the range.
            heartRateModel = historyHeartRates.get(historyHeartRates.size() - 1);

            int cur = heartRateModel.currentRate;
            // min starts at 1000 and max at the current rate, then both are widened by the row's
            // heartTrendMap values. An empty trend map leaves lowRate at 1000. Trend values 70 and
            // 95 with a current rate of 80 give low 70 and high 95.
            int min = 1000;
            int max = heartRateModel.currentRate;

            List<Integer> hearts = new ArrayList<>(heartRateModel.heartTrendMap.values());
            for (int i : hearts) {
                int heart = i;
                if (min > heart) {
                    min = heart;
                }
                if (max < heart) {
                    max = heart;
                }
            }
            heartRateModel.currentRate = cur;
            heartRateModel.lowRate = min;
            heartRateModel.HighRate = max;
        }
        // An empty result emits a fresh HeartRateModel with default fields, so subscribers always
        // get one item unless the query throws.
        emitter.onNext(heartRateModel);
    }







    //获取血氧数据
    public Observable<HealthBloodOxygen> getBloodOxygen(String startTime,String endTime ) {
        return Observable.create(emitter -> loadBloodOxygen(startTime, emitter));
    }

    private static void loadBloodOxygen(String startTime, ObservableEmitter emitter) throws Exception {
        HealthBloodOxygen heartData = new HealthBloodOxygen();
        // Oxygen rows matched by getOxygensByPrefix for startTime, for MyApplication.account.
        List<BloodOxygen> historyBloodOxygen = SqlHelper.getInstance().getOxygensByPrefix(MyApplication.account,startTime);
        if (historyBloodOxygen.size() > 0) {
            // The current value is the last row; min and max start from it and then scan every
            // row. Rows 97, 94, 98 give current 98, min 94 and max 98.
            int cur = historyBloodOxygen.get(historyBloodOxygen.size() - 1).oxygen;
            int min = historyBloodOxygen.get(historyBloodOxygen.size() - 1).oxygen;
            int max = historyBloodOxygen.get(historyBloodOxygen.size() - 1).oxygen;


            for(BloodOxygen bloodOxygen : historyBloodOxygen){

                if (max < bloodOxygen.oxygen) {
                    max = bloodOxygen.oxygen;
                }
                if (min > bloodOxygen.oxygen) {
                    min = bloodOxygen.oxygen;
                }
            }
            heartData.oxygen = cur;
            heartData.minOxygen = min;
            heartData.maxOxygen = max;
        }

        // With no rows the model keeps its default fields.
        emitter.onNext(heartData);
    }






    //获取血压数据
    public Observable<HealthBloodPressure> getBloodPressure(String yearMonthDay ) {
        return Observable.create(emitter -> loadBloodPressure(yearMonthDay, emitter));
    }

    private static void loadBloodPressure(String yearMonthDay, ObservableEmitter emitter) throws Exception {
        HealthBloodPressure healthBloodPressure = new HealthBloodPressure();
        // Rows matched by getBloodPressuresByPrefix for the given day text.
        List<BloodPressure> historyBloodOxygen = SqlHelper.getInstance().getBloodPressuresByPrefix(MyApplication.account,yearMonthDay);
        if (historyBloodOxygen.size() > 0) {

            // The last row becomes the current reading. The ranges start from the first row and
            // scan them all.
            BloodPressure bloodPressure = historyBloodOxygen.get(historyBloodOxygen.size() - 1);
            BloodPressure diaBloodPressure = new BloodPressure();
            BloodPressure sysBloodPressure = new BloodPressure();

            int sysMin = historyBloodOxygen.get(0).systolicPressure;
            int sysMax = historyBloodOxygen.get(0).systolicPressure;

            int diaMax = historyBloodOxygen.get(0).diastolicPressure;
            int diaMin = historyBloodOxygen.get(0).diastolicPressure;

            for(BloodPressure bp : historyBloodOxygen){

                if (sysMin > bp.systolicPressure) {
                    sysMin = bp.systolicPressure;
                }
                if (sysMax < bp.systolicPressure) {
                    sysMax = bp.systolicPressure;
                }
                if (diaMax < bp.diastolicPressure) {
                    diaMax = bp.diastolicPressure;
                }
                if (diaMin > bp.diastolicPressure) {
                    diaMin = bp.diastolicPressure;
                }

            }
            // Each range is packed into a BloodPressure, with diastolicPressure holding the
            // minimum and systolicPressure the maximum. Readings 120/80, 130/85, 110/70 give sys
            // {diastolic 110, systolic 130}, dia {diastolic 70, systolic 85} and current 110/70.
            diaBloodPressure.diastolicPressure = diaMin;
            diaBloodPressure.systolicPressure = diaMax;

            sysBloodPressure.diastolicPressure = sysMin;
            sysBloodPressure.systolicPressure = sysMax;

            healthBloodPressure.sysBloodPressure = sysBloodPressure;
            healthBloodPressure.diaBloodPressure = diaBloodPressure;
            healthBloodPressure.currentBloodPressure = bloodPressure;

        }

        // With no rows the emitted model keeps its default, unset fields.
        emitter.onNext(healthBloodPressure);
    }








    //好友信息详情
    public Observable<FriendData> getFriendData(String token, String userId) {
        return Observable.create(emitter -> loadFriendData(token, userId, emitter));
    }

    private void loadFriendData(String token, String userId, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, ":getFriendData userId:"+userId);
        // Friend details are fetched without retry and emitted as received.
        HttpImpl.getInstance().getFriendData(token,userId).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleFriendData((FriendData) o);
                    }

                    protected void handleFriendData(FriendData  data) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(data);
                        }
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "getJoinInfo 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(error));
                        }
                    }
                });
    }


    //删除历史
    public Observable<Boolean> deleteHistory(String token, String ids) {
        Log.d(TAG, "删除 ids " + ids);
        return Observable.create(emitter -> requestDeleteHistory(token, ids, emitter));
    }

    private void requestDeleteHistory(String token, String ids, ObservableEmitter emitter) throws Exception {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // Deletion is sent through HttpImpl.removeFriend with the ids string. Failure emits false
        // rather than an error.
        HttpImpl.getInstance().removeFriend(token, ids).subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG, " 删除历史成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "删除 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                        }
                    }
                });
    }



    //一周卡路里
    public Observable<Map<Integer, Integer>> getWeekCalories(String startTime, String endTime, String date) {
        return Observable.create(emitter -> loadWeekCalories(startTime, endTime, date, emitter));
    }

    private static void loadWeekCalories(String startTime, String endTime, String date, ObservableEmitter emitter) throws Exception {
        // getStepInfoList receives startTime, endTime and date in that order.
        List<StepInfos> list = SqlHelper.getInstance().getStepInfoList(startTime,endTime,date);
        if(list.size() == 0){
            // No rows fails the stream. RxJava 2 replaces the null error with a
            // NullPointerException before delivering it.
            emitter.onError(null);
            return;
        }

        Map<Integer, Integer> map = new LinkedHashMap<>();
        // Slot i holds the day 6-i days before date, so slot 6 is date itself and slot 0 is six
        // days earlier. TimeUtil.minusDays produces the day string compared with each row's dates
        // field.
        for(int i = 0 ;i < 7 ;i++){
            boolean flag = false;
            int cal = 0;
            for(StepInfos stepInfos: list){
                // The first matching row wins; later rows for the same day are ignored.
                if(stepInfos.dates.equals(TimeUtil.minusDays(date, 6-i))){
                    flag = true;
                    cal = stepInfos.calories;
                    break;
                }
            }
            // A day without a row gets no key at all, not 0, so charts must treat missing slots as
            // empty.
            if(flag){
                map.put(i,cal);
            }

        }

        emitter.onNext(map);
    }

    //一月卡路里
    public Observable<Map<Integer, Integer>> getDailyCalories(String date, String startTime) {
        // Arguments are handed over as (startTime, date), swapping their order to match
        // loadDailyCalories.
        return Observable.create(emitter -> loadDailyCalories(startTime, date, emitter));
    }

    private static void loadDailyCalories(String startTime, String date, ObservableEmitter emitter) throws Exception {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();
        // Only the year and month parts of startTime, split on "-", are used. The day is forced to
        // 1 so the loop starts on the first of the month.
        calendar.set(Calendar.YEAR, Integer.valueOf(startTime.split("-")[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(startTime.split("-")[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);//月第一天

        //天数
        int dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // getActualMaximum gives the month's length, 28 to 31 with leap years counted, so a 30-day
        // month yields indexes 0 to 29, index 0 being the 1st.
        for (int i = 0; i < dayOfMonth; i++) {
            // One query per day: date is passed as the first argument and the formatted day as the
            // second. The returned object is read without a null check.
            StepInfos stepInfos = SqlHelper.getInstance().getStepInfo(date, TimeUtil.formatDate(calendar.getTime()));
            // Only days with positive calories get a key.
            if(stepInfos.getCalories() > 0){
                map.put(i,stepInfos.getCalories());
            }

            // Advances one day. The count set from the month length, not the month change, ends
            // the loop.
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        }

        emitter.onNext(map);
    }

    //一年月卡路里
    public Observable<Map<Integer, Integer>> getYearCalories(String date, String yearMonth) {
        return Observable.create(emitter -> loadYearCalories(date, yearMonth, emitter));
    }

    private static void loadYearCalories(String date, String yearMonth, ObservableEmitter emitter) throws Exception {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for(int i = 0; i<12;i++){
            int month = i+1;
            // The month key is yearMonth, a dash and the month number passed through
            // TimeUtil.padToEvenLength. getSumCaloriesByPrefix receives date first and that prefix
            // second.
            int cal =  SqlHelper.getInstance().getSumCaloriesByPrefix(date, yearMonth+"-"+ TimeUtil.padToEvenLength(""+month));
            // Keys run 0 to 11 for January to December, and only months with a positive sum
            // appear.
            if(cal>0){
                map.put(i,cal);
            }
        }

        emitter.onNext(map);
    }


    //发送反馈
    public Observable<Boolean> sendFeedback(String s) {
        return Observable.create(emitter -> requestFeedback(s, emitter));
    }

    private void requestFeedback(String s, ObservableEmitter emitter) throws Exception {
        // Only connectivity is checked. Feedback is sent without requiring a stored token.
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        // The feedback text is posted through HttpImpl.saveHealthInfo. Both outcomes are items,
        // true or false.
        HttpImpl.getInstance().saveHealthInfo(s)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG, "反馈成功");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "反馈 失败");
                        if (!emitter.isDisposed()) {
                            emitter.onNext(false);
                        }
                    }
                });
    }

    //下载语言文件
    public void downloadLanguageFile(String deviceName, int var) {
        // Offline returns silently, without an analytics event.
        if(!NetUtils.isConnected(context)){
            return;
        }
        Log.d(TAG, "开始 获取 语言文件 deviceName: " + deviceName + " var: " + var);
        WriteStreamAppend.method1(TAG, "DataRepo" + "  开始 获取 语言文件 deviceName: " + deviceName + " var: " + var);
        // var is passed unchanged alongside deviceName to HttpImpl.getLanguageFile.
        HttpImpl.getInstance().getLanguageFile(deviceName, var)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleLanguageFile((LanguageFile) o);
                    }

                    protected void handleLanguageFile(LanguageFile data) {
                        Log.d(TAG, "获取 语言文件成功");
                        WriteStreamAppend.method1(TAG, TAG+"   获取 语言文件成功");
                        // Stores the downloaded language data under deviceName through
                        // LanguageFileUtils.
                        LanguageFileUtils.getInstance(MyApplication.getAppContext()).setFileLanguage(deviceName, data);
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "获取 语言文件 失败");
                        // An error message of exactly "-1" is not reported. Any other failure logs
                        // the event get911Language with device and phone details.
                        if(!"-1".equals(error)){
                            Bundle bundle = new Bundle();
                            bundle.putString("devName", "deviceName:"+deviceName+" var: "+ var);
                            bundle.putString("devType", appArgs.getRealDeviceType());
                            bundle.putString("phoneType", android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE);
                            Firebase.getInstance(MyApplication.getAppContext()).logEvent("get911Language", bundle);

                        }

                    }
                });
    }


    //历史运动 参数查询
    public Observable<DetaiExercise> getExerciseDetail(String appMotionRecord) {

        return Observable.create(emitter -> {
            // The argument, named appMotionRecord, is used as the account for the exercise
            // queries.
            emitExerciseSummary(appMotionRecord, emitter);
        });
    }

    // Counts the distinct exercise days, the longest run of consecutive days and the total minutes.
    private void emitExerciseSummary(String account, ObservableEmitter<DetaiExercise> emitter) throws Exception {
        // Rows are walked in the order getVisibleExercises returns them. A day counts again if it
        // reappears after a different day, so the counts depend on day-grouped order.
        List<ExerciseData> exerciseDatas = SqlHelper.getInstance().getVisibleExercises(account);
        DetaiExercise detaiExercise = new DetaiExercise();
        // Total calories come from a separate database sum, not from the loop below.
        detaiExercise.totalCalories = SqlHelper.getInstance().getTotalExerciseCalories(account);

        String currentDay = "";
        String previousDay = "";
        int userDay = 0;
        int maxStreak = 0;
        int currentStreak = 0;
        int totalTimeSeconds = 0;
        for (ExerciseData exerciseData : exerciseDatas) {
            // The day string is the text before the first space of date. A date with no space
            // makes indexOf return -1 and substring throw, which fails the stream.
            String exerciseDay = exerciseData.date.substring(0, exerciseData.date.indexOf(" "));
            Log.d(TAG, " 锻炼日期： " + exerciseDay);
            if (!exerciseDay.equals(currentDay)) {
                previousDay = currentDay;
                currentDay = exerciseDay;
                // The first day seeds both streak counters at 1.
                if ("".equals(previousDay)) {
                    maxStreak = 1;
                    currentStreak = 1;
                } else {
                    // An absolute gap of 0 or 1 days extends the streak, and a larger gap restarts
                    // it. Days A, A+1, A+3 give userDay 3, streaks 1, 2, 1 and maxStreak 2.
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
            // Every record adds its duration, including several records on one day.
            totalTimeSeconds += exerciseData.duration;
        }

        detaiExercise.leijiDay = userDay;
        detaiExercise.lianxuDay = maxStreak;
        // Integer division drops the leftover seconds: 150 becomes 2.
        detaiExercise.totalTime = totalTimeSeconds / 60;
        emitter.onNext(detaiExercise);
    }

    public Observable<DetaiExercise> observeExerciseTotals(String account) {
        return Observable.create(emitter -> computeExerciseTotals(account, emitter));
    }

    private static void computeExerciseTotals(String account, ObservableEmitter<DetaiExercise> emitter) throws Exception {
        List<ExerciseData> exerciseDatas = SqlHelper.getInstance().getVisibleExercises(account);
        DetaiExercise detaiExercise = new DetaiExercise();
        int maxStep = 0;
        int totalStep = 0;
        // One pass over the visible exercises. Every record adds to totalStep and can raise
        // maxStep, then its type selects which per-activity totals grow.
        for (ExerciseData exerciseData : exerciseDatas) {
            totalStep = totalStep + exerciseData.step;
            if (exerciseData.step > maxStep) {
                maxStep = exerciseData.step;
            }

            // Types 0 to 4, 6, 10, 11, 12 and 15 are summed. Any other type contributes only to
            // the step totals.
            switch (exerciseData.type) {
                case 0:
                    // Walking is the only case that also sums steps. The others sum distance,
                    // calories or duration.
                    detaiExercise.walkDistance += exerciseData.distance;
                    detaiExercise.walkStep += exerciseData.step;
                    detaiExercise.walkCalo += exerciseData.calories;
                    break;
                case 1:
                    detaiExercise.runningDistance += exerciseData.distance;
                    detaiExercise.runningCalo += exerciseData.calories;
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


        // danriMaxStep is the largest step count of any single exercise record, not of a day.
        detaiExercise.danriMaxStep = maxStep;
        detaiExercise.totalStep = totalStep;
        emitter.onNext(detaiExercise);
    }

    private void emitRefreshToken(String refreshToken, ObservableEmitter<RefreshTokenResult> emitter) throws Exception {

        // The token request runs on an io thread. The error consumer drops failures, so a failed
        // refresh emits neither an item nor an error.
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
        // Credentials come from Utils.getStravaId and Utils.getStravaSecret together with the
        // given refresh token. The call runs synchronously on the io thread chosen above.
        RefreshTokenResult refreshTokenResult = tokenAPI.a(AppCredentials.a(Utils.getStravaId(), Utils.getStravaSecret()))
                .b(refreshToken)
                .a("refresh_token")
                .a();
        return refreshTokenResult;
    }

    private void saveRefreshToken(ObservableEmitter<RefreshTokenResult> emitter, RefreshTokenResult refreshTokenResult) throws Exception {
        String strA = refreshTokenResult.a().toString();
        // Stores "Bearer " followed by the text of refreshTokenResult.a(). uploadStravaData later
        // passes the stored value to StravaConfig.
        appArgs.setStravaToken("Bearer " + strA);
        Log.d("main", " getAccess_token token: " + refreshTokenResult.toString());
        WriteStreamAppend.method1(TAG + "  getAccess_token token  : " + refreshTokenResult.toString());
        // The whole result is also stored, so a later refresh can read its fields back from
        // AppArgs.
        appArgs.setRefreshToken(refreshTokenResult);
        emitter.onNext(refreshTokenResult);
    }

    public Observable<LoginResult> loginStrava(String code) {
        return Observable.create(emitter -> emitStravaLogin(code, emitter));
    }

    private void emitStravaLogin(String code, ObservableEmitter<LoginResult> emitter) throws Exception {
        // Offline shows a toast and returns without emitting, so the stream stays silent rather
        // than failing.
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                Utils.showToast(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.no_net));
            }
            return;
        }


        // The code exchange runs on an io thread. Failures become the fixed rebind message through
        // emitStravaLoginError.
        Flowable.just(0)
                .map(integer -> requestStravaLogin(code, integer))
                .subscribeOn(Schedulers.io())
                .subscribe(loginResult -> saveLoginResult(emitter, loginResult), throwable -> emitStravaLoginError(emitter, throwable));
    }

    private static LoginResult requestStravaLogin(String code, Integer integer) throws Exception {
        AuthenticationConfig config = AuthenticationConfig.a()
                .a();
        AuthenticationAPI authenticationAPI = new AuthenticationAPI(config);
        // Exchanges the authorization code together with the app credentials, synchronously on the
        // io thread.
        LoginResult loginResult = authenticationAPI.a(AppCredentials.a(Utils.getStravaId(), Utils.getStravaSecret()))
                .a(code)
                .a();
        return loginResult;
    }

    private void saveLoginResult(ObservableEmitter<LoginResult> emitter, LoginResult loginResult) throws Exception {
        // The stored Strava token comes from loginResult.c(). setStravaTokenTime records seconds
        // since the epoch.
        String token = loginResult.c().toString();
        Log.d(TAG, " Strava login token received");
        appArgs.setStravaToken(token);
        appArgs.setStravaTokenTime(System.currentTimeMillis() / 1000);

        WriteStreamAppend.method1(TAG + " refreshTokenResult  : " + loginResult.toString());

        String strA = loginResult.a().toString();
        // Keeps the text after the first space. With no space indexOf gives -1 and the whole
        // string is kept; "P Q" becomes "Q".
        strA = strA.substring(strA.indexOf(" ") + 1);
        // Builds a RefreshTokenResult from the login result and saves it with setRefreshToken, as
        // the refresh path does.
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
            // The emitted error carries a fixed user-facing message instead of the original
            // throwable.
            emitter.onError(new Throwable("Strava can't connect, please try to re-bind"));
        }
    }

    public void uploadStravaData(List<ExerciseData> exerciseData) {
        Log.d("DataRepo", " uploadStravaData: ");
        // Returns unless a Strava token is stored. Connectivity is not checked here.
        if (TextUtils.isEmpty(appArgs.getStravaToken())) {
            return;
        }
        List<StravaData> listStravaData = new ArrayList<>();
        // Converts each exercise. Types 0 to 4 get an activity name, and other types keep none at
        // this point.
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
            // Skips exercises already recorded for the same date and type, so repeated calls do
            // not store duplicates.
            if (!SqlHelper.existsStravaRecord(stravaData.date, stravaData.type))
                listStravaData.add(stravaData);
        }
        Log.d("DataRepo", " 上传Strava uploadStravaData: ");

        // New rows are saved first, then every unsynced row is read back, so rows left from
        // earlier calls are uploaded too.
        SqlHelper.getInstance().replaceStravaData(MyApplication.account, listStravaData);

        List<StravaData> listStravaData1 = SqlHelper.getInstance().getUnsyncedStravaData(MyApplication.account);
        Log.d(TAG, " Strava data: " + new Gson().toJson(listStravaData1));
        WriteStreamAppend.method1(TAG, " stravatoken set");

        // The stored token string is handed to StravaConfig as it is, including the "Bearer " part
        // where present.
        StravaConfig config = StravaConfig.a(appArgs.getStravaToken())
                .a()
                .b();

        ActivityAPI api = new ActivityAPI(config);
        // Each activity is created in its own io-thread request, and its result is handled on the
        // main thread.
        for (StravaData stravaData1 : listStravaData1) {
            Flowable.just(0)
                    .map(integer -> createStravaActivity(stravaData1, api, integer))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(activity -> onStravaUploaded(stravaData1, activity), throwable -> onStravaUploadFailed(stravaData1, throwable));

        }

    }

    private static Activity createStravaActivity(StravaData stravaData1, ActivityAPI api, Integer integer) throws Exception {
        // Types outside 0 to 4 fall back to ActivityType.WALK, with activityName left as stored.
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
        // The start time is parsed from the row's date by TimeUtil.strToDateLong. Duration and
        // distance are wrapped in the library's Time and Distance types.
        return api.a(stravaData1.activityName)
                .a(type)
                .a(TimeUtil.strToDateLong(stravaData1.date))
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
        // Status 1 and the returned activity id are saved for the row.
        stravaData1.status = 1;
        stravaData1.activityId = activity.a();
        SqlHelper.getInstance().saveStravaData(MyApplication.account, stravaData1);
    }

    private void onStravaUploadFailed(StravaData stravaData1, Throwable throwable) throws Exception {
        WriteStreamAppend.method1(TAG, "传输 strava异常。。。" + throwable.getMessage());
        Log.d(TAG, "Strava  数据传输异常 " + throwable.getMessage());
        throwable.printStackTrace();

        // A failed upload also sets status 1 and saves the row, but without an activity id.
        stravaData1.status = 1;

        SqlHelper.getInstance().saveStravaData(MyApplication.account, stravaData1);
    }

    public Observable<Boolean> observeFunctionFile(String firmware, int area) {
        return Observable.create(emitter -> fetchFunctionFile(firmware, area, emitter));
    }

    private void fetchFunctionFile(String firmware, int area, ObservableEmitter<Boolean> emitter) throws Exception {
        // Offline emits false rather than an error.
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                emitter.onNext(false);
            }
            return;
        }
        Log.d(TAG, "开始 获取 功能文件 firmware: " + firmware + " var: " + area);
        // firmware and area are sent unchanged to HttpImpl.getFunctionEntity, retried once after
        // two seconds.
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
                        // Nothing is emitted when the entity or its function field is null, so
                        // subscribers get no item in that case.
                        if (whether != null && whether.function != null) {
                            // Stored under the firmware text before the first underscore: "X_Y"
                            // gives "X".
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

    private static void emitBloodPressureDay(String account, String todayStr, ObservableEmitter<HealthBloodPressure> emitter) throws Exception {
        HealthBloodPressure healthHeartBloodPressure = new HealthBloodPressure();
        List<Integer> posList = new ArrayList<>();
        List<Integer> minList = new ArrayList<>();
        List<Integer> maxList = new ArrayList<>();
        // One query per hour 0 to 23, matching todayStr, a space and the hour passed through
        // TimeUtil.padToEvenLength.
        for (int j = 0; j < 24; j++) {
            HealthBloodPressure healthHeartBloodPressure1 = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, todayStr + " " + TimeUtil.padToEvenLength(j + ""));

            // Hours whose current diastolic value is 0 or less are skipped. posList holds hour
            // positions, minList diastolic values and maxList systolic values at matching indexes.
            if (healthHeartBloodPressure1.currentBloodPressure.diastolicPressure > 0) {
                posList.add(j);
                minList.add(healthHeartBloodPressure1.currentBloodPressure.diastolicPressure);
                maxList.add(healthHeartBloodPressure1.currentBloodPressure.systolicPressure);
            }
        }

        // The day-wide ranges come from one more query on todayStr alone.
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
            // Same hourly bucketing for oxygen. Hours with an oxygen value of 0 or less are left
            // out.
            HealthBloodOxygen healthBloodOxygen1 = SqlHelper.getInstance().getOxygenStatsByPrefix(account, todayStr + " " + TimeUtil.padToEvenLength(j + ""));

            if (healthBloodOxygen1.oxygen > 0) {
                posList.add(j);
                valueList.add(healthBloodOxygen1.oxygen);
            }
        }
        healthBloodOxygen.posList = posList;
        healthBloodOxygen.valueList = valueList;

        // The day-wide min and max come from one query on the whole day prefix.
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
        for (int i = 0; i < days; i++) {
            // today here is a month prefix: day i appends "-" and i+1 through padToEvenLength.
            // Position i is 0-based, so index 0 is day 1.
            HealthBloodPressure healthHeartBloodPressure1 = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, today + "-" + TimeUtil.padToEvenLength((i + 1) + ""));
            if (healthHeartBloodPressure1.currentBloodPressure.diastolicPressure > 0) {
                posList.add(i);
                minList.add(healthHeartBloodPressure1.currentBloodPressure.diastolicPressure);
                maxList.add(healthHeartBloodPressure1.currentBloodPressure.systolicPressure);
            }
        }

        // Month-wide ranges come from the prefix alone.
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

    private static void emitBloodPressureWeek(String today, String account, ObservableEmitter<HealthBloodPressure> emitter) throws Exception {
        HealthBloodPressure healthHeartBloodPressure = new HealthBloodPressure();
        List<Integer> posList = new ArrayList<>();
        List<Integer> minList = new ArrayList<>();
        List<Integer> maxList = new ArrayList<>();

        // getWeekDate is expected to return seven day strings, since the loop reads indexes 0 to
        // 6.
        List<String> days = DateUtils.getWeekDate(TimeUtil.parseDate(today));
        for (int i = 0; i < 7; i++) {

            HealthBloodPressure healthHeartBloodPressure1 = SqlHelper.getInstance().getBloodPressureStatsByPrefix(account, days.get(i));
            if (healthHeartBloodPressure1.currentBloodPressure.diastolicPressure > 0) {
                posList.add(i);
                minList.add(healthHeartBloodPressure1.currentBloodPressure.diastolicPressure);
                maxList.add(healthHeartBloodPressure1.currentBloodPressure.systolicPressure);
            }
        }
        // The range runs from the first day to the end of the last day, by appending 23:59:59 to
        // its date.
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

    private static void buildWeekOxygen(String date, String account, ObservableEmitter<HealthBloodOxygen> e) throws Exception {
        HealthBloodOxygen oxygen = new HealthBloodOxygen();
        List<Integer> posList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        // Seven day strings around the given date. Each day is one bucket.
        List<String> list = DateUtils.getWeekDate(TimeUtil.parseDate(date));
        for (int i = 0; i < 7; i++) {
            HealthBloodOxygen oxygenDB = SqlHelper.getInstance().getOxygenStatsByPrefix(account, list.get(i));
            if (oxygenDB.oxygen > 0) {
                posList.add(i);
                valueList.add(oxygenDB.oxygen);
            }
        }
        oxygen.posList = posList;
        oxygen.valueList = valueList;
        // The week's min and max are queried over the whole range, ending at 23:59:59 of the last
        // day.
        HealthBloodOxygen statsDB = SqlHelper.getInstance().getOxygenStatsByRange(account, list.get(0), list.get(list.size() - 1) + " 23:59:59");
        oxygen.minOxygen = statsDB.minOxygen;
        oxygen.maxOxygen = statsDB.maxOxygen;
        e.onNext(oxygen);
    }

    public Observable<HealthBloodOxygen> getOxygenDays(String account, String month, int days) {
        return Observable.create(emitter -> buildOxygenDays(days, account, month, emitter));
    }

    private static void buildOxygenDays(int days, String account, String month, ObservableEmitter<HealthBloodOxygen> e) throws Exception {
        HealthBloodOxygen oxygen = new HealthBloodOxygen();
        List<Integer> posList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            // month is a prefix; day i becomes month-(i+1), padded, and index 0 is the 1st.
            HealthBloodOxygen oxygenDB = SqlHelper.getInstance().getOxygenStatsByPrefix(account, month + "-" + TimeUtil.padToEvenLength(i + 1 + ""));
            if(oxygenDB.oxygen > 0) {
                posList.add(i);
                valueList.add(oxygenDB.oxygen);
            }
        }
        oxygen.posList = posList;
        oxygen.valueList = valueList;
        // Range for the whole month from the prefix query.
        HealthBloodOxygen statsDB = SqlHelper.getInstance().getOxygenStatsByPrefix(account, month);
        oxygen.minOxygen = statsDB.minOxygen;
        oxygen.maxOxygen = statsDB.maxOxygen;
        e.onNext(oxygen);
    }

    /**
     * 上传血压 (在线）
     * @param account
     */
    public void uploadOnlineBloodPressure(String account) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }

        // There is no empty check: the online list is posted even when it holds no rows.
        List<BloodPressure> bloodPressures = SqlHelper.getInstance().getUnuploadedOnlineBloodPressures(account);
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", bloodPressures);
        String json = gson.toJson(map);
        Log.d(TAG, " 在线血压：" + gson.toJson(bloodPressures));
        // Posted through HttpImpl.uploadLog. Success only logs and marks no online rows.
        HttpImpl.getInstance().uploadLog(json).retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG, " 上传 在线血压成功。。。");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        Log.d(TAG, " 上传 在线血压失败。。。");
                    }
                });

        // Flowable.just evaluates its argument immediately, so the offline query runs on the
        // caller's thread. Only the grouping and the upload move to io.
        Flowable.just(SqlHelper.getInstance().getUnuploadedOfflineBloodPressures(account))
                .map(offlineBloods -> groupBloodPressureByDay(offlineBloods))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> uploadOfflineBloodPressure(gson, list));
    }

    //计算血压 每分钟的一次数据
    private List groupBloodPressureByDay(List offlineBloods) throws Exception {
        // Same day-run grouping as groupHeartRatesByDay, with Blood values holding both pressures.
        // A 09:15 120/80 then A 09:20 118/78 gives one day A with keys 555 and 560.
        List result = new ArrayList();
        LinkedHashMap<Integer, Blood> linkedHashMap = new LinkedHashMap<>();
        int n = offlineBloods.size();
        Blood blood;
        BloodPressure data;
        String time;
        int h, m, keyInt;
        String key, key1 = "";
        for (int i = 0; i < n; i++) {
            data = ((BloodPressure) offlineBloods.get(i));
            key = TimeUtil.ConvertDetailTime2NormalTime(data.getTestMomentTime());
            time = TimeUtil.extractHourMinute(data.testMomentTime);
            h = Integer.valueOf(time.split(":")[0]);
            m = Integer.valueOf(time.split(":")[1]);
            keyInt = h * 60 + m;
            blood = new Blood();
            blood.systolicPressure = data.systolicPressure;
            blood.diastolicPressure = data.diastolicPressure;
            // The first record seeds the day so no empty map is closed on the first pass.
            if (i == 0)
                key1 = key;
            if (!key.equals(key1)) {
                if (linkedHashMap.size() > 0)
                    result.add(createBloodPressureDayModel(key1, linkedHashMap));
                linkedHashMap = new LinkedHashMap<>();
            }
            // A repeated minute overwrites the earlier Blood value.
            linkedHashMap.put(keyInt, blood);
            if (i == n - 1) {//当最后数据时
                if (linkedHashMap.size() > 0)
                    result.add(createBloodPressureDayModel(key, linkedHashMap));
            }
            // Remembers this day for the next comparison.
            key1 = key;
        }
        return result;
    }

    private void uploadOfflineBloodPressure(Gson gson, List result) throws Exception {
        // Only null is checked. An empty list from an empty query would still be posted.
        if (result != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", MyApplication.token);
            map.put("list", result);
            String json = gson.toJson(map);
            Log.d(TAG, "-----上传离线血压----json:" + gson.toJson(result));
            // Posted through HttpImpl.saveBloodPressure with one retry after two seconds.
            HttpImpl.getInstance().saveBloodPressure(json).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                    .subscribe(new BaseObserver<Object>(context) {
                        @Override
                        protected void onHandleSuccess(Object o) {
                            // Marks the blood-pressure rows of MyApplication.account uploaded
                            // after success.
                            SqlHelper.getInstance().markBloodPressureUploaded(MyApplication.account);
                            Log.d(TAG, " 上传离线血压成功 ");
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            Log.d(TAG, " 上传离线血压失败 ");
                        }
                    });
        }
    }

    private BloodPressureDayModel createBloodPressureDayModel(String key, LinkedHashMap<Integer, Blood> linkedHashMap) {
        BloodPressureDayModel model = new BloodPressureDayModel();
        // Wraps one day's minute map and date for upload.
        model.setBloodMap(linkedHashMap);
        model.setDate(key);
        return model;
    }


    private BloodOxygenDayModel createBloodOxygenDayModel(String key, LinkedHashMap<Integer, Integer> linkedHashMap) {
        BloodOxygenDayModel model = new BloodOxygenDayModel();
        // Wraps one day's oxygen minute map and date for upload.
        model.setOxygenMap(linkedHashMap);
        model.setDate(key);
        return model;
    }

    /**
     * 在线/离线 血氧
     *
     * @param account
     */
    public void uploadOnlineBloodOxygen(String account) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }
        // Raw List from SqlHelper, serialized as it is under "list".
        List bloodOxygens = SqlHelper.getInstance().getUnuploadedOnlineOxygens(account);
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", bloodOxygens);
        String json = gson.toJson(map);
        Log.d(TAG, " 在线血氧：" + gson.toJson(bloodOxygens));
        // Online oxygen is posted through HttpImpl.saveSleepInfo. Success only logs and marks
        // nothing.
        HttpImpl.getInstance().saveSleepInfo(json).retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG, " 上传 在线血养成功。。。");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        Log.d(TAG, " 上传 在线血氧失败。。。");
                    }
                });


        // As with blood pressure, the offline query runs on the caller's thread, and only grouping
        // and upload run on io.
        Flowable.just(SqlHelper.getInstance().getUnuploadedOfflineOxygens(account))
                .map(offlineBloods -> groupBloodOxygenByDay(offlineBloods))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> uploadOfflineBloodOxygen(gson, list));
    }

    private List groupBloodOxygenByDay(List offlineBloods) throws Exception {
        // Same day-run grouping as for blood pressure, with the oxygen value per minute key.
        List result = new ArrayList();
        LinkedHashMap<Integer, Integer> linkedHashMap = new LinkedHashMap<>();
        int n = offlineBloods.size();
        BloodOxygen data;
        String key, key1 = "", time;
        int h, m, keyInt;
        for (int i = 0; i < n; i++) {
            data = ((BloodOxygen) offlineBloods.get(i));
            key = TimeUtil.ConvertDetailTime2NormalTime(data.getTestMomentTime());
            time = TimeUtil.extractHourMinute(data.testMomentTime);
            h = Integer.valueOf(time.split(":")[0]);
            m = Integer.valueOf(time.split(":")[1]);
            keyInt = h * 60 + m;
            if (i == 0)
                key1 = key;
            if (!key.equals(key1)) {
                if (linkedHashMap.size() > 0)
                    result.add(createBloodOxygenDayModel(key1, linkedHashMap));
                linkedHashMap = new LinkedHashMap<>();
            }
            // A second reading in the same minute replaces the first.
            linkedHashMap.put(keyInt, data.oxygen);
            if (i == n - 1) {//当最后数据时
                if (linkedHashMap.size() > 0) {
                    result.add(createBloodOxygenDayModel(key, linkedHashMap));
                }
            }
            key1 = key;
        }
        return result;
    }

    private void uploadOfflineBloodOxygen(Gson gson, List result) throws Exception {
        if (result != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", MyApplication.token);
            map.put("list", result);
            String json = gson.toJson(map);
            Log.d(TAG, "-----上传离线血氧----json:" + gson.toJson(result));
            // Posted through HttpImpl.saveBloodOxygen with one retry after two seconds.
            HttpImpl.getInstance().saveBloodOxygen(json).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                    .subscribe(new BaseObserver<Object>(context) {
                        @Override
                        protected void onHandleSuccess(Object o) {
                            // Marks the oxygen rows uploaded after the server accepts them.
                            SqlHelper.getInstance().markOxygenUploaded(MyApplication.account);
                            Log.d(TAG, " 上传离线血养成功 ");
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            Log.d(TAG, " 上传离线血氧失败 ");
                        }
                    });
        }
    }

    public void downloadLanguagePicture(final String devType, final int timestamp) {
        // Offline returns silently with no log line.
        if (!NetUtils.isConnected(this.context)) {
            return;
        }

        Log.d(this.TAG, "开始 获取 语言图片  deviceName: " + devType + " var: " + timestamp);
        WriteStreamAppend.method1(this.TAG, "DataRepo 开始 获取 语言图片  deviceName: " + devType + " var: " + timestamp);

        // Fetches the picture metadata for devType and timestamp, retried once after two seconds.
        HttpImpl.getInstance().getLanguagePicture(devType, timestamp).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<LanguagePicture>(this.context) {

                    @Override
                    protected void onHandleSuccess(LanguagePicture o) {
                        this.handlePicture(o);
                    }

                    protected void handlePicture(final LanguagePicture result) {
                        Log.d(DataRepo.this.TAG, "获取 语言图片成功： " + new Gson().toJson(result));
                        WriteStreamAppend.method1(DataRepo.this.TAG, "DataRepo 获取语言图片成功 开始下载文件压缩包： " + new Gson().toJson(result));
                        result.getLanglist();

                        // The archive step starts on an io thread. downloadLanguageFile then
                        // reports whether both download and extraction worked.
                        Flowable.just(0)
                                .subscribeOn(Schedulers.io())
                                .subscribe(integer -> this.startDownload(devType, result, integer));
                    }

                    private void startDownload(String devType, LanguagePicture result, Integer var) throws Exception {
                        HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath();
                        // The archive address is the base path passed through HttpImpl.host, then
                        // devType, a slash and devType.7z.
                        String url = HttpImpl.host("http://downloads.example:8090/language/") + devType + "/" + devType + ".7z";
                        downloadLanguageFile(url, devType).compose(ReactiveExecutor.applySchedulers())
                                .subscribe(flag -> this.onDownloaded(devType, result, flag));
                    }

                    private void onDownloaded(String devType, LanguagePicture result, Boolean flag) throws Exception {
                        // Only a true result stores the picture metadata for devType. false stores
                        // nothing.
                        if (flag) {
                            Log.d(DataRepo.this.TAG, " 下载转化成功。。。");
                            WriteStreamAppend.method1(DataRepo.this.TAG, "DataRepo 解压文件成功： ");
                            LanguageFileUtils.getInstance(HardSdk.getInstance().getContext()).setFileLanguagePicture(devType, result);
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Log.d(DataRepo.this.TAG, "获取 语言文件 失败");
                        WriteStreamAppend.method1(DataRepo.this.TAG, " getLanguagePictureFile 获取 语言文件 失败 msg: " + msg);
                    }
                });
    }

    public Observable<Boolean> downloadLanguageFile(String url, String typeFile) {
        // Arguments are handed over in reverse order, as (typeFile, url), to match
        // downloadLanguageArchive.
        return Observable.create(emitter -> downloadLanguageArchive(typeFile, url, emitter));
    }

    /**
     * 解压语言文件
     */
    private void downloadLanguageArchive(final String devType, String url, ObservableEmitter<Boolean> emitter) throws Exception {
        // Everything lives in a language folder under the app's external files directory.
        final String rootPath = HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "language";
        // If the folder cannot be created, nothing is downloaded and nothing is emitted.
        if (FileUtil.createOrExistsDir(rootPath)) {//create rootPath
            // Deletes the previously extracted devType folder before downloading, so files missing
            // from the new archive do not remain.
            FileUtil.deleteDir(rootPath + "/" + devType);
            Log.d(TAG, " rootPath: " + rootPath);
            final String fileName = devType + ".7z";
            Log.d(this.TAG, "fileName: " + fileName + " typeFile路径：" + rootPath + " 下载地址：" + url);
            // Downloads the archive to rootPath/devType.7z.
            UrlHttpUtil.downloadFile(url, new CallBackUtil.CallBackFile(rootPath, fileName) {
                @Override
                public void onFailure(int code, String message) {
                    WriteStreamAppend.method1(DataRepo.this.TAG, "DataRepo downFile onFailure 下载文件失败了。： ");
                    Bundle bundle = new Bundle();
                    bundle.putString("devType", devType);
                    bundle.putString("deviceName", MyApplication.deviceName);
                    bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                    Firebase.getInstance(MyApplication.getAppContext()).logEvent("downLangFileFailed", bundle);
                    // Download failure logs downLangFileFailed with device details and emits
                    // false.
                    emitter.onNext(false);
                }

                @Override
                public void onResponse(File response) {
                    // Extraction is moved to an io thread instead of running inside the download
                    // callback.
                    Flowable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).subscribe((integer) -> {
                        this.extractFile(rootPath, fileName, devType, emitter, integer);
                    });
                }

                private void extractFile(String rootPath, String fileName, final String devType, ObservableEmitter<Boolean> emitter, Integer result) throws Exception {
                    // Extracts into rootPath itself, so the archive's own folder layout decides
                    // where the files land.
                    Z7Extractor.extractFile(rootPath + "/" + fileName, rootPath, new IExtractCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onGetFileNum(int fileNum) {
                        }

                        @Override
                        public void onProgress(String name, long size) {
                            Log.d(DataRepo.this.TAG, " 文件：" + name);
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            WriteStreamAppend.method1(DataRepo.this.TAG, "DataRepo downFile 解压文件失败了。： ");
                            Bundle bundle = new Bundle();
                            bundle.putString("devType", devType);
                            bundle.putString("deviceName", MyApplication.deviceName);
                            bundle.putString("message", "errorCode:" + errorCode + " message: " + message);
                            Firebase.getInstance(MyApplication.getAppContext()).logEvent("extractAssetFailed", bundle);
                            // Extraction failure logs extractAssetFailed with the error code and
                            // message, then emits false.
                            emitter.onNext(false);
                        }

                        @Override
                        public void onSucceed() {
                            Log.d(DataRepo.this.TAG, " 文件：success");
                            WriteStreamAppend.method1(DataRepo.this.TAG, "DataRepo downFile onSucceed。： ");
                            // Deletes the archive after extraction, keeping only the extracted
                            // files.
                            FileUtil.deleteFile(rootPath + "/" + fileName);

                            emitter.onNext(true);
                            // After success a fixed command is sent to the device through HardSdk,
                            // but only while MyApplication.enabledFlag is false and SyncUtil
                            // reports no sync running.
                            if (!MyApplication.enabledFlag && !SyncUtil.getInstance(DataRepo.this.context).isSyncing()) {
                                HardSdk.getInstance().sendCommand("bc300000ffff");
                            }
                        }

                    });
                }
            });
        }
    }

    public Observable<List<WatchResponse>> getWatchList(final String deviceName, final String models, final String oems) {
        return Observable.create((emitter) -> {
            // models and oems are not passed on. Only deviceName reaches the request.
            this.fetchWatchList(deviceName, emitter);
        });
    }

    private void fetchWatchList(String deviceName, ObservableEmitter<List<WatchResponse>> emitter) throws Exception {
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {
            // Offline passes null to onNext. RxJava 2 delivers that as a NullPointerException
            // error instead of an item.
            emitter.onNext(null);
            return;
        }

        // Fetches the watch list for deviceName, retried once after two seconds, and emits it as
        // received.
        HttpImpl.getInstance().getWatchList(deviceName).retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers()).subscribe(new BaseObserver<List<WatchResponse>>(this.context) {
            @Override
            protected void onHandleSuccess(List<WatchResponse> response) {
                this.handleList(response);
            }

            protected void handleList(List<WatchResponse> response) {
                if (!emitter.isDisposed()) {
                    Log.d(DataRepo.this.TAG, " 表盘列表： " + response.toString());
                    emitter.onNext(response);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable(msg));
                }
            }
        });
    }

    public Observable<Boolean> extractLanguageArchive(String rootPath, String fileName) {
        return Observable.create(emitter -> extractArchiveAsync(rootPath, fileName, emitter));
    }

    private void extractArchiveAsync(String rootPath, String fileName, ObservableEmitter<Boolean> emitter) throws Exception {
        // Runs the extraction on an io thread so the caller's thread is not blocked.
        Flowable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).subscribe((integer) ->
                extractArchiveFile(rootPath, fileName, emitter, integer));
    }

    private void extractArchiveFile(String rootPath, String fileName, ObservableEmitter<Boolean> emitter, Integer result) throws Exception {
        Z7Extractor.extractFile(rootPath + "/" + fileName, rootPath, new IExtractCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onGetFileNum(int fileNum) {
            }

            @Override
            public void onProgress(String name, long size) {
                Log.d(DataRepo.this.TAG, " 文件：" + name);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Extraction errors become false rather than an error signal.
                emitter.onNext(false);
            }

            @Override
            public void onSucceed() {
                Log.d(DataRepo.this.TAG, " 文件：success");
                // Deletes the archive once extracted, then emits true.
                FileUtil.deleteFile(rootPath + "/" + fileName);
                emitter.onNext(true);
            }
        });
    }

    public Observable<Boolean> loadDaysData(int days) {
        // days is passed on as the id for HttpImpl.getOnlineStatus.
        return Observable.create(emitter -> uploadDial(days, emitter));
    }

    private void uploadDial(int imageId, ObservableEmitter<Boolean> emitter) throws Exception {
        boolean connected = NetUtils.isConnected(MyApplication.getAppContext());
        if (!connected) {
            // Offline passes null to onNext, which RxJava 2 turns into a NullPointerException
            // error.
            emitter.onNext(null);
            return;
        }

        HttpImpl.getInstance().getOnlineStatus(imageId)
                .retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }

                        Log.d(TAG, " 上传表盘成功...");
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, " 上传表盘失败...");

                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }

    public Observable<Boolean> fetchDeviceAdverse(String deviceCode) {
        // The two-argument call resolves to the private overload below, not to this method.
        return Observable.create(emitter -> DataRepo.this.fetchDeviceAdverse(deviceCode, emitter));
    }

    private void fetchDeviceAdverse(String deviceCode, ObservableEmitter<Boolean> emitter) throws Exception {
        boolean connected = NetUtils.isConnected(MyApplication.getAppContext());
        if (!connected) {
            emitter.onNext(null);
            return;
        }

        HttpImpl.getInstance().getDeviceAdverse(deviceCode)
                .retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<DeviceAdverse>(context) {
                    @Override
                    protected void onHandleSuccess(DeviceAdverse response) {
                        handleAdverse(response);
                    }

                    protected void handleAdverse(DeviceAdverse adverse) {
                        // true is emitted before the resource is stored or downloaded, so
                        // subscribers learn only that the request succeeded.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }

                        Log.d(TAG, " 访问成功");
                        if (adverse != null) {
                            // Stores the adverse data under deviceCode before the file is checked.
                            LanguageFileUtils.getInstance(context).setDeviceAdverse(deviceCode, adverse);
                            // The file name is the text after the last slash: "a/b/c.png" gives
                            // "c.png".
                            int i = adverse.resource.lastIndexOf("/");
                            String fileName = adverse.resource.substring(i + 1);
                            String path = FileUtil.isExistFile(context, fileName);

                            Log.d(TAG, " path : " + path + " fileName: " + fileName);
                            // Downloads on a plain new thread only when FileUtil.isExistFile
                            // returns an empty path for that name.
                            if (TextUtils.isEmpty(path)) {
                                // 文件不存在 下载
                                new Thread(() -> downloadResource(adverse, fileName)).start();
                            }
                        }
                    }

                    private void downloadResource(DeviceAdverse adverse, String fileName) {
                        // The target is the app's external images directory plus the extracted
                        // name.
                        HttpDownloader.downloadFile(adverse.resource, context.getExternalFilesDir("images")
                                .getAbsolutePath() + "/", fileName);
                        Log.d(TAG, " 下载文件成功");
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }

    public Observable<HealthTiWenModel> getDayTemperature(String account, String date) {
        return Observable.create(emitter -> DataRepo.this.loadDayTemperature(account, date, emitter));
    }

    private void loadDayTemperature(String account, String date, ObservableEmitter<HealthTiWenModel> emitter) throws Exception {
        HealthTiWenModel healthModel = new HealthTiWenModel();
        List<Integer> posList = new ArrayList<>();
        List<Float> temps = new ArrayList<>();
        List<Integer> realPosList = new ArrayList<>();
        List<Float> realTemps = new ArrayList<>();

        // Reads the Celsius preference once, and it decides the unit of every chart value below.
        boolean isCUnit = AppArgs.getInstance(context).getWeatherCUnit();
        List<TempModel> tempList = SqlHelper.getInstance().getTempsByPrefix(account, date);
        int size = tempList.size();
        if (size > 0) {
            // The latest value is the last row's temps, kept in stored units without Fahrenheit
            // conversion.
            healthModel.temp = tempList.get(tempList.size() - 1).temps;
        }
        for (int i = 0; i < size; i++) {
            // testMomentTime must hold a date, a space and HH:mm. Other shapes throw and fail the
            // stream.
            String[] times = tempList.get(i).getTestMomentTime().split(" ");
            String[] sTimes = times[1].split(":");
            int h = Integer.parseInt(sTimes[0]);
            int m = Integer.parseInt(sTimes[1]);
            // Values of -200 or less are left out of the chart.
            if (tempList.get(i).temps > -200) {
                // Five-minute slot of the day, 0 to 287: 13:47 gives 13*12 + 47/5 = 156 + 9 = 165.
                int pos = h * 12 + m / 5;
                // The first reading in a slot wins; later readings in the same slot are dropped.
                if (!posList.contains(pos)) {
                    posList.add(pos);
                    if (isCUnit) {
                        temps.add(tempList.get(i).temps);
                    } else {
                        // When the Celsius preference is off, values go through
                        // Utils.getFWeatherByCUnit.
                        temps.add(Utils.getFWeatherByCUnit(tempList.get(i).temps));
                    }
                }
            }
        }

        // 手动测量体温
        List<TempModel> realList = SqlHelper.getInstance().getRealTempsByPrefix(account, date);
        // Manually measured temperatures get the same slotting in separate lists.
        int realSize = realList.size();
        for (int i = 0; i < realSize; i++) {
            String[] times = realList.get(i).getTestMomentTime().split(" ");
            String[] sTimes = times[1].split(":");
            int h = Integer.parseInt(sTimes[0]);
            int m = Integer.parseInt(sTimes[1]);
            if (realList.get(i).temps > -200) {
                int pos = h * 12 + m / 5;
                if (!realPosList.contains(pos)) {
                    realPosList.add(pos);
                    if (isCUnit) {
                        realTemps.add(realList.get(i).temps);
                    } else {
                        realTemps.add(Utils.getFWeatherByCUnit(realList.get(i).temps));
                    }
                }
            }
        }

        healthModel.posList = posList;
        healthModel.valueList = temps;
        healthModel.realPosList = realPosList;
        healthModel.realValueList = realTemps;

        // min and max come from the database stats as stored, without the unit conversion applied
        // to the chart values.
        HealthTiWenModel temp = SqlHelper.getInstance().getTempStatsByPrefix(account, date);
        healthModel.minTemp = temp.minTemp;
        healthModel.maxTemp = temp.maxTemp;
        emitter.onNext(healthModel);
    }

    /**
     * 获取一周温度
     */
    public Observable<HealthTiWenModel> getWeekTemperature(String account, String date) {
        return Observable.create(emitter -> DataRepo.this.loadWeekTemperature(date, account, emitter));
    }

    private void loadWeekTemperature(String date, String account, ObservableEmitter<HealthTiWenModel> emitter) throws Exception {
        HealthTiWenModel healthModel = new HealthTiWenModel();
        List<Integer> posList = new ArrayList<>();
        List<Float> temps = new ArrayList<>();
        List<Integer> realPosList = new ArrayList<>();
        List<Float> realTemps = new ArrayList<>();
        // Seven day strings for the week containing date, used as per-day prefixes.
        List<String> weekDate = DateUtils.getWeekDate(TimeUtil.parseDate(date));

        boolean isCUnit = AppArgs.getInstance(context).getWeatherCUnit();
        for (int i = 0; i < 7; i++) {
            // For each day, daily stats for device and measured readings. A temp of 0 or at most
            // -200 counts as no data.
            HealthTiWenModel temp = SqlHelper.getInstance().getTempStatsByPrefix(account, weekDate.get(i));
            HealthTiWenModel real = SqlHelper.getInstance().getRealTempStatsByPrefix(account, weekDate.get(i));
            if (temp.temp > -200 && temp.temp != 0) {
                posList.add(i);
                if (isCUnit) {
                    temps.add(temp.temp);
                } else {
                    temps.add(Utils.getFWeatherByCUnit(temp.temp));
                }
            }
            if (real.temp > -200 && real.temp != 0) {
                realPosList.add(i);
                if (isCUnit) {
                    realTemps.add(real.temp);
                } else {
                    realTemps.add(Utils.getFWeatherByCUnit(real.temp));
                }
            }
        }

        healthModel.posList = posList;
        healthModel.valueList = temps;
        healthModel.realPosList = realPosList;
        healthModel.realValueList = realTemps;

        // The week's min and max cover device readings only, from the first day to the end of the
        // last.
        HealthTiWenModel weekTemp = SqlHelper.getInstance().getTempStatsByRange(account, weekDate.get(0), weekDate.get(weekDate.size() - 1) + " 23:59:59");
        healthModel.minTemp = weekTemp.minTemp;
        healthModel.maxTemp = weekTemp.maxTemp;
        emitter.onNext(healthModel);
    }

    /**
     * 获取一月温度
     */
    public Observable<HealthTiWenModel> getDaysTemperature(String account, String date, int days) {
        return Observable.create(emitter -> DataRepo.this.loadDaysTemperature(days, account, date, emitter));
    }

    private void loadDaysTemperature(int days, String account, String date, ObservableEmitter<HealthTiWenModel> emitter) throws Exception {
        HealthTiWenModel healthModel = new HealthTiWenModel();
        List<Integer> posList = new ArrayList<>();
        List<Float> temps = new ArrayList<>();
        List<Integer> realPosList = new ArrayList<>();
        List<Float> realTemps = new ArrayList<>();

        boolean isCUnit = AppArgs.getInstance(context).getWeatherCUnit();
        for (int i = 0; i < days; i++) {
            // date here is a month prefix, and day i is date-(i+1), padded.
            HealthTiWenModel temp = SqlHelper.getInstance().getTempStatsByPrefix(account, date + "-" + TimeUtil.padToEvenLength("" + (i + 1)));
            HealthTiWenModel real = SqlHelper.getInstance().getRealTempStatsByPrefix(account, date + "-" + TimeUtil.padToEvenLength("" + (i + 1)));
            // This view uses -273 as the lower cutoff, unlike -200 in the day and week views.
            if (temp.temp > -273 && temp.temp != 0) {
                posList.add(i);
                if (isCUnit) {
                    temps.add(temp.temp);
                } else {
                    temps.add(Utils.getFWeatherByCUnit(temp.temp));
                }
            }
            if (real.temp > -273 && real.temp != 0) {
                realPosList.add(i);
                if (isCUnit) {
                    realTemps.add(real.temp);
                } else {
                    realTemps.add(Utils.getFWeatherByCUnit(real.temp));
                }
            }
        }

        // The month's min and max come from the month prefix, in stored units.
        HealthTiWenModel monthTemp = SqlHelper.getInstance().getTempStatsByPrefix(account, date);
        healthModel.minTemp = monthTemp.minTemp;
        healthModel.maxTemp = monthTemp.maxTemp;
        healthModel.posList = posList;
        healthModel.valueList = temps;
        healthModel.realPosList = realPosList;
        healthModel.realValueList = realTemps;
        emitter.onNext(healthModel);
    }

    public void uploadUnsyncedTemperature(String account) {
        // An empty account returns before any database or network work.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        boolean connected = NetUtils.isConnected(context);
        if (!connected) {
            return;
        }

        String token = appArgs.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The un-uploaded rows are read on the caller's thread, and grouping and upload run on io.
        Flowable.just(SqlHelper.getInstance().getUnuploadedTemps(account))
                .map(tempModels -> this.groupTempModels(tempModels))
                .subscribeOn(Schedulers.io())
                .subscribe(tempModels -> this.uploadTempList(tempModels));
    }

    private List groupTempModels(List<TempModel> it) throws Exception {
        // Same day-run grouping as groupHeartRatesByDay, but each closed day goes through
        // buildTempDayModel, which adds the median temperature.
        List<TempDayModel> tempDayList = new ArrayList<>();
        String curDate = "";
        LinkedHashMap<Integer, Float> dayTemps = new LinkedHashMap<>();
        int size = it.size();
        for (int i = 0; i < size; i++) {
            TempModel model = it.get(i);
            String tempDate = TimeUtil.ConvertDetailTime2NormalTime(model.getTestMomentTime());

            String time = TimeUtil.extractHourMinute(model.testMomentTime);
            int hour = Integer.valueOf(time.split(":")[0]);
            int minutes = Integer.valueOf(time.split(":")[1]);
            int comTime = hour * 60 + minutes;
            if (i == 0) {
                curDate = tempDate;
            }
            if (!tempDate.equals(curDate)) {
                if (dayTemps.size() > 0) {
                    TempDayModel tempDayModel = buildTempDayModel(curDate, dayTemps);
                    tempDayList.add(tempDayModel);
                }
                dayTemps = new LinkedHashMap<>();
            }
            // A repeated minute overwrites the earlier value.
            dayTemps.put(comTime, model.temps);
            if (i == size - 1) {
                if (dayTemps.size() > 0) {
                    TempDayModel tempDayModel = buildTempDayModel(tempDate, dayTemps);
                    tempDayList.add(tempDayModel);
                }
            }
            curDate = tempDate;
        }
        return tempDayList;
    }

    private void uploadTempList(List<TempDayModel> tempList) throws Exception {
        // Returns when grouping produced no days.
        if (tempList == null || tempList.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        HashMap map = new HashMap();
        map.put("token", MyApplication.token);
        map.put("list", tempList);
        String json = gson.toJson((Object) map);
        Log.d(TAG, "-----上传体温----json:" + gson.toJson(tempList));

        // Posted through HttpImpl.saveDeviceInfo with up to three retries two seconds apart.
        HttpImpl.getInstance().saveDeviceInfo(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        // Marks temperature rows uploaded after success.
                        SqlHelper.getInstance().markTempsUploaded(MyApplication.account);
                        Log.d(TAG, " 上传体温成功 ");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        Log.d(TAG, " 上传体温失败 ");
                    }
                });
    }

    public void syncTemperature(String account, String startDate, String endDate) {
        // Two guards with the same toast: no connection, then no stored token.
        boolean connected = NetUtils.isConnected(context);
        if (!connected) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        String token = appArgs.getToken();
        if (TextUtils.isEmpty(token)) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取体温 ：");
        // Ninth step of the chain. The three values arrive as account, startDate and endDate.
        HttpImpl.getInstance().getTempDays(account, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<List<TempDayModel>>(context) {
                    @Override
                    protected void onHandleSuccess(List<TempDayModel> tempList) {
                        handleTempDays(tempList);
                    }

                    // Expands each day's minute map into TempModel rows, as the heart-rate pull
                    // does.
                    protected void handleTempDays(List<TempDayModel> tempList) {
                        int size = tempList.size();
                        List<TempModel> models = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            TempDayModel tempDayModel = tempList.get(i);
                            if (tempDayModel.getTempMap() == null || tempDayModel.getTempMap().size() <= 0) {
                                continue;
                            }

                            for (Map.Entry<Integer, Float> entry : tempDayModel.getTempMap().entrySet()) {
                                String testMomentTime = TimeUtil.minutesToDateTime(tempDayModel.getDate(), (entry.getKey()));
                                TempModel model = new TempModel();
                                model.temps = entry.getValue();
                                model.testMomentTime = testMomentTime;
                                model.account = HardSdk.getInstance().getAccount();
                                models.add(model);
                            }
                        }
                        // Replaces the stored device temperatures, then continues with the
                        // measured-temperature pull.
                        SqlHelper.getInstance().replaceTemps(MyApplication.account, models);
                        Log.d("DataRepo", " 拉取体温 success ");
                        syncMeasuredTemperature(account, startDate, endDate);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    public void uploadMeasuredTemperature(String account) {
        if (TextUtils.isEmpty(account)) {
            return;
        }

        boolean connected = NetUtils.isConnected(context);
        if (!connected) {
            return;
        }

        String token = appArgs.getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // Measured rows are read on the caller's thread and uploaded from io.
        Flowable.just(SqlHelper.getInstance().getUnuploadedRealTemps(account))
                .map(tempModels -> this.groupMeasuredTemps(tempModels))
                .subscribeOn(Schedulers.io())
                .subscribe(tempModels -> this.uploadMeasuredTempList(tempModels));
    }

    private List groupMeasuredTemps(List<TempModel> it) throws Exception {
        // Same grouping as groupTempModels, applied to manually measured rows.
        List<TempDayModel> tempDayList = new ArrayList<>();
        String curDate = "";
        LinkedHashMap<Integer, Float> dayTemps = new LinkedHashMap<>();
        int size = it.size();
        for (int i = 0; i < size; i++) {
            TempModel model = it.get(i);
            String tempDate = TimeUtil.ConvertDetailTime2NormalTime(model.getTestMomentTime());

            String time = TimeUtil.extractHourMinute(model.testMomentTime);
            int hour = Integer.valueOf(time.split(":")[0]);
            int minutes = Integer.valueOf(time.split(":")[1]);
            int comTime = hour * 60 + minutes;
            if (i == 0) {
                curDate = tempDate;
            }
            if (!tempDate.equals(curDate)) {
                if (dayTemps.size() > 0) {
                    TempDayModel tempDayModel = buildTempDayModel(curDate, dayTemps);
                    tempDayList.add(tempDayModel);
                }
                dayTemps = new LinkedHashMap<>();
            }
            dayTemps.put(comTime, model.temps);
            if (i == size - 1) {
                if (dayTemps.size() > 0) {
                    TempDayModel tempDayModel = buildTempDayModel(tempDate, dayTemps);
                    tempDayList.add(tempDayModel);
                }
            }
            curDate = tempDate;
        }
        return tempDayList;
    }

    private void uploadMeasuredTempList(List<TempDayModel> tempList) throws Exception {
        if (tempList != null && tempList.size() > 0) {
            Gson gson = new Gson();
            HashMap map = new HashMap();
            map.put("token", MyApplication.token);
            map.put("list", tempList);
            String json = gson.toJson((Object) map);

            // Posted through HttpImpl.saveTemperature. The caller already checked connection and
            // token.
            HttpImpl.getInstance().saveTemperature(json).compose(ReactiveExecutor.applySchedulers())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .subscribe(new BaseObserver<Object>(context) {
                        @Override
                        protected void onHandleSuccess(Object response) {
                            // Marks measured temperatures uploaded after success.
                            SqlHelper.getInstance().markRealTempsUploaded(MyApplication.account);
                            Log.d(TAG, " 上传实测体温成功 ");
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            Log.d(TAG, " 上传实测体温失败 " + msg);
                        }
                    });
        }
    }

    public void syncMeasuredTemperature(String account, String startDate, String endDate) {
        boolean connected = NetUtils.isConnected(context);
        if (!connected) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        String token = appArgs.getToken();
        if (TextUtils.isEmpty(token)) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取实测体温 ：");
        // Tenth step, retried up to three times two seconds apart.
        HttpImpl.getInstance().getTempList(account, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<List<TempDayModel>>(context) {
                    @Override
                    protected void onHandleSuccess(List<TempDayModel> tempList) {
                        handleTempDays(tempList);
                    }

                    protected void handleTempDays(List<TempDayModel> tempList) {
                        int size = tempList.size();
                        List<TempModel> models = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            TempDayModel tempDayModel = tempList.get(i);
                            if (tempDayModel.getTempMap() == null || tempDayModel.getTempMap().size() <= 0) {
                                continue;
                            }

                            for (Map.Entry<Integer, Float> entry : tempDayModel.getTempMap().entrySet()) {
                                String testMomentTime = TimeUtil.minutesToDateTime(tempDayModel.getDate(), (entry.getKey()));
                                TempModel model = new TempModel();
                                model.temps = entry.getValue();
                                model.testMomentTime = testMomentTime;
                                model.account = HardSdk.getInstance().getAccount();
                                models.add(model);
                            }
                        }
                        // Replaces the measured temperatures, then continues with the glass pull.
                        SqlHelper.getInstance().replaceRealTemps(MyApplication.account, models);
                        Log.d("DataRepo", " 拉取实测体温 success ");
                        syncGlass(account, startDate, endDate);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    public Observable<Boolean> fetchGpsToken() {
        return Observable.create(emitter -> DataRepo.this.loadGpsToken(emitter));
    }

    private void loadGpsToken(ObservableEmitter<Boolean> emitter) throws Exception {
        boolean connected = NetUtils.isConnected(MyApplication.getAppContext());
        if (!connected) {
            // Offline passes null to onNext, delivered by RxJava 2 as a NullPointerException
            // error.
            emitter.onNext(null);
            return;
        }

        HttpImpl.getInstance().getGpsToken()
                .retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<GpsToken>(context) {
                    @Override
                    protected void onHandleSuccess(GpsToken response) {
                        saveGpsToken(response);
                    }

                    protected void saveGpsToken(GpsToken token) {
                        // The item goes out before setGpsToken runs, so code inside the
                        // subscriber's onNext does not yet see the new token.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }

                        Log.d(TAG, " gps token: " + token.token);
                        AppArgs.getInstance(MyApplication.getAppContext())
                                .setGpsToken(token.token);
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errorMsg));
                        }
                    }
                });
    }

    /**
     * 获取夜间体温 每一小时 最高最低体温值
     */
    public Observable<HealthYeWenModel> getNightTemperature(String account, String date) {
        return Observable.create(emitter -> loadHourlyTemperature(account, date, emitter));
    }

    private static void loadHourlyTemperature(String account, String date, ObservableEmitter<HealthYeWenModel> emitter) throws Exception {
        HealthYeWenModel models = new HealthYeWenModel();
        List<Integer> realPos = new ArrayList<>();
        Map<Integer, List<TempModel>> map = new HashMap<>();
        // Hour buckets 0 to 23 from getYeTempsByPrefix. Only non-empty hours get a position and a
        // list in the map.
        for (int i = 0; i < 24; i++) {
            List<TempModel> list = SqlHelper.getInstance().getYeTempsByPrefix(account, date + " " + TimeUtil.padToEvenLength("" + i));
            if (list.size() > 0) {
                realPos.add(i);
                map.put(i, list);
            }
        }
        // The day's min and max come from one stats query on the date.
        HealthTiWenModel temp = SqlHelper.getInstance().getYeTempStatsByPrefix(account, date);
        models.minTemps = temp.minTemp;
        models.maxTemps = temp.maxTemp;
        models.listMap = map;
        models.realPosList = realPos;
        emitter.onNext(models);
    }

    /**
     * 周体温
     */
    public Observable<HealthYeWenModel> getWeekTemps(String userId, String action) {
        return Observable.create(e -> loadWeekTemps(action, userId, e));
    }

    private static void loadWeekTemps(String action, String userId, ObservableEmitter<HealthYeWenModel> emitter) throws Exception {
        HealthYeWenModel daoModel = new HealthYeWenModel();
        List<Integer> realPosList = new ArrayList<>();
        Map<Integer, List<TempModel>> listMap = new HashMap<>();
        // Seven day buckets from getWeekDate. Only days with readings appear.
        List<String> weekData = DateUtils.getWeekDate(TimeUtil.parseDate(action));
        for (int i = 0; i < 7; i++) {
            List<TempModel> yeTemps = SqlHelper.getInstance().getYeTempsByPrefix(userId, weekData.get(i));
            if (yeTemps.size() > 0) {
                realPosList.add(i);
                listMap.put(i, yeTemps);
            }
        }
        // The week range ends at 23:59:59 of the last day.
        HealthTiWenModel tiWenModel = SqlHelper.getInstance().getYeTempStatsByRange(userId, weekData.get(0), weekData.get(weekData.size() - 1) + " 23:59:59");
        daoModel.minTemps = tiWenModel.minTemp;
        daoModel.maxTemps = tiWenModel.maxTemp;

        daoModel.listMap = listMap;
        daoModel.realPosList = realPosList;

        // 发射数据
        emitter.onNext(daoModel);
    }

    /**
     * 月体温 / 年
     */
    public Observable<HealthYeWenModel> getTempsForDays(String userId, String prefix, int days) {
        return Observable.create(emitter ->
                loadTempsForDays(days, userId, prefix, emitter));
    }

    private static void loadTempsForDays(int days, String userId, String prefix, ObservableEmitter<HealthYeWenModel> e) throws Exception {
        HealthYeWenModel daoModel = new HealthYeWenModel();
        List<Integer> realPosList = new ArrayList<>();
        Map<Integer, List<TempModel>> listMap = new HashMap<>();
        for (int i = 0; i < days; i++) {
            // prefix is a month; day i maps to prefix-(i+1), padded.
            List<TempModel> yeTemps = SqlHelper.getInstance().getYeTempsByPrefix(userId, prefix + "-" + TimeUtil.padToEvenLength((i + 1) + ""));
            if (yeTemps.size() > 0) {
                realPosList.add(i);
                listMap.put(i, yeTemps);
            }
        }
        // Month-wide min and max come from the prefix stats query.
        HealthTiWenModel tiWenModel = SqlHelper.getInstance().getYeTempStatsByPrefix(userId, prefix);
        daoModel.minTemps = tiWenModel.minTemp;
        daoModel.maxTemps = tiWenModel.maxTemp;

        daoModel.listMap = listMap;
        daoModel.realPosList = realPosList;

        // 发射数据
        e.onNext(daoModel);
    }

    public Observable<Boolean> requestWithNetCheck(String token) {
        return Observable.create(emitter -> sendRequest(token, emitter));
    }

    private void sendRequest(String token, ObservableEmitter<Boolean> emitter) throws Exception {
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {  // 检查网络
            emitter.onNext(null);
            return;
        }
        // Calls HttpImpl.deleteDevice with the token, retried once after two seconds.
        HttpImpl.getInstance().deleteDevice(token)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object s) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errStr));
                        }
                    }
                });
    }

    /**
     * 上传腋温
     */
    public void uploadTemps(String userId) {
        if (!NetUtils.isConnected(context)) {
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }
        // There is no empty check. The rows go under the key tempLists.
        List<TempModel> unuploadedYeTemps = SqlHelper.getInstance().getUnuploadedYeTemps(userId);
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("tempLists", unuploadedYeTemps);
        String jsonStr = gson.toJson(map);
        Log.d(TAG, " 腋温：" + jsonStr);

        // Posted through HttpImpl.saveDrinkData with one retry after two seconds.
        HttpImpl.getInstance().saveDrinkData(jsonStr).retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object s) {
                        Log.d(DataRepo.this.TAG, " 上传 腋温成功。。。");
                        // Marks rows by the userId argument, unlike other uploads, which mark by
                        // MyApplication.account.
                        SqlHelper.getInstance().markYeTempsUploaded(userId);
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        super.onHandleError(errStr);
                        Log.d(DataRepo.this.TAG, " 上传 腋温失败。。。");
                    }
                });
    }

    /**
     * 拉取 glass 数据
     */
    public void syncGlass(String userId, String startTime, String endTime) {
        if (!NetUtils.isConnected(context)) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取glass数据：");
        // Eleventh step. Only userId is sent, while startTime and endTime are just handed on.
        HttpImpl.getInstance().getGlassList(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<List<GlassEntity>>(context) {
                    @Override
                    protected void onHandleSuccess(List<GlassEntity> glassEntityList) {
                        saveGlassList(glassEntityList);
                    }

                    protected void saveGlassList(List<GlassEntity> glassEntityList) {
                        // Saves the glass list before starting the optometry step.
                        SqlHelper.getInstance().replaceGlasses(MyApplication.account, glassEntityList);
                        DataRepo.this.syncOptometry(userId, startTime, endTime);
                        Log.d("DataRepo", " 拉取glass success ");
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        Log.d("DataRepo", " 拉取glass 失败 ");
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    /**
     * 拉取 Optometry 数据
     */
    public void syncOptometry(String userId, String startTime, String endTime) {
        if (!NetUtils.isConnected(context)) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }

        Log.d(TAG, "拉取Optometry数据：");
        HttpImpl.getInstance().getOptometryList(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<List<Optometry>>(context) {
                    @Override
                    protected void onHandleSuccess(List<Optometry> optometries) {
                        saveOptometries(optometries);
                    }

                    protected void saveOptometries(List<Optometry> optometryList) {
                        // SyncServerData(true) is posted before the list is saved. This is the
                        // last step of the pull chain.
                        EventBus.getDefault().post(new SyncServerData(true));
                        OptometryDataSp.getInstance(DataRepo.this.context).saveOptometryList(optometryList);
                        Log.d("DataRepo", " 拉取Optometry  success ");
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        Log.d("DataRepo", " 拉取Optometry 失败 ");
                        // Failure posts SyncServerData(false), as at every earlier step.
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    public Observable<Boolean> uploadStrides(String userId, List<Stride> sports) {
        Log.d(TAG, "Data uploadBufu 请求个人信息");
        return Observable.create(emitter -> uploadStridesRequest(sports, emitter));
    }

    private void uploadStridesRequest(List<Stride> sports, ObservableEmitter<Boolean> emitter) throws Exception {
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                // Offline or tokenless passes null to onNext, which RxJava 2 delivers as a
                // NullPointerException error.
                emitter.onNext(null);
            }
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onNext(null);
            }
            return;
        }
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("list", sports);
        map.put("token", MyApplication.token);
        String jsonStr = gson.toJson(map);
        // Posted through HttpImpl.saveMedicineData. doFinally logs when each attempt ends.
        HttpImpl.getInstance().saveMedicineData(jsonStr)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> logStrideUploadDone())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object userInfo) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                        Log.d(DataRepo.this.TAG, " uploadBufu 完成 ");
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errStr));
                        }
                        Log.d(DataRepo.this.TAG, " uploadBufu onError  ");
                    }
                });
    }

    private void logStrideUploadDone() throws Exception {
        Log.d(TAG, " uploadBufu  完成 ");
    }

    public void fetchWeather() {
        // Runs the synchronous HTTP GET on an io thread.
        Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(this::fetchWeatherFromApi);
    }

    private void fetchWeatherFromApi(Integer integer) throws Exception {
        try {
            HttpRequestor httpRequestor = new HttpRequestor();
            // Daily forecast for the stored latitude and longitude, in metric units, with the
            // hourly, current and minutely parts excluded.
            String resultJson = httpRequestor.doGet(HttpImpl.host("https://api.openweathermap.org/data/2.5/onecall?") +
                    "lat=" + appArgs.getLatitude() + "&lon=" + appArgs.getLongitude() +
                    "&units=metric&exclude=hourly,current,minutely&appId=YOUR_OPENWEATHERMAP_APP_ID");
            if (!TextUtils.isEmpty(resultJson)) {
                JSONObject jsonObject = new JSONObject(resultJson);
                JSONArray dailyArray = jsonObject.getJSONArray("daily");
                List<Weather> weaList = new ArrayList<>();
                for (int i = 0; i < dailyArray.length(); i++) {
                    // Keeps at most the first five days. serial is the day's index, 0 to 4.
                    if (i == 5) {
                        break;
                    }
                    JSONObject dayObj = dailyArray.getJSONObject(i);
                    Weather weather = new Weather();
                    weather.serial = i;
                    // min and max go through string conversion, so integer and decimal JSON
                    // numbers both parse as float.
                    weather.low = Float.valueOf("" + dayObj.getJSONObject("temp").get("min"));
                    weather.high = Float.valueOf("" + dayObj.getJSONObject("temp").get("max"));
                    weather.shidu = ((int) dayObj.get("humidity"));
                    // uvi is truncated toward zero: 7.8 becomes 7.
                    weather.uv = Double.valueOf("" + dayObj.get("uvi")).intValue();
                    // dt is in seconds; multiplying by 1000L gives milliseconds for
                    // TimeUtil.formatDate.
                    weather.time = TimeUtil.formatDate((long) ((int) (dayObj.get("dt")) * 1000L));

                    // The condition id of the first weather entry picks the type.
                    int weatherId = (int) dayObj.getJSONArray("weather").getJSONObject(0).get("id");
                    // 天气类型
                    // 1 晴天
                    // 2 阴天 多云
                    // 3 雨 阵雨 云
                    // 4 雪 冰雹 雨加雪
                    // 5 Tornado 龙卷风
                    if (weatherId == 800) {
                        weather.type = 1;
                    } else if (weatherId >= 801 && weatherId <= 804) {
                        weather.type = 2;
                    } else if ((weatherId >= 500 && weatherId <= 531) || (weatherId >= 300 && weatherId <= 321) ||
                            (weatherId >= 200 && weatherId <= 232)) {
                        weather.type = 3;
                    } else if (weatherId >= 600 && weatherId <= 622) {
                        weather.type = 4;
                    } else if (weatherId >= 701 && weatherId <= 781) {
                        weather.type = 5;
                    }
                    // Ids outside the listed ranges leave type at the Weather default.
                    weaList.add(weather);
                }

                WriteStreamAppend.method1(TAG, "新版 weaList: " + new Gson().toJson(weaList));

                // Saves only when at least one day parsed, then records the save time in
                // milliseconds.
                if (weaList.size() > 0) {
                    appArgs.setWeather(weaList);
                    appArgs.setlastWeatherTransed(System.currentTimeMillis());
                }
            }

        } catch (Exception e) {
            // Any network or JSON failure is printed and dropped, and the stored weather stays as
            // it was.
            e.printStackTrace();
        }
    }


    /**
     * 获取 日详情 glass 数据
     */
    public Observable<GlassEntity> getGlassEntity(String userId, String day) {
        return Observable.create(emitter -> loadGlassEntity(userId, day, emitter));
    }

    private static void loadGlassEntity(String userId, String day, ObservableEmitter<GlassEntity> emitter) throws Exception {
        // Reads one day's glass entry on the subscribing thread and emits it as returned.
        GlassEntity glass = SqlHelper.getInstance().getGlassByDate(userId, day);
        emitter.onNext(glass);
    }


    public Observable<HealthGlass> getGlassDetail(String userId, String day, int type) {
        return Observable.create(emitter -> loadGlassDetail(userId, day, type, emitter));
    }

    private static void loadGlassDetail(String userId, String day, int type, ObservableEmitter<HealthGlass> emitter) throws Exception {
        HealthGlass daoModel = new HealthGlass();
        List<Integer> xLabels = new ArrayList<>();
        List<Integer> yData = new ArrayList<>();
        GlassEntity glassEntity = SqlHelper.getInstance().getGlassByDate(userId, day);
        // Type 0 reads nearby detail, 1 lowhead and 2 lowlight. Any other type selects null, the
        // loop below throws, and the stream fails.
        Set<Map.Entry<Integer, Integer>> entries = type == 0 ?
                glassEntity.getNearbyDetail().entrySet() :
                type == 1 ?
                        glassEntity.getLowheadDetail().entrySet() :
                        type == 2 ?
                                glassEntity.getLowlightDetail().entrySet() : null;
        for (Map.Entry<Integer, Integer> entry : entries) {
            // Only positive values are charted, and each key is divided by 60: 540 becomes x 9.
            if (entry.getValue() > 0) {
                xLabels.add(entry.getKey() / 60);
                yData.add(entry.getValue());
            }
        }
        daoModel.posList = xLabels;
        daoModel.valueList = yData;
        // 发射数据
        emitter.onNext(daoModel);
    }

    /**
     * 获取眼睛问题 周
     */
    public Observable<HealthGlass> getGlassWeek(String userId, String day, int type) {
        return Observable.create(emitter -> loadGlassWeek(day, userId, type, emitter));
    }

    private static void loadGlassWeek(String day, String userId, int type, ObservableEmitter<HealthGlass> emitter) throws Exception {
        HealthGlass daoModel = new HealthGlass();
        List<Integer> xLabels = new ArrayList<>();
        List<Integer> yData = new ArrayList<>();
        List<String> weekData = DateUtils.getWeekDate(TimeUtil.parseDate(day));
        for (int i = 0; i < 7; i++) {
            HealthGlass glassStats = SqlHelper.getInstance().getGlassStatsByPrefix(userId, weekData.get(i));
            // type picks nearby, lowhead or lowlight. Other types chart nothing.
            switch (type) {
                case 0:
                    if (glassStats.nearby > 0) {
                        xLabels.add(i);
                        yData.add(glassStats.nearby);
                    }
                    break;
                case 1:
                    if (glassStats.lowhead > 0) {
                        xLabels.add(i);
                        yData.add(glassStats.lowhead);
                    }
                    break;
                case 2:
                    if (glassStats.lowlight > 0) {
                        xLabels.add(i);
                        yData.add(glassStats.lowlight);
                    }
                    break;
                default:
            }
        }
        daoModel.posList = xLabels;
        daoModel.valueList = yData;
        // 发射数据
        emitter.onNext(daoModel);
    }

    /**
     * 获取眼睛问题 月 年
     */
    public Observable<HealthGlass> getGlassDays(String userId, String day, int type, int days) {
        return Observable.create(emitter -> loadGlassDays(days, userId, day, type, emitter));
    }

    private static void loadGlassDays(int days, String userId, String day, int type, ObservableEmitter<HealthGlass> emitter) throws Exception {
        HealthGlass daoModel = new HealthGlass();
        List<Integer> xLabels = new ArrayList<>();
        List<Integer> yData = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            // day is a month prefix; day i maps to day-(i+1), padded.
            HealthGlass glassStats = SqlHelper.getInstance().getGlassStatsByPrefix(userId, day + "-" + TimeUtil.padToEvenLength((i + 1) + ""));
            switch (type) {
                case 0:
                    if (glassStats.nearby > 0) {
                        xLabels.add(i);
                        yData.add(glassStats.nearby);
                    }
                    break;
                case 1:
                    if (glassStats.lowhead > 0) {
                        xLabels.add(i);
                        yData.add(glassStats.lowhead);
                    }
                    break;
                case 2:
                    if (glassStats.lowlight > 0) {
                        xLabels.add(i);
                        yData.add(glassStats.lowlight);
                    }
                    break;
                default:
            }
        }
        daoModel.posList = xLabels;
        daoModel.valueList = yData;
        // 发射数据
        emitter.onNext(daoModel);
    }


    /**
     * 验光上传
     */
    public Observable<Boolean> uploadOptometry(String userId, List<Optometry> list) {
        Log.d(TAG, "Data uploadOptometry 请求个人信息");
        return Observable.create(emitter -> uploadOptometryRequest(list, emitter));
    }

    private void uploadOptometryRequest(List<Optometry> list, ObservableEmitter<Boolean> emitter) throws Exception {
        // Offline or tokenless passes null to onNext, delivered as a NullPointerException error.
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                emitter.onNext(null);
            }
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onNext(null);
            }
            return;
        }
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("list", list);
        map.put("token", MyApplication.token);
        String jsonStr = gson.toJson(map);
        Log.d(TAG, "yanguang map: " + jsonStr);

        // Posted through HttpImpl.saveWatchFace with one retry after two seconds.
        HttpImpl.getInstance().saveWatchFace(jsonStr)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> logOptometryUploadDone())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object entity) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                        Log.d(DataRepo.this.TAG, " uploadOptometry 完成 ");
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errStr));
                        }
                        Log.d(DataRepo.this.TAG, " uploadOptometry onError  ");
                    }
                });
    }

    private void logOptometryUploadDone() throws Exception {
        Log.d(TAG, " uploadOptometry  完成 ");
    }


    /**
     * 删除验光数据
     */
    public Observable<Boolean> deleteOptometry(String userId, String optometryId) {
        Log.d(TAG, "Data deleteOptometry 请求个人信息");
        return Observable.create(emitter -> deleteOptometryRequest(userId, optometryId, emitter));
    }

    private void deleteOptometryRequest(String userId, String optometryId, ObservableEmitter<Boolean> emitter) throws Exception {
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                emitter.onNext(null);
            }
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onNext(null);
            }
            return;
        }
        // Uses MyApplication.token and the optometry id. userId is not sent.
        HttpImpl.getInstance().deleteRecords(MyApplication.token, optometryId)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> logDeleteOptometryDone())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object entity) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }
                        Log.d(DataRepo.this.TAG, " deleteOptometry 完成 ");
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errStr));
                        }
                        Log.d(DataRepo.this.TAG, " deleteOptometry onError  ");
                    }
                });
    }

    private void logDeleteOptometryDone() throws Exception {
        Log.d(TAG, " deleteOptometry  完成 ");
    }

    /**
     * 设备信息上传
     */
    public Observable<Boolean> uploadDeviceInfo(DeviceInfo deviceInfo) {
        LogUtil.d(TAG, "上传设备信息...");
        return Observable.create(emitter -> uploadDeviceInfoRequest(deviceInfo, emitter));
    }

    private void uploadDeviceInfoRequest(DeviceInfo deviceInfo, ObservableEmitter<Boolean> emitter) throws Exception {
        // No network or token check. The DeviceInfo JSON is the whole body.
        Gson gson = new Gson();
        String saveDeviceStr = gson.toJson(deviceInfo);
        LogUtil.d(TAG, " saveDevice: " + saveDeviceStr);
        HttpImpl.getInstance().saveDeviceInfoRemote(saveDeviceStr)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> logDeviceInfoUploadDone())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object userInfo) {
                        LogUtil.d(DataRepo.this.TAG, " 上传设备信息  成功 ");
                        // Success records the device MAC as uploaded in AppArgs but emits no item,
                        // so subscribers hear back only on failure.
                        AppArgs.getInstance(MyApplication.getAppContext()).setUploadProduct(deviceInfo.getMac(), true);
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        LogUtil.d(DataRepo.this.TAG, " 上传设备信息 onError  " + errStr);
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable(errStr));
                        }
                    }
                });
    }

    private void logDeviceInfoUploadDone() throws Exception {
        LogUtil.d(TAG, " 上传设备信息  完成 ");
    }

    /**
     * Error consumer for the Strava refresh. It drops the throwable, so no error reaches the
     * emitter.
     */
    private static void ignoreError(Throwable throwable) throws Exception {
    }
}
