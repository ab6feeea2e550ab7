package com.bytedance.ug.sdk.share.api.callback;

import android.graphics.Bitmap;

/**
 * Answer of an image load.
 */
public interface ImageLoadCallback {
    void onSuccess(Bitmap bitmap);

    /**
     * No cause is passed, unlike DownloadCallback.onFailed.
     */
    void onFailed();
}
