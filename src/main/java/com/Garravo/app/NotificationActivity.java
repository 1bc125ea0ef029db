/*
 * Declares an activity with no members, so its behavior comes entirely from Activity.
 */
package com.Garravo.app;

import android.app.Activity;

public class NotificationActivity extends Activity {
}
