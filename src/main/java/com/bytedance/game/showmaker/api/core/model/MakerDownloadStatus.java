/*
 * Download states: idle, in progress, success, failed, interrupted.
 */
package com.bytedance.game.showmaker.api.core.model;

public enum MakerDownloadStatus {
    DOWNLOAD_IDLE,
    DOWNLOAD_ING,
    DOWNLOAD_SUCCESS,
    DOWNLOAD_FAILED,
    DOWNLOAD_INTERRUPT
}
