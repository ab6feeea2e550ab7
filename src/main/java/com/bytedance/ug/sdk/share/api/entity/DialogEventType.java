package com.bytedance.ug.sdk.share.api.entity;

/**
 * What happened to a token dialog.
 */
public enum DialogEventType {
    /**
     * These are all that onTokenDialogEvent can report about a dialog.
     */
    SHOW, CLICK, DISMISS
}
