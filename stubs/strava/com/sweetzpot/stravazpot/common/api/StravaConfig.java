// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.common.api;

public class StravaConfig {
    public final String token;
    public final boolean debug;

    private StravaConfig(String token, boolean debug) {
        this.token = token;
        this.debug = debug;
    }

    /** token: "Bearer <access token>". */
    public static Builder a(String token) {
        return new Builder(token);
    }

    public static class Builder {
        private final String token;
        private boolean debug;

        Builder(String token) {
            this.token = token;
        }

        /** Logs each call. */
        public Builder a() {
            debug = true;
            return this;
        }

        public StravaConfig b() {
            return new StravaConfig(token, debug);
        }
    }
}
