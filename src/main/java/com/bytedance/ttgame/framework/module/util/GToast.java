package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A short toast showing a custom view in the middle of the screen, on the main thread whatever
 * thread asks for it.
 */
public class GToast {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;
    private final View view;

    private GToast(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public static GToast newBuilder(Context context, View view) {
        return new GToast(context, view);
    }

    public void showToast() {
        // Everything, the Toast included, is built on the main thread, because a Toast needs a
        // looper on the thread that creates it.
        MAIN_HANDLER.post(() -> {
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            // CENTER with zero offsets puts the toast in the middle of the screen.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }
}
