// Stand-in for the Mob ShareSDK (cn.sharesdk): a third-party sign-in platform. No outside service
// is asked: signing in completes at once (on the main thread) with an account the stand-in makes
// for this platform on first use and keeps in the app's preferences ("sharesdk_standin").
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1, ACTION_USER_INFOR = 8;
    private final String name;
    private final Context context;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean authorized;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() { return name; }
    public PlatformDb getDb() { return db; }
    public boolean isAuthValid() { return authorized; }
    public void setPlatformActionListener(PlatformActionListener listener) { this.listener = listener; }
    /** Whether to skip the platform's own app; the stand-in has none. */
    public void SSOSetting(boolean disabled) {}

    public void removeAccount(boolean removeCookie) {
        authorized = false;
        db.userId = db.userName = db.userIcon = db.userGender = null;
    }

    public void authorize(String[] permissions) {
        signIn(ACTION_AUTHORIZING);
    }

    /**
     * The account argument is ignored here, and the generated account comes back. In ShareSDK,
     * showUser asks the platform for that account's info, or for the signed-in user's info when it
     * is null.
     */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(int action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences prefs = context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
            String id = prefs.getString(name, null);
            if (id == null) prefs.edit().putString(name, id = name.toLowerCase() + "_" + UUID.randomUUID()).apply();
            db.userId = id;
            db.userName = name + " user " + id.substring(id.length() - 6);
            db.userIcon = "";
            authorized = true;
            HashMap<String, Object> info = new HashMap<>();
            info.put("id", db.userId);
            info.put("nickname", db.userName);
            if (listener != null) listener.onComplete(this, action, info);
        });
    }
}
