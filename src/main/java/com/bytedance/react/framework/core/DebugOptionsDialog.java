package com.bytedance.react.framework.core;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * The debug menu of an RN window: 0 closes the menu, 1 opens React Native's developer menu.
 */
public class DebugOptionsDialog {
    /**
     * The index in this array is the option passed to the listener, so the order must stay 0 for
     * close and 1 for the debug menu.
     */
    private static final String[] OPTIONS = {"Close", "React Native debug menu"};

    public interface OptionSelectListener {
        void onOptionsSelect(int option);
    }

    public static void show(Activity activity, OptionSelectListener listener) {
        // A missing or finishing activity can't host the dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(OPTIONS, (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(which);
                    }
                })
                .show();
    }
}
