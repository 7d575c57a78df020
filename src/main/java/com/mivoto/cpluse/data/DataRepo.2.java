package com.mivoto.cpluse.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivoto.cpluse.ProductList.HardSdk;
import com.mivoto.cpluse.ProductList.utils.GzipUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodOxygenDayModel;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.MessageResponse;
import com.mivoto.cpluse.entity.MyGoalInfo;
import com.mivoto.cpluse.entity.SyncServerData;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.Firebase;
import com.mivoto.cpluse.utils.NetUtils;
import com.mivoto.cpluse.utils.Utils;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

public class DataRepo {

    static DataRepo instance;

    private String TAG = "DataRepo";

    Context context;
    AppArgs appArgs = AppArgs.getInstance(context = MyApplication.getAppContext());
    CompositeDisposable disposables = new CompositeDisposable();

    public void syncDailyBloodOxygen(String token, String userId, String timestamp) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }
        Log.d(TAG, "拉取每天一笔血氧：");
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
                        SqlHelper.getInstance().replaceOxygens(MyApplication.account, temp, 0);
                        Log.d("DataRepo", " 拉取每天一笔血氧 success ");
                        syncTemperature(token, userId, timestamp);
                    }

                    @Override
                    protected void onHandleError(String message) {
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    public void syncSleep(String token,String userId, String timestamp){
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
                        SqlHelper.getInstance().replaceSleeps(MyApplication.account, list);
                        Log.d("DataRepo", " 拉取睡眠 success ");
                        continueSyncAfterSleep(token, userId, timestamp);
                    }

                    @Override
                    protected void onHandleError(String message) {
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
        HttpImpl.getInstance().getMessages(token,userId,1,3)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        List<MessageResponse> responses = (List<MessageResponse>)o;
                        handleMessages(responses);
                    }

                    protected void handleMessages(List<MessageResponse> responses){
                        if (responses != null && responses.size() >0){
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
                            emitter.onError(new Throwable(message));
                        }
                    }
                });
    }

    public Observable<Boolean> followUser(String token, String userId){
        Log.d(TAG,"focus: " + token + " --- userId: " + userId);
        return Observable.create(emitter -> doFollow(token, userId, emitter));
    }

    private void doFollow(String token, String userId, ObservableEmitter emitter) throws Exception{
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
        HttpImpl.getInstance().deleteFriend(token, userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1,2))
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Log.d(TAG,"onHandleSuccess ");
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
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Log.d(TAG," getPersonalCenterInfo 网络未连接或者token失效  ");
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }
        HttpImpl.getInstance().getFriendInfo(token,userId)
                .subscribeOn(Schedulers.io())
                .doFinally(() -> logPersonalInfoDone())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        UserBean bean = (UserBean) o;
                        handleUserBean(bean);
                    }

                    protected void handleUserBean(UserBean bean){
                        if (!emitter.isDisposed()) {
                            emitter.onNext(bean);
                        }
                        Log.d(TAG," getPersonalCenterInfo onHandleSuccess 完成 ");
                    }

                    @Override
                    protected void onHandleError(String message) {
                        if (!emitter.isDisposed()) {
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
        emitter.onNext(SqlHelper.getGoalStats(token));
    }

    public void syncExercise(String token, String userId, String date){
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())){
            Utils.showToast(context, context.getString(R.string.no_net));
            return;
        }

        Log.d(TAG, "开始 拉取锻炼数据。。。");
        WriteStreamAppend.method1(TAG + "开始 拉取锻炼数据。。。");
        HttpImpl.getInstance().addChallengeMember(token, userId, date)
                .compose(ReactiveExecutor.transformer())
                .retryWhen(new RetryWithDelay(1, 2))
                .subscribe(new BaseObserver<Object>(context){
                    @Override
                    protected void onHandleSuccess(Object o) {
                        String exerciseStr = (String) o;
                        try {
                            Log.d(TAG, "解压前："+exerciseStr.length());
                            String json = (String) GzipUtils.gunzipToObject(exerciseStr.getBytes("iso8859-1"));
                            Log.d(TAG, "解压后："+json.length());
                            Gson gson1 = new Gson();
                            Type type1 = new TypeToken<List<ExerciseData>>() {
                            }.getType();
                            List<ExerciseData> exerciseDatas = gson1.fromJson(json, type1);
                            SqlHelper.getInstance().replaceExercises(MyApplication.account, exerciseDatas);
                            Log.d("DataRepo", " 拉取锻炼数据 success ");
                            WriteStreamAppend.method1(TAG + " 拉取锻炼数据 success ");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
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
                            List<ExerciseDetailData> exerciseDetailDatas = gson1.fromJson(json, type1);
                            Log.d("DataRepo", " 拉取详细锻炼数据 success ");
                            SqlHelper.getInstance().replaceExerciseDetails(MyApplication.account , exerciseDetailDatas);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new SyncServerData(true));
                    }

                    @Override
                    protected void onHandleError(String message) {
                        WriteStreamAppend.method1(TAG + " 拉取详情 -锻炼数据失败");
                        EventBus.getDefault().post(new SyncServerData(false));
                    }
                });
    }

    private static void querySleepRecords(String token, ObservableEmitter emitter) throws Exception {
        emitter.onNext(SqlHelper.getInstance().getUnuploadedSleeps(token));
    }

    public Observable<List<SleepModel>> getSleepRecords(String token) {
        return Observable.create(emitter -> querySleepRecords(token, emitter));
    }

    private static void queryHeartRates(String token, ObservableEmitter emitter) throws Exception {
        emitter.onNext(SqlHelper.getInstance().getUnuploadedOnlineHeartRates(token));
    }

    public Observable<List<HeartRateModel>> getHeartRates(String token) {
        return Observable.create(emitter -> queryHeartRates(token, emitter));
    }

    private static void queryHeartRateRecords(String token, ObservableEmitter emitter) throws Exception {
        emitter.onNext(SqlHelper.getInstance().getUnuploadedOfflineHeartRates(token));
    }

    public Observable<List<HeartRateModel>> getHeartRateRecords(String token) {
        return Observable.create(emitter -> queryHeartRateRecords(token, emitter));
    }

    private static void queryExercises(String token, ObservableEmitter emitter) throws Exception {
        emitter.onNext(SqlHelper.getInstance().getUnuploadedExercises(token));
    }

    public Observable<List<ExerciseData>> getExercises(String token) {
        return Observable.create(emitter -> queryExercises(token, emitter));
    }

    private static void queryExerciseDetails(String token, ObservableEmitter emitter)throws Exception{
        emitter.onNext(SqlHelper.getInstance().getUnuploadedExerciseDetails(token));
    }

    public Observable<List<ExerciseDetailData>> getExerciseDetails(String token) {
        return Observable.create(emitter -> queryExerciseDetails(token, emitter));
    }

    public void uploadExercises(List<ExerciseData> exerciseData) {
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }
        if (exerciseData == null || exerciseData.size() == 0) {
            Log.d(TAG, " 锻炼为空");
            return;
        }
        Gson gson = new Gson();
        String compressedStr = "";
        Object object = new HashMap<String, String>();
        try {
            String str = gson.toJson(exerciseData);
            Log.d(TAG," upLoadExerciseData2 压缩qian: " + str.length());
            byte[] data = GzipUtils.gzipObject(str);
            // iso8859-1 让压缩后的字节与字符一一对应
            String s1 = new String(data, "iso8859-1");
            Log.d(TAG, " 压缩后 " +s1.length());
            ((HashMap<String, String>) object).put("list", s1);
            compressedStr = gson.toJson(object);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Log.d("DataRepo", " 上传压缩锻炼数据: " + compressedStr);
        HttpImpl.getInstance().saveExerciseData(compressedStr)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.transformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        SqlHelper.getInstance().markExerciseUploaded(MyApplication.account);
                        Log.d(TAG,"upLoadExerciseData2 上传压缩锻炼数据成功 ");
                    }

                    @Override
                    protected void onHandleError(String message)  {
                        Log.d(TAG, " 上传锻炼失败 ");

                    }

                });
    }

}
