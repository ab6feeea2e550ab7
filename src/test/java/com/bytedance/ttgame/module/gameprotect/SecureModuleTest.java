package com.bytedance.ttgame.module.gameprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import com.bytedance.gameprotect.GameProtect;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

/**
 * SecureModule over tunnel_unity: packets, user info and the frame capture check.
 */
public class SecureModuleTest extends EngineTestBase {

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The protection engine starts in the background; until then checks get no answer. */
    @Before
    public void awaitStart() throws Exception {
        // Polls at most 200 times 50 ms, about 10 seconds. If the engine never reports started,
        // the loop just ends and the test runs anyway.
        for (int i = 0; i < 200 && !new JSONObject(GameProtect.getPayEnv()).optBoolean("started"); i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void packetText() throws Exception {
        assertEquals(0, callSync("writePacketText", json("data", base64("login:r1"))).getJSONObject("data").getInt("code"));
        assertEquals(0, callSync("writePacketText", json("data", base64("move:3,4"))).getJSONObject("data").getInt("code"));
        // Packets are read back in the order they were written.
        String first = callSync("readPacketText", new JSONObject()).getString("data");
        String second = callSync("readPacketText", new JSONObject()).getString("data");
        assertEquals("login:r1", new String(Base64.decode(first, Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals("move:3,4", new String(Base64.decode(second, Base64.DEFAULT), StandardCharsets.UTF_8));
        // Once both packets are read, a further read returns an empty string, not an error code.
        assertEquals("", callSync("readPacketText", new JSONObject()).getString("data"));

        // An empty payload is refused with a nonzero code.
        assertNotEquals(0, callSync("writePacketText", json("data", "")).getJSONObject("data").getInt("code"));
    }

    @Test
    public void userInfoAndPriority() throws Exception {
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUniqueId("u42");
        assertEquals(0, callSync("setUserInfo", json("userType", 1, "roleId", "r1", "serverId", "101")).getInt("code"));
        // The user string joins userType, the unique id set above, serverId and roleId with
        // colons: 1:u42:101:r1.
        assertEquals("1:u42:101:r1", new JSONObject(GameProtect.getPayEnv()).getString("user"));
        assertEquals(0, callSync("setPriority", json("data", 5)).getInt("code"));
        // Without serverId, setUserInfo fails with 102.
        assertEquals(102, callSync("setUserInfo", json("userType", 1, "roleId", "r1")).getInt("code"));
    }

    @Test
    public void frameCapture() throws Exception {
        JSONObject answer = call("isFrameCapture", new JSONObject()).getJSONObject("data");
        assertEquals(0, answer.getInt("code"));
        JSONObject withTimeout = call("isFrameCaptureWithTimeout", json("timeout", 500)).getJSONObject("data");
        assertEquals(0, withTimeout.getInt("code"));
        // The timeout form must give the same answer as the plain call.
        assertEquals(answer.getBoolean("result"), withTimeout.getBoolean("result"));
    }
}
