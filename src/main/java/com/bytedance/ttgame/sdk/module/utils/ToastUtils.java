package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;

import com.bytedance.ttgame.framework.module.util.CustomToast;

/**
 * A short text toast, given as text or as a string resource.
 */
public class ToastUtils {

    public static void showToast(Context context, String content) {
        CustomToast.showToast(context, content);
    }

    /**
     * resId is resolved with context, so it must be a string in that context's resources.
     */
    public static void showToast(Context context, int resId) {
        CustomToast.showToast(context, context.getString(resId));
    }
}
