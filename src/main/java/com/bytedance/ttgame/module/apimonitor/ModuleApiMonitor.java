package com.bytedance.ttgame.module.apimonitor;

import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Watches the calls into one module service. Each service and its Proxy__ wrapper report the
 * entry and exit of every API method; the monitor times the call and logs the ones that hold the
 * main thread too long. An entry without its exit (the method threw) is dropped at the next entry
 * of the same method on that thread.
 */
public class ModuleApiMonitor {
    private static final String TAG = "ModuleApiMonitor";
    /**
     * Calls longer than this many milliseconds on the main thread are logged; exactly 50 is not.
     */
    private static final long LONG_MAIN_THREAD_CALL = 50;

    /**
     * Per thread, so an entry is only ever paired with an exit on the same thread.
     */
    private final ThreadLocal<Map<String, ArrayDeque<Long>>> startTimes =
            new ThreadLocal<Map<String, ArrayDeque<Long>>>() {
                @Override
                protected Map<String, ArrayDeque<Long>> initialValue() {
                    return new HashMap<>();
                }
            };

    public void onApiEnter(String module, String apiName, String className, String methodName,
                           String[] paramTypes, String returnType) {
        enter(key(className, methodName, paramTypes));
    }

    public void onApiExit(String module, String apiName, String className, String methodName,
                          String[] paramTypes, String returnType) {
        exit(module, key(className, methodName, paramTypes));
    }

    public void onProxyApiEnter(String module, String apiName, String className, String methodName,
                                String[] paramTypes, String returnType) {
        // The prefix keeps proxy timings in their own stack, apart from the service's for the same
        // class and method.
        enter(key("Proxy:" + className, methodName, paramTypes));
    }

    public void onProxyApiExit(String module, String apiName, String className, String methodName,
                               String[] paramTypes, String returnType) {
        exit(module, key("Proxy:" + className, methodName, paramTypes));
    }

    private void enter(String key) {
        Map<String, ArrayDeque<Long>> calls = startTimes.get();
        ArrayDeque<Long> stack = calls.get(key);
        if (stack == null) {
            stack = new ArrayDeque<>();
            calls.put(key, stack);
        }
        // A stack, so nested or recursive calls of one method pop innermost first.
        stack.push(SystemClock.uptimeMillis());
    }

    private void exit(String module, String key) {
        ArrayDeque<Long> stack = startTimes.get().get(key);
        // An exit with no recorded entry is ignored.
        if (stack == null || stack.isEmpty()) {
            return;
        }
        long duration = SystemClock.uptimeMillis() - stack.pop();
        // uptimeMillis is untouched by wall-clock changes; calls off the main thread are timed but
        // never logged.
        if (duration > LONG_MAIN_THREAD_CALL && Looper.myLooper() == Looper.getMainLooper()) {
            Timber.tag(TAG).w("%s %s took %d ms on the main thread", module, key, duration);
        }
    }

    /**
     * Example: "Foo", "bar", {"int","String"} gives "Foo#bar(int,String)"; null paramTypes gives
     * "Foo#bar()".
     */
    private static String key(String className, String methodName, String[] paramTypes) {
        StringBuilder sb = new StringBuilder(className).append('#').append(methodName).append('(');
        if (paramTypes != null) {
            for (int i = 0; i < paramTypes.length; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                sb.append(paramTypes[i]);
            }
        }
        return sb.append(')').toString();
    }
}
