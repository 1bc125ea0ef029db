/*
 * Checks Splash's permission flow under Robolectric. onCreate asks for storage, a denied result
 * for each request code shows a toast, and only the storage result leads to MainActivity five
 * seconds later. splashAskingStorage builds a Splash without storage access and confirms that the
 * request was launched. assertOpensMainAfterFiveSeconds checks the delay to the millisecond.
 */
package com.Garravo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private Splash splashAskingStorage() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Robolectric records a permission request as a started activity with this action.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
		return splash;
	}

	private void assertOpensMainAfterFiveSeconds(Splash splash) {
		// Nothing may have started at 4999 ms, and one more ms reaches the 5000 ms delay exactly.
		ShadowLooper.idleMainLooper(4999, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Splash must finish itself when it opens MainActivity.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storageGrantedOpensMainAfterFiveSeconds() {
		Splash splash = splashAskingStorage();
		splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_GRANTED});
		assertNull(ShadowToast.getTextOfLatestToast());
		assertOpensMainAfterFiveSeconds(splash);
	}

	@Test
	public void storageDeniedToastsAndStillOpensMain() {
		Splash splash = splashAskingStorage();
		splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("دسترسی به Storage وجود ندارد.", ShadowToast.getTextOfLatestToast());
		assertOpensMainAfterFiveSeconds(splash);
	}

	@Test
	public void codeTwoAsksPhoneStateAndCodeThreeOpensNothingMore() {
		// With storage already granted, onCreate requests nothing and schedules MainActivity on
		// its own. The request checked below can therefore only come from the code 2 result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA},
				new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("دسترسی به Camera وجود ندارد.", ShadowToast.getTextOfLatestToast());
		// Even when denied, the code 2 result goes on to ask for the phone state permission that
		// code 3 answers.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());

		splash.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_PHONE_STATE},
				new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("دسترسی به اطلاعات گوشی وجود ندارد.", ShadowToast.getTextOfLatestToast());
		// Only the storage check in onCreate opens MainActivity
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// There must be exactly one start, because codes 2 and 3 schedule no second MainActivity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void dialogYesTurnsWifiOn() {
		Splash splash = splashAskingStorage();
		WifiManager wifi = (WifiManager) splash.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		AlertDialog dialog = (AlertDialog) splash.onCreateDialog(splash);
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click handler may post work, so the looper is idled before Wi-Fi is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(wifi.isWifiEnabled());
		assertFalse(dialog.isShowing());
	}
}
