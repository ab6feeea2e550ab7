package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Result of a download speed test: time in milliseconds and size in bytes.
 */
public class DownloadSpeedResult {

    private final String fileUrl;

    private final boolean downloadSuccess;

    /**
     * Wall-clock milliseconds from opening the connection to the end of reading, also set when the
     * download failed.
     */
    private final long downloadTime;

    /**
     * Bytes read, which can be above 0 when a download breaks midway.
     */
    private final long fileSize;

    public DownloadSpeedResult(String fileUrl, boolean downloadSuccess, long downloadTime, long fileSize) {
        this.fileUrl = fileUrl;
        this.downloadSuccess = downloadSuccess;
        this.downloadTime = downloadTime;
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean isDownloadSuccess() {
        return downloadSuccess;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public long getFileSize() {
        return fileSize;
    }
}
