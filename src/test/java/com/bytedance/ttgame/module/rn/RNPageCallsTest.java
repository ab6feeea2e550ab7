package com.bytedance.ttgame.module.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import com.bytedance.react.framework.GReactNativeActivity;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.LocalGameServer;

/**
 * ReactNativeModule's page calls over tunnel_unity, after the engine's registerReactNative. The
 * pages' bundles lie in the downloaded bundle folder; React Native's JS engine can't run on the
 * JVM, so an opened page fails to load its bundle and closes.
 */
public class RNPageCallsTest extends EngineTestBase {
    private ActivityController<CustomUnityPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        UnityPlayer.currentActivity = controller.get();
        callSync("registerReactNative", new JSONObject());
    }

    @After
    public void tearDown() {
        UnityPlayer.currentActivity = null;
        controller.pause().stop().destroy();
    }

    /** A bundle channel with bundle.json naming each module's file, and the files. */
    private void bundle(String channel, String... modules) throws Exception {
        // where RNConfig.getModulePath looks when there is no load copy: the downloaded bundles
        File dir = new File(GsdkGeckoConfig.offlineRootDir(BRNManager.newInstance().getAppContext()),
                GsdkGeckoConfig.getGeckoAdAccessKey() + "/" + channel + "/1");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        JSONObject list = new JSONObject();
        for (String module : modules) {
            list.put(module, new JSONObject().put("fileName", module + ".bundle"));
            Files.write(new File(dir, module + ".bundle").toPath(), "var page = 1;".getBytes());
        }
        Files.write(new File(dir, "bundle.json").toPath(),
                new JSONObject().put("version", "1.2").put("modules", list).toString().getBytes());
    }

    private static JSONObject open(String url, String inGameId) throws Exception {
        return call("openPage", new JSONObject().put("url", url).put("inGameId", inGameId).put("params", "{\"from\":\"test\"}"))
                .getJSONObject("data");
    }

    @Test
    public void openPageGivesTheWindowOfThePage() throws Exception {
        bundle("act", "Main", "Rank");
        assertEquals(0, new JSONArray(callSync("getRNPages", new JSONObject()).getString("data")).length());

        JSONObject opened = open("gumiho://page?rctModule=act&rctModuleName=Main", "g1");
        assertEquals(0, opened.getInt("code"));
        assertEquals(1, opened.getInt("type"));
        assertFalse(opened.getString("windowId").isEmpty());
        // the page url opens the page activity with the page's extras
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GReactNativeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("act/Main/test", page.getStringExtra("rctModule") + "/" + page.getStringExtra("rctModuleName")
                + "/" + page.getBundleExtra("ParamBundle").getString("from"));
        ActivityController<GReactNativeActivity> pageController = Robolectric.buildActivity(GReactNativeActivity.class, page).setup();
        // no page runs on the JVM: the page tells the engine, by the page's in-game id, and closes
        assertEquals("-2001", error("g1").getString("error_code"));
        assertTrue(pageController.get().isFinishing());
        pageController.pause().stop().destroy();

        // a window id the SDK never gave is not closed or hidden
        assertFalse(call("closePage", new JSONObject().put("windowId", "no-such-window")).getJSONObject("data").getBoolean("status"));
        assertFalse(call("hidePage", new JSONObject().put("windowId", "no-such-window")).getJSONObject("data").getBoolean("status"));
    }

    @Test
    public void aPageWithoutItsBundleOrModuleFailsAndTheEngineHearsWhy() throws Exception {
        bundle("act", "Main");
        assertEquals(-1, open("gumiho://page?rctModule=act&rctModuleName=Missing", "g2").getInt("code"));
        assertEquals("-2002", error("g2").getString("error_code"));
        assertEquals(-1, open("gumiho://page?rctModuleName=Main", "g3").getInt("code"));
        assertEquals("-2004", error("g3").getString("error_code"));
    }

    @Test
    public void aWebAddressOpensInTheBrowserWithTheUsersParamsOnlyOnWhitelistedDomains() throws Exception {
        assertEquals(0, open("gumiho://gumihoapp?url=" + Uri.encode("https://www.example.com/news?id=3"), "g4").getInt("code"));
        Uri known = shadowOf(controller.get()).getNextStartedActivity().getData();
        assertEquals("www.example.com/3/Android", known.getHost() + "/" + known.getQueryParameter("id") + "/" + known.getQueryParameter("os"));
        assertTrue(known.getQueryParameterNames().contains("access_token"));

        assertEquals(0, open("gumiho://gumihoapp?url=" + Uri.encode("https://news.other.org/a?id=3"), "g5").getInt("code"));
        assertEquals("https://news.other.org/a?id=3", shadowOf(controller.get()).getNextStartedActivity().getDataString());
    }

    /** The error notification the engine got for a page of that in-game id. */
    private static JSONObject error(String inGameId) throws Exception {
        for (JSONObject e : events("GMRNUnityNotification")) {
            JSONObject data = e.getJSONObject("data");
            if ("error_message".equals(data.optString("action"))
                    && inGameId.equals(data.getJSONObject("params").optString("ingame_id"))) {
                return data.getJSONObject("params");
            }
        }
        throw new AssertionError("no error notification for " + inGameId);
    }

    @Test
    public void gumihoFetchesGiveWhatIsNewerThanTheEnginesVersion() throws Exception {
        JSONObject entries = new JSONObject(call("GumihoFetchEntryInfo", new JSONObject().put("type", "rule7").put("version", 1))
                .getJSONObject("data").getString("data"));
        assertEquals("rule7", entries.getString("type"));
        assertEquals(1, entries.getJSONArray("entries").length());
        assertEquals("rule7_entry_2", entries.getJSONArray("entries").getJSONObject(0).getString("entry_id"));

        JSONArray notifies = new JSONArray(call("GumihoFetchNotify", new JSONObject().put("type", "rule7").put("version", 0))
                .getJSONObject("data").getString("data"));
        assertEquals(2, notifies.length());
        // the server refuses a fetch without its rule id, and the engine hears its code
        assertEquals(-1001, call("GumihoFetchNotify", new JSONObject().put("type", "").put("version", 0))
                .getJSONObject("data").getInt("code"));
    }

    @Test
    public void activityAndSceneUrlsComeFromTheServer() throws Exception {
        call("fetchActivityUrlWithId", new JSONObject().put("activityId", "act_rank"));
        assertEquals("gumiho://page?rctModule=act&rctModuleName=Rank", call("fetchActivityUrlWithId",
                new JSONObject().put("activityId", "act_rank")).getJSONObject("data").getString("activityUrl"));
        assertEquals("", call("fetchActivityUrlWithId", new JSONObject().put("activityId", "act_none"))
                .getJSONObject("data").getString("activityUrl"));

        assertEquals("gumiho://page?rctModule=face&rctModuleName=login", call("getSenceUrl",
                new JSONObject().put("type", "login")).getJSONObject("data").getString("url"));
        // a face check the server refuses reaches the engine as a network error
        assertEquals(-3210001, call("getSenceUrl", new JSONObject().put("type", "")).getJSONObject("data").getInt("code"));
    }

    @Test
    public void activityNotifiesComeFromTheServer() throws Exception {
        JSONArray all = call("queryActivityNotifyByType", new JSONObject().put("type", "icon_click")).getJSONObject("data").getJSONArray("list");
        assertEquals(2, all.length());
        JSONArray one = call("queryActivityNotifyById", new JSONObject().put("id", "act_rank")).getJSONObject("data").getJSONArray("list");
        assertEquals("g_act_rank", one.getJSONObject(0).getString("in_game_id"));
        assertEquals(1, one.length());
        // the game's own query (FETCH_NOTIFY_BY_ACTIVITY_ID) of an activity with no notify
        AtomicReference<String> none = new AtomicReference<>();
        ModuleManager.getService(IGumihoService.class).callAsyncMethod(3, new JSONObject().put("id", "act_none").toString(), "n1",
                (code, taskId, gumihoCode, handled, value) -> none.set(value));
        assertEquals(0, new JSONArray(awaitSet(none)).length());
    }

    @Test
    public void configValuesComeFromTheServersKvConfig() throws Exception {
        assertEquals("s3", call("queryConfigValueByKey", new JSONObject().put("key", "season")).getJSONObject("data").getString("values"));
        assertEquals("", call("queryConfigValueByKey", new JSONObject().put("key", "no_such_key")).getJSONObject("data").getString("values"));
        // the page runtime reads the same pull
        JSONObject config = call("RUGetKVConfig", new JSONObject()).getJSONObject("data").getJSONObject("config");
        assertEquals("1", config.getJSONObject("cp_config").getString("shop_open"));
    }

    @Test
    public void ruRequestSendsTheParamsAsQueryOrBodyAndTheHeaders() throws Exception {
        LocalGameServer.route("/rn/test/echo", req -> new JSONObject().put("method", req.method)
                .put("query", new JSONObject(req.query)).put("token", String.valueOf(req.headers.get("x-token")))
                .put("type", String.valueOf(req.headers.get("content-type"))).put("level", String.valueOf(req.param("level"))).toString());
        JSONObject get = request("get", "{\"zone\":\"eu-3\"}", 0);
        assertEquals("GET/{\"zone\":\"eu-3\"}/t_77", get.getString("method") + "/" + get.getJSONObject("query") + "/" + get.getString("token"));
        JSONObject json = request("post", "{\"level\":4}", 1);
        assertEquals("POST/{}/t_77/4", json.getString("method") + "/" + json.getJSONObject("query") + "/" + json.getString("token") + "/" + json.getString("level"));
        assertTrue(json.getString("type"), json.getString("type").startsWith("application/json"));
        JSONObject form = request("post", "{\"level\":5}", 0);
        assertEquals("{}/5", form.getJSONObject("query") + "/" + form.getString("level"));
        assertTrue(form.getString("type"), form.getString("type").startsWith("application/x-www-form-urlencoded"));
        JSONObject put = request("put", "{\"level\":6}", 1);
        assertEquals("PUT/6", put.getString("method") + "/" + put.getString("level"));
        // a request with no type goes out as GET
        assertEquals("GET", request("", "{}", 0).getString("method"));
    }

    /** The engine's RURequest to the echo route with the header x-token: what the server saw. */
    private static JSONObject request(String type, String params, int isJson) throws Exception {
        JSONObject data = call("RURequest", new JSONObject().put("url", LocalGameServer.start() + "/rn/test/echo").put("type", type)
                .put("params", params).put("headers", "{\"x-token\":\"t_77\"}").put("isJson", isJson)).getJSONObject("data");
        return new JSONObject(data.getString("data"));
    }

    /** The game's own calls (IGumihoService): numbers and booleans given as JSON gives them. */
    @Test
    public void gameRequestAndDebugSwitchReadJsonNumbersAndBooleans() throws Exception {
        LocalGameServer.route("/rn/test/page", req -> new JSONObject().put("page", req.param("page")).toString());
        IGumihoService gumiho = ModuleManager.getService(IGumihoService.class);
        AtomicReference<String> answer = new AtomicReference<>();
        // REQUEST (4): the params, its text first, the task id, then what the server answered
        gumiho.callAsyncMethod(4, new JSONObject().put("url", LocalGameServer.start() + "/rn/test/page").put("type", "get")
                .put("params", "{\"page\":9}").put("headers", "{}").put("isJson", 0).toString(), "r1",
                (code, taskId, gumihoCode, handled, value) -> answer.set(value));
        JSONObject result = new JSONObject(awaitSet(answer));
        assertEquals(0, result.getInt("code"));
        assertEquals("9", new JSONObject(result.getString("data")).getString("page"));

        // SET_RN_DEBUG (21) with a JSON boolean, read back by GET_RN_DEBUG (22); the switch is kept
        // only in a debuggable build of the game
        controller.get().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        gumiho.callSyncMethod(21, "{\"rnDebug\":true}", "d1");
        assertTrue(new JSONObject(gumiho.callSyncMethod(22, "{}", "d2")).getBoolean("status"));
    }

    @Test
    public void updateGameConfigKeepsTheRoleAndChecksIt() throws Exception {
        call("updateGameConfig", new JSONObject().put("roleId", "r7").put("roleName", "Rin").put("serverId", "s2"));
        IGumihoService gumiho = ModuleManager.getService(IGumihoService.class);
        assertEquals("r7", gumiho.getRoleId());
        assertEquals("s2", gumiho.getServerId());
        assertEquals("Rin", gumiho.getRoleName());

        // a missing server id is reported after the immediate reply
        JSONObject first = call("updateGameConfig", new JSONObject().put("roleId", "r8").put("roleName", "Ren").put("serverId", ""));
        String id = first.getString("callbackId");
        JSONObject error = awaitEngine(m -> id.equals(m.optString("callbackId"))
                && m.optJSONObject("data") != null && m.optJSONObject("data").has("code"));
        assertEquals(-3200001, error.getJSONObject("data").getInt("code"));
    }
}
