package com.mivoto.cpluse.eventbus;

/** Asks to unbind the device. */
public class UnBindDevice {
}
