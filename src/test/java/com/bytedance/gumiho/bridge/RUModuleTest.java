package com.bytedance.gumiho.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * The page runtime's engine calls (RUModule), registered on tunnel_unity by GumihoUnbridge.
 */
public class RUModuleTest extends EngineTestBase {
    private ActivityController<CustomUnityPlayerActivity> controller;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        GumihoUnbridge.initGumihoBridge();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void linkingAndClipboardUseTheCurrentActivity() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=a.game"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.market";
        info.activityInfo.name = "com.market.Details";
        shadowOf(controller.get().getPackageManager()).addResolveInfoForIntent(view, info);

        JSONObject known = call("RULinkingCanOpenUrl", json("url", "market://details?id=a.game")).getJSONObject("data");
        assertEquals(0, known.getInt("code"));
        assertTrue(known.getBoolean("canOpen"));
        JSONObject unknown = call("RULinkingCanOpenUrl", json("url", "nosuchscheme://x")).getJSONObject("data");
        assertEquals(0, unknown.getInt("code"));
        assertFalse(unknown.getBoolean("canOpen"));

        JSONObject empty = call("RULinkingCanOpenUrl", json("url", "")).getJSONObject("data");
        assertEquals(-1, empty.getInt("code"));
        assertEquals("url is empty", empty.getString("message"));

        // in the same test: the lifecycle service tracks only the first test's Application
        JSONObject result = call("RUSetClipboard", json("text", "invite code 8K2F")).getJSONObject("data");
        assertEquals(0, result.getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 8K2F", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openPageAnswersWithThePagesWindow() throws Exception {
        File dir = new File(GsdkGeckoConfig.offlineRootDir(BRNManager.newInstance().getAppContext()),
                GsdkGeckoConfig.getGeckoAdAccessKey() + "/act/1");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        Files.write(new File(dir, "Main.bundle").toPath(), "var page = 1;".getBytes());
        Files.write(new File(dir, "bundle.json").toPath(),
                "{\"version\":\"1.2\",\"modules\":{\"Main\":{\"fileName\":\"Main.bundle\"}}}".getBytes());

        // the page's params as the game wrote them, the percent sign not escaped
        JSONObject opened = call("openPage", json("url", "gumiho://page?rctModule=act&rctModuleName=Main&rctModuleParams={\"tip\":\"50%\"}",
                "inGameId", "g1", "params", "{}")).getJSONObject("data");
        assertEquals(0, opened.getInt("code"));
        assertFalse(opened.getString("windowId").isEmpty());
    }
}
