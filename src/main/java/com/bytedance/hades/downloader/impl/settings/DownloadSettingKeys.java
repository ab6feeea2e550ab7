/*
 * String keys for downloader settings; the four names shared with DownloadSettingValues pair a key
 * with an int constant of the same name, and the rest have none there.
 */
package com.bytedance.hades.downloader.impl.settings;

public interface DownloadSettingKeys {
    String SETTING_TAG = "setting_tag";
    String MAX_DOWNLOAD_THREAD_COUNT = "max_download_thread_count";
    String DOWNLOAD_SERVICE = "download_service";
    String SHOW_NOTIFICATION = "show_notification";
    String SHOW_BYTES_THRESHOLD = "show_bytes_threshold";
    String SHOW_TOAST_INTERVAL_SEC = "show_toast_interval_sec";
    String THREAD_CORE = "thread_core";
    String THREAD_PRIORITY = "thread_priority";
    String DATA_COMPLIANCE = "data_compliance";
    String NOTIFICATION_CLICK = "notification_click";
    String HTTPDNS_STRATEGY = "httpdns_strategy";
}
