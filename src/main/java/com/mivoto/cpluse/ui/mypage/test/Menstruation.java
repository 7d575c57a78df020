/*
 * Serializable record for one day: a date string, a status code from the constants below, flags
 * for first day, last day and reminder, and an account. Fields are public, so callers may set them
 * directly or through the few accessors.
 */
package com.mivoto.cpluse.ui.mypage.test;

import java.io.Serializable;

public class Menstruation implements Serializable {
    //日期
    public String date;
    //状态
    public int status;
    //是否开始日
    public boolean isStart;
    //是否结束日
    public boolean isEnd;
    //是否提醒
    public boolean isNotice;
    //账号
    public String account;
    /**
     * 生理期
     */
    public static final int SEHNGLIQI = 0;
    /**
     * 预测期
     */
    public static final int YUCEQI = 1;
    /**
     * 安全期
     */
    public static final int ANQUANQI = 2;
    /**
     * 易孕期
     */
    public static final int YIYUNQI = 3;
    /**
     * 排卵日
     */
    public static final int PAINUANRI = 4;
    /**
     * 无效
     */
    public static final int INVALID = 5;



    public Menstruation() {
        // A new record starts as INVALID until a caller assigns one of the other status codes.
        this.status = INVALID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public boolean isNotice() {
        return isNotice;
    }

    public void setNotice(boolean notice) {
        isNotice = notice;
    }

    @Override
    public String toString() {
        // Prints only the date, the status code and the start and end flags.
        return
                " 日期: " + date +
                " 状态: " + status +
                " 是否开始日: " +  isStart +
                " 是否结束日: " + isEnd;

    }
}
