// Stand-in for the Mob ShareSDK (cn.sharesdk): the name of the Facebook sign-in platform.
package cn.sharesdk.facebook;

public final class Facebook {
    public static final String NAME = "Facebook";

    private Facebook() {}
}
