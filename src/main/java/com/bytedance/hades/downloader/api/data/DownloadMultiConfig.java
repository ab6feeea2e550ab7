package com.bytedance.hades.downloader.api.data;

import com.bytedance.hades.downloader.api.listener.IDownloadListener;
import com.bytedance.hades.downloader.api.listener.IDownloadMultiListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Several files downloaded as one task with one notification; the per-file listener hears each
 * file, the multi listener the whole task.
 */
public class DownloadMultiConfig {
    /**
     * The builder copies entries in, but getConfigList hands out this list itself, so callers can
     * still add or remove configs after build.
     */
    private final List<DownloadConfig> configList = new ArrayList<>();
    private boolean showNotification;
    /**
     * Never null: the builder maps a null name to the empty string.
     */
    private String notificationName = "";
    private boolean autoResume;
    private IDownloadListener downloadListener;
    private IDownloadMultiListener downloadMultiListener;

    public List<DownloadConfig> getConfigList() {
        return configList;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public IDownloadListener getDownloadListener() {
        return downloadListener;
    }

    public IDownloadMultiListener getDownloadMultiListener() {
        return downloadMultiListener;
    }

    public static class Builder {
        private final DownloadMultiConfig config = new DownloadMultiConfig();

        /**
         * A null list throws NullPointerException. Later changes to the caller's list do not reach
         * this copy.
         */
        public Builder(List<DownloadConfig> configList) {
            config.configList.addAll(configList);
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder notificationName(String notificationName) {
            config.notificationName = notificationName == null ? "" : notificationName;
            return this;
        }

        public Builder autoResume(boolean autoResume) {
            config.autoResume = autoResume;
            return this;
        }

        public Builder listener(IDownloadListener listener) {
            config.downloadListener = listener;
            return this;
        }

        public Builder multiListener(IDownloadMultiListener listener) {
            config.downloadMultiListener = listener;
            return this;
        }

        /**
         * Returns the same object each time, so builder calls made after build still change
         * configs already handed out.
         */
        public DownloadMultiConfig build() {
            return config;
        }
    }
}
