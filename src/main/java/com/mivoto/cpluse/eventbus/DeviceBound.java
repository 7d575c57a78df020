package com.mivoto.cpluse.eventbus;

/** Posted when a device is bound. */
public class DeviceBound {
}
