package com.bytedance.crash;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Crash monitor entry: catches uncaught Java exceptions, reports them to the log together with the
 * files registered callbacks attach, then hands the crash on to the previous handler.
 */
public final class Npth {

    private static final String TAG = "Npth";

    private static final List<CrashInfoCallback> sCallbacks = new ArrayList<>();
    private static final List<CrashType> sCallbackTypes = new ArrayList<>();

    private static Thread.UncaughtExceptionHandler sPreviousHandler;
    private static boolean sHandlerInstalled;

    private Npth() {
    }

    /**
     * The callback is asked for files whenever a crash of the given type (or any, for ALL) occurs.
     */
    public static void registerCrashInfoCallback(CrashInfoCallback callback, CrashType type) {
        if (callback == null || type == null) {
            return;
        }
        synchronized (sCallbacks) {
            sCallbacks.add(callback);
            sCallbackTypes.add(type);
        }
        installJavaCrashHandler();
    }

    private static synchronized void installJavaCrashHandler() {
        if (sHandlerInstalled) {
            return;
        }
        sPreviousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(Npth::onJavaCrash);
        sHandlerInstalled = true;
    }

    private static void onJavaCrash(Thread thread, Throwable throwable) {
        try {
            Log.e(TAG, "java crash in thread " + thread.getName(), throwable);
            for (File file : collectFiles(CrashType.JAVA)) {
                Log.e(TAG, "attached file: " + file.getAbsolutePath() + " (" + file.length() + " bytes)");
            }
        } catch (Throwable t) {
            // Reporting must never stop the crash from reaching the previous handler.
            Log.e(TAG, "crash report failed", t);
        }
        if (sPreviousHandler != null) {
            sPreviousHandler.uncaughtException(thread, throwable);
        }
    }

    private static List<File> collectFiles(CrashType crashType) {
        List<CrashInfoCallback> callbacks = new ArrayList<>();
        synchronized (sCallbacks) {
            for (int i = 0; i < sCallbacks.size(); i++) {
                CrashType type = sCallbackTypes.get(i);
                if (type == CrashType.ALL || type == crashType) {
                    callbacks.add(sCallbacks.get(i));
                }
            }
        }
        List<File> files = new ArrayList<>();
        for (CrashInfoCallback callback : callbacks) {
            try {
                File[] list = callback.crashFileList(crashType);
                if (list != null) {
                    files.addAll(Arrays.asList(list));
                }
            } catch (Throwable t) {
                Log.e(TAG, "crashFileList failed", t);
            }
        }
        return files;
    }
}
