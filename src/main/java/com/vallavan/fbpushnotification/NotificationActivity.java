/*
 * Starts the activity whose class name BuildConfig.FBP_ACTIVITY_PACK holds, then finishes, so it
 * never stays on screen. If that class name is unknown, it prints the stack trace and still
 * finishes.
 */
package com.vallavan.fbpushnotification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by a notification-only push, it opens the app.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            startActivity(new Intent(this, Class.forName(BuildConfig.FBP_ACTIVITY_PACK)));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }
}
