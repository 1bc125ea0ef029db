/*
 * Handles queued push intents in the background. PushReceiver enqueues each intent, and
 * onHandleWork asks Batch whether to show it. If so, it either passes the intent's action to an
 * open MainActivity or saves it in preferences, then displays the notification.
 */
package com.pririvio.app.Batch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;
import android.util.Log;

import com.batch.android.Batch;
import com.Garravo.app.MainActivity;

public class PushService extends JobIntentService {
    static final int JOB_ID = 1002;

    static Context contextOBJ;

    /**
     * Set to true once an action has been passed to a live WebView, and never reset in this class.
     */
    static Boolean isAppOpened=false;
    SharedPreferences sharedpreferences;

    static void enqueueWork(Context context, Intent work) {
        Log.d("BatchX:","20");
        // Only set here. Preference writes use the service itself, as a job the system re-runs in a
        // new process comes without an enqueue.
        contextOBJ=context;
        enqueueWork(context, PushService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.d("BatchX:","30");
        // Intents that Batch declines to display are dropped entirely, and no action is recorded
        // or forwarded.
        if (Batch.Push.shouldDisplayPush(this, intent)) {
            String action= intent.getStringExtra("action");
            if(action!=null) {
                try {
                    // A non-null static WebView counts as the app being open, so the stored action
                    // is reset to "-1" and this one is delivered directly. Otherwise it is saved,
                    // overwriting any earlier one.
                    if (MainActivity.webView != null) {
                        setSharePreferences("NOTIFICATION_DATA", "-1");
                        isAppOpened = true;
                        MainActivity.reloadSupportBox(action);
                    }
                    else
                    {
                        setSharePreferences("NOTIFICATION_DATA", action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Batch.Push.displayNotification(this, intent);
        }
    }


    public void setSharePreferences(String key,String dataValue)
    {
        sharedpreferences = getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, dataValue);
        editor.commit();
    }

    public String getSharePreferences(String key)
    {
        sharedpreferences = getSharedPreferences("com.pririvio.app", Context.MODE_PRIVATE);
        return sharedpreferences.getString(key, "-1");
    }
}
