/*
 * Carries one flag fixed by the constructor; receivers read isSync to tell the start of a sync
 * from its end.
 */
package com.mivoto.cpluse.eventbus;

/** Posted when a sync with the watch starts (true) or ends (false). */
public class SyncStatus {
    public boolean isSync;

    public SyncStatus(boolean isSync) {
        this.isSync = isSync;
    }
}
