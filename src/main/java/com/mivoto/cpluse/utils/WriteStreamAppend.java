/*
 * Appends log lines to a per-day text file in the app's private files directory, one line per
 * call, each prefixed with the current time.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;

import com.mivoto.cpluse.ProductList.utils.TimeUtil;
import com.mivoto.cpluse.app.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Appends timestamped lines to the app's log file, files/log/<day>.txt. */
public class WriteStreamAppend {

    public static void method1(String tag, String msg) {
        // Joins tag and message with a space, then goes through the synchronized writer.
        method1(tag + " " + msg);
    }

    /**
     * Synchronized on the class, so lines written from different threads do not interleave within
     * the file.
     */
    public static synchronized void method1(String msg) {
        Context context = MyApplication.getAppContext();
        if (context == null) return;
        File dir = new File(context.getFilesDir(), "log");
        // mkdirs does nothing when the folder already exists. The true flag makes FileWriter
        // append instead of overwrite.
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, TimeUtil.getTodayDate() + ".txt"), true)) {
            writer.write(MyApplication.getCurrentTime() + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
