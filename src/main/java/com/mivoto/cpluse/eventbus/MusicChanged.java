package com.mivoto.cpluse.eventbus;

/** Posted when the music list changed. */
public class MusicChanged {
}
