package com.bytedance.ttgame.module.share.api.depend;

import com.bytedance.ttgame.module.share.api.callback.OnTTDownloadListener;

/**
 * Downloads a file the share needs (a video, an image) to savePath/fileName.
 */
public interface ITTShareDownloadConfig {
    void onDownloadFile(String fileName, String savePath, String downloadUrl, OnTTDownloadListener downloadListener);

    /**
     * Cancels the download started with the same fileName, savePath and downloadUrl.
     */
    void onCancelDownload(String fileName, String savePath, String downloadUrl);
}
