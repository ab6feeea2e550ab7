package com.bytedance.ttgame.module.share.api.entity;

/**
 * Stages of the storage permission request made before a share.
 */
public enum TTSharePermissionType {
    /**
     * SHOW when the request is put up; GRANTED or DENIED give its outcome.
     */
    SHOW,
    GRANTED,
    DENIED
}
