package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.ImageLoadCallback;

/**
 * Loads the bitmap of an image URL.
 */
public interface IShareImageConfig {
    /**
     * The answer comes through the callback, so it may arrive on another thread.
     */
    void getImageBitmap(String imageUrl, ImageLoadCallback callback);
}
