package com.mivoto.cpluse.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.mivoto.cpluse.ProductList.utils.GzipUtils;
import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.ProductNeed.entity.ExerciseDetailData;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.db.SqlHelper;
import com.mivoto.cpluse.entity.BaseObserver;
import com.mivoto.cpluse.entity.ChallengeInfoResponse;
import com.mivoto.cpluse.entity.ChallengeListResponse;
import com.mivoto.cpluse.entity.ChanngeCreateInfo;
import com.mivoto.cpluse.entity.ExerciseData;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.entity.SportStatisicData;
import com.mivoto.cpluse.http.HttpImpl;
import com.mivoto.cpluse.reactive.ReactiveExecutor;
import com.mivoto.cpluse.utils.AppArgs;
import com.mivoto.cpluse.utils.NetUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class DataRepo {
    static DataRepo instance;
    private String TAG = "DataRepo";
    Context context;
    /**
     * The assignment inside the argument sets the context field as a side effect. Field
     * initializers run in declaration order, so context is non-null before appArgs is built and
     * before any method runs.
     */
    AppArgs appArgs = AppArgs.getInstance(context = MyApplication.getAppContext());

    CompositeDisposable disposables = new CompositeDisposable();

    public void uploadExerciseDetails(List<ExerciseDetailData> detailDatas) {

        // Offline or without a stored token this returns silently. No request is made and nothing
        // is marked, unlike the Observable methods below, which report "201".
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            return;
        }

        Gson gson = new Gson();
        String jsonString = "";
        HashMap<String, Object> hashMap = new HashMap<>();
        try {

            jsonString = gson.toJson(detailDatas);
            Log.d(TAG, " 压缩qian: " + jsonString.length());
            byte[] bytes = GzipUtils.gzipObject(jsonString);
            // ISO-8859-1 maps every byte 0–255 to exactly one char, so the gzip bytes survive the
            // trip into a String unchanged, and its length equals the compressed byte count. The
            // receiving side must turn the chars back into bytes with the same charset before
            // unzipping; any other charset would corrupt the stream.
            String compresedString = new String(bytes, "iso8859-1");

            Log.d(TAG, " 压缩后 " + compresedString.length());
            hashMap.put("list", compresedString);
            jsonString = gson.toJson(hashMap);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On encoding failure the body becomes an empty string, and the request below is still
            // made with it.
            jsonString = "";
        }
        Log.d("DataRepo", " 上传压缩锻炼详情: " + jsonString);

        HttpImpl.getInstance().saveRecordData(jsonString)
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, " 上传 压缩锻炼详情 成功 ---------");
                        // Rows are marked only after the server accepts the upload. On error
                        // nothing is marked, so the same rows stay eligible for the next call.
                        SqlHelper.getInstance().markExerciseDetailUploaded(MyApplication.account);
                    }

                    @Override
                    protected void onHandleError(String errorMsg) {
                        Log.d(TAG, " 锻炼详情失败 ");
                    }
                });
    }


    public Observable<Boolean> signIn(String token) {
        // Observable.create defers the work. Nothing is sent until subscription, and every new
        // subscriber triggers a fresh request.
        Observable<Boolean> signInObservable = Observable.create(emitter -> requestSignIn(token, emitter));
        return signInObservable;
    }

    /**
     * Declared throws Exception so it can be called from the ObservableOnSubscribe lambda, whose
     * subscribe method allows checked exceptions.
     */
    private void requestSignIn(String token, ObservableEmitter emitter) throws Exception {
        // The guard checks the token stored in appArgs, not the token argument. Either failure
        // yields the same "201" error, so callers cannot tell offline from logged out.
        if (!NetUtils.isConnected(context) || TextUtils.isEmpty(appArgs.getToken())) {
            if (!emitter.isDisposed()) {
                emitter.onError(new Throwable("201"));
            }
            return;
        }

        HttpImpl.getInstance().syncTimeZone(token)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 2))
                .compose(ReactiveExecutor.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(context) {
                    @Override
                    protected void onHandleSuccess(Object result) {
                        Log.d(TAG, "签到 成功");
                        // The isDisposed checks keep late responses from reaching a disposed
                        // subscriber. An onError after disposal would otherwise be routed to
                        // RxJava's global error handler. No method here calls onComplete, so each
                        // subscriber sees one value or one error and never a completion.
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
        // Logged on each subscription, so one entry per request including resubscriptions.
        Log.d(TAG, "获取挑战列表: type: " + type);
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
        // getRawOffset ignores daylight saving, and the integer division below truncates toward
        // zero. For example, +5:30 gives 19,800,000 ms, then 330 min, then 5. A zone of −9:30
        // gives −570 min, then −9.
        int offsetInMillis = tz.getRawOffset();
        // raw offset from UTC in whole hours
        int offsetInHour = offsetInMillis / 60000 / 60;

        HashMap<String, Object> hashMap = new HashMap<>();
        // The request body uses MyApplication.token, not the token argument.
        hashMap.put("token", MyApplication.token);
        hashMap.put("startTimeType", durationTime);
        hashMap.put("type", targetType);
        hashMap.put("timeZone", offsetInHour);
        String jsonString = gson.toJson(hashMap);
        Log.d(TAG, "msg: 创建挑战");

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
        // friendIds is passed through as a single string, so the server receives whatever
        // separator format the caller used.
        hashMap.put("token", MyApplication.token);
        hashMap.put("challengeId", challengeId);
        hashMap.put("friendIds", friendIds);
        // Locale.getLanguage gives the lowercase language code only, such as "zh" or "en", without
        // the country.
        String language = MyApplication.getAppContext().getResources().getConfiguration().locale.getLanguage();
        hashMap.put("language", language);

        String jsonString = gson.toJson(hashMap);

        Log.d(TAG, "msg: 邀请好友");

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
                        // Unlike the other callbacks, this one runs the BaseObserver default error
                        // handling before forwarding the error.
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

                    // The error is forwarded before it is logged.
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

        // No retryWhen, so a failed comment goes straight to onError and is sent only once.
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

                    // Failure is reported as onNext(false), not onError. This stream errors only
                    // on the "201" pre-check, so callers must test the boolean.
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
        // Logged before subscription, once per call to this method, not once per request.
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
        // The invite string is forwarded as given. The retry uses the shorter delay, and there is
        // no schedulersTransformer on this chain.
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


    /**
     * Flowable.just(0) only triggers the work. The 0 is ignored by buildSportStatistics, and the
     * database query then runs on an io thread. Results and errors reach the emitter on that io
     * thread.
     */
    private void loadSportStatistics(ObservableEmitter emitter) throws Exception {
        Flowable.just(0)
                .observeOn(Schedulers.io())
                .map(o -> buildSportStatistics(o))
                .subscribe(result -> emitSportStatistics(emitter, result),
                        throwable -> emitStatisticsError(emitter, throwable));
    }

    public Observable<List<SportStatisicData>> fetchSportStatistics(int timeRange) {
        Observable<List<SportStatisicData>> observable = Observable.create(emitter -> loadSportStatistics(emitter));
        return observable;
    }

    /**
     * Aggregates the last 30 days of exercises into one entry per type, summing only duration and
     * calories. No rows gives an empty list. For example, two type-1 rows with durations 10 and 20
     * and one type-2 row with 5 give two entries: type 1 → 30 and type 2 → 5.
     */
    private List buildSportStatistics(Integer o) throws Exception {
        Log.d(TAG, "getSportStaticData: thread: " + Thread.currentThread().getName());

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -30);
        Date monthBeforeTime = c.getTime();
        // The literal "00:00:00" in the pattern pins the start to midnight. The window therefore
        // covers the 30 whole days before today plus today up to now, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00:00");

        List<ExerciseData> list = SqlHelper.getInstance().getExercisesInRange(MyApplication.account,
                sdf.format(monthBeforeTime), TimeUtil.formatDateTime(System.currentTimeMillis()));
        Map<Integer, SportStatisicData> map = new HashMap<>();
        Log.d(TAG, "得到数据success: thread: ");

        for (ExerciseData exerciseData : list) {
            // The first row of a type creates its entry. Later rows of that type only add to
            // duration and calories, so other fields keep the values from creation.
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
        // HashMap key order is unspecified, so the result is not sorted by type. Callers needing a
        // fixed order must sort it.
        for (Integer type : map.keySet()) {
            resultList.add(map.get(type));
        }
        Log.d(TAG, "得到数据归类放置成功: ");

        return resultList;
    }

    private void emitSportStatistics(ObservableEmitter emitter, List result) throws Exception {
        Log.d(TAG, "getSportStaticData: 加载结束thread: " + Thread.currentThread().getName());
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
        }
    }

    /**
     * The original throwable is dropped. Subscribers always receive the fixed message, so the
     * cause appears only if logged elsewhere.
     */
    private static void emitStatisticsError(ObservableEmitter emitter, Throwable throwable) throws Exception {
        if (!emitter.isDisposed()) {
            emitter.onError(new Throwable("转换数据失败"));
        }
    }
}
