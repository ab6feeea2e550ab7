/*
 * Hooks activity creation to start the rocket API on the first created activity and again on the
 * main activity, whose class name is given at construction. When the main activity is created, its
 * launch intent is also handed to the rocket API. If the SDK config enables launch tracing, the
 * launch trace is then closed. Every other callback is empty.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.IRocketApi;

public class LifecycleCallback implements IActivityLifecycleCallback {
    private String mMainActivity;
    /**
     * Set once any activity has triggered initOnHomeActivity and never reset, so only the first
     * created activity gets the unconditional call.
     */
    private boolean init;
    private static final String LAUNCH_TRACE_MODE = "gsdk_launch_trace";

    public LifecycleCallback(String mainActivity) {
        mMainActivity = mainActivity;
    }

    @Override
    public void onMainActivityCreatedAfterSdkInitialized() {

    }

    @Override
    public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onLaunchActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Example: a Splash activity is created and then Main. Splash triggers init through this
        // branch; Main triggers it again through the else-if and then also has its intent handled
        // below.
        if (!init) {
            ModuleManager.INSTANCE.getService(IRocketApi.class).initOnHomeActivity(activity);
            init = true;
        } else if (mMainActivity != null && mMainActivity.equals(activity.getClass().getCanonicalName())) {
            ModuleManager.INSTANCE.getService(IRocketApi.class).initOnHomeActivity(activity);
            init = true;
        }
        if (mMainActivity != null && mMainActivity.equals(activity.getClass().getCanonicalName())) {
            ModuleManager.INSTANCE.getService(IRocketApi.class).handleIntent(activity.getIntent());
            // The config is fetched twice; a null config skips ending the trace instead of
            // failing.
            if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig()!=null && ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().openLaunchTrace)
                ModuleManager.INSTANCE.getService(IMonitorService.class).endTrace(LAUNCH_TRACE_MODE, activity.getClass().getCanonicalName(), 0L);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
