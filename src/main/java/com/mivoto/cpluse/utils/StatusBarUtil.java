/*
 * Adjusts the status bar: makes it transparent with content drawn beneath it, switches its icons
 * between dark and light, and sets its colour. setStatusBarMode applies the icon theme and then
 * the colour. Each step skips what the running Android version does not support.
 */
package com.mivoto.cpluse.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Lets the content draw under a transparent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On Lollipop and later, the old translucent flag is cleared and these layout flags
            // let content extend under the bar. The window must draw bar backgrounds for
            // setStatusBarColor(0), which is fully transparent, to take effect.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else {
            // Before Lollipop only the translucent flag exists, which gives a see-through rather
            // than fully transparent bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Dark status bar icons on a light bar; false where the system cannot. */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes. Other visibility flags set earlier, such as the
        // fullscreen layout ones, are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarMode(Activity activity, boolean dark, int colorRes) {
        // On versions below M the icon change returns false and is skipped, but the colour is
        // still applied.
        setStatusBarDarkTheme(activity, dark);
        setStatusBarColor(activity, colorRes);
    }
}
