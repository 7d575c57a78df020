/*
 * Shared integer constants for sport states, the track map type and login platforms, plus one
 * mutable static holding the current platform.
 */
package com.mivoto.cpluse.utils;

public class Config {
    /** States of the phone-GPS sport screens. */
    public static final int RUNNING_START = 0;
    public static final int RUNNING_PAUSE = 1;
    public static final int RUNNING_CONTINUE = 2;
    /**
     * STATUS_* reuse the values 0-2 of RUNNING_*, so the two sets cannot be told apart by value.
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;

    /** Map a track was recorded on: AMap (GCJ-02) or Google. */
    public static final int TYPE_GD = 1;
    public static final int TYPE_GOOGLE = 2;
    /**
     * Fixed to TYPE_GD, so tracks always use the GCJ-02 map.
     */
    public static final int TRACK_TYPE = TYPE_GD;

    /** Third-party login platform: 1 QQ, 2 WeChat, 6 Twitter. */
    public static int CurrentPlat;
    public static final int RuiliUserType = 1;

    public static final String NOTICE_ACTION = "com.mivoto.cpluse.NOTICE_ACTION";
}
