/*
 * Restarts the app by way of a tiny invisible activity. launchForRestartApp kills sibling
 * processes, starts this activity in a new task, and queues a 1000 ms cleanup that stops services,
 * finishes activities and exits. It then kills its own process at once. When the new instance is
 * created fresh, it waits 1500 ms and fires the package's launch intent with the task cleared.
 * After another 500 ms it finishes and calls System.exit, so the relaunched app runs without this
 * activity.
 */
package com.elderex.androidrestart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class TransActivity extends Activity {
    public final static String TAG = "TransActivity";

    public static void launchForRestartApp(final Context context) {
        try {
            Log.d(TAG, "TransActivity launchForRestartApp");
            ProcessUtils.stopOtherProcesses(context);
            Intent intent = new Intent(context, TransActivity.class);
            // NEW_TASK is needed because the given context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Handler handler = new Handler(Looper.getMainLooper());
            // This delayed cleanup runs only if the process is still alive once the killProcess
            // call below returns.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d(TAG, "TransActivity delay stop caller process");
                        ProcessUtils.stopAllServices(context);
                        ProcessUtils.finishCurrentProcessActivities(context);
                        System.exit(0);
                    } catch (Throwable e) {
                        Log.e(TAG, "TransActivity launchForRestartApp", e);
                    }
                }
            }, 1000);
            Process.killProcess(Process.myPid());
        } catch (Throwable e) {
            Log.e(TAG, "TransActivity launchForRestartApp", e);
        }

    }

    /**
     * Shrinks the window to one pixel at the top-left corner with zero alpha. It is made
     * non-focusable and not touch-modal, so input goes to the windows behind it.
     */
    private void makeSelfOnePixelAndFullTranslucent() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = 1;
        layoutParams.height = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.alpha = 0.0f;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        makeSelfOnePixelAndFullTranslucent();
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A non-null state means the activity is being recreated, for example after a
        // configuration change, so the restart is not scheduled a second time.
        if (savedInstanceState != null) {
            return;
        }
        restartApplication();
    }

    private void restartApplication() {
        Log.d(TAG, "TransActivity restartApplication");
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "TransActivity delay launch application");
                try {
                    String packageName = getPackageName();
                    // getLaunchIntentForPackage can return null when the package has no launcher
                    // entry. The addFlags call then throws and the catch logs it, yet the kill
                    // step below is still scheduled.
                    Intent intent = TransActivity.this.getPackageManager()
                            .getLaunchIntentForPackage(packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // CLEAR_TASK together with NEW_TASK wipes any existing task of the app, so the
                    // launcher activity starts as a fresh root.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (Throwable e) {
                    Log.e(TAG, "TransActivity delay launch application", e);
                }
                //noinspection Convert2Lambda
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "TransActivity delay kill self");
                        finish();
                        System.exit(0);
                    }
                }, 500);
            }
        }, 1500);
    }
}
