package com.bytedance.ug.sdk.share.api.ui;

/**
 * The app's dialog guiding a video share.
 */
public interface TokenGuideDialog {
}
