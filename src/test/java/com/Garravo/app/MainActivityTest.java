/*
 * Drives MainActivity through Robolectric's activity controller. It checks the page the activity
 * loads, the pending push action handed over after a load, and both bridge methods. open keeps the
 * controller so that close can destroy any activity a test leaves running; otherwise the static
 * webView would still point at that activity in the next test.
 */
package com.Garravo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);
	private ActivityController<MainActivity> controller;

	private MainActivity open() {
		// setup runs create, start and resume, so onCreate has already loaded the site when this
		// returns.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	@After
	public void close() {
		if (controller != null)
			controller.destroy();
	}

	@Test
	public void webViewShowsSiteWhileOpenAndIsNullOnceDestroyed() {
		open();
		// This assumes site_url resolves to this address in the build under test.
		assertEquals("http://localhost:8080/", shadowOf(MainActivity.webView).getLastLoadedUrl());
		assertNotNull(shadowOf(MainActivity.webView).getWebViewClient());
		controller.destroy();
		// Nulling the controller stops close from destroying the activity a second time.
		controller = null;
		assertNull(MainActivity.webView);
	}

	@Test
	public void pendingActionHandedToPageOnceLoaded() {
		push.edit().putString("NOTIFICATION_DATA", "news").commit();
		open();
		WebView view = MainActivity.webView;
		// Robolectric's WebView loads no real page, so the test calls onPageFinished itself.
		shadowOf(view).getWebViewClient().onPageFinished(view, "http://localhost:8080/");
		// reloadSupportBox posts its load to the main looper, and idling the looper runs it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:reloadSupportBox(\"news\")", shadowOf(view).getLastLoadedUrl());
		// The preference must be back to "-1", or the action would be handed over again on the
		// next load.
		assertEquals("-1", push.getString("NOTIFICATION_DATA", null));
	}

	@Test
	public void bridgePlayVideoStartsVideoPlayer() {
		MainActivity activity = open();
		// This is the same object the activity registered under "Android", so the calls take the
		// path the page would take.
		MainActivity.Bridge bridge = (MainActivity.Bridge) shadowOf(MainActivity.webView).getJavascriptInterface("Android");
		bridge.playVideo("/sdcard/a.mp4", "local", "http://localhost/a.mp4", "http://localhost/ad.mp4");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), started.getComponent().getClassName());
		assertEquals("/sdcard/a.mp4", started.getStringExtra("url"));
		assertEquals("local", started.getStringExtra("location"));
		assertEquals("http://localhost/a.mp4", started.getStringExtra("alternative"));
		assertEquals("http://localhost/ad.mp4", started.getStringExtra("url_Advertise"));
	}

	@Test
	public void bridgeSetAlarmSchedulesOneAlarmPerKeyForAlarmReceiver() {
		MainActivity activity = open();
		MainActivity.Bridge bridge = (MainActivity.Bridge) shadowOf(MainActivity.webView).getJavascriptInterface("Android");
		bridge.setAlarm("k1", "Title", "Text", 5000L);
		// Different keys give different request codes, so both alarms are kept; two calls with the
		// same key would leave only one.
		bridge.setAlarm("k2", "Other", "Text", 9000L);
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(2, alarms.size());
		ScheduledAlarm first = alarms.get(0);
		// This takes get(0) to be k1's alarm, the first one set.
		assertEquals(5000L, first.getTriggerAtMs());
		Intent intent = shadowOf(first.operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
		assertEquals("k1", intent.getStringExtra("alarmKey"));
		assertEquals("Title", intent.getStringExtra("alarmTitle"));
		assertEquals("Text", intent.getStringExtra("alarmText"));
	}

	@Test
	public void notificationScreenOpens() {
		assertNotNull(Robolectric.buildActivity(NotificationActivity.class).setup().get());
	}
}
