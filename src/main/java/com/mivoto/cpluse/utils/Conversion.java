/*
 * Turns objects and lists into Base64 text through Java serialization and back, and turns bitmaps
 * into Base64 PNG text and back. stringToObject, convertStringToBitmap and returnBitMap catch
 * their failures and return null.
 */
package com.mivoto.cpluse.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.List;

/** Objects and pictures to and from Base64 text, for the preferences. */
public class Conversion {
    /** A Serializable object as Base64 text; null when it cannot be written. */
    public static String objectToString(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // An object that is not Serializable throws here, which makes the method return null.
            out.writeObject(object);
            out.close();
            // DEFAULT Base64 inserts line breaks; stringToObject decodes with the same flag, so
            // they round-trip.
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The object objectToString wrote; null for empty text or text it cannot read. */
    public static Object stringToObject(String text) {
        if (TextUtils.isEmpty(text)) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String listToString(List<?> list) {
        return objectToString(list);
    }

    public static List<?> stringToList(String text) {
        // The stored object must be a List; anything else makes this cast throw
        // ClassCastException, which is not caught.
        return (List<?>) stringToObject(text);
    }

    /** A picture as Base64 PNG text. */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG keeps every pixel and the alpha channel, so the picture comes back unchanged through
        // convertStringToBitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    /** The picture in Base64 text; null when the text holds none. */
    public static Bitmap convertStringToBitmap(String text) {
        try {
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image; malformed Base64
            // throws and is caught.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** Downloads a picture (blocking); null when it fails. */
    public static Bitmap returnBitMap(String url) {
        // Network I/O runs on the calling thread, so this must not be called on the main thread.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
