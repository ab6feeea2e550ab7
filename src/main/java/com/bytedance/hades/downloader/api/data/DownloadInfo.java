package com.bytedance.hades.downloader.api.data;

import android.text.TextUtils;

import com.bytedance.hades.downloader.impl.DownloaderImpl;

import org.json.JSONObject;

/**
 * Snapshot of a single download; id, status, byte counts and speed come from JSON, the other
 * fields are read from the downloader by id on demand.
 */
public class DownloadInfo {
    /**
     * Until set or parsed this is 0, and every property lookup below then asks the downloader
     * about id 0.
     */
    private int id = 0;
    private int status;
    private long curBytes = 0L;
    private long totalBytes = 0L;
    private int transientSpeed = 0;
    /**
     * Three states: -1 not read yet, 1 show, any other read value means do not show.
     */
    private int showNotification = -1;
    private String notificationName;
    private String fileName;

    /**
     * Returns null for a null object; missing keys become 0.
     */
    public static DownloadInfo fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            DownloadInfo downloadInfo = new DownloadInfo();
            // optInt and optLong also give 0 for a value that is not a number, and parse a numeric
            // string.
            downloadInfo.id = jsonObject.optInt("id");
            downloadInfo.status = jsonObject.optInt("status");
            downloadInfo.curBytes = jsonObject.optLong("cur_bytes");
            downloadInfo.totalBytes = jsonObject.optLong("total_bytes");
            downloadInfo.transientSpeed = jsonObject.optInt("transient_speed");
            return downloadInfo;
        }
        return null;
    }

    /**
     * A null or malformed string yields null.
     */
    public static DownloadInfo fromJson(String json) {
        // Any failure, including new JSONObject(null), is printed here and not thrown, so the
        // caller sees only null.
        try {
            return fromJson(new JSONObject(json));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * The id argument picks the download, not this object's id. The downloader is asked on every
     * call and nothing is cached here.
     */
    public String getProperty(int id, int index) {
        return DownloaderImpl.getInstance().getProperty(id, index, 0);
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getTransientSpeed() {
        return transientSpeed;
    }

    /**
     * Returns 0 when the property is missing or not a number.
     */
    public int getErrCode() {
        try {
            // A stored error code of 0 cannot be told apart from a missing or unreadable one.
            return Integer.parseInt(getProperty(id, PropertyIndex.ERROR_CODE));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }

    public String getErrMsg() {
        return getProperty(id, PropertyIndex.ERROR_MSG);
    }

    /**
     * Cached once non-empty.
     */
    public String getFileName() {
        // An empty read is not kept, so each call asks the downloader again until it has text.
        if (TextUtils.isEmpty(fileName)) {
            fileName = getProperty(id, PropertyIndex.FILE_NAME);
        }
        return fileName;
    }

    public String getNotificationName() {
        // Same caching as getFileName: empty reads are tried again.
        if (TextUtils.isEmpty(notificationName)) {
            notificationName = getProperty(id, PropertyIndex.NOTIFICATION_NAME);
        }
        return notificationName;
    }

    /**
     * -1 means not yet read; a failed read is tried again next time.
     */
    public boolean isShowNotification() {
        if (showNotification == -1) {
            try {
                // On a parse failure showNotification stays -1. A read value is kept even when it
                // is not 1.
                showNotification = Integer.parseInt(getProperty(id, PropertyIndex.SHOW_NOTIFICATION));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return showNotification == 1;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTransientSpeed(int transientSpeed) {
        this.transientSpeed = transientSpeed;
    }

    @Override
    public String toString() {
        // Only the JSON-backed fields are listed, so printing makes no downloader calls.
        return "id= " + id + "\nstatus= " + status + "\ncurBytes= " + curBytes
                + "\ntotalBytes= " + totalBytes;
    }

    /**
     * Keys passed to getProperty; the numbers they share with DownloadMultiInfo mean the same.
     */
    public interface PropertyIndex {
        /**
         * Passed straight to the downloader, so changing a value changes which property is read.
         */
        int ERROR_CODE = 1;
        int ERROR_MSG = 2;
        int SHOW_NOTIFICATION = 5;
        int NOTIFICATION_NAME = 6;
        int FILE_NAME = 7;
    }
}
