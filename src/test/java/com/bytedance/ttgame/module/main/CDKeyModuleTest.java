package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * CD key and gift exchanges, answered by the local game server.
 */
public class CDKeyModuleTest extends EngineTestBase {

    /**
     * Every exchange in this helper uses server 101.
     */
    private static JSONObject cdKey(String key, String roleId) throws Exception {
        return call("requestCDKey", json("data", json("cdKey", key, "role_id", roleId, "server_id", "101")))
                .getJSONObject("data");
    }

    @Test
    public void cdKeyExchange() throws Exception {
        assertEquals(0, cdKey("GSDK2024", "r1").getInt("code"));
        // A second key is accepted for another role.
        assertEquals(0, cdKey("WELCOME100", "r2").getInt("code"));
        JSONObject bad = cdKey("NOPE", "r1");
        assertNotEquals(0, bad.getInt("code"));
        // An unknown key fails with extraErrorCode 1.
        assertEquals(1, bad.getInt("extraErrorCode"));
        // An empty role id gives 3 even with a key that is otherwise accepted.
        assertEquals(3, cdKey("GSDK2024", "").getInt("extraErrorCode"));
    }

    @Test
    public void giftExchange() throws Exception {
        JSONObject gift = call("requestGiftExchange", json("data", json("activity_id", "1001", "process_id", "p7",
                "role_id", "r1", "server_id", "101"))).getJSONObject("data");
        assertEquals(0, gift.getInt("code"));
        // The process id sent is returned unchanged.
        assertEquals("p7", gift.getJSONObject("process").getString("process_id"));
        JSONArray rewards = gift.getJSONArray("rewards");
        // The reward item id is built from the process id: p7 gives p7_item.
        assertEquals("p7_item", rewards.getJSONObject(0).getString("item_id"));

        JSONObject noProcess = call("requestGiftExchange", json("data", json("activity_id", "1002")))
                .getJSONObject("data");
        // Without a process id the exchange answers code 3.
        assertEquals(3, noProcess.getInt("code"));
    }
}
