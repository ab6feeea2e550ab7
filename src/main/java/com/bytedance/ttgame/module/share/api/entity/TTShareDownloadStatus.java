package com.bytedance.ttgame.module.share.api.entity;

/**
 * Stages of downloading a file before it is shared.
 */
public enum TTShareDownloadStatus {
    START,
    SUCCESS,
    FAILED,
    /**
     * Kept apart from FAILED, so a stopped download can be told from an error.
     */
    CANCELED
}
