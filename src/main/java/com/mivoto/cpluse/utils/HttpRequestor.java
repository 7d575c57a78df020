/*
 * Fetches a URL with a plain GET and returns the whole response body decoded as UTF-8, failing on
 * any status of 300 or more.
 */
package com.mivoto.cpluse.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestor {
    /** The body of a GET, as UTF-8 text. */
    public String doGet(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Any status of 300 or more, such as 404, throws "HTTP 404" before any body is read. The
        // message carries only the code.
        if (conn.getResponseCode() >= 300) throw new Exception("HTTP " + conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
