package com.bytedance.ug.sdk.share.api.depend;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ug.sdk.share.api.callback.PermissionCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * Checks and asks for the permissions a share needs.
 */
public interface ISharePermissionConfig {
    boolean hasPermission(Context context, String permission);

    /**
     * This asks from an Activity, as the Android request needs one; the answer arrives through
     * callback.
     */
    void requestPermissions(Activity activity, String[] permissions, ShareContent shareContent, PermissionCallback callback);
}
