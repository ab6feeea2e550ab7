package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.ref.WeakReference;

/**
 * 生命周期服务: follows the app's activities for the SDK's modules.
 */
public interface ILifecycleService extends IModuleApi {
    /**
     * Starts following the activities of the application. mainActivityName is the class name of
     * the game's main activity; without it the first activity counts as the main one.
     */
    void init(Application application, String mainActivityName);

    /**
     * Told once the SDK has finished init.
     */
    void onSdkInitialized();

    /**
     * Callbacks get both the platform activity events and the SDK moments declared by
     * IActivityLifecycleCallback: launch activity, main activity, and main activity after init.
     */
    void registerActivityLifecycleCallbacks(IActivityLifecycleCallback callback);

    /**
     * The last resumed activity, or null before any.
     */
    WeakReference<Activity> getTopActivity();

    /**
     * The game's main activity, or null before it is created.
     */
    WeakReference<Activity> getMainActivity();
}
