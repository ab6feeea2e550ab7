package com.bytedance.sysoptimizer.perflock;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Stand-in for the system optimizer library's perf lock booster: boosts through the Qualcomm
 * perf daemon's framework class (android.util.BoostFramework) where the device has one. Where it
 * has none (this machine), the daemon is reported not valid and a boost does nothing.
 */
public final class PerfLockBooster {
    private static final String BOOST_FRAMEWORK = "android.util.BoostFramework";

    private PerfLockBooster() {
    }

    public static boolean isQtiPerdValid(Context context) {
        try {
            Class.forName(BOOST_FRAMEWORK).getMethod("perfLockAcquire", int.class, int[].class);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** Holds the perf lock with the given parameters for duration ms; true when it was taken. */
    public static boolean boostDevWithParams(Context context, int[] params, int duration) {
        try {
            Class<?> cls = Class.forName(BOOST_FRAMEWORK);
            Object framework = cls.getConstructor().newInstance();
            Method acquire = cls.getMethod("perfLockAcquire", int.class, int[].class);
            Object handle = acquire.invoke(framework, duration, params);
            return handle instanceof Integer && (Integer) handle > 0;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
