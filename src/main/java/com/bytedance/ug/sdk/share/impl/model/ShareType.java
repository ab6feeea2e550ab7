package com.bytedance.ug.sdk.share.impl.model;

/**
 * What a token dialog shares.
 */
public enum ShareType {
    TEXT, TEXT_SYS_OPT, IMAGE
}
