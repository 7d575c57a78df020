package com.mivoto.cpluse.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.utils.OptometryDataSp;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.DeviceInfo;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.entity.HealthGlass;
import com.mivoto.cpluse.entity.HealthTiWenModel;
import com.mivoto.cpluse.entity.HealthYeWenModel;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.entity.Stride;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.entity.Weather;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.DateUtils;
import com.mivoto.cpluse.utils.HttpRequestor;
import com.mivoto.cpluse.utils.LogUtil;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Repository that joins local SqlHelper data, remote HttpImpl calls and AppArgs settings. Methods
 * that return an Observable do their work only on subscription.
 */
public class DataRepo {
    private String TAG = "DataRepo";

    static DataRepo instance;
    Context context;

    /**
     * Assigning context inside the argument sets the field before AppArgs is created. The field is
     * declared above, so later uses see the same application context.
     */
    AppArgs appArgs = AppArgs.getInstance(context = MyApplication.getAppContext());

    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 周体温
     */
    public Observable<HealthYeWenModel> getWeekTemps(String userId, String action) {
        // The work runs when someone subscribes, on the subscribing thread. Callers choose the
        // scheduler to keep the database reads off the main thread.
        return Observable.create(e -> loadWeekTemps(action, userId, e));
    }

    private static void loadWeekTemps(String action, String userId, ObservableEmitter<HealthYeWenModel> emitter) throws Exception {
        HealthYeWenModel daoModel = new HealthYeWenModel();
        List<Integer> realPosList = new ArrayList<>();
        Map<Integer, List<TempModel>> listMap = new HashMap<>();
        List<String> weekData = DateUtils.getWeekDate(TimeUtil.parseDate(action));
        // This assumes getWeekDate returns at least seven days. Index i is the day's position in
        // the week, and only days with records are put in realPosList and listMap.
        for (int i = 0; i < 7; i++) {
            List<TempModel> yeTemps = SqlHelper.getInstance().getYeTempsByPrefix(userId, weekData.get(i));
            if (yeTemps.size() > 0) {
                realPosList.add(i);
                listMap.put(i, yeTemps);
            }
        }
        // The end bound has " 23:59:59" appended so that records from the whole last day of the
        // week fall inside the range.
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
            // The day number is 1-based (i + 1), but the position stored is 0-based (i). With days
            // = 31, day numbers 1 to 31 are queried and stored at positions 0 to 30.
            List<TempModel> yeTemps = SqlHelper.getInstance().getYeTempsByPrefix(userId, prefix + "-" + TimeUtil.padToEvenLength((i + 1) + ""));
            if (yeTemps.size() > 0) {
                realPosList.add(i);
                listMap.put(i, yeTemps);
            }
        }
        // Min and max come from one query over the whole prefix, not from the per-day lists above.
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
        // RetryWithDelay(1, 2) retries once, two seconds after the first failure, before the error
        // reaches onHandleError.
        HttpImpl.getInstance().deleteDevice(token)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object s) {
                        // The request finishes asynchronously, so the subscriber may already be
                        // disposed. Emitting is skipped in that case.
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
        // With no network or no token, the call returns silently and nothing is read or sent.
        if (!NetUtils.isConnected(context)) {
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }
        List<TempModel> unuploadedYeTemps = SqlHelper.getInstance().getUnuploadedYeTemps(userId);
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("tempLists", unuploadedYeTemps);
        String jsonStr = gson.toJson(map);
        Log.d(TAG, " 腋温：" + jsonStr);

        HttpImpl.getInstance().saveDrinkData(jsonStr).retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object s) {
                        Log.d(DataRepo.this.TAG, " 上传 腋温成功。。。");
                        // Rows are marked uploaded only in the success callback. A failed upload
                        // leaves them unmarked, so the next call sends them again.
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
        // With no network or no token, the user gets a toast and no SyncServerData event is
        // posted.
        if (!NetUtils.isConnected(context)) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        if (TextUtils.isEmpty(appArgs.getToken())) {
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取glass数据：");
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
                        SqlHelper.getInstance().replaceGlasses(MyApplication.account, glassEntityList);
                        // The optometry pull starts only after the glass list is stored. The
                        // success event is therefore posted only when both pulls succeed, while
                        // either failure posts false.
                        DataRepo.this.syncOptometry(userId, startTime, endTime);
                        Log.d("DataRepo", " 拉取glass success ");
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        Log.d("DataRepo", " 拉取glass 失败 ");
                        // A failed glass pull ends the sync here, so optometry is not pulled.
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
                        EventBus.getDefault().post(new SyncServerData(true));
                        OptometryDataSp.getInstance(DataRepo.this.context).saveOptometryList(optometryList);
                        Log.d("DataRepo", " 拉取Optometry  success ");
                    }

                    @Override
                    protected void onHandleError(String errStr) {
                        Log.d("DataRepo", " 拉取Optometry 失败 ");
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
            // Offline and missing-token cases end the call without any request, emitting only if
            // the subscriber is still there.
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
        map.put("list", sports);
        map.put("token", MyApplication.token);
        String jsonStr = gson.toJson(map);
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
        // just(0) only moves the work onto the io scheduler, and its value is ignored. Errors are
        // caught inside fetchWeatherFromApi, so no error consumer is passed.
        Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .subscribe(this::fetchWeatherFromApi);
    }

    private void fetchWeatherFromApi(Integer integer) throws Exception {
        try {
            HttpRequestor httpRequestor = new HttpRequestor();
            String resultJson = httpRequestor.doGet("https://api.openweathermap.org/data/2.5/onecall?" +
                    "lat=" + appArgs.getLatitude() + "&lon=" + appArgs.getLongitude() +
                    "&units=metric&exclude=hourly,current,minutely&appId=YOUR_OPENWEATHERMAP_APP_ID");
            if (!TextUtils.isEmpty(resultJson)) {
                JSONObject jsonObject = new JSONObject(resultJson);
                JSONArray dailyArray = jsonObject.getJSONArray("daily");
                List<Weather> weaList = new ArrayList<>();
                for (int i = 0; i < dailyArray.length(); i++) {
                    // At most five days are kept, even when the response holds more.
                    if (i == 5) {
                        break;
                    }
                    JSONObject dayObj = dailyArray.getJSONObject(i);
                    Weather weather = new Weather();
                    weather.serial = i;
                    // Values go through a string because JSONObject.get may return an Integer or a
                    // Double, and Float.valueOf accepts either form.
                    weather.low = Float.valueOf("" + dayObj.getJSONObject("temp").get("min"));
                    weather.high = Float.valueOf("" + dayObj.getJSONObject("temp").get("max"));
                    // The direct int cast only works when humidity arrives as a whole number.
                    weather.shidu = ((int) dayObj.get("humidity"));
                    // UV is truncated toward zero, so 7.8 becomes 7.
                    weather.uv = Double.valueOf("" + dayObj.get("uvi")).intValue();
                    // The int cast comes before the multiply by 1000L, so the product is a long.
                    // For example, 1,700,000,000 s becomes 1,700,000,000,000 ms, which would
                    // overflow an int.
                    weather.time = TimeUtil.formatDate((long) ((int) (dayObj.get("dt")) * 1000L));

                    // The ranges below map the id to the type numbers listed. An id outside every
                    // range leaves type at its default value.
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
                    weaList.add(weather);
                }

                WriteStreamAppend.method1(TAG, "新版 weaList: " + new Gson().toJson(weaList));

                // The list and its timestamp are stored together, and only when at least one day
                // parsed. Any exception in the loop skips both, so the previously stored weather
                // stays.
                if (weaList.size() > 0) {
                    appArgs.setWeather(weaList);
                    appArgs.setlastWeatherTransed(System.currentTimeMillis());
                }
            }

        } catch (Exception e) {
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
        // The stored glass for that day is emitted as the lookup returns it.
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
        // type 0, 1 and 2 select the nearby, lowhead and lowlight detail maps.
        Set<Map.Entry<Integer, Integer>> entries = type == 0 ?
                glassEntity.getNearbyDetail().entrySet() :
                type == 1 ?
                        glassEntity.getLowheadDetail().entrySet() :
                        type == 2 ?
                                glassEntity.getLowlightDetail().entrySet() : null;
        for (Map.Entry<Integer, Integer> entry : entries) {
            if (entry.getValue() > 0) {
                // Keys are divided by 60 with integer division, so key 125 becomes label 2.
                // Entries with a value of 0 or less are left out.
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
            // type picks which stat is charted, and any other type leaves both lists empty. Days
            // whose stat is 0 or less are skipped, so posList holds week positions 0 to 6 only for
            // days with data.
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
        // Day numbers are 1-based in the query and 0-based in posList, as in loadTempsForDays.
        for (int i = 0; i < days; i++) {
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
        HttpImpl.getInstance().deleteRecords(userId, optometryId)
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

    /**
     * Unlike the other uploads, this one has no network or token check, and the request is sent as
     * is.
     */
    private void uploadDeviceInfoRequest(DeviceInfo deviceInfo, ObservableEmitter<Boolean> emitter) throws Exception {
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
                        // Success only stores the uploaded flag for this MAC and emits nothing.
                        // Only a failure reaches the subscriber.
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

    private static void ignoreError(Throwable throwable) throws Exception {
    }
}
