/*
 * Plays a bundled sound and posts a notification each time the alarm broadcast arrives. The
 * notification's title and text come from the intent extras, and tapping it opens MainActivity
 * with the alarm's key, behind its parent activities. The notification id is fixed, so a later
 * alarm replaces the earlier notification instead of adding another.
 */
package com.Garravo.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * The static field keeps the player referenced after onReceive returns; each broadcast
	 * replaces it with a new one, and each player is released when its sound ends.
	 */
	static MediaPlayer mPlayer ;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Builds an android.resource URI from the package name and the raw resource id, which
		// MediaPlayer can open through the context.
		String dingUri = "android.resource://" + context.getPackageName()+"/"+R.raw.ding2;

		mPlayer = new MediaPlayer();
	    try {
	    	mPlayer.setDataSource(context, Uri.parse(dingUri));
	    	mPlayer.prepare();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    	public void onCompletion(MediaPlayer mp) { mp.release(); }
	    });
	    mPlayer.start();

	    // The empty defaults stay only when the intent has no extras at all. If extras exist but a
	    // key is absent, get returns null and the cast stores null.
	    String alarmKey="";
	    String alarmTitle="";
	    String alarmText="";
	    if(intent.getExtras()!=null){
		    alarmKey=(String)intent.getExtras().get("alarmKey");
		    alarmTitle=(String)intent.getExtras().get("alarmTitle");
		    alarmText=(String)intent.getExtras().get("alarmText");
	    }

		 int mNotificationId = 1001;
		 
		 Intent notificationIntent = new Intent(context, MainActivity.class);
		 notificationIntent.putExtra("alarmKey",alarmKey);
		 TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		 // addParentStack inserts MainActivity's declared parent activities, so Back from the
		 // opened screen moves up that hierarchy.
		 stackBuilder.addParentStack(MainActivity.class);
		 stackBuilder.addNextIntent(notificationIntent);
		 
		 // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent is reused but
		 // its extras are replaced, so a tap carries the latest alarmKey.
		 PendingIntent pendingIntent =
		   stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		 NotificationCompat.Builder builder = new NotificationCompat.Builder (context);
		 Notification notification = builder.setContentTitle(alarmTitle)
		   .setContentText(alarmText)
		   .setTicker(context.getResources().getString(R.string.app_name))
		   .setSmallIcon(R.mipmap.ic_launcher)
		   .setContentIntent(pendingIntent).build();
		NotificationManager notificationManager =
		   (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(mNotificationId, notification);
	}
}
