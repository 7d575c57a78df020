/*
 * Holds one string field, resource, read directly. It has no methods.
 */
package com.mivoto.cpluse.entity;

/** Picture of a device. */
public class DeviceAdverse {
    public String resource;
}
