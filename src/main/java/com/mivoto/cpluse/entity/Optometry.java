/*
 * Holds one eye test as text fields, most of them in left and right pairs; only date and
 * recordTime have getters, and because it is Serializable a record can pass whole between screens.
 */
package com.mivoto.cpluse.entity;

import java.io.Serializable;

/** One eye test record; type "0", "1" or "2". */
public class Optometry implements Serializable {
    public String account, date, recordTime, type;
    public String add_left, add_right, jd_left, jd_right, jzsl_left, jzsl_right, lj_left, lj_right, lssl_left, lssl_right;
    public String qj_left, qj_right, tj_left, tj_right, ypj_left, ypj_right, zj_left, zj_right, zw_left, zw_right;

    public String getDate() { return date; }
    public String getRecordTime() { return recordTime; }
}
