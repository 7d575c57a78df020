/*
 * Keeps one process-wide holder for two lists of watch faces, plus static transfer fields. The
 * store list is set from outside. updateMyWatchList derives the user's list from it by checking
 * which faces have files on disk. Every change through updateMyWatchList or removeMyWatchList is
 * written back through LanguageFileUtils for the device type AppArgs reports. getNativeWatchList
 * reloads that saved list for a given type.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;

import com.mivoto.cpluse.entity.WatchResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Watch faces: the store's list, the user's downloaded faces (kept per device type in
 * LanguageFileUtils) and the state of the face being sent to the watch.
 */
public class WatchCenterUtil {

    /** Id of the face being transferred, -1 when none. */
    public static int transterWatchId = -1;
    /** Face the watch shows, as it last reported (2A). */
    public static int currentWatchId = -1;
    public static int fileNum = 1;
    public static int progress;

    private static WatchCenterUtil instance;
    private final Context context;
    private List<WatchResponse> watchStoreList = new ArrayList<>();
    private List<WatchResponse> myWatchList = new ArrayList<>();

    private WatchCenterUtil(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an activity
        // passed in by a caller.
        this.context = context.getApplicationContext();
    }

    public static WatchCenterUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WatchCenterUtil(context);
        }
        return instance;
    }

    public List<WatchResponse> getWatchStoreList() {
        return watchStoreList;
    }

    public void setWatchStoreList(List<WatchResponse> list) {
        // Stores the caller's list object itself, not a copy, so later changes the caller makes to
        // it show here.
        watchStoreList = list;
    }

    public List<WatchResponse> getMyWatchList() {
        return myWatchList;
    }

    public void setMyWatchList(List<WatchResponse> list) {
        myWatchList = list;
    }

    /** Loads the user's faces saved for this device type. */
    public void getNativeWatchList(Context context, String deviceType) {
        // Replaces the user's list as a whole, using the context passed in rather than the stored
        // one.
        myWatchList = LanguageFileUtils.getInstance(context).getNativeWatchList(deviceType);
    }

    public void saveMyWatchList(Context context, String deviceType) {
        LanguageFileUtils.getInstance(context).setNativeWatchList(deviceType, myWatchList);
    }

    /** Rebuilds the user's list from the store's faces whose files are on the phone. */
    public void updateMyWatchList() {
        List<WatchResponse> list = new ArrayList<>();
        for (WatchResponse watch : watchStoreList) {
            // A face counts as downloaded when the folder at the path built from its id holds
            // files. Faces missing from the store list are dropped even if their files exist.
            if (!FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watch.getId()))) {
                list.add(watch);
            }
        }
        myWatchList = list;
        // Saved under the real device type, so each model keeps its own list.
        saveMyWatchList(context, AppArgs.getInstance(context).getRealDeviceType());
    }

    public void removeMyWatchList(WatchResponse watch) {
        // remove matches by equals, and nothing is removed when no element matches. The list is
        // saved either way.
        myWatchList.remove(watch);
        saveMyWatchList(context, AppArgs.getInstance(context).getRealDeviceType());
    }
}
