package com.bytedance.ttgame.channel.utils;

import android.app.Activity;

import com.bytedance.ttgame.account.R;
import com.bytedance.ttgame.sdk.module.ui.widget.LoadingView;

/**
 * The loading dialog shown while a login request runs; one at a time.
 */
public class AccountUtil {
    private static LoadingView sLoadingView;

    public static void showDialog(Activity activity) {
        // Everything runs on the UI thread, so both methods may be called from any thread.
        activity.runOnUiThread(() -> {
            if (activity.isFinishing()) {
                return;
            }
            // A dialog belongs to the activity it was built with, so a new one is built when the
            // activity differs.
            if (sLoadingView == null || sLoadingView.getContext() != activity) {
                sLoadingView = new LoadingView(activity, R.style.loading_material_dialog_style);
                sLoadingView.setCancelable(true);
                sLoadingView.setCanceledOnTouchOutside(false);
            }
            // A second showDialog while the dialog is up does not show it again.
            if (!sLoadingView.isShowing()) {
                sLoadingView.show();
            }
        });
    }

    public static void dissmissDialog(Activity activity) {
        activity.runOnUiThread(() -> {
            if (sLoadingView != null && sLoadingView.isShowing()) {
                sLoadingView.dismiss();
            }
            // Cleared even when not showing, so no finished activity is held and the next show
            // builds afresh.
            sLoadingView = null;
        });
    }
}
