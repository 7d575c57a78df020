/*
 * Wraps one private SharedPreferences file holding three ints, each with a getter that takes a
 * default and a saver.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved state of the sleep music player: loop mode, playing track and sleep-timer mode.
 */
public class UtilPlays {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("UtilPlays", Context.MODE_PRIVATE);
    }

    /**
     * Returns def when nothing has been saved under the key yet.
     */
    public static int getCountDownMode(Context context, int def) {
        return prefs(context).getInt("countDownMode", def);
    }

    public static void saveCountDownMode(Context context, int mode) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs(context).edit().putInt("countDownMode", mode).apply();
    }

    public static int getPlayMode(Context context, int def) {
        return prefs(context).getInt("playMode", def);
    }

    public static void savePlayMode(Context context, int mode) {
        prefs(context).edit().putInt("playMode", mode).apply();
    }

    public static int getPlayPosition(Context context, int def) {
        return prefs(context).getInt("playPosition", def);
    }

    public static void savePlayPosition(Context context, int position) {
        prefs(context).edit().putInt("playPosition", position).apply();
    }
}
