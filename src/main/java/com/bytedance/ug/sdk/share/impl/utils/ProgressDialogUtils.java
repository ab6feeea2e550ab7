package com.bytedance.ug.sdk.share.impl.utils;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/**
 * The app's progress view, shown on the top page while a share gets ready (one at a time).
 */
public class ProgressDialogUtils {
    private static IShareProgressView progressView;

    public static void showProgressDialog(ShareContent shareContent) {
        // Closes any earlier view first, so at most one is kept and shown.
        dismissProgressDialog();
        Activity activity = ShareConfig.getInstance().getTopActivity();
        IShareUIConfig uiConfig = ShareConfig.getInstance().getUIConfig();
        // Without a top page or a UI config nothing shows, and the earlier view is already gone.
        if (activity == null || uiConfig == null) {
            return;
        }
        progressView = uiConfig.getShareProgressView(activity);
        if (progressView != null) {
            progressView.show();
        }
    }

    public static void dismissProgressDialog() {
        if (progressView != null && progressView.isShowing()) {
            progressView.dismiss();
        }
        // Cleared even when it is not showing, so a stale view is never dismissed later.
        progressView = null;
    }
}
