package com.bytedance.ttgame.module.share.api.callback;

/**
 * Progress of a file downloaded before it is shared.
 */
public interface OnTTDownloadListener {
    void onStart();

    /**
     * The progress value is on whatever scale the ITTShareDownloadConfig implementation reports.
     */
    void onProgress(int progress);

    void onSuccessed();

    void onFailed(Throwable e);

    void onCanceled();
}
