package com.bytedance.ug.sdk.share.api.ui;

/**
 * The app's dialog of a system share token.
 */
public interface UriTokenDialog {
}
