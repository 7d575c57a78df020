package com.mivoto.cpluse.eventbus;

/** Posted when the watch reports its firmware version. */
public class FirmUpgradleNotice {
}
