/*
 * Reply model: a user together with the third-party accounts bound to them, each giving a platform
 * type, the id there and a nickname.
 */
package com.mivoto.cpluse.entity;

import java.util.List;

/** Accounts bound to the user. */
public class BindUser {
    public String userName;
    public String userId;
    /** The third-party accounts bound to it, one per platform. */
    public List<Account> accounts;

    /** A bound third-party account: its platform (Config.CurrentPlat's numbers) and id there. */
    public static class Account {
        public int type;
        public String openId;
        public String nickName;
    }
}
