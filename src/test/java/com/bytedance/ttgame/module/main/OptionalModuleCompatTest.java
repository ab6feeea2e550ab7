package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Optional modules join tunnel_unity when the engine registers them.
 */
public class OptionalModuleCompatTest extends EngineTestBase {

    @Test
    public void registeredModulesAnswerOnTheTunnel() throws Exception {
        assertEquals(0, callSync("registerCrash", new JSONObject()).getInt("code"));
        // The tags call is sent after registerCrash and is only checked not to answer 101.
        assertNotEquals(101, callSync("requestGMAddTagsByJson", json("data", "{\"map\":\"forest\"}")).getInt("code"));
        assertEquals(0, callSync("registerLocation", new JSONObject()).getInt("code"));

        // a module that is not in the build is skipped; the tunnel keeps answering
        assertEquals(0, callSync("registerPush", new JSONObject()).getInt("code"));
        // The tunnel still answers ordinary calls after the skipped module.
        assertEquals(0, callSync("requestAppId", new JSONObject()).getInt("code"));
    }
}
