package com.bytedance.crash.monitor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What a monitor keeps across runs (process name, versions, app id, time ranges), in the shared
 * preferences of its process, so a report made later can still name them.
 */
class CacheManager {

    private final SharedPreferences prefs;

    CacheManager(Context context) {
        this(context, "default");
    }

    CacheManager(Context context, String processName) {
        // One preferences file per process: "com.app:push" gives npth_monitor_com.app_push, and a
        // null name gives npth_monitor_null.
        prefs = context.getSharedPreferences("npth_monitor_" + String.valueOf(processName).replace(':', '_'),
                Context.MODE_PRIVATE);
    }

    void setProcessName(String processName) {
        // apply writes in the background, so a value set just before the process dies may never
        // reach disk.
        prefs.edit().putString("process_name", processName).apply();
    }

    String getProcessName() {
        return prefs.getString("process_name", null);
    }

    void setVersionName(String versionName) {
        prefs.edit().putString("version_name", versionName).apply();
    }

    String getVersionName() {
        return prefs.getString("version_name", null);
    }

    void setCustomVersionName(String versionName) {
        prefs.edit().putString("custom_version_name", versionName).apply();
    }

    String getCustomVersionName() {
        return prefs.getString("custom_version_name", null);
    }

    void setAppId(long appId) {
        prefs.edit().putLong("app_id", appId).apply();
    }

    long getAppId() {
        // 0 when no app id was saved.
        return prefs.getLong("app_id", 0);
    }

    /**
     * Stored as the latest range and under its start time, which getTimeRange(long) reads.
     */
    void saveTimeRange(long startTime, long endTime, long offset, String path) {
        // Stored as start,end,offset,path, e.g. "100,250,0,/x". A null path is stored empty and
        // read back as null.
        String value = startTime + "," + endTime + "," + offset + "," + (path == null ? "" : path);
        prefs.edit().putString("time_range", value).putString("time_range_" + startTime, value).apply();
    }

    TimeRange getTimeRange() {
        return parseRange(prefs.getString("time_range", null));
    }

    TimeRange getTimeRange(long key) {
        return parseRange(prefs.getString("time_range_" + key, null));
    }

    String getValue(long key) {
        return prefs.getString("value_" + key, null);
    }

    String getDetail(long key) {
        return prefs.getString("detail_" + key, null);
    }

    String getRawValue(long key) {
        return prefs.getString("raw_" + key, null);
    }

    long getCount(long key) {
        return prefs.getLong("count_" + key, 0);
    }

    private static TimeRange parseRange(String value) {
        if (value == null) {
            return new TimeRange(0, 0, 0, null);
        }
        // The limit of 4 keeps any commas inside the path in the last part.
        String[] parts = value.split(",", 4);
        try {
            return new TimeRange(Long.parseLong(parts[0]), Long.parseLong(parts[1]), Long.parseLong(parts[2]),
                    parts[3].isEmpty() ? null : parts[3]);
        } catch (RuntimeException e) {
            // A value with fewer than four parts or a number that won't parse reads as the empty
            // range, like a missing one.
            return new TimeRange(0, 0, 0, null);
        }
    }
}
