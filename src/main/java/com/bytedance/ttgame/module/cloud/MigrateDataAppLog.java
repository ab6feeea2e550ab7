package com.bytedance.ttgame.module.cloud;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App log events of moving a table from the old database to the key-value storage. The start time
 * is kept in the cache under timeKey until the move ends.
 */
public final class MigrateDataAppLog {

    private MigrateDataAppLog() {
    }

    /** Which storage a table uses on this start, and why. */
    public static void appLogTableMigrateJudge(boolean isNoDB, boolean isMigrateSuccess, boolean defaultValue, String tableName) {
        // The event is sent even if a put fails; it then carries only the fields put before the
        // failure.
        JSONObject json = new JSONObject();
        try {
            json.put("table_name", tableName);
            json.put("is_no_db", isNoDB);
            json.put("is_migrate_success", isMigrateSuccess);
            json.put("default_value", defaultValue);
        } catch (JSONException ignored) {
        }
        send("data_migrate_judge", json);
    }

    public static void appLogTableMigrateStart(String tableName, String timeKey) {
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        if (cache != null) {
            // Start time in milliseconds since the epoch, kept under timeKey in "gsdk_cache_repo".
            // It is not written when the cache service is missing.
            cache.putLong("gsdk_cache_repo", timeKey, System.currentTimeMillis());
        }
        JSONObject json = new JSONObject();
        try {
            json.put("table_name", tableName);
        } catch (JSONException ignored) {
        }
        send("data_migrate_start", json);
    }

    /** Durations in milliseconds: the whole move, reading the old database, writing the new store. */
    public static void appLogTableMigrateEnd(int result, int successCount, long totalTime, long loadTime, long insertTime,
                                             String tableName, String timeKey, String errorMsg) {
        // time_key names the cache entry that holds the start time of this move.
        JSONObject json = new JSONObject();
        try {
            json.put("result", result);
            json.put("success_count", successCount);
            json.put("total_time", totalTime);
            json.put("load_time", loadTime);
            json.put("insert_time", insertTime);
            json.put("table_name", tableName);
            json.put("time_key", timeKey);
            // A null errorMsg leaves error_msg out, because org.json's put with a null value
            // removes the key.
            json.put("error_msg", errorMsg);
        } catch (JSONException ignored) {
        }
        send("data_migrate_end", json);
    }

    /**
     * Reports a crash during the move, with the name of the thread it happened on and its stack as
     * text.
     */
    public static void crashOccursDuringDataMigrate(String threadName, String stack) {
        JSONObject json = new JSONObject();
        try {
            json.put("thread_name", threadName);
            json.put("stack", stack);
        } catch (JSONException ignored) {
        }
        send("data_migrate_crash", json);
    }

    private static void send(String event, JSONObject json) {
        // Events are dropped without notice when the main service isn't registered.
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (main != null) {
            main.sendLog(event, json);
        }
    }
}
