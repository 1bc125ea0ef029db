/*
 * Loads the site into a WebView kept in a static field, so push handlers outside the activity can
 * reach the page while the activity exists. The page calls out through Bridge to start VideoPlayer
 * or to schedule AlarmReceiver broadcasts, and actions come in through reloadSupportBox. An action
 * kept in the NOTIFICATION_DATA preference while no page was open is handed over after each page
 * load and then reset to "-1", the value meaning nothing is pending.
 */
package com.Garravo.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * The main screen: the app's site (string site_url) in a WebView, with a bridge that lets the
 * page play videos and set alarms.
 */
public class MainActivity extends Activity {
	/**
	 * The screen's WebView while the activity exists, null otherwise.
	 */
	public static WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Registered before loadUrl so that the first page already finds window.Android.
		webView.addJavascriptInterface(new Bridge(), "Android");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// A push action kept by PushService while the app was closed
				SharedPreferences sharedpreferences = getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);
				// The "-1" default makes a missing key look the same as an action that was already
				// delivered.
				String action = sharedpreferences.getString("NOTIFICATION_DATA", "-1");
				if (!action.equals("-1")) {
					reloadSupportBox(action);
					// The reset after delivery stops a later load, such as a reload, from handing
					// over the same action again.
					sharedpreferences.edit().putString("NOTIFICATION_DATA", "-1").commit();
				}
			}
		});
		webView.loadUrl(getString(R.string.site_url));
	}

	@Override
	protected void onDestroy() {
		// Clearing the field lets OneSignalHandler's null check see the app as closed, so actions
		// go to preferences instead.
		webView = null;
		super.onDestroy();
	}

	/**
	 * Hands a push action to the page's reloadSupportBox function, on the WebView's thread.
	 */
	public static void reloadSupportBox(final String action) {
		// The caller must know the activity exists. The field is copied once, so an onDestroy
		// after this point does not null it under the posted Runnable.
		final WebView view = webView;
		view.post(new Runnable() {
			@Override
			public void run() {
				// JSONObject.quote makes a JavaScript string literal, so "news" becomes
				// reloadSupportBox("news") with any quotes and backslashes escaped.
				view.loadUrl("javascript:reloadSupportBox(" + JSONObject.quote(action) + ")");
			}
		});
	}

	/**
	 * What the page may call, as window.Android.
	 */
	public class Bridge {
		@JavascriptInterface
		public void playVideo(String url, String location, String alternative, String url_Advertise) {
			Intent intent = new Intent(MainActivity.this, VideoPlayer.class);
			intent.putExtra("url", url);
			intent.putExtra("location", location);
			intent.putExtra("alternative", alternative);
			intent.putExtra("url_Advertise", url_Advertise);
			startActivity(intent);
		}

		/**
		 * Sets an alarm at time (ms since the epoch) for AlarmReceiver; each alarmKey has its own.
		 */
		@JavascriptInterface
		public void setAlarm(String alarmKey, String alarmTitle, String alarmText, long time) {
			Intent intent = new Intent(MainActivity.this, AlarmReceiver.class);
			intent.putExtra("alarmKey", alarmKey);
			intent.putExtra("alarmTitle", alarmTitle);
			intent.putExtra("alarmText", alarmText);
			// The request code alarmKey.hashCode() with FLAG_UPDATE_CURRENT means a second call
			// with the same key replaces that alarm's extras and time instead of adding another
			// alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, alarmKey.hashCode(), intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
		}
	}
}
