package com.bytedance.ttgame.module.share.api.depend;

import com.bytedance.ttgame.module.share.api.callback.TTGetImageCallback;

/**
 * Loads the image a share needs.
 */
public interface ITTShareImageConfig {
    /**
     * The result arrives through imageCallback, as onSuccess or onFailed.
     */
    void getImageBitmap(String imageUrl, TTGetImageCallback imageCallback);
}
