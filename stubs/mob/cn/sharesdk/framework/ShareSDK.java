// Stand-in for the Mob ShareSDK (cn.sharesdk): the sign-in platforms by name (see Platform).
package cn.sharesdk.framework;

import com.mob.tools.utils.Strings;
import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    private ShareSDK() {}

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) platforms.put(name, p = new Platform(Strings.app(), name));
        return p;
    }
}
