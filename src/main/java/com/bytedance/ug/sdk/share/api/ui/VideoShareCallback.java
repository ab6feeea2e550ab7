package com.bytedance.ug.sdk.share.api.ui;

/**
 * The app's dialog sharing a saved video.
 */
public interface VideoShareCallback {
}
