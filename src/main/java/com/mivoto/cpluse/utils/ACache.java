/*
 * Stores each entry as one file named after the key's hash. write puts an 8-byte expiry time in
 * milliseconds before the bytes, and read checks that time first, deleting the file once it has
 * passed. Strings go in as UTF-8 and objects through Java serialization. Both readers return null
 * for a missing, expired or unreadable entry.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** A file cache in the app's cache folder whose entries expire after a given number of seconds. */
public class ACache {
    /**
     * Single shared instance, made on the first get and bound to the cache folder of the context
     * passed at that time.
     */
    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Creates the folder, with its parents, when it does not exist yet.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Later calls return the same instance, whatever context they pass.
        if (instance == null) instance = new ACache(new File(context.getCacheDir(), "ACache"));
        return instance;
    }

    public void put(String key, String value, int saveTime) {
        // saveTime is in seconds; writing a key again replaces the previous file and its expiry.
        write(key, value.getBytes(java.nio.charset.StandardCharsets.UTF_8), saveTime);
    }

    public void put(String key, Serializable value, int saveTime) {
        // If serialization fails, the error is printed and nothing is written, so any earlier
        // entry under the key stays as it was.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            write(key, bytes.toByteArray(), saveTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The text under key, or null when there is none or it has expired. */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            // Returns a plain Object; callers cast it to the type they stored.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so any key string maps to a valid file
        // name.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private void write(String key, byte[] data, int saveTime) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)))) {
            // saveTime * 1000L widens to long before multiplying, so large second counts do not
            // overflow int: 3600 s stored now becomes now + 3,600,000 ms.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // An entry is treated as expired only once its time is strictly past; the stream is
            // closed before the file is deleted.
            if (in.readLong() < System.currentTimeMillis()) {
                in.close();
                file.delete();
                return null;
            }
            // The payload length is the file length minus the 8-byte expiry header.
            byte[] data = new byte[(int) file.length() - 8];
            in.readFully(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
