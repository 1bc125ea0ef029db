/*
 * Sets up push messaging, crash reporting and the default font once per process, and exposes the
 * application context through a static getter. OneSignal's id callback compares the registration
 * id with the one saved in shared preferences. It records in NotificationSentToServer whether the
 * id still has to be sent. The preference helpers use the same private file that VideoPlayer
 * writes to.
 */
package com.Garravo.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.Garravo.app.OneSignalHandler.NotificationOpened;
import com.Garravo.app.OneSignalHandler.NotificationReceived;
import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.Config;
import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

public class ApplicationBase extends Application {
    /**
     * Assigned in onCreate, so getContext returns null if it is called before the Application has
     * started.
     */
    private static Context mContext ;
	SharedPreferences sharedpreferences ;

    public void onCreate(){
        super.onCreate();
        mContext = getApplicationContext();
   	 initBatch();
        initOneSignal();
   	 Fabric fabric = new Fabric.Builder(this)
        .kits(new Crashlytics())
        .debuggable(true)
        .build();
    Fabric.with(fabric);
    fontsOverides.setDefaultFont(this, "MONOSPACE", "fonts/IRANSansMobile.ttf");
     }

    public static Context getContext(){
        return mContext ;
    }
    
    public void initOneSignal() {
    	 // With in-focus display set to None, OneSignal does not show notifications that arrive
    	 // while the app is in the foreground. The received and opened handlers get this
    	 // application.
    	 OneSignal.startInit(this)
			 .autoPromptLocation(true)
    	    .setNotificationReceivedHandler(new NotificationReceived(this))
    	    .setNotificationOpenedHandler(new NotificationOpened(this))
    	    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.None)
    	    .disableGmsMissingPrompt(true)
    	    .init();
    	 
    	 OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
				
				@Override
				public void idsAvailable(String userId, String registrationId) {
					Log.d("debug", "User:" + userId);
     		        // Nothing is stored without a registration id. A missing preference reads as
     		        // "-1", so the first real id counts as changed: it is stored together with the
     		        // user id, and the flag is set to "-1".
     		        if (registrationId != null){
     		        	
     		        	// A changed registration id has to be sent to the server again
     		        	if ( !registrationId.equals(getSharePreferences("NOTIFICATION_GCM")) ){
     		        	setSharePreferences("NOTIFICATION_ONESIGNAL_ID", userId);
     		        	setSharePreferences("NOTIFICATION_GCM", registrationId);
     		        	setSharePreferences("NotificationSentToServer", "-1");
     		        	}
     		        	else
     		        		setSharePreferences("NotificationSentToServer", "1");
     		        }
				}
			});
}
    
    public void initBatch() {
        // Any exception here is printed and swallowed, so the OneSignal and Crashlytics setup in
        // onCreate still runs.
        try {
    	Batch.Push.setManualDisplay(true);
        Batch.setConfig(new Config("YOUR_BATCH_API_KEY"));
        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
        }
        catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void setSharePreferences(String key , String value) {
		//Creat or set sharePreference
		sharedpreferences = getSharedPreferences("com.Garravo.app",Context.MODE_PRIVATE);
		// Saving with key and value
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}
    public String getSharePreferences(String key)
   	{
       	//Creat or set sharePreference
           sharedpreferences = getSharedPreferences("com.Garravo.app",Context.MODE_PRIVATE);
           // Unknown keys return "-1", the same value this class stores to mean not yet sent.
           return sharedpreferences.getString(key, "-1");
   	}
}
