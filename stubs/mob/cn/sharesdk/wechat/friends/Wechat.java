// Stand-in for the Mob ShareSDK (cn.sharesdk): the name of the Wechat sign-in platform.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {}
}
