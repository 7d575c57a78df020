package com.mivoto.cpluse.eventbus;

/** Posted when the installed watch faces change. */
public class WatchStatusInchange {
}
