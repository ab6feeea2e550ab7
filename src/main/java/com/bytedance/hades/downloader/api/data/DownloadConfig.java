package com.bytedance.hades.downloader.api.data;

import com.bytedance.hades.downloader.api.listener.IDownloadListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One file to download; the downloader gets it as JSON (toJson), the listener stays on this side.
 */
public class DownloadConfig {
    private String url;
    private String savePath;
    private String name;
    private String md5;
    private boolean showNotification;
    private String notificationName;
    private boolean onlyWifi;
    /**
     * Three retries unless the builder sets another count. The value is sent as given, with no
     * range check.
     */
    private int retryCount = 3;
    /**
     * Left out of toJson, so it never leaves this process.
     */
    private IDownloadListener downloadListener;

    public IDownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * Empty strings stand for values not given.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("url", url == null ? "" : url);
        json.put("save_path", savePath == null ? "" : savePath);
        json.put("name", name == null ? "" : name);
        json.put("md5", md5 == null ? "" : md5);
        // Booleans are sent as 1 or 0.
        json.put("show_notification", showNotification ? 1 : 0);
        json.put("notification_name", notificationName == null ? "" : notificationName);
        json.put("only_wifi", onlyWifi ? 1 : 0);
        json.put("retry_count", retryCount);
        return json;
    }

    /**
     * Returns "{}" if the JSON can't be built.
     */
    public String toJsonStr() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            // The stack trace goes to stderr. Callers get an empty object, not an exception.
            e.printStackTrace();
            return "{}";
        }
    }

    public static class Builder {
        private final DownloadConfig config = new DownloadConfig();

        public Builder(String url) {
            // The url is the only value the builder requires. A null url is sent as "".
            config.url = url;
        }

        /**
         * The folder; the downloader's default folder when not given.
         */
        public Builder savePath(String savePath) {
            config.savePath = savePath;
            return this;
        }

        /**
         * The file name; taken from the url when not given.
         */
        public Builder name(String name) {
            config.name = name;
            return this;
        }

        /**
         * Expected md5 (hex) of the whole file; a file that does not match fails.
         */
        public Builder md5(String md5) {
            config.md5 = md5;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            config.showNotification = showNotification;
            return this;
        }

        public Builder notificationName(String notificationName) {
            config.notificationName = notificationName;
            return this;
        }

        public Builder onlyWifi(boolean onlyWifi) {
            config.onlyWifi = onlyWifi;
            return this;
        }

        public Builder retryCount(int retryCount) {
            config.retryCount = retryCount;
            return this;
        }

        public Builder listener(IDownloadListener listener) {
            config.downloadListener = listener;
            return this;
        }

        public DownloadConfig build() {
            // Returns the same object each time, so builder calls made after build still change
            // it.
            return config;
        }
    }
}
