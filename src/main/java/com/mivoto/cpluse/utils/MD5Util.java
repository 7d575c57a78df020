/*
 * Hashes text with MD5 and renders the digest as hex.
 */
package com.mivoto.cpluse.utils;

import java.security.MessageDigest;

public class MD5Util {
    /** The MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String MD5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, printed as ff. %02x
                // pads 10 to 0a, so every byte gives two digits.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
