/*
 * Runs a Batch push through PushReceiver, the job it enqueues and PushService's work, then checks
 * the kept action and the posted notifications. deliver first confirms that the job is queued
 * under PushService.JOB_ID. The last test checks only that a new Firebase token is kept.
 */
package com.pririvio.app.Batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.Garravo.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences push = app.getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** JobIntentService keeps each class's JobScheduler, which is the previous test's here. */
	@Before
	public void forgetPreviousTestsJobScheduler() throws Exception {
		// Without clearing, a later test's enqueue would go to an earlier scheduler that its
		// getAllPendingJobs never sees.
		Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
		enqueuers.setAccessible(true);
		((Map<?, ?>) enqueuers.get(null)).clear();
	}

	/** The broadcast lands as PushService's job, whose work the test then runs as JobScheduler would. */
	private void deliver(Intent pushIntent) {
		new PushReceiver().onReceive(app, pushIntent);
		JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		// get(0) assumes exactly this one job is pending.
		assertEquals(PushService.JOB_ID, scheduler.getAllPendingJobs().get(0).getId());
		// A fresh service instance handles the same intent, so the work sees exactly the extras
		// that were sent.
		Robolectric.buildService(PushService.class).create().get().onHandleWork(pushIntent);
	}

	private Intent pushWithAction() {
		return new Intent(app, PushReceiver.class).putExtra("msg", "Hello").putExtra("action", "news");
	}

	@Test
	public void pushWithAppClosedKeepsActionAndShowsNotification() {
		deliver(pushWithAction());
		// No activity exists, so the action waits in the preference for MainActivity's next page
		// load.
		assertEquals("news", push.getString("NOTIFICATION_DATA", null));
		Notification shown = notifications.getAllNotifications().get(0);
		assertEquals("Hello", shadowOf(shown).getContentText());
	}

	@Test
	public void pushWithAppOpenHandsActionToPage() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		deliver(pushWithAction());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:reloadSupportBox(\"news\")", shadowOf(MainActivity.webView).getLastLoadedUrl());
		assertEquals("-1", push.getString("NOTIFICATION_DATA", null));
		// The notification is still shown even though the page also receives the action.
		assertEquals(1, notifications.size());
		main.destroy();
	}

	@Test
	public void pushDeclinedByBatchStoresAndShowsNothing() {
		// Without "msg", Batch declines the push, and nothing must be kept either.
		deliver(new Intent(app, PushReceiver.class).putExtra("action", "news"));
		assertNull(push.getString("NOTIFICATION_DATA", null));
		assertEquals(0, notifications.size());
	}

	@Test
	public void newTokenKeptUnderNotificationGcm() {
		// The token is stored under NOTIFICATION_GCM, the same key ApplicationBaseTest checks for
		// OneSignal's registration id.
		Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
		assertEquals("token-1", push.getString("NOTIFICATION_GCM", null));
	}
}
