// Stand-in for the Mob ShareSDK (cn.sharesdk): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId, userName, userIcon, userGender;

    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    /** Avatar URL; the stand-in's accounts have none (""). */
    public String getUserIcon() { return userIcon; }
    /** "m", "f" or null when the platform does not tell. */
    public String getUserGender() { return userGender; }
}
