package com.bytedance.ttgame.module.godzilla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteFullException;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The crash protection that the SDK start turns on: a database error thrown off the main thread is
 * consumed instead of crashing the game.
 */
public class GodzillaStartTest extends EngineTestBase {

    @Test
    public void databaseErrorOffMainThreadIsConsumed() throws Exception {
        // Crash protection is switched on by SDK init, so init must succeed first.
        assertEquals(0, call("requestSDKInit", new JSONObject()).getJSONObject("data").getInt("code"));
        ShadowLog.clear();
        Thread worker = new Thread(() -> {
            // A SQLite error wrapped in an IllegalStateException and thrown uncaught on a thread
            // named db-worker; the name is checked in the log.
            throw new IllegalStateException(new SQLiteFullException("database or disk is full"));
        }, "db-worker");
        worker.start();
        // Uncaught exceptions are handled on the dying thread, so after join the monitor log is in
        // place.
        worker.join();
        // the plugin that consumed it tells the SDK monitor
        String monitor = ShadowLog.getLogsForTag("SDKMonitor").toString();
        assertTrue(monitor, monitor.contains("godzilla_log_type") && monitor.contains("thread: db-worker"));
    }
}
