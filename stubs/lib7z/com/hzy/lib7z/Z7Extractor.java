// Stand-in for the lib7z library (com.hzy.lib7z): unpacks a .7z archive into a folder, handing the
// reading on to Apache Commons Compress (with XZ for LZMA). Runs on the calling thread.
package com.hzy.lib7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class Z7Extractor {
    /** Error codes passed to onError. */
    public static final int ERROR_OPEN = 1, ERROR_EXTRACT = 2;

    private Z7Extractor() {}

    public static void extractFile(String archivePath, String outPath, IExtractCallback callback) {
        callback.onStart();
        SevenZFile archive;
        try {
            archive = new SevenZFile(new File(archivePath));
        } catch (IOException e) {
            callback.onError(ERROR_OPEN, e.toString());
            return;
        }
        try (SevenZFile in = archive) {
            int count = 0;
            for (SevenZArchiveEntry ignored : in.getEntries()) count++;
            callback.onGetFileNum(count);
            File root = new File(outPath).getCanonicalFile();
            byte[] buf = new byte[8192];
            for (SevenZArchiveEntry e; (e = in.getNextEntry()) != null; ) {
                File f = new File(root, e.getName()).getCanonicalFile();
                if (!f.getPath().startsWith(root.getPath())) throw new IOException("entry outside target: " + e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                callback.onProgress(e.getName(), e.getSize());
                try (OutputStream out = new FileOutputStream(f)) {
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
        } catch (IOException e) {
            callback.onError(ERROR_EXTRACT, e.toString());
            return;
        }
        callback.onSucceed();
    }
}
