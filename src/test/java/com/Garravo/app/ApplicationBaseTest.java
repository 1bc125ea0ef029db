/*
 * Checks what the application's start-up leaves behind: the OneSignal ids copied into preferences,
 * and the asset font put in place of Typeface.MONOSPACE.
 */
package com.Garravo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationBaseTest {
	private final ApplicationBase app = (ApplicationBase) RuntimeEnvironment.getApplication();

	@Test
	public void startStoresOneSignalIdsAsUnsentThenAsSent() {
		final String[] ids = new String[2];
		// The asserts read ids right away, so this relies on the handler running during the
		// idsAvailable call.
		OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
			@Override
			public void idsAvailable(String userId, String registrationId) {
				ids[0] = userId;
				ids[1] = registrationId;
			}
		});
		assertEquals(ids[0], app.getSharePreferences("NOTIFICATION_ONESIGNAL_ID"));
		assertEquals(ids[1], app.getSharePreferences("NOTIFICATION_GCM"));
		// "-1" marks ids that have not been sent yet, and calling initOneSignal again turns it
		// into "1".
		assertEquals("-1", app.getSharePreferences("NotificationSentToServer"));

		app.initOneSignal();
		assertEquals("1", app.getSharePreferences("NotificationSentToServer"));
	}

	@Test
	public void startPutsAssetFontInPlaceOfMonospace() {
		assertEquals("fonts/IRANSansMobile.ttf", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());
	}
}
