package com.bytedance.ug.sdk.share.api.depend;

import com.bytedance.ug.sdk.share.api.callback.DownloadCallback;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;

/**
 * Downloads the file of a share into a folder (uri) under a name.
 */
public interface IShareDownloadConfig {
    void onDownloadFile(ShareContent shareContent, String fileName, String savePath, String downloadUrl, DownloadCallback callback);

    /**
     * This gets the same four values as onDownloadFile, so the app can tell which download to
     * stop.
     */
    void onCancelDownload(ShareContent shareContent, String fileName, String savePath, String downloadUrl);
}
