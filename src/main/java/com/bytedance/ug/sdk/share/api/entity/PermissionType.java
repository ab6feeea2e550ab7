package com.bytedance.ug.sdk.share.api.entity;

/**
 * Steps of a permission request made before a share.
 */
public enum PermissionType {
    /**
     * SHOW is the asking; GRANTED and DENIED are its two answers.
     */
    SHOW, GRANTED, DENIED
}
