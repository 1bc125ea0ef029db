/*
 * Every callback is empty, so registering it has no effect.
 */
package com.batch.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Plain stand-in for the Batch SDK's activity lifecycle helper: it follows no activity.
 */
public class BatchActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    public void onActivityStarted(Activity activity) {}
    public void onActivityResumed(Activity activity) {}
    public void onActivityPaused(Activity activity) {}
    public void onActivityStopped(Activity activity) {}
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    public void onActivityDestroyed(Activity activity) {}
}
