package com.bytedance.ttgame.module.share.api.callback;

import android.graphics.Bitmap;

/**
 * Result of loading an image for a share.
 */
public interface TTGetImageCallback {
    void onSuccess(Bitmap bitmap);

    /**
     * Called instead of onSuccess when no bitmap could be loaded.
     */
    void onFailed();
}
