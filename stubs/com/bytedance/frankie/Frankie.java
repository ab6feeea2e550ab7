package com.bytedance.frankie;

import android.os.Process;
import android.util.Log;

import com.bytedance.frankie.so.Il2CppPatchListener;

/**
 * Stand-in for the hot patch service client (the patch service is not rebuilt here). There is
 * no patch server on this machine, so a fetch answers the server's empty reply: an empty patch
 * list, then "no patch". A restart ends this process, as the client does after installing.
 */
public final class Frankie {
    private static final String TAG = "Frankie";
    private static final Frankie INSTANCE = new Frankie();

    private Frankie() {
    }

    public static Frankie getInstance() {
        return INSTANCE;
    }

    public void fetchIl2CppPatch(Il2CppPatchListener listener) {
        listener.onPatchInfoResponse("{\"patches\":[]}");
        listener.onNoPatch();
    }

    public void restart(String toast) {
        Log.i(TAG, "restart: " + toast);
        Process.killProcess(Process.myPid());
    }
}
