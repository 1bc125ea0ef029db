/*
 * Forwards each received broadcast intent to PushService's job queue, where the push is handled in
 * the background.
 */
package com.pririvio.app.Batch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushReceiver extends BroadcastReceiver {

@Override
public void onReceive(Context context, Intent intent) {
    Log.d("BatchX:","10");
    PushService.enqueueWork(context,intent);
}
}
