package com.bytedance.ttgame.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's browser calls (WebViewModule on tunnel_unity, after registerWebView): a page opens
 * in the browser activity, a bad url is answered with its error, and the engine hears when the
 * player leaves the page.
 */
public class WebViewModuleTest extends EngineTestBase {
    private ActivityController<Activity> game;

    @Before
    public void openGame() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup();
        UnityPlayer.currentActivity = game.get();
        // Registered only after currentActivity is set.
        assertEquals(0, callSync("registerWebView", new JSONObject()).getInt("code"));
    }

    @After
    public void closeGame() {
        // currentActivity is static and is cleared so it doesn't carry into the next test.
        UnityPlayer.currentActivity = null;
    }

    private Intent nextPage() {
        // Pages are started through the application, so its queue of started activities is read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showWebViewOpensThePageAndRefusesABadUrl() throws Exception {
        UNBridgeCalls.async("requestShowWebViewController",
                json("data", json("title", "Events", "url", "https://gsdk.test/events?id=7")));
        Intent page = nextPage();
        assertNotNull(page);
        assertEquals(MainByteWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://gsdk.test/events?id=7", page.getStringExtra(WebViewService.urlKey));
        assertEquals("Events", page.getStringExtra(WebViewService.titleKey));

        // landscape asked for: the landscape page, with the source kept
        UNBridgeCalls.async("requestShowWebViewController", json("data",
                json("title", "News", "url", "https://gsdk.test/news", "fromSource", "lobby", "orientation", 0)));
        page = nextPage();
        // Orientation 0 picks the landscape activity, and fromSource travels as an extra.
        assertEquals(LMainByteWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("lobby", page.getStringExtra(WebViewService.fromSourceKey));

        JSONObject empty = call("requestShowWebViewController", json("data", json("title", "x", "url", "")))
                .getJSONObject("data");
        // An empty url is refused with -140001.
        assertEquals(-140001, empty.getInt("code"));
        JSONObject notWeb = call("requestShowWebViewController", json("data", json("url", "file:///data/a.html")))
                .getJSONObject("data");
        // A url that isn't http or https is refused with -140002, even without a title.
        assertEquals(-140002, notWeb.getInt("code"));
    }

    @Test
    public void closingThePageTellsTheEngine() throws Exception {
        // With customsize_screen set, the rect is used: CustomMainByteWebActivity is started, and
        // its window is made 600 wide at y 20.
        UNBridgeCalls.async("requestShowWebViewWithCallbackController",
                json("data", json("title", "Shop", "url", "https://gsdk.test/shop", "customsize_screen", 1,
                        "x", 10, "y", 20, "width", 600, "height", 400)));
        Intent intent = nextPage();
        assertEquals(CustomMainByteWebActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CustomMainByteWebActivity> page =
                Robolectric.buildActivity(CustomMainByteWebActivity.class, intent).setup();
        assertEquals(600, page.get().getWindow().getAttributes().width);
        assertEquals(20, page.get().getWindow().getAttributes().y);

        // Closing finishes the page; the engine's exit event only comes after the page is
        // destroyed and the looper is idled.
        callSync("requestCloseWebView", new JSONObject());
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject exit = awaitEngine(m -> "requestExitResult".equals(m.optString("eventName")));
        assertEquals(0, exit.getJSONObject("data").getInt("code"));
    }

    /** Calls whose answer comes later (or never, on success). */
    private static final class UNBridgeCalls {
        static void async(String callName, JSONObject data) {
            // A fresh callback id per call; the looper is idled so posted work runs, but no answer
            // is awaited.
            com.bytedance.unbridge.UNBridge.handleMsgFromUnity(message(callName, data, "w" + System.nanoTime()).toString());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
