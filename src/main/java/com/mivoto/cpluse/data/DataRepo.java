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

/**
 * Singleton that uploads locally stored step, heart rate and sleep records and pulls server data
 * back into the local database, chaining the pulls one after another.
 */
public class DataRepo {
    private String TAG = "DataRepo";
    Context context;
    static DataRepo instance;
    AppArgs appArgs;
    CompositeDisposable disposables;
    /**
     * The argument is ignored and the application context is kept, so holding the singleton never
     * keeps a caller's Activity alive.
     */
    private DataRepo(Context context) {
        this.context = MyApplication.getAppContext();
        appArgs = AppArgs.getInstance(this.context);
        disposables = new CompositeDisposable();
    }

    /**
     * Lazy creation with no locking; only the first call's context matters, and later arguments
     * are ignored.
     */
    public static DataRepo getInstance(Context context) {
        if (instance == null) {
            instance = new DataRepo(context);
        }
        return instance;
    }

    //****************************   upload  ******************************

    public void uploadStepInfo(List<StepInfos> list) {
        // Returns silently on a null or empty list, no network, or an empty stored token, so
        // callers get no error signal for skipped uploads.
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) return;

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", list);
        String json = gson.toJson(map);
        Log.d(TAG, " upLoadStepInfo: " + gson.toJson(list));
        // RetryWithDelay(1, 2) resubscribes once more after a delay before an error reaches
        // onHandleError.
        HttpImpl.getInstance().saveSportData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    protected void onHandleSuccess(Object rspModel) {
                        // Rows are marked only in the success callback; on error nothing is
                        // marked.
                        SqlHelper.getInstance().markStepUploaded(MyApplication.account);
                        Log.d(TAG, " 上传运动成功 ");
                        AppArgs.getInstance(context).setLastUpLoadTime(TimeUtil.formatDateTime(System.currentTimeMillis()));
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Log.d(TAG, " 上传运动失败 ");
                    }
                });
    }

    public void uploadOnLineHeartRates(List<HeartRateModel> list) {
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken()))
            return;

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("heartRates", list);
        String json = gson.toJson(map);
        Log.d(TAG, "-----upLoadOnLineHeartRateInfo----json:" + gson.toJson(list));
        HttpImpl.getInstance().saveStepData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        SqlHelper.getInstance().markOnlineHeartRateUploaded(MyApplication.account);
                        Log.d(TAG, " 上传在线心率成功 ");

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        Log.d(TAG,  " 上传在线心率失败 ");
                    }
                });
    }

    /**
     * Grouping runs on the io scheduler; the grouped days are then sent by
     * uploadOffLineHeartRates.
     */
    public void uploadGroupedHeartRates(List<HeartRateModel> list) {
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken()))
            return;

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
        // Assumes the readings are ordered by time. Consecutive readings with the same date form
        // one day, so an unordered list can produce several entries for one date.
        List heartData = new ArrayList<>();
        String date = "";//上一次的时间
        LinkedHashMap<Integer, Integer> subHeartMap = new LinkedHashMap<>();//暂存一天的心率
        int size = real.size();
        for (int i = 0; i < size; i++) {
            HeartRateModel real1 = (HeartRateModel) real.get(i);
            String tempDate = com.mivoto.cpluse.utils.TimeUtil.ConvertDetailTime2NormalTime(real1.getTestMomentTime());
            String timeHHmm = TimeUtil.getHourMinute(real1.testMomentTime);
            // Minute of the day is used as the map key, e.g. "08:30" gives 8 * 60 + 30 = 510. Two
            // readings in the same minute keep only the later rate.
            int timeStamp = (Integer.valueOf(timeHHmm.split(":")[0]) * 60) + Integer.valueOf(timeHHmm.split(":")[1]);

            // Seeds the running date from the first reading so the first iteration never closes an
            // empty day.
            if (i == 0) date = tempDate;
            // A date change closes the previous day before the current reading is stored in a
            // fresh map.
            if (!tempDate.equals(date)) {
                if (subHeartMap.size() > 0)
                    heartData.add(buildHeartDayModel(date, subHeartMap));
                subHeartMap = new LinkedHashMap<>();
            }


            subHeartMap.put(timeStamp, real1.currentRate);

            // The last reading has no following date change, so its day is closed here. A
            // single-reading list yields one day.
            if (i == size - 1 && subHeartMap.size() > 0)
                heartData.add(buildHeartDayModel(tempDate, subHeartMap));

            date = tempDate;
        }

        return heartData;
    }

    private void uploadOffLineHeartRates(List heartData) throws Exception {
        // groupHeartRatesByDay never returns null, and a non-empty input always gives at least one
        // day.
        if (heartData == null) return;
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", heartData);
        String json = gson.toJson(map);
        Log.d(TAG, "-----上传离线心率----json:" + gson.toJson(heartData));
        HttpImpl.getInstance().saveSleepData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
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

    /**
     * Callers pass only non-empty maps; an empty map would divide by zero in the average below.
     */
    private HeartDayModel buildHeartDayModel(String date, LinkedHashMap<Integer, Integer> subHeartMap) {
        HeartDayModel heartDay = new HeartDayModel();
        // low starts at 1000 so any real rate replaces it; high starts at 0 for the same reason.
        int high = 0, low = 1000, total = 0;
        for (int value : subHeartMap.values()) {
            total += value;
            if (high < value) high = value;
            if (low > value) low = value;
        }

        heartDay.setHeartList(subHeartMap);
        // Integer average, truncated: rates 60, 70 and 81 give total 211 and center 70, with low
        // 60 and high 81.
        heartDay.setCenter(total / subHeartMap.size());
        heartDay.setDate(date);
        heartDay.setLow(low);
        heartDay.setHigh(high);
        Log.d(TAG, " 离线心率：" + new Gson().toJson(heartDay));
        return heartDay;
    }

    /**
     * Stores the middle value of the sorted temperatures; the map itself is kept in its original
     * order.
     */
    private TempDayModel buildTempDayModel(String date, LinkedHashMap<Integer, Float> tempMap) {
        TempDayModel tempDayModel = new TempDayModel();
        ArrayList<Map.Entry<Integer, Float>> sorted = new ArrayList<>(tempMap.entrySet());
        Collections.sort(sorted, (o1, o2) -> compareTempEntries(o1, o2));
        int size = sorted.size();
        float temp = 0.0f;
        if (size > 0) {
            // For an even count this takes the upper middle: 36.1, 36.5, 36.8 and 37.0 give index
            // 4 / 2 = 2, so 36.8. An empty map leaves 0.0.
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
        // Compares by sign of the difference rather than returning it, since the Float difference
        // cannot be returned as an int comparator result directly.
        return ((Float) o1.getValue()) - ((Float) o2.getValue()) == 0 ? 0 :
                ((((Float) o1.getValue()) - ((Float) o2.getValue()) > 0) ? 1 : -1);
    }

    public void uploadSleepData(List<SleepModel> list) {
        if (list == null || list.size() == 0 || !NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken()))
            return;

        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("sleepdata", list);
        String json = gson.toJson(map);
        Log.d(TAG, " 上传睡眠: " + gson.toJson(list));
        HttpImpl.getInstance().saveHeartRateData(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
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
        // Unlike the uploads, a failed precondition here shows a toast. No SyncServerData event is
        // posted on this path.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        // First step of a chain: steps, then online heart rates, then offline heart rates, then
        // sleep. Each step starts only after the previous one succeeds.
        HttpImpl.getInstance().getStepInfos(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<StepInfos> data = (List<StepInfos>) rspModel;
                        onStepInfosReceived(data);
                    }

                    protected void onStepInfosReceived(List<StepInfos> list) {
                        // Stored under MyApplication.account, not the account argument used for
                        // the request.
                        SqlHelper.getInstance().replaceStepInfos(MyApplication.account, list);
                        Log.d(TAG, " 拉取步数 success ");

                        pullOnLineHeartRates(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        EventBus.getDefault().post(new SyncServerData(false));
                        EventBus.getDefault().post(new SyncServerData(false));

                        Bundle bundle = new Bundle();
                        // Failure report for analytics with device model and OS release, the error
                        // text, user id and position.
                        bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                        bundle.putString("msg", msg);
                        bundle.putString("userId",  appArgs.getUserid());
                        // The value under "lat" is longitude first, then latitude, separated by a
                        // comma.
                        bundle.putString("lat",  appArgs.getLongitude()+","+ appArgs.getLatitude());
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
        HttpImpl.getInstance().getHeartRates(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<HeartRateModel> data = (List<HeartRateModel>) rspModel;
                        onHeartRatesReceived(data);
                    }

                    protected void onHeartRatesReceived(List<HeartRateModel> list) {
                        // The last argument is 1 for these per-reading rates and 0 for rates
                        // rebuilt from day models below.
                        SqlHelper.getInstance().replaceHeartRates(MyApplication.account, list, 1);
                        Log.d(TAG, " 拉取心率 success ");

                        pullOffLineHeartRates(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Ends the chain; offline heart rates and sleep are not pulled after this
                        // failure.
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
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<HeartDayModel> data = (List<HeartDayModel>) rspModel;
                        onHeartDaysReceived(data);
                    }

                    // Reverses groupHeartRatesByDay: each day's minute-of-day keys are turned back
                    // into timestamps on that day, one record per minute. Days with a null or
                    // empty map add nothing.
                    protected void onHeartDaysReceived(List<HeartDayModel> list) {
                        int size = list.size();
                        List<HeartRateModel> offline = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            HeartDayModel day = list.get(i);
                            if (day.getHeartList() == null || day.getHeartList().size() <= 0)
                                continue;
                            for (Map.Entry<Integer, Integer> entry : day.getHeartList().entrySet()) {
                                String timestamp = TimeUtil.minuteToDateTime(day.getDate(),entry.getKey());
                                HeartRateModel heartRate = new HeartRateModel();
                                heartRate.currentRate = entry.getValue();
                                heartRate.testMomentTime = timestamp;
                                // Account comes from HardSdk here, while the rows are replaced
                                // under MyApplication.account.
                                heartRate.account = HardSdk.getInstance().getAccount();
                                offline.add(heartRate);
                            }
                        }

                        // Runs even when every day was skipped, passing an empty list.
                        SqlHelper.getInstance().replaceHeartRates(MyApplication.account, offline, 0);
                        Log.d(TAG, " 拉取离线心率 success ");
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
                        Firebase.getInstance(MyApplication.getAppContext()).logEvent("syncServerUnLineHrFailed", bundle);
                    }
                });
    }

    /**
     * 拉取服务器 在线血压
     */
    public void pullOnLineBloodPressure(String account, String url, String token) {
        // First step of a second chain: online blood pressure, then daily blood pressure, then
        // online blood oxygen, then daily oxygen.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取在线血压：");
        HttpImpl.getInstance().getBloodPressures(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<BloodPressure> data = (List<BloodPressure>) rspModel;
                        onBloodPressuresReceived(data);
                    }

                    protected void onBloodPressuresReceived(List<BloodPressure> list) {
                        // Flag 1 for per-reading pressures; the daily pull stores its expanded
                        // readings with 0.
                        SqlHelper.getInstance().replaceBloodPressures(MyApplication.account, list, 1);
                        Log.d(TAG, " 拉取在线血压 success ");
                        Log.d(TAG,"在线血压："+new Gson().toJson(list));
                        pullDayBloodPressure(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        Log.d(TAG, " 拉取在线血压 失败 ");
                        // Ends the chain, so neither the daily pressures nor any oxygen data are
                        // pulled.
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
        HttpImpl.getInstance().getBloodOxygens(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<BloodOxygen> data = (List<BloodOxygen>) rspModel;
                        onBloodOxygensReceived(data);
                    }

                    protected void onBloodOxygensReceived(List<BloodOxygen> list) {
                        Log.d(TAG,"在线血氧："+new Gson().toJson(list));
                        SqlHelper.getInstance().replaceOxygens(MyApplication.account, list, 1);
                        Log.d(TAG, " 拉取在线血氧 success ");

                        // Last pull started from this class in the blood chain.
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
        HttpImpl.getInstance().getBloodPressureDays(account, url, token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.getTransformer())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object rspModel) {
                        List<BloodPressureDayModel> data = (List<BloodPressureDayModel>) rspModel;
                        onBloodPressureDaysReceived(data);
                    }

                    // Expands each day's map of minute-of-day to systolic and diastolic values
                    // into one BloodPressure per minute; days with a null or empty map are
                    // skipped.
                    protected void onBloodPressureDaysReceived(List<BloodPressureDayModel> list) {
                        int size = list.size();
                        List<BloodPressure> offline = new ArrayList<>();
                        for (int i = 0; i < size; i++) {
                            BloodPressureDayModel day = list.get(i);
                            if (day.getBloodMap() == null || day.getBloodMap().size() <= 0)
                                continue;

                            for (Map.Entry<Integer, Blood> entry : day.getBloodMap().entrySet()) {
                                String timestamp = TimeUtil.minuteToDateTime(day.getDate(),entry.getKey());
                                BloodPressure bloodPressure = new BloodPressure();
                                Blood blood = entry.getValue();
                                bloodPressure.systolicPressure = blood.systolicPressure;
                                bloodPressure.diastolicPressure = blood.diastolicPressure;

                                bloodPressure.testMomentTime = timestamp;
                                bloodPressure.account = HardSdk.getInstance().getAccount();
                                offline.add(bloodPressure);


                            }

                        }

                        SqlHelper.getInstance().replaceBloodPressures(MyApplication.account, offline, 0);
                        Log.d(TAG, " 拉取离线血压 success ");

                        // Oxygen is pulled only after the daily pressures are stored.
                        pullOnLineBloodOxygen(account, url, token);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Stops the chain before any blood oxygen pull.
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }


}
