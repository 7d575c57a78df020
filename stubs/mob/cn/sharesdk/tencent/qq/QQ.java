// Stand-in for the Mob ShareSDK (cn.sharesdk): the name of the QQ sign-in platform.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {}
}
