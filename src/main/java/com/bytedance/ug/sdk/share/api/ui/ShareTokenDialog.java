package com.bytedance.ug.sdk.share.api.ui;

/**
 * The app's dialog showing a share token.
 */
public interface ShareTokenDialog {
}
