package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity callbacks of the SDK's lifecycle service, with the SDK's own moments added.
 */
public interface IActivityLifecycleCallback extends Application.ActivityLifecycleCallbacks {
    /**
     * The first activity of the process was created.
     */
    void onLaunchActivityCreated(Activity activity, Bundle savedInstanceState);

    /**
     * The game's main activity was created.
     */
    void onMainActivityCreated(Activity activity, Bundle savedInstanceState);

    /**
     * The main activity exists and the SDK has finished init, whichever came last.
     */
    void onMainActivityCreatedAfterSdkInitialized();
}
