package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/**
 * Toasts of the share library; the app may show them itself through its UI config.
 */
public class ToastUtils {

    public static void showToast(Context context, int toastType, int stringId) {
        IShareUIConfig uiConfig = ShareConfig.getInstance().getUIConfig();
        // The config returns true when it showed the toast itself. Otherwise a plain system toast
        // shows the text.
        if (uiConfig == null || !uiConfig.showToast(context, toastType, stringId)) {
            Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, int toastType, int iconId, int stringId) {
        IShareUIConfig uiConfig = ShareConfig.getInstance().getUIConfig();
        // The config takes stringId before iconId. The system fallback shows no icon.
        if (uiConfig == null || !uiConfig.showToastWithIcon(context, toastType, stringId, iconId)) {
            Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
        }
    }
}
