/*
 * Holds one ten-minute slot's step, heart, pressure and temperature values, along with account,
 * date and moment.
 */
package com.mivoto.cpluse.entity;

/** Values of one ten-minute slot. */
public class TenData {
    public String account, date;
    public int step, heart, dbp, sbp, moment;
    /**
     * Temperature is the only field without a setter, so code must assign the public field
     * directly.
     */
    public float temperature;

    public void setAccount(String account) { this.account = account; }
    public void setDate(String date) { this.date = date; }
    public void setStep(int step) { this.step = step; }
    public void setHeart(int heart) { this.heart = heart; }
    public void setDbp(int dbp) { this.dbp = dbp; }
    public void setSbp(int sbp) { this.sbp = sbp; }
    public void setMoment(int moment) { this.moment = moment; }
}
