/*
 * Ranking entry read as public fields. Its like value depends on which user asked.
 */
package com.mivoto.cpluse.entity;

/** A friend in the week ranking: the week's steps, the likes, and whether the asking user liked them (1). */
public class FriendSportResponse {
    public String userId, nickname;
    public int step, likeNum, like;
}
