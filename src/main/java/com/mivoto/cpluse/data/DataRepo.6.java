package com.mivoto.cpluse.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.SyncUtil;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.download.CallBackUtil;
import com.mivoto.cpluse.download.UrlHttpUtil;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.Blood;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodOxygenDayModel;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.BloodPressureDayModel;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.entity.LanguagePicture;
import com.mivoto.cpluse.entity.WatchResponse;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.DateUtils;
import com.mivoto.cpluse.utils.FileUtil;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.utils.LanguageFileUtils;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class DataRepo {
    static DataRepo instance;
    private String TAG = "DataRepo";
    Context context;
    AppArgs appArgs = AppArgs.getInstance(context = MyApplication.getAppContext());

    CompositeDisposable disposables = new CompositeDisposable();

    private static void buildWeekOxygen(String date, String account, ObservableEmitter<HealthBloodOxygen> e) throws Exception {
        HealthBloodOxygen oxygen = new HealthBloodOxygen();
        List<Integer> posList = new ArrayList<>();
        List<Integer> valueList = new ArrayList<>();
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
            HealthBloodOxygen oxygenDB = SqlHelper.getInstance().getOxygenStatsByPrefix(account, month + "-" + TimeUtil.padToEvenLength(i + 1 + ""));
            if(oxygenDB.oxygen > 0) {
                posList.add(i);
                valueList.add(oxygenDB.oxygen);
            }
        }
        oxygen.posList = posList;
        oxygen.valueList = valueList;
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

        List<BloodPressure> bloodPressures = SqlHelper.getInstance().getUnuploadedOnlineBloodPressures(account);
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", bloodPressures);
        String json = gson.toJson(map);
        Log.d(TAG, " 在线血压：" + gson.toJson(bloodPressures));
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

        Flowable.just(SqlHelper.getInstance().getUnuploadedOfflineBloodPressures(account))
                .map(offlineBloods -> groupBloodPressureByDay(offlineBloods))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> uploadOfflineBloodPressure(gson, list));
    }

    //计算血压 每分钟的一次数据
    private List groupBloodPressureByDay(List offlineBloods) throws Exception {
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
            key = com.mivoto.cpluse.utils.TimeUtil.ConvertDetailTime2NormalTime(data.getTestMomentTime());
            time = TimeUtil.extractHourMinute(data.testMomentTime);
            h = Integer.valueOf(time.split(":")[0]);
            m = Integer.valueOf(time.split(":")[1]);
            keyInt = h * 60 + m;
            blood = new Blood();
            blood.systolicPressure = data.systolicPressure;
            blood.diastolicPressure = data.diastolicPressure;
            if (i == 0)
                key1 = key;
            if (!key.equals(key1)) {
                if (linkedHashMap.size() > 0)
                    result.add(createBloodPressureDayModel(key1, linkedHashMap));
                linkedHashMap = new LinkedHashMap<>();
            }
            linkedHashMap.put(keyInt, blood);
            if (i == n - 1) {//当最后数据时
                if (linkedHashMap.size() > 0)
                    result.add(createBloodPressureDayModel(key, linkedHashMap));
            }
            key1 = key;
        }
        return result;
    }

    private void uploadOfflineBloodPressure(Gson gson, List result) throws Exception {
        if (result != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("token", MyApplication.token);
            map.put("list", result);
            String json = gson.toJson(map);
            Log.d(TAG, "-----上传离线血压----json:" + gson.toJson(result));
            HttpImpl.getInstance().saveBloodPressure(json).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                    .subscribe(new BaseObserver<Object>(context) {
                        @Override
                        protected void onHandleSuccess(Object o) {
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
        model.setBloodMap(linkedHashMap);
        model.setDate(key);
        return model;
    }


    private BloodOxygenDayModel createBloodOxygenDayModel(String key, LinkedHashMap<Integer, Integer> linkedHashMap) {
        BloodOxygenDayModel model = new BloodOxygenDayModel();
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
        List bloodOxygens = SqlHelper.getInstance().getUnuploadedOnlineOxygens(account);
        Gson gson = new Gson();
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("list", bloodOxygens);
        String json = gson.toJson(map);
        Log.d(TAG, " 在线血氧：" + gson.toJson(bloodOxygens));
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


        Flowable.just(SqlHelper.getInstance().getUnuploadedOfflineOxygens(account))
                .map(offlineBloods -> groupBloodOxygenByDay(offlineBloods))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> uploadOfflineBloodOxygen(gson, list));
    }

    private List groupBloodOxygenByDay(List offlineBloods) throws Exception {
        List result = new ArrayList();
        LinkedHashMap<Integer, Integer> linkedHashMap = new LinkedHashMap<>();
        int n = offlineBloods.size();
        BloodOxygen data;
        String key, key1 = "", time;
        int h, m, keyInt;
        for (int i = 0; i < n; i++) {
            data = ((BloodOxygen) offlineBloods.get(i));
            key = com.mivoto.cpluse.utils.TimeUtil.ConvertDetailTime2NormalTime(data.getTestMomentTime());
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
            HttpImpl.getInstance().saveBloodOxygen(json).subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2)).compose(ReactiveExecutor.applySchedulers())
                    .subscribe(new BaseObserver<Object>(context) {
                        @Override
                        protected void onHandleSuccess(Object o) {
                            SqlHelper.getInstance().markBloodPressureUploaded(MyApplication.account);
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
        if (!NetUtils.isConnected(this.context)) {
            return;
        }

        Log.d(this.TAG, "开始 获取 语言图片  deviceName: " + devType + " var: " + timestamp);
        WriteStreamAppend.method1(this.TAG, "DataRepo 开始 获取 语言图片  deviceName: " + devType + " var: " + timestamp);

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

                        Flowable.just(0)
                                .subscribeOn(Schedulers.io())
                                .subscribe(integer -> this.startDownload(devType, result, integer));
                    }

                    private void startDownload(String devType, LanguagePicture result, Integer var) throws Exception {
                        HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath();
                        String url = "http://downloads.example:8090/language/" + devType + "/" + devType + ".7z";
                        downloadLanguageFile(url, devType).compose(ReactiveExecutor.applySchedulers())
                                .subscribe(flag -> this.onDownloaded(devType, result, flag));
                    }

                    private void onDownloaded(String devType, LanguagePicture result, Boolean flag) throws Exception {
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
        return Observable.create(emitter -> downloadLanguageArchive(typeFile, url, emitter));
    }

    /**
     * 解压语言文件
     */
    private void downloadLanguageArchive(final String devType, String url, ObservableEmitter<Boolean> emitter) throws Exception {
        final String rootPath = HardSdk.getInstance().getContext().getExternalFilesDir("").getAbsolutePath() + File.separator + "language";
        if (FileUtil.createOrExistsDir(rootPath)) {//create rootPath
            FileUtil.deleteDir(rootPath + "/" + devType);
            Log.d(TAG, " rootPath: " + rootPath);
            final String fileName = devType + ".7z";
            Log.d(this.TAG, "fileName: " + fileName + " typeFile路径：" + rootPath + " 下载地址：" + url);
            UrlHttpUtil.downloadFile(url, new CallBackUtil.CallBackFile(rootPath, fileName) {
                @Override
                public void onFailure(int code, String message) {
                    WriteStreamAppend.method1(DataRepo.this.TAG, "DataRepo downFile onFailure 下载文件失败了。： ");
                    Bundle bundle = new Bundle();
                    bundle.putString("devType", devType);
                    bundle.putString("deviceName", MyApplication.deviceName);
                    bundle.putString("phoneType", Build.MODEL + "_" + Build.VERSION.RELEASE);
                    Firebase.getInstance(MyApplication.getAppContext()).logEvent("downLangFileFailed", bundle);
                    emitter.onNext(false);
                }

                @Override
                public void onResponse(File response) {
                    Flowable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).subscribe((integer) -> {
                        this.extractFile(rootPath, fileName, devType, emitter, integer);
                    });
                }

                private void extractFile(String rootPath, String fileName, final String devType, ObservableEmitter<Boolean> emitter, Integer result) throws Exception {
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
                            emitter.onNext(false);
                        }

                        @Override
                        public void onSucceed() {
                            Log.d(DataRepo.this.TAG, " 文件：success");
                            WriteStreamAppend.method1(DataRepo.this.TAG, "DataRepo downFile onSucceed。： ");
                            FileUtil.deleteFile(rootPath + "/" + fileName);

                            emitter.onNext(true);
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
            this.fetchWatchList(deviceName, emitter);
        });
    }

    private void fetchWatchList(String deviceName, ObservableEmitter<List<WatchResponse>> emitter) throws Exception {
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {
            emitter.onNext(null);
            return;
        }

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
                emitter.onNext(false);
            }

            @Override
            public void onSucceed() {
                Log.d(DataRepo.this.TAG, " 文件：success");
                FileUtil.deleteFile(rootPath + "/" + fileName);
                emitter.onNext(true);
            }
        });
    }

    public Observable<Boolean> loadDaysData(int days) {
        return Observable.create(emitter -> uploadDial(days, emitter));
    }
}
