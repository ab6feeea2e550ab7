package com.bytedance.ug.sdk.share.api.ui;

/**
 * The app's dialog of an image token: the image to save, with the token's title and tips.
 */
public interface ImageTokenDialog extends TokenDialog {
}
