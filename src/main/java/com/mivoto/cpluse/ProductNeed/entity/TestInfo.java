/*
 * Plain holder of two public string fields, tName and tid.
 */
package com.mivoto.cpluse.ProductNeed.entity;

public class TestInfo {
    public String tName;
    public String tid;
}
