package com.mivoto.cpluse.eventbus;

/** Posted when the user's data changed. */
public class InfoChanged {
}
