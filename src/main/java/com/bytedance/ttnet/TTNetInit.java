package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Start of the network library: the host's depend, the environment and whether it has been
 * started.
 */
public class TTNetInit {
    private static final String TAG = "TTNetInit";

    public enum ENV {
        RELEASE,
        DEBUG
    }

    /**
     * Volatile, so a value set on one thread is seen by the others without a lock.
     */
    private static volatile ITTNetDepend sTTNetDepend;
    private static volatile ENV sEnv = ENV.RELEASE;
    private static volatile Context sContext;

    /**
     * Null until a host sets it.
     */
    public static ITTNetDepend getTTNetDepend() {
        return sTTNetDepend;
    }

    public static void setTTNetDepend(ITTNetDepend depend) {
        sTTNetDepend = depend;
    }

    public static void setEnv(ENV env) {
        sEnv = env;
    }

    /**
     * Starts once; the hooks may be null. Requests go through okhttp, so there is no kernel to
     * load.
     */
    public static synchronized void tryInitTTNet(Context context, Application application, Object apiProcessHook,
                                                 Object monitorProcessHook, Object appStartMonitor, boolean isMainProcess) {
        // sContext marks the start: later calls return at once, whatever they pass.
        if (sContext != null) {
            return;
        }
        // The application is taken over context. With both null nothing is kept, and a later call
        // starts again.
        sContext = application != null ? application : context;
        Log.i(TAG, "init, env " + sEnv + ", main process " + isMainProcess);
    }

    /**
     * Only okhttp here: there is no Cronet kernel to start.
     */
    public static void forceInitCronetKernel() {
        Log.i(TAG, "no cronet kernel, okhttp serves the requests");
    }
}
