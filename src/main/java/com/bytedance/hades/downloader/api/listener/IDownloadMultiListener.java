/*
 * Callbacks for multi-file download tasks, one per lifecycle event, each passing the task's
 * DownloadMultiInfo. Unlike IDownloadListener, it has no prepare callback.
 */
package com.bytedance.hades.downloader.api.listener;

import com.bytedance.hades.downloader.api.data.DownloadMultiInfo;

public interface IDownloadMultiListener {

    void OnMultiCancel(DownloadMultiInfo downloadMultiInfo);

    void OnMultiFail(DownloadMultiInfo downloadMultiInfo);

    void OnMultiPause(DownloadMultiInfo downloadMultiInfo);

    void OnMultiProgress(DownloadMultiInfo downloadMultiInfo);

    void OnMultiStart(DownloadMultiInfo downloadMultiInfo);

    void OnMultiSuccess(DownloadMultiInfo downloadMultiInfo);
}
