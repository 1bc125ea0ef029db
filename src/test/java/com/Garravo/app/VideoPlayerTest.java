/*
 * Checks how VideoPlayer chooses its source, plays the advert before the video, handles a local
 * file that fails, and stores the seen percentage on back. play builds the player from the same
 * four extras that MainActivity's bridge sends. When advert is null, url_Advertise is left out, so
 * VideoPlayer receives a missing extra.
 */
package com.Garravo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private VideoPlayer play(String url, String location, String alternative, String advert) {
		Intent intent = new Intent(app, VideoPlayer.class).putExtra("url", url).putExtra("location", location)
				.putExtra("alternative", alternative);
		if (advert != null)
			intent.putExtra("url_Advertise", advert);
		return Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
	}

	@Test
	public void onlineUrlPlaysAsUriAndLocalAsPath() {
		assertEquals("http://localhost/a.mp4", shadowOf(play("http://localhost/a.mp4", "online", null, null).v).getVideoURIString());
		// "online" plays url as a URI, while "local" plays it as a file path.
		assertEquals("/sdcard/a.mp4", shadowOf(play("/sdcard/a.mp4", "local", null, null).v).getVideoPath());
	}

	@Test
	public void advertPlaysFirstThenTheVideo() {
		VideoPlayer player = play("http://localhost/a.mp4", "online", null, "http://localhost/ad.mp4");
		ShadowVideoView video = shadowOf(player.v);
		assertEquals("http://localhost/ad.mp4", video.getVideoURIString());
		// v2 stays null while the advert plays and becomes v once the advert completes.
		assertNull(player.v2);
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(player.v, player.v2);
		assertEquals("http://localhost/a.mp4", video.getVideoURIString());
		// Pausing marks the end of the video, and a completion listener that is still set must not
		// start it again.
		player.v.pause(); // the video ends
		if (video.getOnCompletionListener() != null)
			video.getOnCompletionListener().onCompletion(null);
		assertFalse(player.v.isPlaying());
	}

	@Test
	public void brokenLocalFileIsDeletedAndAlternativePlayedOnline() throws Exception {
		File file = File.createTempFile("clip", ".mp4");
		// The temp file exists on disk, so the test can check that VideoPlayer deletes it.
		VideoPlayer player = play(file.getPath(), "local", "http://localhost/a.mp4", null);
		// The error is raised by hand through the listener VideoPlayer registered.
		shadowOf(player.v).getOnErrorListener().onError(null, 1, 0);
		assertFalse(file.exists());
		assertTrue(player.isFinishing());
		Intent again = shadowOf(player).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), again.getComponent().getClassName());
		// With a network available, the alternative URL starts again as an online VideoPlayer, and
		// this one finishes.
		assertEquals("online", again.getStringExtra("location"));
		assertEquals("http://localhost/a.mp4", again.getStringExtra("url"));
	}

	@Test
	public void brokenLocalFileOfflineCloses() throws Exception {
		// With no active network, VideoPlayer closes without trying the alternative.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		File file = File.createTempFile("clip", ".mp4");
		VideoPlayer player = play(file.getPath(), "local", "http://localhost/a.mp4", null);
		shadowOf(player.v).getOnErrorListener().onError(null, 1, 0);
		assertFalse(file.exists());
		assertTrue(player.isFinishing());
		assertNull(shadowOf(player).getNextStartedActivity());
	}

	@Test
	public void backStoresSeenPercent() {
		VideoPlayer player = play("http://localhost/a.mp4", "online", null, null);
		shadowOf(player.v).setDuration(120000);
		player.v.seekTo(30000);
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// 30000 of 120000 ms gives 25.0, kept as a string in the com.Garravo.app file, not the
		// com.pririvio.app file that the push code uses.
		assertEquals("25.0", app.getSharedPreferences("com.Garravo.app", Context.MODE_PRIVATE).getString("videoSeenPercent", null));
	}
}
