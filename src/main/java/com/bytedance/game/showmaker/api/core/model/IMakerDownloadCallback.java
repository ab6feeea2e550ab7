/*
 * Listener receiving MakerDownloadInfo for progress updates and the final result.
 */
package com.bytedance.game.showmaker.api.core.model;

public interface IMakerDownloadCallback {

    void onProgress(MakerDownloadInfo info);

    void onResult(MakerDownloadInfo info);
}
