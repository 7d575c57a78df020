// Stand-in for the StravaZpot client (com.sweetzpot.stravazpot). No outside service is asked: the
// stand-in answers token and upload calls itself (see AuthenticationAPI and ActivityAPI).
package com.sweetzpot.stravazpot.activity.api;

import android.util.Log;
import com.sweetzpot.stravazpot.activity.model.Activity;
import com.sweetzpot.stravazpot.activity.model.ActivityType;
import com.sweetzpot.stravazpot.common.api.StravaConfig;
import com.sweetzpot.stravazpot.common.model.Distance;
import com.sweetzpot.stravazpot.common.model.Time;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

/** Creates activities: a call with a bearer token and a name, type and start gets a new id. */
public class ActivityAPI {
    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());
    private final StravaConfig config;

    public ActivityAPI(StravaConfig config) {
        this.config = config;
    }

    public Request a(String name) {
        return new Request(name);
    }

    public class Request {
        private final String name;
        private ActivityType type;
        private Date start;
        private Time elapsed;
        private Distance distance;
        private String description;
        private boolean isPrivate, trainer, commute;

        Request(String name) {
            this.name = name;
        }

        public Request a(ActivityType type) { this.type = type; return this; }
        public Request a(Date start) { this.start = start; return this; }
        public Request a(Time elapsed) { this.elapsed = elapsed; return this; }
        public Request a(String description) { this.description = description; return this; }
        public Request a(Distance distance) { this.distance = distance; return this; }
        public Request a(boolean isPrivate) { this.isPrivate = isPrivate; return this; }
        public Request b(boolean trainer) { this.trainer = trainer; return this; }
        public Request c(boolean commute) { this.commute = commute; return this; }

        public Activity a() {
            String token = config.token;
            // Any token of the form "Bearer " plus text passes, even one AuthenticationAPI never
            // issued or one past its expiry, whereas the service refuses such tokens.
            if (token == null || !token.startsWith("Bearer ") || token.length() == 7)
                throw new IllegalStateException("401 Authorization Error");
            if (name == null || type == null || start == null || elapsed == null)
                throw new IllegalArgumentException("400 Bad Request");
            // The id comes from a process-wide counter seeded with the clock, not from the
            // service.
            Activity activity = new Activity(nextId.incrementAndGet());
            if (config.debug)
                Log.d("StravaZpot", "created " + activity.a() + " " + type + " " + name + " " + start + " " + elapsed.seconds + "s "
                        + (distance == null ? 0 : distance.meters) + "m private=" + isPrivate + " trainer=" + trainer + " commute=" + commute + " " + description);
            return activity;
        }
    }
}
