/*
 * Downloads a URL with HttpURLConnection and streams the body into a file, creating the target
 * folder first; a non-200 status or any exception yields -1.
 */
package com.mivoto.cpluse.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Blocking download of a URL to dir/fileName. */
public class HttpDownloader {
    /** 0 when the file was saved, -1 when it was not. */
    public static int downloadFile(String url, String dir, String fileName) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Checked before the folder is made, so a refused request creates nothing on disk.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return -1;
            new File(dir).mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1; try-with-resources closes both
                // streams.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
