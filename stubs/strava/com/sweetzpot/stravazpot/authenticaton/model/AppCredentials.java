// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.authenticaton.model;

public class AppCredentials {
    public final String clientId, clientSecret;

    private AppCredentials(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public static AppCredentials a(Object clientId, String clientSecret) {
        return new AppCredentials(String.valueOf(clientId), clientSecret);
    }
}
