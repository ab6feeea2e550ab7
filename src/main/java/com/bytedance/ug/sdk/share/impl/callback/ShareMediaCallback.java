package com.bytedance.ug.sdk.share.impl.callback;

/**
 * Answer of a media step before a share: the local path to share, or failure.
 */
public interface ShareMediaCallback {
    void onShareSuccess(String path);

    void onShareFailed();
}
