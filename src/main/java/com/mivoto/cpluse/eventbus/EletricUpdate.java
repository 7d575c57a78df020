package com.mivoto.cpluse.eventbus;

/** Posted when a body-fat measurement is stored. */
public class EletricUpdate {
}
