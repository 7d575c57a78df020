/*
 * Declares Retrofit GET calls that each return the BaseEntity envelope as an Observable. Every
 * parameter is sent as a query string, so numbers such as page sizes travel as text. Retrofit
 * leaves out any query parameter whose value is null, so a null argument drops that parameter from
 * the request.
 */
package com.mivoto.cpluse.mvp.model.api.service;

import com.mivoto.cpluse.ProductNeed.entity.UserBean;
import com.mivoto.cpluse.entity.BaseEntity;
import com.mivoto.cpluse.entity.ChallengeMessageResponse;
import com.mivoto.cpluse.entity.FriendResponse;
import com.mivoto.cpluse.entity.FriendSportResponse;
import com.mivoto.cpluse.entity.MessageResponse;
import com.mivoto.cpluse.entity.ReviewResponse;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Friends, messages and challenge reviews of the MVP screens, on the same server as HttpInterface.
 */
public interface UserService {

    /**
     * The token is sent as a query parameter, so it appears in the request URL.
     */
    @GET("user/getUserInfo")
    Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token, @Query("userId") String userId);

    /**
     * pageNum and pageSize are text, so callers must convert page counters; page 2 of 20 is sent
     * as "2" and "20".
     */
    @GET("friend/friends")
    Observable<BaseEntity<List<FriendResponse>>> getFriends(@Query("userId") String userId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Pages the same way as getFriends, narrowed by the group text.
     */
    @GET("friend/friendsByGroup")
    Observable<BaseEntity<List<FriendResponse>>> getFriendsByGroup(@Query("userId") String userId, @Query("group") String group, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("friend/personalFriends")
    Observable<BaseEntity<List<FriendResponse>>> getPersonalFriends(@Query("userId") String userId, @Query("searchUserId") String searchUserId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("friend/weekRank")
    Observable<BaseEntity<List<FriendSportResponse>>> getFriendWeekRank(@Query("userId") String userId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("msg/messages")
    Observable<BaseEntity<List<MessageResponse>>> getMessages(@Query("userId") String userId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Changes server state through GET; BaseEntity<Object> leaves the data untyped, so callers go
     * by the envelope's code.
     */
    @GET("msg/read")
    Observable<BaseEntity<Object>> markMessageRead(@Query("userId") String userId, @Query("id") String id);

    @GET("msg/delete")
    Observable<BaseEntity<Object>> deleteMessage(@Query("userId") String userId, @Query("otherId") String otherId, @Query("id") String id);

    @GET("challenge/inviteMessages")
    Observable<BaseEntity<List<ChallengeMessageResponse>>> getChallengeMessages(@Query("userId") String userId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Uses the same path as sendChallengeInviteWithNote, only without the note parameter;
     * ChallengeInvitePresenter picks between the two depending on whether the note is empty.
     */
    @GET("challenge/invite")
    Observable<BaseEntity<Object>> sendChallengeInvite(@Query("userId") String userId, @Query("friendId") String friendId);

    @GET("challenge/invite")
    Observable<BaseEntity<Object>> sendChallengeInviteWithNote(@Query("userId") String userId, @Query("friendId") String friendId, @Query("note") String note);

    @GET("challenge/reviews")
    Observable<BaseEntity<List<ReviewResponse>>> getReviews(@Query("userId") String userId, @Query("challengeId") String challengeId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("challenge/reviewsByKey")
    Observable<BaseEntity<List<ReviewResponse>>> getReviewsByKey(@Query("userId") String userId, @Query("key") String key, @Query("value") String value, @Query("findType") String findType);
}
