/*
 * Int constants named after four keys in DownloadSettingKeys.
 */
package com.bytedance.hades.downloader.impl.settings;

public interface DownloadSettingValues {

    int MAX_DOWNLOAD_THREAD_COUNT = 4;
    int DOWNLOAD_SERVICE = 2;
    int SHOW_NOTIFICATION = 2;
    int SHOW_TOAST_INTERVAL_SEC = 120;
}
