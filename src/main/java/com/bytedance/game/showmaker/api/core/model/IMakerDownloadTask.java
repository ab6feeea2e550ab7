/*
 * Handle to one download: query its info, subscribe, start, interrupt.
 */
package com.bytedance.game.showmaker.api.core.model;

public interface IMakerDownloadTask {
    MakerDownloadInfo queryDownloadInfo();
    void subscribe(IMakerDownloadCallback callback);
    void start();
    void interrupt();
}
