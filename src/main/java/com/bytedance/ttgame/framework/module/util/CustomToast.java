package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A short toast, shown on the main thread whatever thread asks for it.
 */
public class CustomToast {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private CustomToast() {
    }

    public static void showToast(Context context, String text) {
        // The Toast is made inside the posted task because it needs a looper on the thread that
        // builds it.
        MAIN_HANDLER.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
