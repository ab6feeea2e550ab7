/*
 * Stand-in for the crash monitor's native signal catcher together with the system's ANR
 * detection (a device's part), outside code: a watchdog thread keeps a ping waiting on the main
 * looper; while the ping waits and the main thread stays inside one message for 5 s, the main
 * looper is blocked: the ANR monitor gets the signal (AnrManager.reportAnr), then the system's
 * trace of the main thread as a trace_TIME_PID.txt in the ANR folder (AnrManager.reportFileAnr).
 * One ANR a blocked message.
 */
package com.bytedance.crash.signal;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.bytedance.crash.anr.AnrManager;
import com.bytedance.crash.util.FileUtils2;

import java.io.File;

public final class AnrSignalCatcher {
    private static final String TAG = "AnrSignalCatcher";
    private static final long TIMEOUT_MS = 5000;
    private static final long CHECK_MS = 250;

    private static Thread sThread;

    private AnrSignalCatcher() {
    }

    public static synchronized void start() {
        if (sThread == null) {
            sThread = new Thread(AnrSignalCatcher::watch, "npth_anr_signal");
            sThread.setDaemon(true);
            sThread.start();
        }
    }

    private static void watch() {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable ping = () -> { };
        long blockedSince = 0;
        boolean signalled = false;
        while (true) {
            long now = System.currentTimeMillis();
            if (!main.hasCallbacks(ping)) {
                main.post(ping);
                blockedSince = 0;
                signalled = false;
            } else if (!inMessage(Looper.getMainLooper().getThread())) {
                blockedSince = 0;
            } else if (blockedSince == 0) {
                blockedSince = now;
            } else if (!signalled && now - blockedSince >= TIMEOUT_MS) {
                signalled = true;
                signal(now);
            }
            try {
                Thread.sleep(CHECK_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean inMessage(Thread thread) {
        for (StackTraceElement e : thread.getStackTrace()) {
            if ("android.os.Handler".equals(e.getClassName()) && "dispatchMessage".equals(e.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    private static void signal(long time) {
        Log.w(TAG, "main looper blocked for " + TIMEOUT_MS + " ms");
        AnrManager.reportAnr(0);
        File dir = AnrManager.getAnrDir();
        if (dir == null) {
            return;
        }
        Thread thread = Looper.getMainLooper().getThread();
        StringBuilder trace = new StringBuilder("----- pid ").append(Process.myPid()).append(" at ").append(time)
                .append(" -----\n\"").append(thread.getName()).append("\" ").append(thread.getState()).append('\n');
        for (StackTraceElement e : thread.getStackTrace()) {
            trace.append("  at ").append(e).append('\n');
        }
        File file = new File(dir, "trace_" + time + "_" + Process.myPid() + ".txt");
        FileUtils2.writeFile(file, trace.toString());
        AnrManager.reportFileAnr(time, file);
    }
}
