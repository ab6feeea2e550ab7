package com.bytedance.ttgame.module.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.fragment.GumihoReactFragment;
import com.bytedance.react.framework.fragment.IGumihoFragmentCallback;
import com.bytedance.react.framework.modules.BDRNMonitorModule;
import com.bytedance.react.framework.modules.GumihoFragmentModule;
import com.bytedance.react.framework.modules.GumihoFragmentPackage;
import com.bytedance.react.framework.stroketext.StrokeTextManager;
import com.bytedance.react.framework.stroketext.StrokeTextView;
import com.bytedance.react.framework.utils.ReactPackageUtils;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.bytedance.ttgame.module.gamelivesdk.api.IGameLivePlayer;
import com.bytedance.ttgame.module.gamelivesdk.api.PlayerWrapperView;
import com.bytedance.ttgame.module.rn.modules.BRNPreFetchModule;
import com.bytedance.ttgame.module.rn.modules.RNDouYinModule;
import com.bytedance.ttgame.module.rn.modules.RNEnvironmentModule;
import com.bytedance.ttgame.module.rn.modules.RNEventModule;
import com.bytedance.ttgame.module.rn.modules.RNHttpRequestModule;
import com.bytedance.ttgame.module.rn.modules.RNShareModule;
import com.bytedance.ttgame.module.rn.modules.RNUtilModule;
import com.bytedance.ttgame.module.rn.modules.RNUtilsModule;
import com.bytedance.ttgame.module.rn.views.gamelive.GameLivePlayerManager;
import com.bytedance.ttgame.module.rn.views.gamelive.GameLivePlayerModule;
import com.bytedance.ttgame.unity.activity.CustomUnityPlayerActivity;
import com.facebook.react.GReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.unity3d.player.UnityPlayer;

import gsdk.test.EngineTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.LocalGameServer;

/**
 * The RN modules' jobs: the tests play the page's JS side, calling the @ReactMethod methods of the
 * modules as the SDK's React packages make them, with RN's maps and a promise or callback.
 */
public class RNModuleJobsTest extends EngineTestBase {
    private ReactApplicationContext reactContext;
    private final List<Object> resolved = new ArrayList<>();
    private final List<Object> rejected = new ArrayList<>();
    private final List<String> answers = new ArrayList<>();
    /** The JS side's callback of the JSON-answering module: each answer it got. */
    private final Callback callback = args -> answers.add((String) args[0]);

    @Before
    public void setUp() throws Exception {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        callSync("registerReactNative", new JSONObject());
    }

    /** The JS side's promise: what is resolved, and each rejection as "code:message" (or its one text). */
    private Promise promise() {
        return (Promise) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Promise.class}, (p, m, a) -> {
            if (m.getName().equals("resolve")) {
                resolved.add(a[0]);
            } else {
                rejected.add(a[0] + (a.length < 2 ? "" : ":" + (a[1] instanceof Throwable ? ((Throwable) a[1]).getMessage() : a[1])));
            }
            return null;
        });
    }

    /** The module of that type among those the SDK's React package makes for a page. */
    private <T> T module(Class<T> type) {
        for (NativeModule module : new GReactPackage().createNativeModules(reactContext)) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        throw new AssertionError(type + " is not in the package");
    }

    private Activity resumedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onHostResume(activity);
        return activity;
    }

    /** Idles the main looper until that many promises settled (network answers come there). */
    private void settle(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (resolved.size() + rejected.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private JSONObject answer(int index) throws Exception {
        return new JSONObject(answers.get(index));
    }

    @Test
    public void utilModuleAnswersInJsonThroughItsCallback() throws Exception {
        RNUtilModule module = module(RNUtilModule.class);
        module.toast("", callback);
        module.toast("Reward claimed", callback);
        assertEquals("request is empty", answer(0).getString("message"));
        assertEquals("activity is null", answer(1).getString("message"));

        Activity activity = resumedActivity();
        module.toast("Reward claimed", callback);
        module.aesEncrypt("{\"need_encrypt_data\":\"score=42&rank=3\"}", callback);
        String sealed = answer(3).getJSONObject("data").getString("encrypt_data");
        module.aesDecrypt("{\"need_decrypt_data\":\"" + sealed + "\"}", callback);
        module.getCommonParams("", callback);
        module.pop("", callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Reward claimed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, answer(2).getInt("code"));
        assertEquals("score=42&rank=3", answer(4).getJSONObject("data").getString("decrypt_data"));
        JSONObject common = answer(5).getJSONObject("data");
        assertTrue(common.toString(), common.has("did") && common.has("game_id") && common.has("sdk_version"));
        assertEquals("pop success", answer(6).getString("data"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void utilsModuleSettlesPromisesAndMessagesTheEngine() throws Exception {
        RNUtilsModule module = module(RNUtilsModule.class);
        module.toast("", promise());
        module.aesDecrypt("not sealed", promise());
        module.sendMessageToUnity("", null, "shop", promise());
        // no page activity yet, e.g. the game in the background
        module.sendMessageToUnity("claim", null, "shop", promise());
        module.openUrl("", promise());
        resumedActivity();
        module.jumpPage(JavaOnlyMap.of("title", "no page named"), promise());
        assertEquals(List.of("-1:request is empty", "-1:decode fail", "-1:action is null", "-1:activity is null",
                "-1:openUrlFail", "-1:jumpPageFail"), rejected);

        module.aesEncrypt("gems=120", promise());
        module.aesDecrypt((String) resolved.get(0), promise());
        module.sendMessageToUnity("claim", JavaOnlyMap.of("item", "gem", "count", 3), "shop", promise());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(resolved.get(0), "gems=120", true), resolved);
        JSONObject sent = events("GMRNUnityNotification").stream().map(e -> e.optJSONObject("data"))
                .filter(d -> "claim".equals(d.optString("action"))).findFirst().get();
        assertEquals("shop", sent.getString("message"));
        assertEquals("gem", sent.getJSONObject("params").getString("item"));
        assertEquals(3, sent.getJSONObject("params").getInt("count"));
    }

    @Test
    public void environmentModuleGivesThePageTheGameAndSdk() throws Exception {
        call("updateGameConfig", new JSONObject().put("roleId", "r7").put("roleName", "Rin").put("serverId", "s2"));
        RNEnvironmentModule module = module(RNEnvironmentModule.class);
        module.getEnv(promise());
        module.getGameRoleAndServer(promise());
        module.getCommonParams(promise());
        module.showDebugOption(promise());

        ReadableMap env = (ReadableMap) resolved.get(0);
        assertEquals(env.getDouble("hostLocation"), env.getDouble("serverRegion"), 0);
        assertTrue(env.hasKey("env"));
        ReadableMap role = (ReadableMap) resolved.get(1);
        assertEquals("s2", role.getString("server_id"));
        assertEquals("Rin", role.getString("role_name"));
        assertTrue(((ReadableMap) resolved.get(2)).hasKey("sdk_app_id"));
        // no page activity: the debug menu can't open
        assertEquals(List.of("0:failed"), rejected);
        assertTrue(module.getConstants().keySet().containsAll(List.of("isEmulator", "did", "aid", "channel")));
    }

    /** The page's running bridge, whose JS engine can't run on the JVM: what it hands out answers nothing. */
    private static Object bridge(Class<?> type) {
        return Proxy.newProxyInstance(RNModuleJobsTest.class.getClassLoader(), new Class<?>[]{type}, (p, m, a) ->
                m.getReturnType().isInterface() ? bridge(m.getReturnType()) : m.getReturnType() == boolean.class ? false
                        : m.getReturnType() == int.class ? 0 : null);
    }

    @Test
    public void debugMenuLookupSkipsAWindowNotStarted() {
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        UnityPlayer.currentActivity = game.get();
        reactContext.onHostResume(game.get());
        reactContext.initializeWithInstance((CatalystInstance) bridge(CatalystInstance.class));
        // React Native windows on the game's activity, as BRNWindowView adds them, not started yet (a started
        // one needs React Native's native loader, which can't run on the JVM)
        game.get().getWindow().addContentView(new CustomReactRootView(game.get()), new FrameLayout.LayoutParams(100, 100));
        game.get().getWindow().addContentView(new CustomReactRootView(game.get()), new FrameLayout.LayoutParams(100, 100));

        module(RNEnvironmentModule.class).showDebugOption(promise());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, resolved.size());
        assertTrue(rejected.isEmpty());
        UnityPlayer.currentActivity = null;
        game.pause().stop().destroy();
    }

    @Test
    public void eventModuleSendsTheLogAndRefusesMissingParams() {
        ShadowLog.clear();
        RNEventModule module = module(RNEventModule.class);
        module.trackEvent("rn_page_open", JavaOnlyMap.of("page", "shop", "from", "hud"), promise());
        module.monitorEvent("rn_fps", JavaOnlyMap.of("page", "shop"), null, null, promise());
        module.trackEvent("rn_page_close", null, promise());
        assertEquals(List.of(true, true), resolved);
        assertEquals(List.of("-1:params is null"), rejected);
        String logged = ShadowLog.getLogsForTag("AppLog").toString();
        assertTrue(logged, logged.contains("rn_page_open") && logged.contains("hud"));
    }

    @Test
    public void httpRequestsReachTheGameServer() throws Exception {
        LocalGameServer.route("/rn/test/rank", req -> "{\"method\":\"" + req.method + "\",\"level\":\"" + req.param("level")
                + "\",\"zone\":\"" + req.param("zone") + "\",\"token\":\"" + req.headers.get("x-token") + "\"}");
        RNHttpRequestModule module = module(RNHttpRequestModule.class);
        module.sendRequest("https://game.example.com/rn/test/rank", "GET", JavaOnlyMap.of("level", "3", "zone", "eu"),
                JavaOnlyMap.of("X-Token", "t1"), 0, promise());
        settle(1);
        module.sendRequestWithTimeout("https://game.example.com/rn/test/rank", "POST", JavaOnlyMap.of("level", "4", "zone", "us"),
                null, 1, JavaOnlyMap.of("normal_timeout", 3000.0), promise());
        module.sendRequest("", "GET", null, null, 0, promise());
        settle(3);

        assertEquals(List.of("-2:url is empty"), rejected);
        JSONObject get = new JSONObject((String) resolved.get(0));
        assertEquals("GET/3/eu/t1", get.getString("method") + "/" + get.getString("level") + "/" + get.getString("zone") + "/" + get.getString("token"));
        JSONObject post = new JSONObject((String) resolved.get(1));
        assertEquals("POST/4/us", post.getString("method") + "/" + post.getString("level") + "/" + post.getString("zone"));
    }

    @Test
    public void shareModuleChecksWhatThePageShares() {
        RNShareModule module = module(RNShareModule.class);
        ReadableMap content = Arguments.makeNativeMap(Map.<String, Object>of("shareContentModel", Map.of("shareType", "nowhere", "title", "Win")));
        module.share(null, promise());
        module.shareContent(content, false, promise());
        resumedActivity();
        module.shareContent(JavaOnlyMap.of("shareStrategy", "silent"), false, promise());
        module.shareContent(content, false, promise());
        module.getBindCode(promise());

        assertEquals(List.of("-1:params is null", "-2:activity is null", "-2:content is null", "-2:shareType invalid"), rejected);
        ReadableMap code = (ReadableMap) resolved.get(0);
        assertEquals("", code.getString("invite_code"));
        assertTrue(code.hasKey("host_gsdk_open_id"));
    }

    @Test
    public void douYinModuleRefusesWhatItCannotDo() {
        RNDouYinModule module = module(RNDouYinModule.class);
        module.getDouYinAuthCode(null, promise());
        module.getDouYinAuthCode(JavaOnlyMap.of("scope", "user_info", "state", "s1"), promise());
        module.shareDouYinContent(JavaOnlyMap.of("shareContentModel", new JavaOnlyMap()), promise());
        resumedActivity();
        module.shareDouYinContent(JavaOnlyMap.of("title", "Win"), promise());
        module.authDouYinScopes(JavaOnlyMap.of("scopes", "user_info"), promise());
        module.showDouYinCard(new JavaOnlyMap(), promise());
        // this build has no DouYin platform: auth is not supported, and the rest lack their content
        assertEquals(List.of("-1:params is null", "-1:not support", "-10000:activity is null", "-10000:content is null",
                "-10000:content is null", "-10000:content is null"), rejected);
        assertTrue(resolved.isEmpty());
    }

    @Test
    public void preFetchModuleKeepsThePageDataByRequest() throws Exception {
        BRNPreFetchModule module = module(BRNPreFetchModule.class);
        JavaOnlyMap rank = JavaOnlyMap.of("url", "https://game.example.com/rank", "method", "GET", "priority", "0");
        JavaOnlyMap news = JavaOnlyMap.of("url", "https://game.example.com/news", "method", "POST", "extra", "p2");
        module.saveOfflineData(JavaOnlyMap.of("key", rank, "data", JavaOnlyMap.of("top", "Ann", "count", 2)), promise());
        module.saveOfflineData(JavaOnlyMap.of("key", news, "data", JavaOnlyMap.of("title", "Patch 2")), promise());
        module.saveOfflineData(JavaOnlyMap.of("key", rank), promise());
        module.queryOfflineData(rank, promise());
        module.queryOfflineData(news, promise());
        module.deleteOfflineData(news, promise());
        module.queryOfflineData(news, promise());

        assertEquals(0, new JSONObject((String) resolved.get(0)).getInt("code"));
        assertEquals("Ann", ((ReadableMap) resolved.get(2)).getString("top"));
        assertEquals(2, ((ReadableMap) resolved.get(2)).getInt("count"));
        assertEquals("Patch 2", ((ReadableMap) resolved.get(3)).getString("title"));
        assertEquals(5, resolved.size());
        assertEquals("rnRequest is null", new JSONObject((String) rejected.get(0)).getString("message"));
        assertEquals(-1, new JSONObject((String) rejected.get(1)).getInt("code"));
    }

    @Test
    public void liveModuleDrivesThePlayerOfTheLastView() {
        List<String> calls = new ArrayList<>();
        // the live SDK's player, which this build does not hold: it notes each call
        IGameLivePlayer player = (IGameLivePlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGameLivePlayer.class}, (p, m, a) -> {
                    calls.add(m.getName() + (a == null ? "" : Arrays.deepToString(a)));
                    return null;
                });
        // the view manager the SDK's React package gives the page
        GameLivePlayerManager manager = (GameLivePlayerManager) new GReactPackage().createViewManagers(reactContext).get(0);
        PlayerWrapperView view = manager.createView(7,
                new ThemedReactContext(reactContext, reactContext), null, null, new JSResponderHandler());
        view.setPlayer(player);
        calls.clear();
        GameLivePlayerModule module = module(GameLivePlayerModule.class);
        module.loadUrl("rtmp://live.example.com/room/9");
        module.mute();
        module.invokeJSMethod("seek", JavaOnlyArray.of("10", null));
        module.changePageType(2, args -> calls.add("typed"));
        module.destroy(args -> calls.add("destroyed"));
        shadowOf(Looper.getMainLooper()).idle();
        module.play();

        assertEquals(List.of("loadUrl[rtmp://live.example.com/room/9]", "mute", "invokeJSMethod[seek, [10, ]]", "changePageType[2]",
                "typed", "destroy", "destroyed"), calls);
    }

    @Test
    public void strokeTextViewsKeepTheirOwnStyle() {
        StrokeTextManager manager = (StrokeTextManager) new BRNReactPackage().createViewManagers(reactContext).stream()
                .filter(m -> m instanceof StrokeTextManager).findFirst().get();
        ThemedReactContext context = new ThemedReactContext(reactContext, reactContext);
        StrokeTextView title = manager.createView(1, context,
                new ReactStylesDiffMap(JavaOnlyMap.of("text", "Season 3", "fontSize", 30)), null, new JSResponderHandler());
        float size = title.getTextSize();
        manager.createView(2, context, new ReactStylesDiffMap(JavaOnlyMap.of("text", "rules", "fontSize", 12)), null, new JSResponderHandler());
        // the first view's text changes, nothing else
        manager.updateProperties(title, new ReactStylesDiffMap(JavaOnlyMap.of("text", "Season 4")));
        assertEquals(size, title.getTextSize(), 0);
    }

    @Test
    public void eachPackageOfTheHostsListMakesItsViewManagers() {
        List<ReactPackage> packages = ReactPackageUtils.getPacakgeList();
        // the engine's registerReactNative gave the host its default package, last
        assertTrue(packages.get(packages.size() - 1) instanceof GReactPackage);
        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                names.add(manager.getName());
            }
        }
        assertTrue(names.toString(), names.containsAll(List.of("AndroidSwipeRefreshLayout", "RCTImageView", "RCTText",
                "AndroidTextInput", "RCTScrollView", "RNTGameLivePlayer")));
    }

    @Test
    public void monitorModuleKeepsEachFpsSwitch() {
        BDRNMonitorModule module = new BDRNMonitorModule(reactContext);
        module.setEnableFPS(JavaOnlyMap.of("JSFPS", 1), promise());
        module.setEnableFPS(JavaOnlyMap.of("UIFPS", 1), promise());
        module.setEnableFPS(JavaOnlyMap.of("JSFPS", 0), promise());
        module.setEnableFPS(null, promise());

        assertEquals(List.of("0"), rejected);
        assertFalse(((ReadableMap) resolved.get(0)).getBoolean("UIFPS"));
        assertTrue(((ReadableMap) resolved.get(1)).getBoolean("JSFPS"));
        assertFalse(((ReadableMap) resolved.get(2)).getBoolean("JSFPS"));
        assertTrue(((ReadableMap) resolved.get(2)).getBoolean("UIFPS"));
        assertEquals(List.of(1, 0), List.of(BDRNMonitorModule.getFPSflag()[0], BDRNMonitorModule.getFPSflag()[1]));
    }

    @Test
    public void fragmentModuleGivesTheLaunchOptionsAndClosesItsPage() {
        List<Fragment> exits = new ArrayList<>();
        Bundle options = new Bundle();
        options.putString("from", "lobby");
        options.putIntArray("levels", new int[]{3, 4});
        Bundle user = new Bundle();
        user.putString("name", "Ann");
        options.putBundle("user", user);
        options.putString("inviter", null);
        GumihoReactFragment fragment = new GumihoReactFragment.Builder().setComponentName("Shop")
                .setLaunchOptions(options).setGumihoFragmentCallback((IGumihoFragmentCallback) Proxy.newProxyInstance(
                        getClass().getClassLoader(), new Class<?>[]{IGumihoFragmentCallback.class},
                        (p, m, a) -> {
                            if (m.getName().equals("onExit")) {
                                exits.add((Fragment) a[0]);
                            }
                            return null;
                        })).build();
        GumihoFragmentModule module = (GumihoFragmentModule) new GumihoFragmentPackage(fragment, options)
                .createNativeModules(reactContext).get(0);

        Map<String, Object> constants = module.getConstants();
        assertEquals("lobby", constants.get("from"));
        assertEquals(4, ((ReadableArray) constants.get("levels")).getInt(1));
        assertEquals("Ann", ((ReadableMap) constants.get("user")).getString("name"));
        assertTrue(constants.containsKey("inviter"));
        module.close();
        assertEquals(List.of(fragment), exits);
    }
}
