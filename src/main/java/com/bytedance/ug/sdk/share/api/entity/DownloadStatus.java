package com.bytedance.ug.sdk.share.api.entity;

/**
 * Steps of a download made before a share.
 */
public enum DownloadStatus {
    /**
     * There is no progress step here; DownloadCallback.onProgress carries that.
     */
    START, SUCCESS, FAILED, CANCELED
}
