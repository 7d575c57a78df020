/*
 * Plain reply model read as public fields. It has no accessors.
 */
package com.mivoto.cpluse.entity;

/** Sport data of a friend: the steps of the last seven days and the likes they got. */
public class FriendData {
    public String userId, nickname;
    public int step, likeNum;
}
