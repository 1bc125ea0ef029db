package com.onesignal;

import org.json.JSONObject;

/**
 * Stand-in for the content of a OneSignal notification (see OneSignal.java).
 */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
