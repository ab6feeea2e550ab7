/*
 * Integer codes for a download's lifecycle: negative values are end states, 0 is idle, and 1 to 4
 * are active phases.
 */
package com.bytedance.hades.downloader.api.data;

public class DownloadStatus {

    public static final int CANCELED = -4;
    public static final int CONNECTED = 3;
    public static final int FAILED = -1;
    public static final int IDLE = 0;
    public static final int PAUSED = -2;
    public static final int PREPARE = 1;
    public static final int PROGRESS = 4;
    public static final int START = 2;
    public static final int SUCCEED = -3;

    public static boolean isDownloadingStatus(int status) {
        // True only for PREPARE, START, CONNECTED and PROGRESS.
        return status >= PREPARE && status <= PROGRESS;
    }
}
