/*
 * Walks the launch path as the platform would. It finds the launcher activity from the manifest
 * and sets it up, grants storage, lets the five-second delay pass, and then sets up whichever
 * activity was started next. Nothing is asserted. Each show call prints the screen's title and
 * root view, and the last line prints the page MainActivity loaded.
 */
package com.Garravo.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as Android would: `mvn test -Dtest=StartApp`. It does the
 * host's part only and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("Application started: " + app.getClass().getName());

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher class is read from the manifest, so this code names no screen.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		show(splash);

		// The user allows storage
		shadowOf(splash).getNextStartedActivity();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_GRANTED});
		// Five seconds of main-looper time covers Splash's delay before it starts MainActivity.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		show(main);
		System.out.println("  loaded: " + shadowOf(MainActivity.webView).getLastLoadedUrl());
	}

	private static void show(Activity activity) {
		System.out.println("Screen " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + "): "
				+ ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}
}
