/*
 * Decides and posts using intent extras only. A second push with the same message text reuses its
 * notification id and replaces the first.
 */
package com.batch.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Small working replacement for the Batch push SDK, which no registry here serves. A push intent
 * carries its message in the extra "msg" and may carry a "title".
 */
public class Batch {
    static Config config;

    public static void setConfig(Config config) {
        Batch.config = config;
    }

    public static class Push {
        static boolean manualDisplay;

        public static void setManualDisplay(boolean manualDisplay) {
            Push.manualDisplay = manualDisplay;
        }

        /** Yes for an intent that carries a push message, no for any other. */
        public static boolean shouldDisplayPush(Context context, Intent intent) {
            return intent.getStringExtra("msg") != null;
        }

        /** Posts the push message as a notification, one per message. */
        public static void displayNotification(Context context, Intent intent) {
            String message = intent.getStringExtra("msg");
            String title = intent.getStringExtra("title");
            Notification notification = new Notification.Builder(context)
                    .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                    .setContentText(message)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setAutoCancel(true)
                    .build();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(message.hashCode(), notification);
        }
    }
}
