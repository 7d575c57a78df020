package com.mivoto.cpluse.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.mivoto.cpluse.entity.DetaiExercise;
import com.mivoto.cpluse.entity.FriendData;
import com.mivoto.cpluse.entity.HealthBloodOxygen;
import com.mivoto.cpluse.entity.HealthBloodPressure;
import com.mivoto.cpluse.entity.LanguageFile;
import com.mivoto.cpluse.entity.NumsResponse;
import com.mivoto.cpluse.entity.SportStatisicData;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.utils.LanguageFileUtils;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * Wraps HTTP requests and local SqlHelper queries as Observables. Network loaders fail with "201"
 * when offline or when no token is stored. Local loaders emit one value, or none on error.
 */
public class DataRepo {
    private String TAG = "DataRepo";
    static DataRepo instance;
    Context context;
    /**
     * The assignment inside the argument sets context before AppArgs is fetched. Every later
     * connectivity check and BaseObserver uses this application context.
     */
    AppArgs appArgs = AppArgs.getInstance(context = MyApplication.getAppContext());
    CompositeDisposable disposables = new CompositeDisposable();

    public List<SportStatisicData> sortSportData(List<SportStatisicData> listData, int type) {
        // Below API N the input list is sorted in place and returned as the same object. From N
        // on, a new list is returned and the input is left unchanged. Either way the order is
        // descending.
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
        // Returns a positive value when stu2 has the longer duration, so longer entries sort
        // first.
        return stu2.duration - stu1.duration;
    }
    //比较器
    private static int compareByCalories(SportStatisicData stu1, SportStatisicData stu2) {
        // Returns a positive value when stu2 has more calories, so higher entries sort first.
        return stu2.calories - stu1.calories;
    }




    //是否有挑战消息
    public Observable<Boolean> isExistChallengeMessage(String token, String userId) {
        // Observable.create defers the connectivity check and the request until subscription, and
        // repeats them for each subscriber. Only onNext or onError is sent here; the stream does
        // not complete.
        return Observable.create(emitter -> loadChallengeMessageExists(token, userId, emitter));
    }

    private void loadChallengeMessageExists(String token, String userId, ObservableEmitter emitter) throws Exception {
        // The stored token is checked, not the token argument. A non-empty argument still gets
        // error "201" when no token is stored.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        Log.d(TAG, "isExistChallengeMessage");
        // The request runs on the io scheduler, so the emitter is called on that thread.
        // Subscribers that touch views need their own observeOn.
        HttpImpl.getInstance().getChallengeMessages(token, userId, 1, 1)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        handleChallengeMessages((List<ChallengeMessageResponse>) o);
                    }

                    protected void handleChallengeMessages(List<ChallengeMessageResponse> list) {
                        Log.d(TAG, "获取挑战消息 成功");
                        // A null or empty list emits false instead of an error. Only a failed
                        // request reaches onError.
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
        return Observable.create(emitter -> loadLatestHeartRate(startTime, emitter));
    }

    /**
     * Static and without subscribeOn, so the database query runs on the subscribing thread. With
     * no rows, an empty HeartRateModel is emitted.
     */
    private static void loadLatestHeartRate(String startTime, ObservableEmitter emitter) throws Exception {
        HeartRateModel heartRateModel = new HeartRateModel();
        List<HeartRateModel> historyHeartRates = SqlHelper.getInstance().getHeartRatesWithTrendPrefix(MyApplication.account,startTime);


        if (historyHeartRates.size() > 0) {

            // Only the last record is summarized. Earlier rows for the same prefix are ignored.
            heartRateModel = historyHeartRates.get(historyHeartRates.size() - 1);

            int cur = heartRateModel.currentRate;
            // 1000 sits above any stored rate, so the first trend value replaces it. If
            // heartTrendMap is empty, lowRate stays 1000.
            int min = 1000;
            // Max starts from the current reading, so highRate is never below currentRate. Min
            // does not include currentRate. With currentRate 72 and trend values {60, 85}, low is
            // 60 and high is 85.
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
        emitter.onNext(heartRateModel);
    }







    //获取血氧数据
    public Observable<HealthBloodOxygen> getBloodOxygen(String startTime,String endTime ) {
        return Observable.create(emitter -> loadBloodOxygen(startTime, emitter));
    }

    private static void loadBloodOxygen(String startTime, ObservableEmitter emitter) throws Exception {
        HealthBloodOxygen heartData = new HealthBloodOxygen();
        List<BloodOxygen> historyBloodOxygen = SqlHelper.getInstance().getOxygensByPrefix(MyApplication.account,startTime);
        if (historyBloodOxygen.size() > 0) {
            // Current, min and max all start from the last record. The loop then widens min and
            // max across every record. For readings 97, 94, 99, cur is 99, min 94, max 99.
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

        // With no rows, a default HealthBloodOxygen is emitted rather than an error.
        emitter.onNext(heartData);
    }






    //获取血压数据
    public Observable<HealthBloodPressure> getBloodPressure(String yearMonthDay ) {
        return Observable.create(emitter -> loadBloodPressure(yearMonthDay, emitter));
    }

    private static void loadBloodPressure(String yearMonthDay, ObservableEmitter emitter) throws Exception {
        HealthBloodPressure healthBloodPressure = new HealthBloodPressure();
        List<BloodPressure> historyBloodOxygen = SqlHelper.getInstance().getBloodPressuresByPrefix(MyApplication.account,yearMonthDay);
        if (historyBloodOxygen.size() > 0) {

            // The last row becomes the current reading. Min and max are seeded from the first row,
            // so a single row yields a zero-width range.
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
            diaBloodPressure.diastolicPressure = diaMin;
            // The diastolic summary reuses BloodPressure's fields as a range: diastolicPressure
            // holds the lowest diastolic reading and systolicPressure holds the highest. For
            // readings 120/80 and 135/70 this gives 70 and 80.
            diaBloodPressure.systolicPressure = diaMax;

            // The systolic summary packs its range the same way: diastolicPressure holds the
            // lowest systolic reading and systolicPressure the highest. For the same readings this
            // gives 120 and 135.
            sysBloodPressure.diastolicPressure = sysMin;
            sysBloodPressure.systolicPressure = sysMax;

            healthBloodPressure.sysBloodPressure = sysBloodPressure;
            healthBloodPressure.diaBloodPressure = diaBloodPressure;
            healthBloodPressure.currentBloodPressure = bloodPressure;

        }

        // With no rows, the summary fields stay unset, and an otherwise empty object is emitted.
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
        List<StepInfos> list = SqlHelper.getInstance().getStepInfoList(startTime,endTime,date);
        // An empty query result ends the stream with an error instead of an empty map. The emitter
        // is not checked for disposal here.
        if(list.size() == 0){
            emitter.onError(null);
            return;
        }

        Map<Integer, Integer> map = new LinkedHashMap<>();
        // Key 0 is six days before date, and key 6 is date itself. Days with no matching record
        // are left out of the map. The first record whose dates matches is used.
        for(int i = 0 ;i < 7 ;i++){
            boolean flag = false;
            int cal = 0;
            for(StepInfos stepInfos: list){
                if(stepInfos.dates.equals(com.mivoto.cpluse.utils.TimeUtil.getBeforeDay(date, 6-i))){
                    flag = true;
                    cal = stepInfos.calories;
                    break;
                }
            }
            if(flag){
                map.put(i,cal);
            }

        }

        emitter.onNext(map);
    }

    //一月卡路里
    public Observable<Map<Integer, Integer>> getDailyCalories(String date, String startTime) {
        // The arguments are passed on in swapped order: startTime supplies the month and date is
        // the first query argument.
        return Observable.create(emitter -> loadDailyCalories(startTime, date, emitter));
    }

    private static void loadDailyCalories(String startTime, String date, ObservableEmitter emitter) throws Exception {
        Map<Integer, Integer> map = new LinkedHashMap<>();
        Calendar calendar = Calendar.getInstance();
        // startTime must start with "year-month", split on "-". Month is reduced by one because
        // Calendar months are zero-based.
        calendar.set(Calendar.YEAR, Integer.valueOf(startTime.split("-")[0]));
        calendar.set(Calendar.MONTH, Integer.valueOf(startTime.split("-")[1]) - 1);
        // The day is set to 1 so the month length below belongs to the requested month. Iteration
        // then starts on its first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);//月第一天

        //天数
        int dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Key i is day i+1 of the month. For February 2024 this loops 29 times with keys 0 to 28.
        // Days with zero or negative calories are omitted.
        for (int i = 0; i < dayOfMonth; i++) {
            StepInfos stepInfos = SqlHelper.getInstance().getStepInfo(date, TimeUtil.formatDate(calendar.getTime()));
            if(stepInfos.getCalories() > 0){
                map.put(i,stepInfos.getCalories());
            }

            // The calendar advances one day per pass. After the loop it points at the first day of
            // the next month.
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
        // Key 0 is January and key 11 is December. Months whose summed calories are not above zero
        // are omitted.
        for(int i = 0; i<12;i++){
            int month = i+1;
            int cal =  SqlHelper.getInstance().getSumCaloriesByPrefix(date, yearMonth+"-"+ TimeUtil.formatMonth(""+month));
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
        // Only connectivity is checked. Feedback is sent even when no token is stored.
        if (!NetUtils.isConnected(context)) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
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
        // Fire-and-forget: nothing is returned, and going offline skips the download without
        // notice.
        if(!NetUtils.isConnected(context)){
            return;
        }
        Log.d(TAG, "开始 获取 语言文件 deviceName: " + deviceName + " var: " + var);
        WriteStreamAppend.method1(TAG, "DataRepo" + "  开始 获取 语言文件 deviceName: " + deviceName + " var: " + var);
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
                        // The downloaded file is stored under deviceName. A later download for the
                        // same name goes through the same setter.
                        LanguageFileUtils.getInstance(MyApplication.getAppContext()).setFileLanguage(deviceName, data);
                    }

                    @Override
                    protected void onHandleError(String error) {
                        Log.d(TAG, "获取 语言文件 失败");
                        // An error of "-1" is not sent to Firebase. Every other error logs the
                        // device name, var, real device type and phone model.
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
            emitExerciseSummary(appMotionRecord, emitter);
        });
    }


}
