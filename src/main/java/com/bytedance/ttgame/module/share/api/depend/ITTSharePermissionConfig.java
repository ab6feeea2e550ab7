package com.bytedance.ttgame.module.share.api.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.module.share.api.callback.TTRequestPermissionCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;

/**
 * Checks and asks for the permissions a share needs (storage for saved images and videos).
 */
public interface ITTSharePermissionConfig {
    /**
     * True when the context already holds the permission.
     */
    boolean hasPermission(Context context, String permission);

    /**
     * The share model travels with the request; the callback hears what came of it.
     */
    void requestPermissions(Activity activity, String[] permissions, TTShareModel shareContent, TTRequestPermissionCallback callback);
}
