package com.bytedance.ttgame.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gsdk.impl.webview.DEFAULT.SafeDomainChecker;
import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The SDK start runs the boot tasks of the modules in the build: the web view's fetches the page
 * whitelist from the server, with no page opened yet.
 */
public class ModuleStartTest extends EngineTestBase {

    @Test
    public void startRunsTheWebViewBootTask() throws Exception {
        assertEquals(0, call("requestSDKInit", new JSONObject()).getJSONObject("data").getInt("code"));
        long end = System.currentTimeMillis() + 10000;
        // domainWhitelist is static and set by the boot task. The main looper is idled for up to
        // 10 s until it appears.
        while (SafeDomainChecker.domainWhitelist == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("whitelist from the server", SafeDomainChecker.domainWhitelist);
    }
}
