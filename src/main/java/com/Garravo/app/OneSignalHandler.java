/*
 * Routes a OneSignal notification's "action" field either straight to the open page or into the
 * NOTIFICATION_DATA preference, where MainActivity picks it up after its next page load. Both
 * handlers go through handOn, and the opened handler then brings MainActivity forward.
 */
package com.Garravo.app;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

/**
 * OneSignal's handlers: a notification's action goes on to the page, the way PushService hands
 * on a Batch push.
 */
public class OneSignalHandler {

	/**
	 * Delivers the notification's action now when the web view is open; else keeps it in
	 * NOTIFICATION_DATA for MainActivity.
	 */
	static void handOn(Context context, OSNotification notification) {
		JSONObject data = notification.payload.additionalData;
		// optString with a null fallback gives null when the key is missing, so a notification
		// without an action changes nothing.
		String action = data == null ? null : data.optString("action", null);
		if (action == null)
			return;
		boolean open = MainActivity.webView != null;
		context.getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE).edit()
				.putString("NOTIFICATION_DATA", open ? "-1" : action).commit();
		if (open)
			MainActivity.reloadSupportBox(action);
	}

	public static class NotificationReceived implements OneSignal.NotificationReceivedHandler {
		final Context context;

		public NotificationReceived(Context context) {
			this.context = context;
		}

		@Override
		public void notificationReceived(OSNotification notification) {
			handOn(context, notification);
		}
	}

	public static class NotificationOpened implements OneSignal.NotificationOpenedHandler {
		final Context context;

		public NotificationOpened(Context context) {
			this.context = context;
		}

		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			handOn(context, result.notification);
			Intent intent = new Intent(context, MainActivity.class);
			// NEW_TASK is required because the context may not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
