package com.mivoto.cpluse.eventbus;

/** Posted when the day changes, so pages reload. */
public class UpdateUI {
}
