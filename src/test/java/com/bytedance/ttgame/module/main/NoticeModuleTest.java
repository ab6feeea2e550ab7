package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Bulletins of NoticeModule, answered by the local game server.
 */
public class NoticeModuleTest extends EngineTestBase {

    @Test
    public void bulletins() throws Exception {
        JSONObject answer = call("requestBulletins", json("data", json("language", "en", "serverId", "101",
                "scene", 1))).getJSONObject("data");
        assertEquals(0, answer.getInt("code"));
        JSONArray items = answer.getJSONObject("bulletin").getJSONArray("bulletinItems");
        assertEquals(2, items.length());
        // Each bulletin's content names the server it belongs to.
        assertEquals("Announcement 1 of server 101", items.getJSONObject(0).getString("content"));
        // The first bulletin is sticky.
        assertTrue(items.getJSONObject(0).getBoolean("stick"));

        JSONObject noLanguage = call("requestBulletins", json("data", json("serverId", "101"))).getJSONObject("data");
        // Without a language the call fails with -80001.
        assertEquals(-80001, noLanguage.getInt("extraErrorCode"));
    }
}
