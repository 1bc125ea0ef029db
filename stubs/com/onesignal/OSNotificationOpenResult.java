package com.onesignal;

/**
 * Stand-in for what OneSignal hands over when a notification is opened (see OneSignal.java).
 */
public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
}
