/*
 * Finds the Activity currently in front. getCurrentActivity first asks the lifecycle service
 * registered with ModuleManager for its top activity. When that reference holds null, it falls
 * back to a reflective scan of the framework's ActivityThread activity records.
 */
package com.bytedance.gumiho.bridge.util;

import android.app.Activity;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ActivityLifeCycleUtil {
    /**
     * 通过反射 ActivityThread 取第一个未暂停的 Activity，失败时返回 null
     *
     * @return Activity
     */
    private static Activity getTopActivity() {
        Log.i("activity", "[getTopActivity]");
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities;
            // mActivities is read through the Map interface: it is cast to HashMap below API 19
            // and to ArrayMap from 19 on. A wrong cast throws ClassCastException, which the catch
            // below turns into a null result.
            if (Build.VERSION.SDK_INT < 19) {
                activities = (HashMap) activitiesField.get(activityThread);
            } else {
                activities = (ArrayMap) activitiesField.get(activityThread);
            }
            if (activities.size() < 1) {
                return null;
            }
            // Returns the first record whose paused flag is false in the map's own iteration
            // order, which is not launch order. With several unpaused records, the one picked is
            // not necessarily the newest.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Activity getCurrentActivity() {
        // get() can yield null when the service holds no activity; only then is the reflective
        // scan run.
        Activity currentActivity = ModuleManager.INSTANCE.getService(ILifecycleService.class).getTopActivity().get();
        if (currentActivity == null) {
            currentActivity = getTopActivity();
        }
        return currentActivity;
    }
}
