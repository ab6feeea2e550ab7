/*
 * Callbacks for single-download lifecycle events, each receiving the affected download's
 * DownloadInfo.
 */
package com.bytedance.hades.downloader.api.listener;

import com.bytedance.hades.downloader.api.data.DownloadInfo;

public interface IDownloadListener {

    void OnCancel(DownloadInfo info);

    void OnFail(DownloadInfo info);

    void OnPause(DownloadInfo info);

    void OnPrepare(DownloadInfo info);

    void OnProgress(DownloadInfo info);

    void OnStart(DownloadInfo info);

    void OnSuccess(DownloadInfo info);
}
