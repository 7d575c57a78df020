/*
 * Declares the client's HTTP calls as Retrofit annotations on one nested interface, covering
 * accounts, devices, sport, health, challenges, friends and glasses data. A Retrofit instance
 * turns that interface into an implementation whose methods build and send the described requests.
 * Paths are relative, so each one resolves against the base URL of that instance; postToUrl is the
 * exception and takes its target at call time. Every method but updateAvatar returns an RxJava
 * Observable of a BaseEntity wrapping the decoded payload, and the request is sent only when that
 * Observable is subscribed.
 */
package com.mivoto.cpluse.http;

import com.mivoto.cpluse.ProductNeed.entity.HeartRateModel;
import com.mivoto.cpluse.ProductNeed.entity.SleepModel;
import com.mivoto.cpluse.ProductNeed.entity.StepInfos;
import com.mivoto.cpluse.ProductNeed.entity.UserBean;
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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The outer class has no members of its own and only groups the nested interface.
 */
public class HttpInterface {

    public interface IHttpUserBiz {

        /**
         * The extra header is attached to this request only; the response payload is decoded as a
         * UserBean.
         */
        @POST("user/login")
        @Headers("Accept-Encoding: application/json")
        Observable<BaseEntity<UserBean>> login(@Body RequestBody requestBody);

        @PUT("user/changePhone")
        Observable<BaseEntity<Object>> changePhone(@Body RequestBody requestBody);

        @GET("user/getBindAccount")
        Observable<BaseEntity<BindUser>> getBindAccount(@Query("token") String token);

        @GET("user/deleteUser")
        Observable<BaseEntity<Object>> deleteUser(@Query("token") String token);

        @PUT("user/bindAccount")
        Observable<BaseEntity<Object>> bindAccount(@Body RequestBody requestBody);

        @PUT("user/unbindAccount")
        Observable<BaseEntity<Object>> unbindAccount(@Body RequestBody requestBody);

        /**
         * Retrofit URL-encodes query values, so a firmware string with spaces or slashes needs no
         * escaping by the caller; a null argument drops the parameter entirely.
         */
        @GET("device/getFunctionByFirmware")
        Observable<BaseEntity<FunctionEntity>> getFunctionByFirmware(@Query("firmware") String firmware);

        @GET("device/getToken")
        Observable<BaseEntity<GpsToken>> getGpsToken();

        @POST
        Observable<BaseEntity<Object>> postToUrl(@Url String url, @Body RequestBody requestBody);

        /**
         * Multipart upload with the token in the query string. The part must carry its own
         * Content-Disposition, as one built with MultipartBody.Part.createFormData does. Because
         * the result type is ResponseBody, Retrofit returns the raw body without decoding it, and
         * the caller must close it. Nothing is sent until execute or enqueue is called on the
         * Call.
         */
        @Multipart
        @POST("user/updateAvatar")
        Call<ResponseBody> updateAvatar(@Query("token") String token, @Part MultipartBody.Part Body);

        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @PUT("user/updateUserInfo")
        Observable<BaseEntity<Object>> updateUserInfo(@Body RequestBody body);

        @GET("user/getNums")
        Observable<BaseEntity<NumsResponse>> getNums(@Query("token") String token);

        /**
         * getUserInfo is overloaded: this variant sends a GET with token and userId as query
         * parameters, while a later variant POSTs a caller-built body to the same path. Java picks
         * the variant from the argument types.
         */
        @GET("user/getUserInfo")
        Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token, @Query("userId") String userId);

        @GET("sport/getStep")
        Observable<BaseEntity<List<StepInfos>>> getStep(@Query("token") String token);

        /**
         * Sends the date string unchanged; the reply is typed as a map from Integer to Integer
         * inside the envelope.
         */
        @GET("sport/getSleepTime")
        Observable<BaseEntity<Map<Integer,Integer>>> getSleepTime(@Query("token") String token, @Query("date") String date);

        @GET("sport/getDeepSleepTime")
        Observable<BaseEntity<Map<Integer,Integer>>> getDeepSleepTime(@Query("token") String token, @Query("date") String date);

        @GET("sport/getBloodPressure")
        Observable<BaseEntity<List<BloodPressure>>> getBloodPressure(@Query("token") String token);

        @GET("user/setLanguage")
        Observable<BaseEntity<Object>> setLanguage(@Query("token") String token, @Query("language") String language);

        @GET("user/sendCode")
        Observable<BaseEntity<Object>> sendCode(@Query("email") String email, @Query("language") String language);

        /**
         * Paging and the read filter are passed as strings, so callers convert numbers themselves,
         * for example pageNum "1" and pageSize "20". Passing null for any of them leaves that
         * parameter out of the URL.
         */
        @GET("getMsg")
        Observable<BaseEntity<List<MessageResponse>>> getMessages(@Query("token") String token, @Query("read") String read,
                                                                  @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

        @GET("challenge/getMsg")
        Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(@Query("token") String token, @Query("read") String read,
                                                                                    @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

        @Headers({"Content-Type: application/json", "Accept: application/json"})
        @POST("user/register")
        Observable<BaseEntity<UserBean>> register(@Body RequestBody object);

        @PUT("user/resetPassword")
        Observable<BaseEntity<UserBean>> resetPassword(@Body RequestBody object);

        /**
         * Although this is a POST, it sends no body; the token and the target user travel in the
         * query string.
         */
        @POST("like/week/step/like")
        Observable<BaseEntity<Object>> likeWeekStep(@Query("token") String token, @Query("userId") String userId);

        @POST("like/week/step/dislike")
        Observable<BaseEntity<Object>> dislikeWeekStep(@Query("token") String token, @Query("userId") String userId);

        @POST("user/validCode")
        Observable<BaseEntity<Object>> validCode(@Body RequestBody body);

        @GET("challenge/challengeList")
        Observable<BaseEntity<List<ChallengeListResponse>>> getChallengeList(@Query("token") String token, @Query("type") String type);

        @GET("challenge/challengeInfo")
        Observable<BaseEntity<ChallengeInfoResponse>> getChallengeInfo(@Query("token") String token, @Query("challengeId") String challengeId);

        @POST("challenge/create")
        Observable<BaseEntity<ChanngeCreateInfo>> createChallenge(@Body() RequestBody body);

        /**
         * joinChallengeOfType identifies the user by token, while joinChallenge further down
         * identifies them by userId plus inviterId and takes no token.
         */
        @GET("challenge/join")
        Observable<BaseEntity<Object>> joinChallengeOfType(@Query("token") String token, @Query("challengeId") String challengeId, @Query("type") String type);

        @POST("challenge/inviteFriend")
        Observable<BaseEntity<Object>> inviteFriend(@Body() RequestBody body);

        @GET("challenge/quit")
        Observable<BaseEntity<Object>> quitChallenge(@Query("token") String token, @Query("challengeId") String challengeId);

        @GET("challenge/likeReview")
        Observable<BaseEntity<Object>> likeReview(@Query("token") String token, @Query("reviewId") String reviewId);

        @GET("challenge/reviewChallenge")
        Observable<BaseEntity<Object>> reviewChallenge(@Query("token") String token, @Query("challengeId") String challengeId, @Query("review") String review);

        @GET("challenge/signIn")
        Observable<BaseEntity<Object>> signIn(@Query("token") String token, @Query("timeZone") String timeZone);


        /**
         * The primitive int version is sent as its decimal text, so 3 becomes var=3. It cannot be
         * null, so the parameter is always present.
         */
        @GET("device/getLanguage")
        Observable<BaseEntity<LanguageFile>> getLanguage(@Query("deviceName") String deviceName, @Query("var") int version);

        @GET("device/getLanguagePic")
        Observable<BaseEntity<LanguagePicture>> getLanguagePic(@Query("deviceName") String deviceName, @Query("var") int version);

        /**
         * Only the token is sent; the reply is a list of FriendResponse.
         */
        @GET("friend/getFriendList")
        Observable<BaseEntity<List<FriendResponse>>> getFriendList(@Query("token") String token);

        @GET("sport/getFriendData")
        Observable<BaseEntity<FriendData>> getFriendData(@Query("token") String token, @Query("userId") String userId);

        @GET("friend/focus")
        Observable<BaseEntity<Object>> focus(@Query("token") String token, @Query("userId") String userId);

        @GET("friend/unfocus")
        Observable<BaseEntity<Object>> unfocus(@Query("token") String token, @Query("userId") String userId);

        /**
         * The health read calls share one shape: token plus a beginTime/endTime pair passed
         * through as given. Several of these paths are also declared further down with POST for
         * saving, so for health/sleepData, for example, the HTTP method alone separates a read
         * from a write.
         */
        @GET("health/sleepData")
        Observable<BaseEntity<List<SleepModel>>> getSleepData(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        @GET("health/heartRateData")
        Observable<BaseEntity<List<HeartRateModel>>> getHeartRateData(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        @GET("health/tempInfo")
        Observable<BaseEntity<List<TempDayModel>>> getTempInfo(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        @GET("health/getRealTempInfo")
        Observable<BaseEntity<List<TempDayModel>>> getRealTempInfo(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        @GET("health/heartDay")
        Observable<BaseEntity<List<HeartDayModel>>> getHeartDay(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        @GET("health/bloodPressureDay")
        Observable<BaseEntity<List<BloodPressureDayModel>>> getBloodPressureDay(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        @GET("health/bloodOxygenDay")
        Observable<BaseEntity<List<BloodOxygenDayModel>>> getBloodOxygenDay(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        @GET("health/unLineBloodOxygen")
        Observable<BaseEntity<List<BloodOxygen>>> getUnLineBloodOxygen(@Query("token") String token, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

        /**
         * Sends only the numeric id, with no token.
         */
        @GET("device/addWatch")
        Observable<BaseEntity<Object>> addWatch(@Query("id") int id);

        @GET("device/getWatch")
        Observable<BaseEntity<List<WatchResponse>>> getWatch(@Query("mode") String model);

        @POST("glass/saveOptometry")
        Observable<BaseEntity<Object>> saveOptometry(@Body() RequestBody body);

        @GET("glass/getGlassInfo")
        Observable<BaseEntity<List<GlassEntity>>> getGlassInfo(@Query("token") String token);

        @GET("glass/getOptoMetry")
        Observable<BaseEntity<List<Optometry>>> getOptoMetry(@Query("token") String token);

        /**
         * ids is a single string, so combining several ids into it is up to the caller.
         */
        @GET("glass/deleteOptoMetry")
        Observable<BaseEntity<Object>> deleteOptoMetry(@Query("token") String token, @Query("ids") String ids);

        @GET("challenge/joinChallenge")
        Observable<BaseEntity<Object>> joinChallenge(@Query("userId") String userId, @Query("challengeId") String challengeId, @Query("inviterId") String inviterId);

        /**
         * A POST whose only inputs are query parameters; no body is sent.
         */
        @POST("challenge/remove")
        Observable<BaseEntity<Object>> removeChallenge(@Query("token") String token, @Query("ids") String ids);

        @POST("user/thirdPartyLogin")
        Observable<BaseEntity<UserBean>> thirdPartyLogin(@Body RequestBody body);

        @GET("device/getDevicePicture")
        Observable<BaseEntity<DeviceAdverse>> getDevicePicture(@Query("deviceName") String deviceName);

        /**
         * The save calls below all take a caller-built body and type the payload as Object, so
         * callers get nothing specific back beyond the envelope.
         */
        @POST("sport/saveBloodPressure")
        Observable<BaseEntity<Object>> saveBloodPressure(@Body RequestBody body);

        @POST("sport/saveStepInfo")
        Observable<BaseEntity<Object>> saveStepInfo(@Body RequestBody body);

        /**
         * Same path that getSleepData reads with GET; only the method differs.
         */
        @POST("health/sleepData")
        Observable<BaseEntity<Object>> saveSleepData(@Body RequestBody body);

        @POST("health/heartRateData")
        Observable<BaseEntity<Object>> saveHeartRateData(@Body RequestBody body);

        @POST("health/heartDay")
        Observable<BaseEntity<Object>> saveHeartDay(@Body RequestBody body);

        @POST("health/bloodPressureDay")
        Observable<BaseEntity<Object>> saveBloodPressureDay(@Body RequestBody body);

        @POST("health/bloodOxygenDay")
        Observable<BaseEntity<Object>> saveBloodOxygenDay(@Body RequestBody body);

        @POST("health/unLineBloodOxygen")
        Observable<BaseEntity<Object>> saveUnLineBloodOxygen(@Body RequestBody body);

        @POST("health/tempinfo")
        Observable<BaseEntity<Object>> saveTempInfo(@Body RequestBody body);

        @POST("health/saveRealTempinfo")
        Observable<BaseEntity<Object>> saveRealTempInfo(@Body RequestBody body);

        /**
         * Both exercise reads type the payload as Object, so the data comes back untyped and
         * callers must inspect or re-map it themselves.
         */
        @GET("sport/getExerciseData2")
        Observable<BaseEntity<Object>> getExerciseData2(@Query("token") String token, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

        @GET("sport/getExerciseDetail2")
        Observable<BaseEntity<Object>> getExerciseDetail2(@Query("token") String token, @Query("fromDate") String fromDate, @Query("toDate") String toDate);

        @POST("sport/saveExerciseData2")
        Observable<BaseEntity<Object>> saveExerciseData2(@Body RequestBody body);

        @POST("sport/saveExerciseDetail2")
        Observable<BaseEntity<Object>> saveExerciseDetail2(@Body RequestBody body);

        @POST("health/saveYeWenTemp")
        Observable<BaseEntity<Object>> saveYeWenTemp(@Body RequestBody body);

        @POST("user/saveStride")
        Observable<BaseEntity<Object>> saveStride(@Body RequestBody body);

        @POST("user/feedback")
        Observable<BaseEntity<Object>> feedback(@Body RequestBody body);

        /**
         * The version check sends versionCode and platform as strings and takes no token.
         */
        @GET("user/update")
        Observable<BaseEntity<VersionUpgradeResponse>> checkVersionUpgrade(@Query("versionCode") String versionCode, @Query("platform") String platform);

        /**
         * This overload POSTs the caller-built body to the same path the query-based getUserInfo
         * reads with GET.
         */
        @POST("user/getUserInfo")
        Observable<BaseEntity<UserBean>> getUserInfo(@Body RequestBody body);

        @POST("user/saveSettings")
        Observable<BaseEntity<Object>> saveSettings(@Body RequestBody body);

        /**
         * No token parameter appears here, unlike the GET calls, so the caller must put whatever
         * identifies the user into the body.
         */
        @POST("user/getUserByToken")
        Observable<BaseEntity<UserBean>> getUserByToken(@Body RequestBody body);

        @POST("device/updateDeviceInfo")
        Observable<BaseEntity<Object>> updateDeviceInfo(@Body RequestBody body);

        @POST("device/updateAlarm")
        Observable<BaseEntity<Object>> updateAlarm(@Body RequestBody body);

        /**
         * The last body-only write; like the others, its payload type is Object.
         */
        @POST("user/updateProfile")
        Observable<BaseEntity<Object>> updateProfile(@Body RequestBody body);
    }
}
