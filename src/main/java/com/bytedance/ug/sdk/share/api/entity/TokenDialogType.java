package com.bytedance.ug.sdk.share.api.entity;

/**
 * The kind of token dialog an event is about.
 */
public enum TokenDialogType {
    /**
     * With a single value, every non-null dialogType is TOKEN_NORMAL.
     */
    TOKEN_NORMAL
}
