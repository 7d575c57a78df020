/*
 * Converts dp to pixels, rounding to the nearest: 10dp at density 2.75 gives 27.5 + 0.5, which is
 * 28px.
 */
package com.mivoto.cpluse.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        // Uses the system display metrics, not the app's resources.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
