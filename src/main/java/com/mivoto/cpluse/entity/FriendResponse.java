/*
 * Server model of one user in a friend list. The contact fields have getters, while focus is read
 * directly as a field.
 */
package com.mivoto.cpluse.entity;

/** A friend as the server lists it. */
public class FriendResponse {
    public String email, phone, userCode, nickname;
    /** 1 when the list's owner follows this user. */
    public int focus;

    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getUserCode() { return userCode; }
    public String getNickname() { return nickname; }
}
