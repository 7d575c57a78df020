package com.mivoto.cpluse.entity;

/** Sport data of a friend. */
public class FriendData {
}
