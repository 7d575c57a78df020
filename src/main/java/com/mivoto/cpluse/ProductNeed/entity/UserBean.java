/*
 * Serializable, so it can be written whole by Java serialization. Height and weight are strings
 * whose units sit in separate fields. isFirstLogin returns the int flag as it is, and fansNum,
 * focusNum and signIn have no getters.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.io.Serializable;

/** The user as the server returns it on login. */
public class UserBean implements Serializable {
    public String avatar, birth, height, heightOfUnit, nickname, sex, token, userId, weight, weightOfUnit;
    public int dailyGoals, firstLogin, fansNum, focusNum, signIn;

    public int isFirstLogin() { return firstLogin; }

    public String getAvatar() { return avatar; }
    public String getBirth() { return birth; }
    public String getHeight() { return height; }
    public String getHeightOfUnit() { return heightOfUnit; }
    public String getNickname() { return nickname; }
    public String getSex() { return sex; }
    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public String getWeight() { return weight; }
    public String getWeightOfUnit() { return weightOfUnit; }
    public int getDailyGoals() { return dailyGoals; }
}
