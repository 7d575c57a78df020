/*
 * Builds and posts a notification from a title, a text and a small icon, optionally opening an
 * activity when tapped. Both notify and notifyed go through show. show makes sure the channel
 * exists on Android O and later, then posts under an id taken from a counter shared by all
 * instances. Because of that counter, each post appears as a new notification instead of replacing
 * the previous one.
 */
package com.mivoto.cpluse.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mivoto.cpluse.R;

/** One notification with a title and a text. */
public class NotificationUtils {
    private static final String CHANNEL_ID = "cpluse_notice";
    /**
     * Static, so it is shared by every instance. It serves both as the PendingIntent request code
     * and as the notification id, and only show advances it.
     */
    private static int nextId = 1;
    private final Context context;
    private final int smallIcon;
    private final String title;
    private final String content;

    public NotificationUtils(Context context, int smallIcon, String title, String content) {
        this.context = context;
        this.smallIcon = smallIcon;
        this.title = title;
        this.content = content;
    }

    /** Shows it; a tap opens intent. */
    public void notify(Intent intent) {
        // nextId is the id show is about to post under, so each notification gets its own request
        // code and therefore its own PendingIntent. FLAG_UPDATE_CURRENT refreshes extras only when
        // a code is reused, as after the counter restarts at 1.
        show(PendingIntent.getActivity(context, nextId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /** Shows it, with nothing to open. */
    public void notifyed() {
        show(null);
    }

    private void show(PendingIntent pendingIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves it in place, so this runs on every
            // post. On O and later a notification without a channel is not shown.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
        if (pendingIntent != null) builder.setContentIntent(pendingIntent);
        // setAutoCancel removes the notification once it is tapped. The post-increment gives the
        // next call a fresh id.
        manager.notify(nextId++, builder.build());
    }
}
