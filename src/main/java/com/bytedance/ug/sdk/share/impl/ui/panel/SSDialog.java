package com.bytedance.ug.sdk.share.impl.ui.panel;

import android.app.Activity;
import android.app.Dialog;

/**
 * Base of the share library's dialogs: a dialog owned by its page that does nothing once the page
 * is finishing (a show or dismiss then would fail on a dead window).
 */
public class SSDialog extends Dialog {

    public SSDialog(Activity activity, int theme) {
        super(activity, theme);
        setOwnerActivity(activity);
    }

    @Override
    public void show() {
        Activity activity = getOwnerActivity();
        // With a null owner nothing blocks, and the dialog shows.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        Activity activity = getOwnerActivity();
        // A skipped dismiss leaves isShowing true; the window goes away with its page.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }
}
