// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.authenticaton.model;

/** What the app asks to be allowed to do, as the sign-in page shows it. */
public enum AccessScope {
    PUBLIC("public"), WRITE("write"), VIEW_PRIVATE("view_private"), VIEW_PRIVATE_WRITE("view_private,write");

    public final String value;

    AccessScope(String value) {
        this.value = value;
    }
}
