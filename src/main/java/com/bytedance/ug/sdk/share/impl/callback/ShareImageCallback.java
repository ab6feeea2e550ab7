package com.bytedance.ug.sdk.share.impl.callback;

/**
 * Answer of an image step before a share: the local path of the image, or failure.
 */
public interface ShareImageCallback extends ShareMediaCallback {
}
