// Stand-in for the Mob ShareSDK (cn.sharesdk): how a sign-in ends.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> userInfo);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
