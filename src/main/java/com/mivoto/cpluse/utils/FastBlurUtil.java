/*
 * Blurs a bitmap in two separable passes over one ARGB pixel array: blur first averages each row,
 * then the same routine, with step and next swapped, averages each column. Each pass keeps running
 * channel sums over a sliding window, so the cost per pixel stays the same whatever the radius.
 */
package com.mivoto.cpluse.utils;

import android.graphics.Bitmap;

public class FastBlurUtil {
    /** A box blur of the given radius, run across and then down. */
    public static Bitmap doBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap and a mutable source, the source itself is blurred and returned;
        // otherwise an ARGB_8888 copy is.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, radius, 1, w);
        // Column pass: w lines of h pixels, stepping w ints down a column and 1 to the next.
        blur(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs each of lines rows of len pixels with a running sum; step walks along a row, next moves to the next row. */
    private static void blur(int[] p, int len, int lines, int r, int step, int next) {
        int[] out = new int[len];
        for (int line = 0; line < lines; line++) {
            int base = line * next;
            int a = 0, red = 0, g = 0, b = 0, n = 0;
            // Seeds the window with pixels 0..r, clamped at the line's end; n counts them, so
            // edges average fewer pixels, e.g. r=2 at i=0 averages 3.
            for (int k = 0; k <= Math.min(len - 1, r); k++) {
                int c = p[base + k * step];
                a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
            }
            for (int i = 0; i < len; i++) {
                out[i] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
                // Before moving to i+1, adds the pixel entering at i+r+1 and drops the one leaving
                // at i-r.
                if (i + r + 1 < len) {
                    int c = p[base + (i + r + 1) * step];
                    a += c >>> 24; red += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                }
                if (i - r >= 0) {
                    int c = p[base + (i - r) * step];
                    a -= c >>> 24; red -= (c >> 16) & 0xFF; g -= (c >> 8) & 0xFF; b -= c & 0xFF; n--;
                }
            }
            // Written back only after the whole line is done, since the sums must keep reading the
            // unblurred pixels.
            for (int i = 0; i < len; i++) p[base + i * step] = out[i];
        }
    }
}
