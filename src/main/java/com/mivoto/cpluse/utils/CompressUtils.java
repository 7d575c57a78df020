/*
 * Deflates a whole byte array in one call with the default zlib settings.
 */
package com.mivoto.cpluse.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

public class CompressUtils {
    /** zlib (deflate) compression of the whole input. */
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        // Drains the output 1024 bytes at a time until the compressor reports it has emitted
        // everything; end() then frees its native state.
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        return out.toByteArray();
    }
}
