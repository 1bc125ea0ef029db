/*
 * Receives refreshed Firebase messaging tokens and stores each one as a string in the app's
 * private preferences file, where getSharePreferences can read it back.
 */
package com.pririvio.app.Batch;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    SharedPreferences sharedpreferences;

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
         // The token is kept under NOTIFICATION_GCM in the shared "com.pririvio.app" file, which
         // PushService also writes to.
         setSharePreferences("NOTIFICATION_GCM",token);
    }

    private void sendRegistrationToServer(String token) {
    }

    public void setSharePreferences(String key,String dataValue)
    {
        // The preferences file is reopened on every call, and commit writes synchronously, so the
        // token is on disk before onNewToken returns.
        sharedpreferences = getApplicationContext().getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, dataValue);
        editor.commit();
    }

    public String getSharePreferences(String key)
    {
        sharedpreferences = getApplicationContext().getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);
        // A missing key yields the string "-1" rather than null, the same marker PushService
        // writes to clear NOTIFICATION_DATA.
        return sharedpreferences.getString(key, "-1");
    }
}
