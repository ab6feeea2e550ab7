package com.bytedance.ug.sdk.share.api.ui;

/**
 * The app's dialog of an image token.
 */
public interface ImageTokenDialog {
}
