/*
 * Acts as a trampoline for notification taps: it opens either the statically set targetComponent
 * or the app's launcher activity, reports a notification_click event with that activity's class
 * name, and then finishes itself.
 */
package com.bytedance.hades.downloader.impl.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.hades.downloader.impl.DownloaderImpl;

import org.json.JSONObject;

public class NotificationClickActivity extends Activity {

    public static ComponentName targetComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an initialized downloader nothing is launched or reported; the activity just
        // closes.
        if (!DownloaderImpl.isInitialized()) {
            Log.w("NotificationClickActivity", "onCreate, downloader not initialized, return");
            finish();
            return;
        }
        Intent launchIntent = null;
        if (targetComponent != null) {
            launchIntent = new Intent().setComponent(targetComponent);
        } else {
            launchIntent = getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());
        }
        if (launchIntent != null) {
            String launchName = launchIntent.getComponent().getClassName();
            // Event reporting and the launch are guarded separately, so a failed report still lets
            // the activity start.
            try {
                JSONObject json = new JSONObject();
                json.put("name", launchName);
                DownloaderImpl.getInstance().onEvent("notification_click", json.toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                startActivity(launchIntent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Reached on every path after the initialization check, so this activity does not stay on
        // the back stack.
        finish();
    }

}
