/*
 * Carries whether a restore from the server succeeded; the constructor sets it once.
 */
package com.mivoto.cpluse.entity;

/** Posted when a restore from the server ends. */
public class SyncServerData {
    public boolean isSuccess;

    public SyncServerData(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
