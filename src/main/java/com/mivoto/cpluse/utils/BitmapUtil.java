/*
 * Sets an ImageView from a resource id directly, or from a path through load. load shows the
 * placeholder at once, decodes on a new background thread for each call, and posts the result back
 * to the view's thread. Paths starting with "http" (which includes https) are downloaded; any
 * other path is decoded as a local file.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Shows a picture from the web or from a file in an ImageView, read off the main thread. */
public class BitmapUtil {
    public static void loadBitmap(Context context, int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }

    public static void loadBitmap(Context context, String path, ImageView imageView) {
        load(path, 0, 0, imageView);
    }

    public static void loadBitmap(Context context, String path, int placeholder, ImageView imageView) {
        load(path, placeholder, placeholder, imageView);
    }

    public static void loadBitmap(Context context, String url, int placeholder, int error, ImageView imageView) {
        load(url, placeholder, error, imageView);
    }

    private static void load(String path, int placeholder, int error, ImageView imageView) {
        if (placeholder != 0) imageView.setImageResource(placeholder);
        // A null or empty path ends here with the error image, if one was given, and starts no
        // thread.
        if (path == null || path.isEmpty()) {
            if (error != 0) imageView.setImageResource(error);
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                if (path.startsWith("http")) {
                    try (InputStream in = new URL(path).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local so the posted lambda can capture it.
            Bitmap result = bitmap;
            imageView.post(() -> {
                // A null bitmap, from a failed download or decode, shows the error image; with
                // none given, the placeholder stays.
                if (result != null) imageView.setImageBitmap(result);
                else if (error != 0) imageView.setImageResource(error);
            });
        }).start();
    }
}
