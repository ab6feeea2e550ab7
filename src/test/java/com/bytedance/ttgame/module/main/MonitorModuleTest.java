package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Launch traces, thread counts and current collection of MonitorModule, as the SDK monitor
 * receives them.
 */
public class MonitorModuleTest extends EngineTestBase {

    /**
     * The monitor's reports are read from the Robolectric log under the SDKMonitor tag.
     */
    private static String monitored() {
        return ShadowLog.getLogsForTag("SDKMonitor").toString();
    }

    @Before
    public void clearLog() {
        // The log is cleared so each test sees only its own reports.
        ShadowLog.clear();
    }

    @Test
    public void launchTrace() throws Exception {
        callSync("startTrace", new JSONObject());
        callSync("startSpan", json("moduleName", "login", "taskName", "auth"));
        callSync("endSpan", json("moduleName", "login", "taskName", "auth"));
        callSync("endTrace", json("launchTag", "cold", "endActivityName", "MainActivity", "maxTimeMs", 60000));
        // A span is reported as moduleName#taskName.
        assertTrue(monitored(), monitored().contains("gsdk_launch_trace") && monitored().contains("login#auth")
                && monitored().contains("cold"));

        // a trace longer than its limit is dropped, a cancelled one is never sent
        ShadowLog.clear();
        callSync("startTrace", new JSONObject());
        // Advancing the clock by 50 ms makes this trace outlast its 10 ms limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        callSync("endTrace", json("launchTag", "slow", "endActivityName", "MainActivity", "maxTimeMs", 10));
        callSync("startTrace", new JSONObject());
        callSync("cancelTrace", new JSONObject());
        // An endTrace after cancelTrace sends nothing.
        callSync("endTrace", json("launchTag", "cancelled", "endActivityName", "MainActivity", "maxTimeMs", 0));
        assertFalse(monitored(), monitored().contains("gsdk_launch_trace"));

        // A span without taskName answers 102.
        assertEquals(102, callSync("startSpan", json("moduleName", "login")).getInt("code"));
    }

    @Test
    public void threadCountAndCurrent() throws Exception {
        callSync("reportThreadCount", json("scene", "lobby"));
        callSync("startCollectCurrent", json("scene", "battle"));
        callSync("stopCollectCurrent", json("scene", "battle"));
        // Each report carries its scene name.
        assertTrue(monitored(), monitored().contains("gsdk_thread_count") && monitored().contains("lobby"));
        assertTrue(monitored(), monitored().contains("gsdk_battery_current") && monitored().contains("battle"));
        // Without a scene the call answers 102.
        assertEquals(102, callSync("reportThreadCount", new JSONObject()).getInt("code"));
    }
}
