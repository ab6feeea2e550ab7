package com.bytedance.ttgame.module.netdiagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.boot_manager.SubModuleContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.webview.ByteWebFragment;
import com.bytedance.ttgame.module.webview.MainByteWebActivity;
import com.bytedance.ttgame.module.webview.Task;
import com.bytedance.ttgame.module.webview.WebViewService;

import gsdk.impl.webview.DEFAULT.SafeDomainChecker;
import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import stubserver.LocalGameServer;

/**
 * A page diagnoses the network through the global JS bridge: its info at once, name lookup and
 * download speed as events sent back into the page.
 */
public class NetDiagnoseBridgeModuleTest extends EngineTestBase {
    private ActivityController<MainByteWebActivity> page;
    private WebView webView;

    @Before
    public void openPage() {
        SdkConfig config = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
        // The init loads the safe domain whitelist in the background. The page is opened only
        // after it appears or 10 s pass.
        new Task(new SubModuleContext(RuntimeEnvironment.getApplication(), config)).doInit();
        long end = System.currentTimeMillis() + 10000;
        while (SafeDomainChecker.domainWhitelist == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainByteWebActivity.class)
                .putExtra(WebViewService.urlKey, "https://gsdk.test/network").putExtra(WebViewService.titleKey, "Network");
        page = Robolectric.buildActivity(MainByteWebActivity.class, intent).setup();
        // The fragment uses one shared WebView; the bridge interface and the evaluated scripts are
        // read from it.
        webView = ByteWebFragment.Companion.getSharedWebView();
        assertNotNull(webView);
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
    }

    /** The page's call, the way its script sends it; the answer comes back later. */
    private void send(String func, JSONObject params, String id) throws Exception {
        Object pageInterface = shadowOf(webView).getJavascriptInterface("JS2NativeBridge");
        // The page calls _invokeMethod through JS2NativeBridge with one JSON string, so the test
        // calls it reflectively the same way.
        Method invoke = pageInterface.getClass().getMethod("_invokeMethod", String.class);
        invoke.setAccessible(true);
        invoke.invoke(pageInterface, json("func", func, "params", params, "__callback_id", id).toString());
    }

    /** Runs the page until the script it is given contains the text; gives the message in it. */
    private JSONObject awaitPage(String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the most recent script is checked. A match must be in the last script evaluated
            // before this round ends.
            String js = shadowOf(webView).getLastEvaluatedJavascript();
            if (js != null && js.contains(text)) {
                // Takes the argument of _handleMessage(...) up to the last ')'. 15 is the length
                // of "_handleMessage(", so "a._handleMessage({..})" yields "{..}".
                return new JSONObject(js.substring(js.indexOf("_handleMessage(") + 15, js.lastIndexOf(')')));
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the page got no " + text);
    }

    @Test
    public void pageGetsInfoAndResolvesNames() throws Exception {
        send("getInfo", new JSONObject(), "info1");
        JSONObject info = awaitPage("info1").getJSONObject("result");
        // This bridge answers success with code 1.
        assertEquals(1, info.getInt("code"));
        JSONObject data = info.getJSONObject("data");
        assertTrue(data.has("network_type"));
        assertTrue(data.has("ipv4_dns"));

        send("resolveHostName", json("hostName", "localhost"), "resolve1");
        // Name lookups answer by the event network.onResolveHostNameResult, not by the callback
        // id.
        JSONObject resolved = awaitPage("network.onResolveHostNameResult").getJSONObject("data");
        // localhost may resolve to the IPv4 or the IPv6 loopback.
        assertTrue(resolved.getString("ip_address").equals("127.0.0.1") || resolved.getString("ip_address").equals("::1"));

        // a name that does not resolve: an empty address, not a missing answer
        send("resolveHostName", json("hostName", "no-such-host.invalid"), "resolve2");
        // The wait is on the empty address itself, because the earlier lookup's event also carries
        // the event name.
        JSONObject unknown = awaitPage("\"ip_address\":\"\"").getJSONObject("data");
        assertEquals("", unknown.getString("ip_address"));
    }

    @Test
    public void pageMeasuresDownloadSpeed() throws Exception {
        // A path the local server does not serve.
        String url = LocalGameServer.baseUrl() + "/no/such/file";
        send("downloadSpeed", json("fileUrl", url), "speed1");
        JSONObject failed = awaitPage("network.onDownloadSpeedResult").getJSONObject("data");
        assertEquals(url, failed.getString("fileUrl"));
        // the server has no such file: the page sees zero size and time
        assertEquals("0", failed.getString("download_file_size"));
        assertEquals("0", failed.getString("download_time"));
        // A failed download carries no error_msg, only zero values.
        assertFalse(failed.has("error_msg"));
    }
}
