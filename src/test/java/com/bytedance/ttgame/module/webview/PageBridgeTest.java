package com.bytedance.ttgame.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvabex.touchtileimageview.TouchTileImageView;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.gallery.widget.MainGalleryViewPagerActivity;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.bytedance.unbridge.UNBridge;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Base64;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * A page in the browser calls the JS bridges. JavaScript doesn't run under Robolectric, so the
 * test plays the page: it hands the page's interface ("JS2NativeBridge") a call the way the page's
 * script sends it, and reads the answer the bridge sends back into the page.
 */
public class PageBridgeTest extends EngineTestBase {
    private ActivityController<MainByteWebActivity> page;

    @After
    public void closePage() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    /** The page as a game opens it through IWebViewService. */
    private WebView open(String url) {
        ModuleManager.INSTANCE.getService(IWebViewService.class).showWebView(RuntimeEnvironment.getApplication(), "Events", url);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private WebView open(Intent intent) {
        page = Robolectric.buildActivity(MainByteWebActivity.class, intent).setup();
        WebView webView = ByteWebFragment.Companion.getSharedWebView();
        assertNotNull(webView);
        return webView;
    }

    /** Sends the page's call and gives the answer the page receives. */
    private static JSONObject pageCall(WebView webView, String func, JSONObject params) throws Exception {
        return answer(webView, pageSend(webView, func, params));
    }

    /** Waits for the answer the page receives to the call of this id. */
    private static JSONObject answer(WebView webView, String id) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains(id)) {
                String message = js.substring(js.indexOf("_handleMessage(") + 15, js.lastIndexOf(')'));
                return new JSONObject(message).getJSONObject("result");
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the page got no answer to " + id);
    }

    /** Sends the page's call and gives its callback id. */
    private static String pageSend(WebView webView, String func, JSONObject params) throws Exception {
        String id = "cb" + System.nanoTime();
        Object pageInterface = shadowOf(webView).getJavascriptInterface("JS2NativeBridge");
        Method invoke = pageInterface.getClass().getMethod("_invokeMethod", String.class);
        invoke.setAccessible(true);
        invoke.invoke(pageInterface, json("func", func, "params", params, "__callback_id", id).toString());
        return id;
    }

    @Test
    public void pageSetsTheTitleAndClosesOnlyOnAWhitelistedDomain() throws Exception {
        WebView webView = open("https://gsdk.test/events?id=7");
        JSONObject answer = pageCall(webView, "setTitle", json("title", "Spring Event"));
        assertEquals(1, answer.getInt("code"));
        TextView title = page.get().findViewById(R.id.tv_title);
        assertEquals("Spring Event", title.getText().toString());

        assertEquals(-2, pageCall(webView, "noSuchMethod", new JSONObject()).getInt("code"));
        assertEquals(1, pageCall(webView, "close", new JSONObject()).getInt("code"));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void pageOfAnotherDomainIsRefused() throws Exception {
        WebView webView = open("https://other.site/events");
        assertEquals(-1, pageCall(webView, "setTitle", json("title", "x")).getInt("code"));
        assertEquals(-1, pageCall(webView, "close", new JSONObject()).getInt("code"));
        assertEquals(-1, pageCall(webView, "registerExperiments", json("key", "k", "defaultValue", "x")).getInt("code"));
        assertEquals(-1, pageCall(webView, "updatePassInfo", json("session_key", "s_9")).getInt("code"));
        java.util.Map<String, Object> kept = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPassInfoFromWebview();
        assertTrue(kept == null || !"s_9".equals(kept.get("session_key")));
    }

    /** A page the first page opens closes again: the first page's own web view hears it is shown. */
    @Test
    public void firstPageHearsItIsShownAgainAfterThePageItOpened() throws Exception {
        WebView first = open("https://gsdk.test/events");
        ActivityController<MainByteWebActivity> firstPage = page;
        assertEquals(1, pageCall(first, "open", json("url", "https://gsdk.test/rules", "title", "Rules")).getInt("code"));
        firstPage.pause();
        open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        firstPage.stop();
        page.pause();
        firstPage.restart().resume();
        page.stop().destroy();
        page = firstPage;
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(first).getLastEvaluatedJavascript().contains("view.onPageVisible"));
    }

    /** The browser finds a page's certificate invalid: with no setting for it, the page is not loaded. */
    @Test
    public void pageWithAnInvalidCertificateIsCancelled() throws Exception {
        WebView webView = open("https://gsdk.test/events");
        boolean[] cancelled = new boolean[1];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler, new SslError(SslError.SSL_UNTRUSTED,
                new SslCertificate("gsdk.test", "unknown", "", ""), "https://gsdk.test/events"));
        assertTrue(cancelled[0]);
    }

    @Test
    public void globalBridgesAnswerAppInfoAndLogout() throws Exception {
        WebView webView = open("https://gsdk.test/account");
        JSONObject info = pageCall(webView, "getAppInfo", new JSONObject());
        assertEquals(1, info.getInt("code"));
        JSONObject data = info.getJSONObject("data");
        assertEquals("android", data.getString("device_platform"));
        assertEquals("0", data.getString("platform"));

        // the page's own state (BaseJsBridgeModule): visibility notices are acknowledged
        assertEquals(1, pageCall(webView, "onPageVisible", new JSONObject()).getInt("code"));

        JSONObject logout = pageCall(webView, "logout", new JSONObject());
        assertEquals(1, logout.getInt("code"));
        assertTrue(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).isLogoff());

        JSONObject pass = pageCall(webView, "updatePassInfo", json("session_key", "s_81", "user_id", 81));
        assertEquals(1, pass.getInt("code"));
        java.util.Map<String, Object> kept = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getPassInfoFromWebview();
        assertEquals("s_81", kept.get("session_key"));
        assertEquals(81, kept.get("user_id"));
    }

    @Test
    public void galleryShowsThePageImages() throws Exception {
        WebView webView = open("https://gsdk.test/album");
        JSONObject shown = pageCall(webView, "gallery", json("images",
                new JSONArray().put("https://gsdk.test/a.png").put("https://gsdk.test/b.png"), "index", 1));
        assertEquals(1, shown.getInt("code"));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainGalleryViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainGalleryViewPagerActivity> gallery =
                Robolectric.buildActivity(MainGalleryViewPagerActivity.class, intent).setup();
        TextView counter = gallery.get().findViewById(R.id.page_title);
        assertEquals("2/2", counter.getText().toString());
        // back plays the image's exit and then closes the viewer (SafeFragmentActivity's back)
        gallery.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(gallery.get().isFinishing());
        gallery.pause().stop().destroy();

        assertEquals(-3, pageCall(webView, "gallery", json("images", new JSONArray())).getInt("code"));
    }

    /** A gallery image pulled down a little and let go is no long press. */
    @Test
    public void galleryImagePulledBrieflyIsNoLongPress() throws Exception {
        MockWebServer server = new MockWebServer();
        byte[] gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(gif)));
        }
        server.start();
        WebView webView = open("https://gsdk.test/album");
        pageCall(webView, "gallery", json("images", new JSONArray().put(server.url("/a.gif").toString())));
        ActivityController<MainGalleryViewPagerActivity> gallery = Robolectric.buildActivity(MainGalleryViewPagerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TouchTileImageView image = gallery.get().findViewById(R.id.image_view);
        for (long end = System.currentTimeMillis() + 10000; image.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 120, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(image.isPressed());
        assertNull(ShadowDialog.getLatestDialog());
        gallery.pause().stop().destroy();
        server.shutdown();
    }

    @Test
    public void configCenterGivesThePartnerPageItsMethods() throws Exception {
        WebView webView = open("https://gsdk.test/partner");
        JSONObject config = pageCall(webView, "app.config", json("client_id", "partner_1"));
        assertEquals(1, config.getInt("code"));
        assertEquals(1, config.getJSONObject("data").getInt("code"));
        assertEquals("app.getAppInfo", config.getJSONObject("data").getJSONArray("call").getString(0));

        // no client id: nothing to look up
        JSONObject none = pageCall(webView, "config", new JSONObject());
        assertEquals(0, none.getJSONObject("data").getInt("code"));
    }

    /** A page's experiment (ABTestWebBridge): its default is the value the engine reads too. */
    @Test
    public void pageRegistersAnExperimentAndReadsItsValue() throws Exception {
        WebView webView = open("https://gsdk.test/shop");
        assertEquals(1, pageCall(webView, "registerExperiments", json("key", "shop_layout",
                "owner", "web", "desc", "shop layout", "defaultValue", "grid")).getInt("code"));
        JSONObject value = pageCall(webView, "getExperimentValue", json("key", "shop_layout", "exposure", "1"));
        assertEquals(1, value.getInt("code"));
        assertEquals("grid", value.getJSONObject("data").getString("result"));
        assertEquals("grid", callSync("requestGetExperiment", json("key", "shop_layout")).getString("data"));
    }

    /** A page opened by the engine with callbacks hands the game its custom result. */
    @Test
    public void pageCustomResultReachesTheEngine() throws Exception {
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        UnityPlayer.currentActivity = game.get();
        try {
            assertEquals(0, callSync("registerWebView", new JSONObject()).getInt("code"));
            UNBridge.handleMsgFromUnity(message("requestShowWebViewWithCallbackController",
                    json("data", json("title", "Shop", "url", "https://gsdk.test/shop")), "w" + System.nanoTime()).toString());
            shadowOf(Looper.getMainLooper()).idle();
            WebView webView = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals(1, pageCall(webView, "executeCustomCallback", new JSONObject(
                    "{\"tags\":[\"daily\",\"vip\"],\"reward\":{\"gold\":5},\"list\":[{\"id\":1}],"
                    + "\"grid\":[[1,2],[3]],\"opt\":[null,\"x\"]}")).getInt("code"));
            JSONObject event = awaitEngine(m -> "requestCustomCallbackResult".equals(m.optString("eventName"))
                    && m.optJSONObject("data").optString("data").contains("reward"));
            // the page's data whole: arrays of plain values, of objects, of arrays and with nulls, nested objects
            JSONObject data = new JSONObject(event.getJSONObject("data").getString("data"));
            assertEquals("[\"daily\",\"vip\"]", data.getJSONArray("tags").toString());
            assertEquals(5, data.getJSONObject("reward").getInt("gold"));
            assertEquals(1, data.getJSONArray("list").getJSONObject(0).getInt("id"));
            assertEquals("[[1,2],[3]]", data.getJSONArray("grid").toString());
            assertEquals("[null,\"x\"]", data.getJSONArray("opt").toString());
        } finally {
            UnityPlayer.currentActivity = null;
            game.pause().stop().destroy();
        }
    }

    /** A page's speech recognition (WebAsrBridgeModule, registered by the ASR module's boot task). */
    @Test
    public void pageInitsSpeechRecognitionAndHearsTheEngine() throws Exception {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        WebView webView = open("https://gsdk.test/voice");

        // the engine is made from the settings the SDK fetched at start (no cluster named: the default)
        JSONObject init = pageCall(webView, "ASRInit", json("playModel", 1));
        assertEquals(init.toString(), 1, init.getInt("code"));
        assertEquals("initSuccess", init.getJSONObject("data").getString("asr_event"));

        // the engine's start reaches the page as its event
        pageSend(webView, "ASRStart", new JSONObject());
        long end = System.currentTimeMillis() + 10000;
        String js = "";
        while (!js.contains("view.onASRStart") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            js = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
        }
        assertTrue(js, js.contains("view.onASRStart"));
        pageSend(webView, "ASRUnInit", new JSONObject());
        game.pause().stop().destroy();
    }
}
