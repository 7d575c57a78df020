package com.mivoto.cpluse.entity;

/** A friend in the week ranking. */
public class FriendSportResponse {
}
