/*
 * Wraps one Retrofit client in a shared instance and exposes the server's endpoints as Java
 * methods that return RxJava Observables. Each method either turns a caller-built JSON string into
 * a request body or passes tokens, dates and ids straight through. It then calls a proxy of
 * HttpInterface.IHttpUserBiz and returns that proxy's Observable; the avatar upload instead
 * enqueues its call and returns nothing. Every endpoint goes through the one retrofit field, so
 * the base address, timeouts and converters set in the constructor apply to all of them. The
 * "cpluse.server" system property redirects traffic: host rewrites addresses against it, and
 * getInstance rebuilds the client whenever the property differs from the value the current
 * instance was built for.
 */
package com.mivoto.cpluse.http;

import android.util.Log;

import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.BindUser;
import com.mivoto.cpluse.entity.BloodOxygen;
import com.mivoto.cpluse.entity.BloodOxygenDayModel;
import com.mivoto.cpluse.entity.BloodPressure;
import com.mivoto.cpluse.entity.BloodPressureDayModel;
import com.mivoto.cpluse.entity.ChallengeInfoResponse;
import com.mivoto.cpluse.entity.ChallengeListResponse;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.mivoto.cpluse.entity.ChanngeCreateInfo;
import com.mivoto.cpluse.entity.DeviceAdverse;
import com.mivoto.cpluse.entity.FriendData;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.entity.FunctionEntity;
import com.mivoto.cpluse.entity.GlassEntity;
import com.mivoto.cpluse.entity.GpsToken;
import com.mivoto.cpluse.entity.HeartDayModel;
import com.mivoto.cpluse.entity.LanguageFile;
import com.mivoto.cpluse.entity.LanguagePicture;
import com.mivoto.cpluse.entity.MessageResponse;
import com.mivoto.cpluse.entity.NumsResponse;
import com.mivoto.cpluse.entity.Optometry;
import com.mivoto.cpluse.entity.TempDayModel;
import com.mivoto.cpluse.entity.VersionUpgradeResponse;
import com.mivoto.cpluse.entity.WatchResponse;
import com.mivoto.cpluse.utils.WriteStreamAppend;
import com.jess.arms.utils.LogUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Query;

/**
 * Holds no per-user state: tokens, ids and dates travel in each call's arguments, so one instance
 * serves every account and every screen.
 */
public class HttpImpl {
    /** The "cpluse.server" setting the instance was built for (see host). */
    private static String builtFor = System.getProperty("cpluse.server");
    /**
     * Static fields initialise in textual order, so builtFor is read before this constructor runs
     * and the first instance agrees with it on the property value; only getInstance replaces it
     * afterwards.
     */
    private static HttpImpl instance = new HttpImpl();
    /**
     * Assigned once in the constructor and never changed; every endpoint method creates its
     * service proxy from it, so pointing at another server means building a whole new HttpImpl.
     */
    private Retrofit retrofit;
    /**
     * Resolves to "HttpImpl" and is passed as the label to WriteStreamAppend.method1 by the two
     * login methods.
     */
    private final String tag=HttpImpl.class.getSimpleName();
    private String connectTimeoutMessage = "连接超时";

    /**
     * Private, so instances come only from the static field and getInstance. Each construction
     * builds its own OkHttpClient, so a rebuilt instance gets a fresh connection pool and shares
     * no connections with the old one.
     */
    private HttpImpl() {

        // Connect, read and write are each capped at 6 seconds, so a stalled server surfaces as an
        // error on the returned Observable instead of hanging. With retry on connection failure
        // turned off, a dropped connection goes straight to the subscriber instead of being
        // retried silently by OkHttp.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(6, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(6, TimeUnit.SECONDS)//设置读取超时
                .writeTimeout(6, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)//失败后不要重连
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(host("http://api.example:9000/"))//设置服务器主机名地址
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.createDefault())
                .build();
    }

    /**
     * Before returning the shared instance, checks whether "cpluse.server" has changed since that
     * instance was built. Objects.equals treats two nulls as equal, so while the property stays
     * unset the first instance is reused forever. After it is set to a new address, the next call
     * builds and stores a replacement; Observables obtained earlier still target the old server.
     */
    public static HttpImpl getInstance() {
        String server = System.getProperty("cpluse.server");
        if (!java.util.Objects.equals(server, builtFor)) {
            // Recorded before constructing, so the next getInstance call compares against the same
            // value that host reads inside the new constructor.
            builtFor = server;
            instance = new HttpImpl();
        }
        return instance;
    }

    /**
     * A server address the code names, or, when the system property "cpluse.server" is set (for
     * example "http://127.0.0.1:8080"), the same path on that server instead.
     */
    public static String host(String url) {
        // Read on every call rather than cached, so a changed property affects addresses passed
        // through here at once, even before getInstance rebuilds the client.
        String server = System.getProperty("cpluse.server");
        return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
    }

    /**
     * 登录
     */
    public Observable<BaseEntity<UserBean>> login(String params) {
        // Both log lines mark when the login Observable is built; the request itself goes out only
        // when the caller subscribes.
        LogUtils.a("-------------------httpimpl--------执行登录----------------------"+System.currentTimeMillis());
        WriteStreamAppend.method1(tag,"----------httpimpl----执行登录--------------");
        // The JSON string is sent verbatim; because the media type carries no charset, OkHttp
        // encodes it as UTF-8 and appends "charset=utf-8". Every String-params method below
        // follows the same pattern, and none of them validates or reformats the JSON the caller
        // built.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // The returned Observable is cold: nothing is sent until subscription, and each new
        // subscription issues a separate request.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).login(body);
    }

    /**
     * 更新用户
     */

    public Observable<BaseEntity<Object>> updateUser(String params) {
        // Logs the thread that builds the Observable, which is not necessarily the thread the
        // request later runs on.
        LogUtils.a(" 修改个人 updateUser userBean Current Thread: " + Thread.currentThread());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).updateUserInfo(body);
    }


    /**
     * Looks up the user from a JSON body; getFriendInfo further down uses a two-argument overload
     * of the same interface name instead.
     */
    public Observable<BaseEntity<UserBean>> getUserInfo(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getUserInfo(body);
    }

    /**
     * Takes the device's mac and the current version as separate arguments rather than a JSON
     * body.
     */
    public Observable<BaseEntity<VersionUpgradeResponse>> checkVersionUpgrade(String mac, String version) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).checkVersionUpgrade(mac, version);
    }

    /**
     * 注册
     */
    public Observable<BaseEntity<UserBean>> register(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).register(body);
    }

    /**
     * 重置密码
     */
    public Observable<BaseEntity<UserBean>> resetPassword(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).resetPassword(body);
    }

    public Observable<BaseEntity<Object>> setLanguage(String token) {
        // Maps the app language to the server's code. A languageCountry starting with "zh", such
        // as "zh_CN" or "zh_TW", gives "0"; anything else, such as "en_US" or "de_DE", falls back
        // to "1".
        String language = "1";//英语
        if (MyApplication.languageCountry.startsWith("zh")) {//中文
            language = "0";
        }
        return retrofit.create(HttpInterface.IHttpUserBiz.class).setLanguage(token, language);
    }

    /**
     * 发送邮箱验证码, in the app's language
     */
    public Observable<BaseEntity<Object>> sendCode(String email) {
        // Uses the same mapping as setLanguage so the verification mail matches the app language;
        // if a code is added, both places must change together.
        String language = "1";//英语
        if (MyApplication.languageCountry.startsWith("zh")) {//中文
            language = "0";
        }
        return retrofit.create(HttpInterface.IHttpUserBiz.class).sendCode(email, language);
    }

    /**
     * 校验邮箱验证码
     */
    public Observable<BaseEntity<Object>> validCode(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).validCode(body);
    }

    public Observable<BaseEntity<Object>> saveSettings(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveSettings(body);
    }

    public Observable<BaseEntity<UserBean>> getUserByToken(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getUserByToken(body);
    }

    public Observable<BaseEntity<UserBean>> thirdPartyLogin(String params) {
        // Logs the same way as login, so both sign-in paths appear in the log with timestamps.
        LogUtils.a("----第三方登录----------"+System.currentTimeMillis());
        WriteStreamAppend.method1(tag,"--------------第三方登录--------------");
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).thirdPartyLogin(body);
    }
    /**
     * 上传头像
     */
    public void uploadAvatar(String token, File file) {
        // Builds a multipart part named "file" with the fixed filename "touxiang.jpg" and type
        // image/jpg, whatever the File is really called. The file is read only when the request
        // body is written, so it must still exist after this method returns. enqueue runs the call
        // on OkHttp's threads and this method returns at once, giving the caller no result.
        retrofit.create(HttpInterface.IHttpUserBiz.class).updateAvatar(token, MultipartBody.Part.createFormData("file", "touxiang.jpg", RequestBody.create(MediaType.parse("image/jpg"), file))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On Android, Retrofit delivers this callback on the main thread. Only a response
                // with a non-null body counts as success; a non-2xx response has a null body and
                // is logged as a failure.
                if (null != response && null != response.body()) {
                    /*this is success*/
                    Log.d("uploadAvater", " upload avater success.....");
                } else {
                    Log.d("uploadAvater", " upload avater failed.....");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Both dates are forwarded as strings without parsing, so their format is whatever the caller
     * and server agree on.
     */
    public Observable<BaseEntity<List<HeartRateModel>>> getHeartRates(String token, String startDate, String endDate) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getHeartRateData(token, startDate, endDate);
    }

    /*分天的时间*/
    public Observable<BaseEntity<List<HeartDayModel>>> getHeartDayModels(String token, String startDate, String endDate) {
        // Takes the same token and date range as getHeartRates but returns HeartDayModel entries
        // for the range.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getHeartDay(token, startDate, endDate);
    }

    public Observable<BaseEntity<Object>> saveStepData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveHeartRateData(body);
    }

    public Observable<BaseEntity<Object>> saveSleepData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveHeartDay(body);
    }

    public Observable<BaseEntity<Object>> saveHeartRateData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveSleepData(body);
    }

    /**
     * Dates are forwarded unchanged, as in the heart-rate queries.
     */
    public Observable<BaseEntity<List<SleepModel>>> getSleepData(String token, String startDate, String endDate) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getSleepData(token, startDate, endDate);
    }

    public Observable<BaseEntity<Object>> saveSportData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveStepInfo(body);
    }

    public Observable<BaseEntity<List<StepInfos>>> getStepInfos(String token, String startDate, String endDate) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getStep(token);
    }

    /**
     * Only the token is sent; the BindUser result describes the linked account.
     */
    public Observable<BaseEntity<BindUser>> getBindUser(String token) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBindAccount(token);
    }

    public Observable<BaseEntity<Object>> bindAccount(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).bindAccount(body);
    }

    public Observable<BaseEntity<Object>> unbindAccount(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).unbindAccount(body);
    }

    /**
     * 更新设备信息
     */
    public Observable<BaseEntity<Object>> updateDeviceInfo(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).updateDeviceInfo(body);
    }

    /**
     * 更新闹钟
     */
    public Observable<BaseEntity<Object>> updateAlarm(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).updateAlarm(body);
    }

    /**
     * 更新配置
     */
    public Observable<BaseEntity<Object>> updateProfile(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).updateProfile(body);
    }

    /**
     * 获取消息
     */
    public Observable<BaseEntity<List<MessageResponse>>> getMessages(String token, String uid, int pageNum, int pageSize) {
        // The page numbers become decimal strings through string concatenation; for example,
        // pageNum 2 and pageSize 20 go out as "2" and "20".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getMessages(token, uid, pageNum + "", pageSize + "");
    }

    /**
     * 添加好友
     */
    public Observable<BaseEntity<Object>> addFriend(String token, String friendId) {
        // Friend operations take the friend's id as a String and send it unchanged alongside the
        // token.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).focus(token, friendId);
    }

    /**
     * 删除好友
     */
    public Observable<BaseEntity<Object>> deleteFriend(String token, String friendId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).unfocus(token, friendId);
    }

    /**
     * 获取好友信息
     */
    public Observable<BaseEntity<UserBean>> getFriendInfo(String token, String friendId) {
        // Uses the two-argument getUserInfo overload on the interface, not the JSON-body lookup
        // used by getUserInfo above.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getUserInfo(token, friendId);
    }

    /**
     * 接受好友
     */
    public Observable<BaseEntity<Object>> acceptFriend(String token, String friendId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).likeWeekStep(token, friendId);
    }

    /**
     * 拒绝好友
     */
    public Observable<BaseEntity<Object>> rejectFriend(String token, String friendId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).dislikeWeekStep(token, friendId);
    }

    /**
     * 获取好友列表
     */
    public Observable<BaseEntity<List<FriendResponse>>> getFriendList(String token) {
        // Only the token is needed; the server decides whose friends to list.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getFriendList(token);
    }

    /**
     * 同步时区
     */
    public Observable<BaseEntity<Object>> syncTimeZone(String token) {
        // getDisplayName(false, SHORT) gives the zone's standard-time short name in the device's
        // default locale, even while daylight saving is in force. Where the locale has no
        // abbreviation, Java falls back to a form such as "GMT+08:00". The result therefore
        // depends on both the zone and the locale.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).signIn(token, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
    }

    /**
     * 获取挑战列表
     */
    public Observable<BaseEntity<List<ChallengeListResponse>>> getChallengeList(String token, int type) {
        // type becomes a decimal string; for example, 1 is sent as "1".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getChallengeList(token, type + "");
    }

    /**
     * 创建challenge时的初始设置
     */

    public Observable<BaseEntity<ChanngeCreateInfo>> getChallengeCreateInfo(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        // Returns a ChanngeCreateInfo rather than Object, so the reply carries the data used to
        // set up the new challenge.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).createChallenge(body);
    }

    /**
     * 创建挑战
     */
    public Observable<BaseEntity<Object>> createChallenge(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).inviteFriend(body);
    }

    /**
     * 加入挑战
     */
    public Observable<BaseEntity<Object>> joinChallenge(String token, int challengeId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).quitChallenge(token, challengeId + "");
    }

    /**
     * 获取挑战信息
     */
    public Observable<BaseEntity<ChallengeInfoResponse>> getChallengeInfo(String token, int challengeId) {
        // challengeId is converted to its decimal text, so 42 goes out as "42".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getChallengeInfo(token, challengeId + "");
    }

    /**
     * 发送挑战私信
     */
    public Observable<BaseEntity<Object>> sendChallengeMessage(String token, int challengeId, String message) {
        // The message text is passed unchanged; only challengeId is converted to a string.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).reviewChallenge(token, challengeId + "", message);
    }

    /**
     * 退出挑战
     */
    public Observable<BaseEntity<Object>> quitChallenge(String token, int challengeId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).likeReview(token, challengeId + "");
    }

    /**
     * 更新挑战成绩
     */
    public Observable<BaseEntity<Object>> updateChallengeScore(String token, int id, int score) {
        // Both numbers become decimal strings; for example, id 12 and score 3500 go out as "12"
        // and "3500".
        return retrofit.create(HttpInterface.IHttpUserBiz.class).joinChallengeOfType(token, id + "", score + "");
    }


    /**
     * 更新挑战名称
     */
    public Observable<BaseEntity<Object>> updateChallengeName(String token, int id, String name) {
        // Concatenating with "" turns a null name into the text "null"; a non-null name passes
        // through unchanged.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).joinChallenge(token, id + "", name + "");
    }

    /**
     * 获取挑战消息
     */
    public Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(String token, String id, int pageNum, int pageSize) {
        // The id is already a String; only the page numbers are converted, as in getMessages.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getChallengeMessages(token, id, pageNum + "", pageSize + "");
    }

    /**
     * 获取数量
     */
    public Observable<BaseEntity<NumsResponse>> getNums(String token) {
        // Only the token is sent; the counts come back together in one NumsResponse.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getNums(token);
    }

    /**
     * Returns the day's values as a map from Integer keys to Integer values; the date string is
     * forwarded as given.
     */
    public Observable<BaseEntity<Map<Integer, Integer>>> getBloodPressureMap(String token, String date) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getSleepTime(token, date);
    }

    public Observable<BaseEntity<Map<Integer, Integer>>> getOxygenMap(String token, String date) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getDeepSleepTime(token, date);
    }

    public Observable<BaseEntity<FriendData>> getFriendData(String token, String friendId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getFriendData(token, friendId);
    }

    public Observable<BaseEntity<Object>> removeFriend(String token, String friendId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).removeChallenge(token, friendId);
    }

    public Observable<BaseEntity<Object>> saveHealthInfo(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).feedback(body);
    }

    /**
     * 语言包
     */
    public Observable<BaseEntity<LanguageFile>> getLanguageFile(String token, int languageId) {
        // languageId stays an int here; Retrofit converts it to text when building the request.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getLanguage(token, languageId);
    }

    /*功能汇总表*/
    public Observable<BaseEntity<FunctionEntity>> getFunctionEntity(String mac, int watchType) {
        // The request sends only mac.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getFunctionByFirmware(mac);
    }

    public Observable<BaseEntity<Object>> uploadLog(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveBloodPressure(body);
    }

    /**
     * The request sends only the token.
     */
    public Observable<BaseEntity<List<BloodPressure>>> getBloodPressures(String token, String startDate, String endDate) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBloodPressure(token);
    }

    /**
     * Forwards the date range unchanged and returns one BloodPressureDayModel per entry the server
     * sends.
     */
    public Observable<BaseEntity<List<BloodPressureDayModel>>> getBloodPressureDays(String token, String startDate, String endDate) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBloodPressureDay(token, startDate, endDate);
    }

    public Observable<BaseEntity<Object>> saveBloodPressure(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveBloodPressureDay(body);
    }

    /**
     * Same pattern as the blood-pressure day query, returning BloodOxygenDayModel entries.
     */
    public Observable<BaseEntity<List<BloodOxygenDayModel>>> getBloodOxygenDays(String token, String startDate, String endDate) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getBloodOxygenDay(token, startDate, endDate);
    }

    public Observable<BaseEntity<Object>> saveBloodOxygen(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveBloodOxygenDay(body);
    }

    public Observable<BaseEntity<List<BloodOxygen>>> getBloodOxygens(String token, String startDate, String endDate) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getUnLineBloodOxygen(token, startDate, endDate);
    }

    public Observable<BaseEntity<Object>> saveSleepInfo(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveUnLineBloodOxygen(body);
    }

    public Observable<BaseEntity<LanguagePicture>> getLanguagePicture(String token, int languageId) {
        // Same parameters as getLanguageFile, returning a LanguagePicture.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getLanguagePic(token, languageId);
    }

    public Observable<BaseEntity<List<WatchResponse>>> getWatchList(String token) {
        // Only the token is sent; each WatchResponse describes one entry in the returned list.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getWatch(token);
    }

    public Observable<BaseEntity<Object>> getOnlineStatus(int watchId) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).addWatch(watchId);
    }

    /**
     * Keyed by the device mac alone, without a user token.
     */
    public Observable<BaseEntity<DeviceAdverse>> getDeviceAdverse(String mac) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getDevicePicture(mac);
    }

    public Observable<BaseEntity<Object>> saveDeviceInfo(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveTempInfo(body);
    }

    public Observable<BaseEntity<List<TempDayModel>>> getTempDays(String token, String startDate, String endDate) {
        // The date range is forwarded unchanged and the reply uses the same TempDayModel type as
        // getTempList.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getTempInfo(token, startDate, endDate);
    }


    public Observable<BaseEntity<Object>> saveTemperature(String params) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveRealTempInfo(body);
    }

    public Observable<BaseEntity<List<TempDayModel>>> getTempList(String token, String startDate, String endDate) {
        // Same parameters and result type as getTempDays, but backed by a different interface
        // method.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getRealTempInfo(token, startDate, endDate);
    }

    public Observable<BaseEntity<GpsToken>> getGpsToken() {
        // Takes no token or argument; the GpsToken comes entirely from the server response.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getGpsToken();
    }

    /**
     * 解绑设备
     */
    public Observable<BaseEntity<Object>> deleteDevice(String mac) {
        // Identifies the device only by its mac, without a user token.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).deleteUser(mac);
    }

    /**
     * 添加挑战成员
     */
    public Observable<BaseEntity<Object>> addChallengeMember(String token, String cid, String friends) {
        // cid and friends are forwarded as given, so any joining of several friend ids into one
        // string is left to the caller.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getExerciseData2(token, cid, friends);
    }

    /**
     * 删除成员
     */
    public Observable<BaseEntity<Object>> removeChallengeMember(String token, String cid, String friends) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getExerciseDetail2(token, cid, friends);
    }

    public Observable<BaseEntity<Object>> saveExerciseData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveExerciseData2(body);
    }

    /*上传记录信息,请求体为json数据*/
    public Observable<BaseEntity<Object>> saveRecordData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveExerciseDetail2(body);
    }

    /*上传喝水的记录信息,请求体为json数据*/
    public Observable<BaseEntity<Object>> saveDrinkData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveYeWenTemp(body);
    }

    /*上传用药的记录信息,请求体为json数据*/
    public Observable<BaseEntity<Object>> saveMedicineData(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveStride(body);
    }

    /**
     * 获取眼镜记录列表
     */
    public Observable<BaseEntity<List<GlassEntity>>> getGlassList(String token) {
        // Only the token is sent; each GlassEntity in the list is one record.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getGlassInfo(token);
    }

    /*获取验光信息*/
    public Observable<BaseEntity<List<Optometry>>> getOptometryList(@Query("token") String token) {
        return retrofit.create(HttpInterface.IHttpUserBiz.class).getOptoMetry(token);
    }

    /*批量删除记录*/
    public Observable<BaseEntity<Object>> deleteRecords(@Query("token") String token, @Query("ids") String ids) {
        // ids is one string passed through unchanged, so a batch of ids must already be joined in
        // whatever format the server accepts.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).deleteOptoMetry(token, ids);
    }

    //保存表盘信息
    public Observable<BaseEntity<Object>> saveWatchFace(String params) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), params);
        return retrofit.create(HttpInterface.IHttpUserBiz.class).saveOptometry(body);
    }

    // 向单独的设备信息服务器保存设备信息
    public Observable<BaseEntity<Object>> saveDeviceInfoRemote(String param) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param);

        // The absolute device-info address also passes through host, so the "cpluse.server"
        // override redirects it as well. Without the override it names a host and port different
        // from the base address built into retrofit.
        return retrofit.create(HttpInterface.IHttpUserBiz.class).postToUrl(host("http://device-info.example:9006/device/saveDeviceInfo"), body);
    }


}
