package com.mivoto.cpluse.eventbus;

/** Asks to stop reconnecting to the watch. */
public class RemoveReConnectTimer {
}
