/*
 * Forwards throwables or messages to ApmEnsure.ensureNotReachHere and records in one shared static
 * flag whether that call threw. After the first failure, both methods return at once without
 * calling it again.
 */
package com.bytedance.push.helper;

import com.bytedance.services.apm.api.ApmEnsure;

/**
 * function: ensure方法代理，若调用ensure失败，之后的上报都会被跳过
 */
public class ApmEnsureHelper {

    /**
     * Null means no report has been attempted yet, true means the last attempt succeeded, and
     * false turns both methods into no-ops.
     */
    private static Boolean apmAvailable = null;


    public static void reportThrowable(Throwable throwable, String message) {
        if (apmAvailable != null && !apmAvailable) {
            //状态锁，若调用ensure失败，不会反复调用
            return;
        }
        try {
            ApmEnsure.ensureNotReachHere(throwable, message);
            apmAvailable = true;
        } catch (Throwable error) { //ensure调用失败
            apmAvailable = false;
        }
    }

    public static void reportMessage(String message) {
        if (apmAvailable != null && !apmAvailable) {
            //状态锁，若调用ensure失败，不会反复调用
            return;
        }
        try {
            ApmEnsure.ensureNotReachHere(message);
            apmAvailable = true;
        } catch (Throwable error) { //ensure调用失败
            apmAvailable = false;
        }
    }
}
