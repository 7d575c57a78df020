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
import com.mivoto.cpluse.entity.DeviceAdverse;
import com.mivoto.cpluse.entity.GpsToken;
import com.mivoto.cpluse.entity.HealthTiWenModel;
import com.mivoto.cpluse.entity.HealthYeWenModel;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.entity.TempDayModel;
import com.mivoto.cpluse.entity.TempModel;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.DateUtils;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.HttpDownloader;
import com.mivoto.cpluse.utils.LanguageFileUtils;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.Utils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class DataRepo {
    static DataRepo instance;
    private String TAG = "DataRepo";
    Context context;
    /**
     * Assigning context inside the argument gives the field its value as a side effect of this
     * initializer, so any field initializer that reads context must stay below this line.
     */
    AppArgs appArgs = AppArgs.getInstance(context = MyApplication.getAppContext());

    CompositeDisposable disposables = new CompositeDisposable();

    private void uploadDial(int imageId, ObservableEmitter<Boolean> emitter) throws Exception {
        boolean connected = NetUtils.isConnected(MyApplication.getAppContext());
        if (!connected) {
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

    /**
     * The request starts on subscription; the emitter is never completed, so the stream ends only
     * by error or disposal.
     */
    public Observable<Boolean> fetchDeviceAdverse(String deviceCode) {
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

                    // True is emitted before the adverse is stored or its file downloaded, so
                    // subscribers cannot rely on the file being present yet.
                    protected void handleAdverse(DeviceAdverse adverse) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(true);
                        }

                        Log.d(TAG, " 访问成功");
                        if (adverse != null) {
                            LanguageFileUtils.getInstance(context).setDeviceAdverse(deviceCode, adverse);
                            // The file name is the text after the last slash, e.g. "x/y/ad.png"
                            // gives "ad.png"; with no slash lastIndexOf returns -1 and the whole
                            // string is kept.
                            int i = adverse.resource.lastIndexOf("/");
                            String fileName = adverse.resource.substring(i + 1);
                            String path = FileUtil.isExistFile(context, fileName);

                            Log.d(TAG, " path : " + path + " fileName: " + fileName);
                            // Download only when isExistFile returns an empty path; it runs on its
                            // own thread and nothing waits for it.
                            if (TextUtils.isEmpty(path)) {
                                // 文件不存在 下载
                                new Thread(() -> downloadResource(adverse, fileName)).start();
                            }
                        }
                    }

                    private void downloadResource(DeviceAdverse adverse, String fileName) {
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

    /**
     * Reads the database synchronously on whatever thread subscribes, so callers pick the
     * scheduler. Emits one model and never completes.
     */
    public Observable<HealthTiWenModel> getDayTemperature(String account, String date) {
        return Observable.create(emitter -> DataRepo.this.loadDayTemperature(account, date, emitter));
    }

    /**
     * Builds a day chart from continuous and manually measured readings, each as parallel lists of
     * slot positions and values.
     */
    private void loadDayTemperature(String account, String date, ObservableEmitter<HealthTiWenModel> emitter) throws Exception {
        HealthTiWenModel healthModel = new HealthTiWenModel();
        List<Integer> posList = new ArrayList<>();
        List<Float> temps = new ArrayList<>();
        List<Integer> realPosList = new ArrayList<>();
        List<Float> realTemps = new ArrayList<>();

        boolean isCUnit = AppArgs.getInstance(context).getWeatherCUnit();
        List<TempModel> tempList = SqlHelper.getInstance().queryDayTemps(account, date);
        int size = tempList.size();
        if (size > 0) {
            // The current value is the last row as returned, taken before the -200 filter below,
            // so it can be a value the chart leaves out.
            healthModel.temp = tempList.get(tempList.size() - 1).temps;
        }
        for (int i = 0; i < size; i++) {
            // testMomentTime must hold a date, a space and then "HH:mm"; any other shape throws
            // here and reaches the subscriber as onError.
            String[] times = tempList.get(i).getTestMomentTime().split(" ");
            String[] sTimes = times[1].split(":");
            int h = Integer.parseInt(sTimes[0]);
            int m = Integer.parseInt(sTimes[1]);
            // Readings at or below -200 are left out of the chart.
            if (tempList.get(i).temps > -200) {
                // Five-minute slot of the day, 0 to 287: 13:47 gives 13 * 12 + 47 / 5 = 156 + 9 =
                // 165.
                int pos = h * 12 + m / 5;
                // Only the first reading in each slot is kept, so the result depends on the row
                // order of the query; posList and temps stay index-aligned.
                if (!posList.contains(pos)) {
                    posList.add(pos);
                    // Only the values follow the unit setting; positions are unchanged.
                    if (isCUnit) {
                        temps.add(tempList.get(i).temps);
                    } else {
                        temps.add(Utils.getFWeatherByCUnit(tempList.get(i).temps));
                    }
                }
            }
        }

        // 手动测量体温
        List<TempModel> realList = SqlHelper.getInstance().queryDayMeasuredTemps(account, date);
        // Measured readings keep their own slot list, so the same slot may appear in both series.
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

        // Min and max come from the summary query, not from the filtered lists above, and no unit
        // conversion is applied to them here.
        HealthTiWenModel temp = SqlHelper.getInstance().queryTempSummary(account, date);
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

    /**
     * Positions are day indexes 0 to 6 within the week from DateUtils.getWeekDate, which must
     * return at least seven dates.
     */
    private void loadWeekTemperature(String date, String account, ObservableEmitter<HealthTiWenModel> emitter) throws Exception {
        HealthTiWenModel healthModel = new HealthTiWenModel();
        List<Integer> posList = new ArrayList<>();
        List<Float> temps = new ArrayList<>();
        List<Integer> realPosList = new ArrayList<>();
        List<Float> realTemps = new ArrayList<>();
        List<String> weekDate = DateUtils.getWeekDate(TimeUtil.parseDate(date));

        boolean isCUnit = AppArgs.getInstance(context).getWeatherCUnit();
        for (int i = 0; i < 7; i++) {
            HealthTiWenModel temp = SqlHelper.getInstance().queryTempSummary(account, weekDate.get(i));
            HealthTiWenModel real = SqlHelper.getInstance().queryMeasuredTempSummary(account, weekDate.get(i));
            // A day summary of zero, or at or below -200, counts as no data for that day.
            if (temp.temp > -200 && temp.temp != 0) {
                posList.add(i);
                if (isCUnit) {
                    temps.add(temp.temp);
                } else {
                    temps.add(Utils.getFWeatherByCUnit(temp.temp));
                }
            }
            if (real.temp > -200 && temp.temp != 0) {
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

        // The end bound gets " 23:59:59" so readings on the last day of the week are included.
        HealthTiWenModel weekTemp = SqlHelper.getInstance().queryTempSummaryBetween(account, weekDate.get(0), weekDate.get(weekDate.size() - 1) + " 23:59:59");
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

    /**
     * date is a prefix to which a dash and the day number are appended; position i stands for day
     * i + 1, so day 1 is position 0.
     */
    private void loadDaysTemperature(int days, String account, String date, ObservableEmitter<HealthTiWenModel> emitter) throws Exception {
        HealthTiWenModel healthModel = new HealthTiWenModel();
        List<Integer> posList = new ArrayList<>();
        List<Float> temps = new ArrayList<>();
        List<Integer> realPosList = new ArrayList<>();
        List<Float> realTemps = new ArrayList<>();

        boolean isCUnit = AppArgs.getInstance(context).getWeatherCUnit();
        for (int i = 0; i < days; i++) {
            HealthTiWenModel temp = SqlHelper.getInstance().queryTempSummary(account, date + "-" + TimeUtil.padToEvenLength("" + (i + 1)));
            HealthTiWenModel real = SqlHelper.getInstance().queryMeasuredTempSummary(account, date + "-" + TimeUtil.padToEvenLength("" + (i + 1)));
            // This loop uses -273 as the lower bound where the day and week views use -200.
            if (temp.temp > -273 && temp.temp != 0) {
                posList.add(i);
                if (isCUnit) {
                    temps.add(temp.temp);
                } else {
                    temps.add(Utils.getFWeatherByCUnit(temp.temp));
                }
            }
            if (real.temp > -273 && temp.temp != 0) {
                realPosList.add(i);
                if (isCUnit) {
                    realTemps.add(real.temp);
                } else {
                    realTemps.add(Utils.getFWeatherByCUnit(real.temp));
                }
            }
        }

        // Min and max come from a summary queried with the bare prefix, without a day.
        HealthTiWenModel monthTemp = SqlHelper.getInstance().queryTempSummary(account, date);
        healthModel.minTemp = monthTemp.minTemp;
        healthModel.maxTemp = monthTemp.maxTemp;
        healthModel.posList = posList;
        healthModel.valueList = temps;
        healthModel.realPosList = realPosList;
        healthModel.realValueList = realTemps;
        emitter.onNext(healthModel);
    }

    /**
     * Returns silently without an account, a network or a stored token; nothing reports which
     * check failed.
     */
    public void uploadUnsyncedTemperature(String account) {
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
        // Flowable.just evaluates its argument at once, so the unsynced-rows query runs on the
        // calling thread; only grouping and upload move to the io scheduler.
        Flowable.just(SqlHelper.getInstance().queryUnsyncedTemps(account))
                .map(tempModels -> this.groupTempModels(tempModels))
                .subscribeOn(Schedulers.io())
                .subscribe(tempModels -> this.uploadTempList(tempModels));
    }

    /**
     * Groups rows into one TempDayModel per date. Rows must arrive sorted by time, because a date
     * that shows up in two separate runs yields two entries. Empty input gives an empty list.
     */
    private List groupTempModels(List<TempModel> it) throws Exception {
        List<TempDayModel> tempDayList = new ArrayList<>();
        String curDate = "";
        LinkedHashMap<Integer, Float> dayTemps = new LinkedHashMap<>();
        int size = it.size();
        for (int i = 0; i < size; i++) {
            TempModel model = it.get(i);
            // This fully qualified TimeUtil is a different class from the imported one used below
            // for hour and minute.
            String tempDate = com.mivoto.cpluse.utils.TimeUtil.ConvertDetailTime2NormalTime(model.getTestMomentTime());

            String time = TimeUtil.extractHourMinute(model.testMomentTime);
            int hour = Integer.valueOf(time.split(":")[0]);
            int minutes = Integer.valueOf(time.split(":")[1]);
            // The key is minutes since midnight, e.g. 08:30 gives 8 * 60 + 30 = 510;
            // minutesToDateTime turns it back into a time when syncing down.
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
            // A second reading at the same minute replaces the value but keeps the key's first
            // position in the LinkedHashMap.
            dayTemps.put(comTime, model.temps);
            // The last run is flushed here because no date change follows it; at this point
            // tempDate equals curDate.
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

    /**
     * A null or empty list sends nothing.
     */
    private void uploadTempList(List<TempDayModel> tempList) throws Exception {
        if (tempList == null || tempList.size() <= 0) {
            return;
        }
        Gson gson = new Gson();
        HashMap map = new HashMap();
        // The payload token is MyApplication.token, not the AppArgs token the caller checked.
        map.put("token", MyApplication.token);
        map.put("list", tempList);
        String json = gson.toJson((Object) map);
        Log.d(TAG, "-----上传体温----json:" + gson.toJson(tempList));

        // Up to three retries, two seconds apart, before the error handler runs.
        HttpImpl.getInstance().saveDeviceInfo(json)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object response) {
                        // Rows are marked synced by MyApplication.account, not by the account the
                        // upload was started for.
                        SqlHelper.getInstance().markTempsSynced(MyApplication.account);
                        Log.d(TAG, " 上传体温成功 ");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        Log.d(TAG, " 上传体温失败 ");
                    }
                });
    }

    /**
     * First step of a server pull: continuous temperatures, then measured ones, then syncGlass.
     * Each step starts only after the previous one saved its rows; a failed request posts
     * SyncServerData(false) and stops the chain, while the early returns for no network or token
     * show a toast and post nothing.
     */
    public void syncTemperature(String account, String startDate, String endDate) {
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
        HttpImpl.getInstance().getTempDays(account, startDate, endDate)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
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
                            // Days with a null or empty map add no rows.
                            if (tempDayModel.getTempMap() == null || tempDayModel.getTempMap().size() <= 0) {
                                continue;
                            }

                            for (Map.Entry<Integer, Float> entry : tempDayModel.getTempMap().entrySet()) {
                                // The key is minutes since midnight on that day's date, so 510
                                // becomes 08:30 on that date.
                                String testMomentTime = TimeUtil.minutesToDateTime(tempDayModel.getDate(), (entry.getKey()));
                                TempModel model = new TempModel();
                                model.temps = entry.getValue();
                                model.testMomentTime = testMomentTime;
                                model.account = HardSdk.getInstance().getAccount();
                                models.add(model);
                            }
                        }
                        // Rows carry the HardSdk account, while the save is keyed by
                        // MyApplication.account.
                        SqlHelper.getInstance().saveTemps(MyApplication.account, models);
                        Log.d("DataRepo", " 拉取体温 success ");
                        syncMeasuredTemperature(account, startDate, endDate);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    /**
     * Same checks and threading as uploadUnsyncedTemperature, for manually measured readings.
     */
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

        Flowable.just(SqlHelper.getInstance().queryUnsyncedMeasuredTemps(account))
                .map(tempModels -> this.groupMeasuredTemps(tempModels))
                .subscribeOn(Schedulers.io())
                .subscribe(tempModels -> this.uploadMeasuredTempList(tempModels));
    }

    /**
     * Same grouping rules as groupTempModels: input sorted by time, one entry per contiguous date
     * run.
     */
    private List groupMeasuredTemps(List<TempModel> it) throws Exception {
        List<TempDayModel> tempDayList = new ArrayList<>();
        String curDate = "";
        LinkedHashMap<Integer, Float> dayTemps = new LinkedHashMap<>();
        int size = it.size();
        for (int i = 0; i < size; i++) {
            TempModel model = it.get(i);
            String tempDate = com.mivoto.cpluse.utils.TimeUtil.ConvertDetailTime2NormalTime(model.getTestMomentTime());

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

            HttpImpl.getInstance().saveTemperature(json).compose(ReactiveExecutor.applySchedulers())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .subscribe(new BaseObserver<Object>(context) {
                        @Override
                        protected void onHandleSuccess(Object response) {
                            SqlHelper.getInstance().markMeasuredTempsSynced(MyApplication.account);
                            Log.d(TAG, " 上传实测体温成功 ");
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            Log.d(TAG, " 上传实测体温失败 " + msg);
                        }
                    });
        }
    }

    /**
     * Second step of the pull; on success it continues with syncGlass.
     */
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
                        SqlHelper.getInstance().saveMeasuredTemps(MyApplication.account, models);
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

                    // True is emitted before setGpsToken runs, so a subscriber acting on it at
                    // once can still find the previous stored token.
                    protected void saveGpsToken(GpsToken token) {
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
        // One query per hour 0 to 23; only hours that return rows appear in realPosList and
        // listMap.
        return Observable.create(emitter -> loadHourlyTemperature(account, date, emitter));
    }

    /**
     * Static because it uses no instance state.
     */
    private static void loadHourlyTemperature(String account, String date, ObservableEmitter<HealthYeWenModel> emitter) throws Exception {
        HealthYeWenModel models = new HealthYeWenModel();
        List<Integer> realPos = new ArrayList<>();
        Map<Integer, List<TempModel>> map = new HashMap<>();
        for (int i = 0; i < 24; i++) {
            List<TempModel> list = SqlHelper.getInstance().queryHourTemps(account, date + " " + TimeUtil.padToEvenLength("" + i));
            if (list.size() > 0) {
                realPos.add(i);
                map.put(i, list);
            }
        }
        HealthTiWenModel temp = SqlHelper.getInstance().queryNightTempSummary(account, date);
        models.minTemps = temp.minTemp;
        models.maxTemps = temp.maxTemp;
        // listMap is a HashMap with no hour order; realPosList is filled in ascending hour order
        // and should drive iteration.
        models.listMap = map;
        models.realPosList = realPos;
        emitter.onNext(models);
    }
}
