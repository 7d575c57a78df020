/*
 * Result handler for download requests. The worker thread passes the response stream to parse, and
 * then either onResponse receives the parsed value or onFailure receives a code and message.
 * CallBackFile's parse writes the stream into a file and returns that file, so its subclasses only
 * implement the two result methods.
 */
package com.mivoto.cpluse.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** What a request hands its result to: onResponse with the parsed body, or onFailure. */
public abstract class CallBackUtil<T> {
    public abstract void onFailure(int code, String errorMessage);

    public abstract void onResponse(T response);

    /**
     * Package-private and run on the request's worker thread before onResponse. An IOException
     * thrown here reaches onFailure with code -1.
     */
    abstract T parse(InputStream in) throws IOException;

    /** Saves the body as dir/fileName and hands on the file. */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final String destFileDir;
        private final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        File parse(InputStream in) throws IOException {
            File dir = new File(destFileDir);
            // Creates any missing parent directories. If the directory still cannot be made,
            // FileOutputStream throws FileNotFoundException.
            dir.mkdirs();
            File file = new File(dir, destFileName);
            // An existing file with this name is overwritten. try-with-resources closes the stream
            // even when a read throws.
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                // read returns -1 at the end of the stream. Only the len bytes actually read are
                // written, since the last chunk is usually shorter than 8192.
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return file;
        }
    }
}
