/*
 * Checks under Robolectric that an AlarmReceiver broadcast plays the ding sound and posts
 * notification 1001, whose tap opens MainActivity with the alarm's key. registerDing runs before
 * each test so the media shadow knows the raw resource. receive drives the receiver and then
 * fetches the posted notification.
 */
package com.Garravo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void registerDing() {
		Uri ding = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.ding2);
		// Robolectric's MediaPlayer shadow rejects a data source it has no info for. Here 300 is
		// the duration in ms and 0 is the preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ding), new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	private Notification receive(Intent alarm) {
		new AlarmReceiver().onReceive(app, alarm);
		assertTrue(AlarmReceiver.mPlayer.isPlaying());
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1001);
	}

	@Test
	public void alarmPlaysDingAndPostsNotificationOpeningMain() {
		Notification notification = receive(new Intent(app, AlarmReceiver.class)
				.putExtra("alarmKey", "k1").putExtra("alarmTitle", "Title").putExtra("alarmText", "Text"));
		assertEquals("Title", shadowOf(notification).getContentTitle());
		assertEquals("Text", shadowOf(notification).getContentText());
		Intent[] opens = shadowOf(notification.contentIntent).getSavedIntents();
		// The content intent can hold several intents, as a task stack does, and the last one is
		// the screen that opens.
		Intent main = opens[opens.length - 1];
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("k1", main.getStringExtra("alarmKey"));
	}

	@Test
	public void alarmWithoutExtrasPostsEmptyText() {
		Notification notification = receive(new Intent(app, AlarmReceiver.class));
		// Missing extras must come out as empty strings, not null.
		assertEquals("", shadowOf(notification).getContentTitle());
		assertEquals("", shadowOf(notification).getContentText());
	}
}
