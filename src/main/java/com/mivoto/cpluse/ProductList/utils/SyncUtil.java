/*
 * Singleton view over AppArgs that reports the data sync state and whether a data or picture sync
 * is in progress. The constructor stores AppArgs in a static field that both query methods read.
 * isSyncing counts a sync as running when the sync state or the picture sync state equals one of
 * the listed codes.
 */
package com.mivoto.cpluse.ProductList.utils;

import android.content.Context;

import com.mivoto.cpluse.utils.AppArgs;

public class SyncUtil {
    private static SyncUtil instance;
    static AppArgs appArgs;

    /**
     * Double-checked locking: the class lock is taken only while no instance exists, and the first
     * Context given is the one used.
     */
    public static SyncUtil getInstance(Context context) {
        if (instance== null) {
            synchronized (SyncUtil.class) {
                if (instance== null) {
                    instance= new SyncUtil(context);
                }
            }
        }
        return instance;
    }
    private SyncUtil(Context context) {
        appArgs = AppArgs.getInstance(context);
    }

    public int getSyncState() {
        return appArgs.getSyncState();
    }

    // 数据同步或图表同步处于进行中的状态码
    public boolean isSyncing() {
        return appArgs.getSyncState() == 4
                || appArgs.getSyncState() == 6
                || appArgs.getSyncState() == 16
                || appArgs.getSyncPictureState() == 7
                || appArgs.getSyncPictureState() == 5
                || appArgs.getSyncPictureState() == 12
                || appArgs.getSyncPictureState() == 11
                || appArgs.getSyncPictureState() == 8;
    }
}
