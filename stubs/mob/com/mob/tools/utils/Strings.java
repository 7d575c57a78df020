// Stand-in for the Mob tools (com.mob.tools.utils): a string resource of the running app.
package com.mob.tools.utils;

import android.app.Application;

public final class Strings {
    private Strings() {}

    public static String getString(int resId) {
        return app().getString(resId);
    }

    /** The running application, as the Mob libraries find it without being handed a context. */
    public static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
