package com.bytedance.ug.sdk.share.impl.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.ttgame.module.share.api.utils.FileUtils;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.config.ShareConfig;

/**
 * The share token put into shared text, and file URIs handed to other apps.
 */
public class ShareTokenUtils {

    public static void appendShareToken(ShareContent shareContent) {
        // Uses the token the content carries. Unlike the two-argument form, shareContent must not
        // be null here.
        appendShareToken(shareContent, shareContent.getShareToken());
    }

    /**
     * With tokens on, the token goes once at the end of the text.
     */
    public static void appendShareToken(ShareContent shareContent, String token) {
        if (shareContent == null || TextUtils.isEmpty(token) || !ShareConfig.getInstance().isEnableToken()) {
            return;
        }
        String text = shareContent.getText();
        if (TextUtils.isEmpty(text)) {
            // Empty text becomes the token alone, with no leading space.
            shareContent.setText(token);
        } else if (!text.contains(token)) {
            // For example, text "hi" and token T give "hi T".
            shareContent.setText(text + " " + token);
        }
    }

    /**
     * From Android 7 on, files go to other apps as content URIs.
     */
    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * A content URI of the app's share file provider, readable by packageName.
     */
    public static String getFileProviderUri(Context context, String packageName, String path) {
        return FileUtils.INSTANCE.getFileProviderUri(context, path, packageName).toString();
    }

    /**
     * A content URI of the app's share file provider for a file of the share.
     */
    public static Uri getFileProviderUri(String path) {
        // Uses the app context from ShareConfig and null as the package argument.
        return FileUtils.INSTANCE.getFileProviderUri(ShareConfig.getInstance().getAppContext(), path, null);
    }
}
