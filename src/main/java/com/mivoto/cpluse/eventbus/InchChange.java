package com.mivoto.cpluse.eventbus;

/** Posted when the unit switches between metric and imperial. */
public class InchChange {
}
