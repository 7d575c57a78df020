/*
 * Runs HTTP GET requests. downloadFile passes its URL and file callback to get, which opens the
 * connection on a new thread and reports any status other than 200 through onFailure. Otherwise
 * the callback parses the body stream on that thread. Every outcome is posted to a main-looper
 * handler, so callbacks always run on the UI thread.
 */
package com.mivoto.cpluse.download;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** GET requests over HttpURLConnection on a worker thread; the callback runs on the main thread. */
public class UrlHttpUtil {
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread no matter which thread
     * posts them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void downloadFile(String url, CallBackUtil.CallBackFile callBack) {
        get(url, callBack);
    }

    private static <T> void get(String url, CallBackUtil<T> callBack) {
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int code = conn.getResponseCode();
                // Only 200 counts as success, so 206 or 304 goes to onFailure with its code and
                // message.
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = conn.getResponseMessage();
                    handler.post(() -> callBack.onFailure(code, message));
                    return;
                }
                try (InputStream in = conn.getInputStream()) {
                    T result = callBack.parse(in);
                    handler.post(() -> callBack.onResponse(result));
                }
            } catch (Exception e) {
                // Code -1 marks an exception rather than an HTTP status, such as a malformed URL,
                // an I/O error or a parse failure.
                handler.post(() -> callBack.onFailure(-1, e.toString()));
            }
        }).start();
    }
}
