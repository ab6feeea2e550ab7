package com.bytedance.ug.sdk.share.api.ui;

/**
 * The app's dialog of a recognised token.
 */
public interface TokenDialog {
}
