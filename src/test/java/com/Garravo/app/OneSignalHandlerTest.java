/*
 * Feeds OneSignal callbacks to OneSignalHandler and checks where the action ends up. It lands in
 * the NOTIFICATION_DATA preference when no MainActivity exists, and on the page when one does.
 * withAction builds a notification that carries the action in its additional data, the one field
 * handOn reads.
 */
package com.Garravo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OneSignalHandlerTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences push = app.getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);

	private static OSNotification withAction(String action) throws Exception {
		OSNotification notification = new OSNotification();
		notification.payload.additionalData = new JSONObject().put("action", action);
		return notification;
	}

	@Test
	public void receivedWithAppClosedKeepsAction() throws Exception {
		// No activity was built, so MainActivity.webView is null and the action is kept in
		// preferences.
		new OneSignalHandler.NotificationReceived(app).notificationReceived(withAction("news"));
		assertEquals("news", push.getString("NOTIFICATION_DATA", null));
	}

	@Test
	public void receivedWithAppOpenHandsActionToPage() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		new OneSignalHandler.NotificationReceived(app).notificationReceived(withAction("news"));
		// The page load is posted to the main looper, so nothing is loaded until the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:reloadSupportBox(\"news\")", shadowOf(MainActivity.webView).getLastLoadedUrl());
		assertEquals("-1", push.getString("NOTIFICATION_DATA", null));
		// Destroying the activity clears the static webView, so later tests see the app as closed.
		main.destroy();
	}

	@Test
	public void receivedWithoutActionKeepsNothing() {
		// A fresh notification carries no action, so handOn returns before it touches preferences.
		new OneSignalHandler.NotificationReceived(app).notificationReceived(new OSNotification());
		assertNull(push.getString("NOTIFICATION_DATA", null));
	}

	@Test
	public void openedKeepsActionAndOpensApp() throws Exception {
		OSNotificationOpenResult result = new OSNotificationOpenResult();
		result.notification = withAction("news");
		// With no activity open, the action is kept. The launch comes from the application
		// context, so it must carry NEW_TASK.
		new OneSignalHandler.NotificationOpened(app).notificationOpened(result);
		assertEquals("news", push.getString("NOTIFICATION_DATA", null));
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
