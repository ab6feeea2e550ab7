package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Told once when a download speed test ends.
 */
public interface DownloadSpeedResultCallback {
    /**
     * Called on the download's worker thread, not the caller's.
     */
    void onFinish(DownloadSpeedResult result);
}
