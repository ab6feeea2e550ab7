package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Game log lines and crash files handed to the SDK log over tunnel_unity.
 */
public class LogModuleTest extends EngineTestBase {

    @Test
    public void gameLogAndCrashFile() throws Exception {
        assertEquals(0, callSync("requestGMLog", json("level", 1, "content", "boss fight failed")).getInt("code"));
        // An unknown level 9 is still accepted.
        assertEquals(0, callSync("requestGMLog", json("level", 9, "content", "unknown level")).getInt("code"));
        assertEquals(0, callSync("registerGMLocalCrashFile", json("path", "/data/game/crash.log")).getInt("code"));
        // Without content the call answers 102.
        assertEquals(102, callSync("requestGMLog", json("level", 1)).getInt("code"));
    }
}
