package com.bytedance.ug.sdk.share.api.callback;

/**
 * Steps of a file download made before a share.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccessed();

    /**
     * A failure carries its cause; a stopped download ends in onCanceled instead.
     */
    void onFailed(Throwable e);

    void onCanceled();
}
