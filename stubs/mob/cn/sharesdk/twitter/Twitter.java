// Stand-in for the Mob ShareSDK (cn.sharesdk): the name of the Twitter sign-in platform.
package cn.sharesdk.twitter;

public final class Twitter {
    public static final String NAME = "Twitter";

    private Twitter() {}
}
