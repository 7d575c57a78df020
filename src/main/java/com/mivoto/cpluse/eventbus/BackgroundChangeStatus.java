/*
 * Carries the app's visibility as one flag: true in the foreground, false in the background.
 */
package com.mivoto.cpluse.eventbus;

/** Posted by MyApplication when the app moves between foreground and background. */
public class BackgroundChangeStatus {
    public boolean isForeground;

    public BackgroundChangeStatus(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
