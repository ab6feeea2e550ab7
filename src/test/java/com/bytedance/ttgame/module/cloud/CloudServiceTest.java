package com.bytedance.ttgame.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

/**
 * The channel's cloud configuration comes from the server when the service is first used; the
 * game reads its values, and the engine reads the stored copy.
 */
public class CloudServiceTest extends EngineTestBase {

    @Test
    public void configurationFromTheServerIsReadAndStored() throws Exception {
        ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);
        // The configuration is requested on first use, so this polls for up to 15 s, idling the
        // main looper each round.
        long end = System.currentTimeMillis() + 15000;
        while (!cloud.isRequestSuccess() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(cloud.isRequestSuccess());

        // Values served by the local server's configuration. The list must match in order too.
        assertEquals(Arrays.asList(1, 5, 6, 8, 7, 27), cloud.fetchValue("login_list"));
        assertEquals(Integer.valueOf(2), cloud.fetchValue("identity_type"));
        // The value is cast and unboxed, so a missing key would fail here with a
        // NullPointerException, not an assertion.
        assertFalse((Boolean) cloud.fetchValue("is_can_unbind"));
        assertTrue(cloud.userProtocolUrl().endsWith("/cloud/gsdk/agreement.html"));
        assertTrue(cloud.privatePolicyUrl().endsWith("/cloud/gsdk/privacy.html"));
        // a key the configuration does not have
        assertNull(cloud.fetchValue("no_such_key"));

        JSONObject stored = callSync("requestCloudInfoFromDB", new JSONObject());
        assertEquals(0, stored.getInt("code"));
        // The stored configuration is a JSON string inside data, parsed a second time.
        JSONObject info = new JSONObject(stored.getJSONObject("data").getString("requestCloudInfo"));
        assertEquals(18, info.getInt("age_limit"));
        assertEquals("3.0.0", info.getString("policy_url_version"));
    }
}
