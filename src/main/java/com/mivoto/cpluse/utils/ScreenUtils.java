/*
 * Renders views into ARGB bitmaps and combines two bitmaps by overlaying or stacking them. Callers
 * draw views with getViewBp or getScrollViewBitmap, then join the results with mul2Bitmap or
 * add2Bitmap.
 */
package com.mivoto.cpluse.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ScrollView;

/** Pictures of views, and pictures joined for sharing. */
public class ScreenUtils {
    public static Bitmap getViewBp(View view) {
        // A width or height of 0, as before layout, is raised to 1 because createBitmap rejects
        // zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The whole scrolled content, not only its visible part. */
    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // The children's heights add up to the full scrollable height, not just the visible
            // viewport.
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so areas the content leaves transparent come out white rather than
        // clear.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /** second drawn over the top of first. */
    public static Bitmap mul2Bitmap(Bitmap first, Bitmap second) {
        Bitmap bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(first, 0, 0, null);
        // second is centred horizontally: a 1080-wide first and a 720-wide second put second at x
        // = 180. The output keeps first's size, so whatever extends past it is cut off.
        canvas.drawBitmap(second, (first.getWidth() - second.getWidth()) / 2f, 0, null);
        return bitmap;
    }

    /** first above second, in one picture. */
    public static Bitmap add2Bitmap(Bitmap first, Bitmap second) {
        // Width is the wider of the two and height is their sum. For example, 100x50 above 80x30
        // gives 100x80, with second drawn at y = 50.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(first.getWidth(), second.getWidth()), first.getHeight() + second.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return bitmap;
    }
}
