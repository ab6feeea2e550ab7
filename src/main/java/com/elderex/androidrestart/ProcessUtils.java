/*
 * Tears down the current app's running parts so that a restart can start clean. One method
 * finishes every activity tracked by the process's ActivityThread. Another kills the other
 * processes that share this app's uid, and a third stops each running service under that uid. The
 * methods share no state, and each one catches and logs any Throwable, so a failing step never
 * reaches the caller. TransActivity.launchForRestartApp calls stopOtherProcesses first, then
 * stopAllServices and finishCurrentProcessActivities later in a delayed task.
 */
package com.elderex.androidrestart;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.bytedance.platform.godzilla.utils.FieldUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class ProcessUtils {
    public final static String TAG = "ProcessUtils";
    /**
     * 关闭自身activity
     */
    public static void finishCurrentProcessActivities(Context context) {
        Log.d(TAG, "finishCurrentProcessActivities");
        try {
            // ActivityThread is a hidden framework class, so it can only be reached by reflection;
            // any lookup failure lands in the outer catch and is only logged.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread");
            // (ActivityThread) currentActivityThread() 是get静态对象,所以反射不需要传入对象类
            if (!currentActivityThread.isAccessible()) {
                currentActivityThread.setAccessible(true);
            }
            Object activityThreadObj = currentActivityThread.invoke(null);
            // mActivities maps each activity token to a per-activity record; the Activity itself
            // is read out of each record's "activity" field below.
            Map<IBinder, Object> activities = (Map<IBinder, Object>) FieldUtils.readField(activityThreadObj, "mActivities");

            // A null map means there is nothing to finish, so the method returns early instead of
            // failing on iteration.
            if (activities == null) {
                Log.e(TAG, "finishCurrentProcessActivities mActivities null");
                return;
            }
            for (Map.Entry<IBinder, Object> activity : activities.entrySet()) {

                // Each record gets its own try, so one unreadable or failing entry does not stop
                // the remaining activities from being finished.
                try {
                    Activity mActivity = (Activity) FieldUtils.readField(activity.getValue(), "activity");
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                } catch (Throwable ignore) {

                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "finishCurrentProcessActivities", e);
        }
    }


    /**
     * 关闭应用其余进程
     *
     * @param context 上下文
     */
    public static void stopOtherProcesses(Context context) {
        Log.d(TAG, "stopOtherProcesses");
        try {
            // A null context, or one without an application context, makes the whole step a no-op.
            if (context == null || context.getApplicationContext() == null) {
                return;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null) {
                return;
            }
            // The uid limits the kills to this app's own processes, and the pid keeps the caller
            // alive. For example, with uid 10123 owning pids 4000 (self) and 4100, only 4100 is
            // killed.
            int currentUid = Process.myUid();
            final int currentPid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                if (processInfo == null) {
                    continue;
                }
                if (processInfo.uid == currentUid && processInfo.pid != currentPid) {
                    Process.killProcess(processInfo.pid);
                }
            }

        } catch (Throwable ignore) {
            Log.e(TAG, "stopOtherProcesses", ignore);
        }
    }

    public static void stopAllServices(Context context) {
        try {
            Log.d(TAG, "stopAllServices");
            if (context == null || context.getApplicationContext() == null) {
                return;
            }
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager == null) {
                return;
            }
            // Integer.MAX_VALUE asks for the service list with no practical cap on its length.
            List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(Integer.MAX_VALUE);
            if (mServiceList == null) {
                return;
            }
            int currentUid = Process.myUid();
            for (final ActivityManager.RunningServiceInfo runningServiceInfo : mServiceList) {
                if (runningServiceInfo == null) {
                    continue;
                }
                // Only services running under this app's uid are stopped; services of other apps
                // in the list are skipped.
                if (runningServiceInfo.uid == currentUid) {
                    try {
                        // An explicit intent carrying the running service's component name is
                        // enough for stopService to target that exact service.
                        Intent stopIntent = new Intent();
                        stopIntent.setComponent(runningServiceInfo.service);
                        context.stopService(stopIntent);
                    } catch (Throwable ignore) {
                        Log.e(TAG, "stopService failed", ignore);
                    }
                }
            }
        } catch (Throwable ignore) {
            Log.e(TAG, "stopAllServices", ignore);
        }
    }

}
