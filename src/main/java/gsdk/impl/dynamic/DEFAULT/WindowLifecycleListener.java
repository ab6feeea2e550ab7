/*
 * Relays lifecycle events of the activity hosting a BrnWindow to that window's React instance.
 * bind sets the manager, window and activity together, and binding nulls makes the listener inert.
 * Resume and destroy are matched against the bound activity, while pause is matched against the
 * React context's current activity. Resume and pause also report window state through
 * WindowStateNotifier, and destroy closes the window.
 */
package gsdk.impl.dynamic.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;

public class WindowLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private BrnWindow window;
    private Activity activity;
    private ReactInstanceManager reactManager;

    public void bind(ReactInstanceManager manager, BrnWindow window, Activity currentActivity) {
        this.reactManager = manager;
        this.window = window;
        this.activity = currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityCreated.");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityCreated.");
        }
    }

    /**
     * Resumes the host with the window as its back handler, then reports RESUME under the window's
     * token.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityResumed.");
            if (reactManager != null) {
                reactManager.onHostResume(activity, window);
                WindowStateNotifier.notifyState(window.getWindowToken(), WindowStateNotifier.WindowState.RESUME);
            }
        }
    }

    /**
     * Matches the React context's current activity rather than the bound one; PAUSE is reported
     * before the host is paused.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if ((reactManager != null) && (reactManager.getCurrentReactContext() != null)) {
            if (reactManager.getCurrentReactContext().getCurrentActivity() == activity) {
                Log.d("LifecycleManager", "onActivityPaused.");
                WindowStateNotifier.notifyState(window.getWindowToken(), WindowStateNotifier.WindowState.PAUSE);
                reactManager.onHostPause(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.activity == activity) {
            Log.d("LifecycleManager", "onActivityStopped.");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    /**
     * The work is posted to the UI thread, and the activity check runs inside the runnable against
     * whatever is bound at that time. The window is closed before the React host is told the
     * activity is destroyed.
     */
    @Override
    public void onActivityDestroyed(final Activity destroyedActivity) {
        if (destroyedActivity != null) {
            destroyedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (WindowLifecycleListener.this.activity == destroyedActivity) {
                        Log.d("LifecycleManager", "onActivityDestroyed.");
                        if (window != null) {
                            window.close();
                        }
                        if (reactManager != null) {
                            reactManager.onHostDestroy(destroyedActivity);
                        }
                    }
                }
            });
        }
    }
}
