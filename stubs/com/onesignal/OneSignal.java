package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Small working replacement for the OneSignal push SDK, whose version with this API cannot be
 * had here. The ids of this install are made once at random and kept in its own prefs file.
 */
public class OneSignal {
    static Context context;
    static NotificationReceivedHandler notificationReceivedHandler;
    static NotificationOpenedHandler notificationOpenedHandler;

    public enum OSInFocusDisplayOption { None }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Hands the handler this install's ids. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        SharedPreferences ids = context.getSharedPreferences("onesignal", Context.MODE_PRIVATE);
        // Ids are random UUIDs made on the first call and handed back at once, and init must run
        // first so context is set; the SDK instead gets them from its server and may call back
        // later.
        if (!ids.contains("userId"))
            ids.edit().putString("userId", UUID.randomUUID().toString())
                    .putString("registrationId", UUID.randomUUID().toString()).commit();
        handler.idsAvailable(ids.getString("userId", null), ids.getString("registrationId", null));
    }

    public static class Builder {
        final Context context;
        NotificationReceivedHandler receivedHandler;
        NotificationOpenedHandler openedHandler;

        Builder(Context context) {
            this.context = context;
        }

        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            receivedHandler = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder disableGmsMissingPrompt(boolean disable) {
            return this;
        }

        /**
         * This only stores the context and handlers, which nothing here calls; the SDK's init also
         * registers the device for push.
         */
        public void init() {
            OneSignal.context = context.getApplicationContext();
            notificationReceivedHandler = receivedHandler;
            notificationOpenedHandler = openedHandler;
        }
    }
}
