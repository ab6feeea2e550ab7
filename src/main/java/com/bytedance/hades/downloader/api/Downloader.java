package com.bytedance.hades.downloader.api;

import com.bytedance.hades.downloader.api.data.DownloadConfig;
import com.bytedance.hades.downloader.api.data.DownloadInfo;
import com.bytedance.hades.downloader.api.data.DownloadMultiConfig;
import com.bytedance.hades.downloader.api.data.DownloadMultiInfo;
import com.bytedance.hades.downloader.api.listener.IDownloadListener;
import com.bytedance.hades.downloader.api.listener.IDownloadMultiListener;
import com.bytedance.hades.downloader.impl.DownloaderImpl;

/**
 * The downloader as the host sees it; DownloaderImpl is the one implementation.
 */
public abstract class Downloader {

    /**
     * Throws IllegalStateException until DownloaderImpl.init has run.
     */
    public static Downloader getInstance() {
        // Nothing is cached here; each call asks DownloaderImpl.
        return DownloaderImpl.getInstance();
    }

    public abstract void setLogPriority(int logPriority);

    public abstract String getSdkVersion();

    public abstract int getDownloadId(String url, String savePath, String name, String md5);

    public abstract void setThrottleNetSpeed(int id, int streamIndex);

    public abstract void setThrottleNetSpeed(int id, int streamIndex, int timeout, boolean enable);

    public abstract void setOnlyWifi(int id, boolean enable);

    public abstract boolean isDownloading(int id);

    /**
     * Makes the task without starting it; start(id) runs it.
     */
    public abstract int create(DownloadConfig downloadConfig);

    public abstract int create(DownloadMultiConfig config);

    /**
     * Makes the task and starts it; returns its id, or -1.
     */
    public abstract int download(DownloadConfig downloadConfig);

    public abstract int downloadMulti(DownloadMultiConfig config);

    public abstract void start(int downloadId);

    public abstract void pause(int downloadId);

    public abstract void cancel(int downloadId, boolean clearFile);

    public abstract DownloadInfo getDownloadInfo(int downloadId);

    public abstract DownloadMultiInfo getDownloadMultiInfo(int downloadId);

    public abstract void registerDownloadListener(int downloadId, IDownloadListener listener);

    public abstract void registerDownloadMultiListener(int downloadId, IDownloadMultiListener listener);

    public abstract void unRegisterDownloadListener(int downloadId);

    public abstract void unRegisterDownloadMultiListener(int downloadId);
}
