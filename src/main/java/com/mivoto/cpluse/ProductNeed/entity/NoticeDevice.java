/*
 * Describes one app by avatar, package info and name.
 */
package com.mivoto.cpluse.ProductNeed.entity;

import java.io.Serializable;

public class NoticeDevice implements Serializable {
    public String appAvator;
    public String packageInfo;
    public String appName;
}
