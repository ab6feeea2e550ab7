package com.bytedance.ug.sdk.share.impl.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.callback.PermissionCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.panel.ShareChannelType;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;
import com.bytedance.ug.sdk.share.impl.manager.ShareManager;
import com.bytedance.ug.sdk.share.impl.share.api.ChannelProvider;

/**
 * Helpers of a token share: the permission to save an image, opening the channel's app.
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * From Android 10 an image goes to the album without a permission; before, the app's
     * permission config asks for it (granted when the app gives no config).
     */
    public static void requestWritePermission(Activity activity, ShareContent shareContent, PermissionCallback callback) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ISharePermissionConfig permissionConfig = ShareConfig.getInstance().getPermissionConfig();
        // Any one of these grants at once: Android 10 or later, no config, no activity to ask
        // from, or the permission already held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permissionConfig == null || activity == null
                || permissionConfig.hasPermission(activity, permission)) {
            // callback must not be null.
            callback.onGranted();
            return;
        }
        // The config reports the outcome to callback; this path does not call it directly.
        permissionConfig.requestPermissions(activity, new String[]{permission}, shareContent, callback);
    }

    /**
     * Opens the app of the channel; false when the app or its start page is missing.
     */
    public static boolean jumpToTargetApp(Activity activity, ShareChannelType channelType) {
        ChannelProvider provider = ShareManager.getInstance().getChannelProvider(channelType);
        // A channel without a provider counts as having no package.
        String packageName = provider != null ? provider.getPackageName() : null;
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // This is the app's launcher page. It is null when the app is not installed or has no such
        // page.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ShareLog.i(TAG, "no start page of " + packageName);
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
