/*
 * Three granularities for date handling: day, month and year.
 */
package com.mivoto.cpluse.ProductNeed.entity;

public enum  DateType {
    DATE_TYPE,
    MONTH_TYPE,
    YEAR_TYPE
}
