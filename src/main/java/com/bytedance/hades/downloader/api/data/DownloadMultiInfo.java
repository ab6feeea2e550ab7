/*
 * Holds progress for a multi-file download task. The id, status, byte counts and speed come from a
 * JSON snapshot through fromJson or from the setters. Error details, file counts and notification
 * settings are fetched on demand through getProperty from the DownloaderImpl singleton, using the
 * id field and a PropertyIndex value. Some fetched values are cached in fields, so id must be set
 * before they are first read.
 */
package com.bytedance.hades.downloader.api.data;

import android.text.TextUtils;

import com.bytedance.hades.downloader.impl.DownloaderImpl;

import org.json.JSONObject;

public class DownloadMultiInfo {
    private int id = 0;
    private int status;
    private long curBytes = 0L;
    private long totalBytes = 0L;
    private int downloadedFilesCount = 0;
    private int totalFilesCount = 0;
    private int transientSpeed = 0;
    /**
     * -1 means the value has not been fetched yet; isShowNotification replaces it with the parsed
     * property.
     */
    private int showNotification = -1;
    private String notificationName;

    public static DownloadMultiInfo fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            DownloadMultiInfo downloadMultiInfo = new DownloadMultiInfo();
            // optInt and optLong return 0 for missing or non-numeric keys, so an empty object
            // gives id 0, status 0 and zero counts. File counts and notification fields are never
            // read from the JSON.
            downloadMultiInfo.id = jsonObject.optInt("id");
            downloadMultiInfo.status = jsonObject.optInt("status");
            downloadMultiInfo.curBytes = jsonObject.optLong("cur_bytes");
            downloadMultiInfo.totalBytes = jsonObject.optLong("total_bytes");
            downloadMultiInfo.transientSpeed = jsonObject.optInt("transient_speed");
            return downloadMultiInfo;
        }
        return null;
    }

    public static DownloadMultiInfo fromJson(String json) {
        try {
            // Any parse failure is printed and swallowed, so the result is null, the same as for a
            // null JSONObject.
            return fromJson(new JSONObject(json));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public int getDownloadedFilesCount() {
        try {
            // Fetched again on every call. If the value does not parse as an integer, the last
            // count that did parse is returned (0 at first).
            downloadedFilesCount = Integer.parseInt(
                    getProperty(id, PropertyIndex.DOWNLOADED_FILES_COUNT));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return downloadedFilesCount;
    }

    public int getErrCode() {
        try {
            // Not cached. A value that does not parse as an integer yields 0.
            return Integer.parseInt(getProperty(id, PropertyIndex.ERROR_CODE));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return 0;
    }

    public String getErrMsg() {
        return getProperty(id, PropertyIndex.ERROR_MSG);
    }

    public int getId() {
        return id;
    }

    public String getNotificationName() {
        // Cached only once it is non-empty, so a null or empty name is fetched again on the next
        // call.
        if (TextUtils.isEmpty(notificationName)) {
            notificationName = getProperty(id, PropertyIndex.NOTIFICATION_NAME);
        }
        return notificationName;
    }

    public String getProperty(int id, int index) {
        return DownloaderImpl.getInstance().getProperty(id, index, 1);
    }

    public int getStatus() {
        return status;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getTotalFilesCount() {
        // 0 also means "not fetched", so a real count of 0 or a parse failure causes a new query
        // on each call.
        if (totalFilesCount == 0) {
            try {
                totalFilesCount = Integer.parseInt(getProperty(id, PropertyIndex.TOTAL_FILES_COUNT));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return totalFilesCount;
    }

    public int getTransientSpeed() {
        return transientSpeed;
    }

    public boolean isShowNotification() {
        // Fetched again on each call until something other than -1 parses. Any value other than 1,
        // or a parse failure, gives false.
        if (showNotification == -1) {
            try {
                showNotification = Integer.parseInt(getProperty(id, PropertyIndex.SHOW_NOTIFICATION));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return showNotification == 1;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setTransientSpeed(int transientSpeed) {
        this.transientSpeed = transientSpeed;
    }

    @Override
    public String toString() {
        // Only four fields appear, one per line. For example, id 5 with 100 of 200 bytes gives
        // lines "id= 5", "status= …", "curBytes= 100" and "totalBytes= 200".
        StringBuilder sb = new StringBuilder();
        sb.append("id= ")
                .append(getId())
                .append("\n")
                .append("status= ")
                .append(getStatus())
                .append("\n")
                .append("curBytes= ")
                .append(getCurBytes())
                .append("\n")
                .append("totalBytes= ")
                .append(getTotalBytes());
        return sb.toString();
    }

    /**
     * Index values passed to getProperty to choose which per-task property the downloader returns.
     */
    public interface PropertyIndex {
        int DOWNLOADED_FILES_COUNT = 3;
        int ERROR_CODE = 1;
        int ERROR_MSG = 2;
        int NOTIFICATION_NAME = 6;
        int SHOW_NOTIFICATION = 5;
        int TOTAL_FILES_COUNT = 4;
    }
}
