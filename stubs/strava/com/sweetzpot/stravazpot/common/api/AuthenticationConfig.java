// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.common.api;

public class AuthenticationConfig {
    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        public AuthenticationConfig a() {
            return new AuthenticationConfig();
        }
    }
}
