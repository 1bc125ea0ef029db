/*
 * Every instance starts with a payload object.
 */
package com.onesignal;

/**
 * Stand-in for OneSignal's received notification (see OneSignal.java).
 */
public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
