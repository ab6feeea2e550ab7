package com.bytedance.ttgame.module.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.dynamic.api.IDynamicListener;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.bytedance.ttgame.module.dynamic.modules.DynamicUtilsModule;
import com.bytedance.ttgame.module.dynamic.modules.RNBaseAPIModule;
import com.bytedance.ttgame.module.dynamic.modules.RNWindowModule;
import com.bytedance.ttgame.module.rn.api.model.RNAPICallback;
import com.bytedance.ttgame.module.rn.api.model.UnityMessage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.DisplayMetricsHolder;

import gsdk.impl.dynamic.DEFAULT.GameInfo;
import gsdk.impl.dynamic.DEFAULT.PromiseListener;
import gsdk.impl.dynamic.DEFAULT.ReactNativeManager;
import gsdk.test.EngineTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dynamic pages' native modules; the tests play the page's JS side, calling the @ReactMethod
 * methods with Java-only maps and promises the way React Native does.
 */
public class DynamicModulesTest extends EngineTestBase {
    private ReactApplicationContext reactContext;
    /**
     * Each promise() records into these lists in call order, so tests compare whole lists.
     */
    private final List<Object> resolved = new ArrayList<>();
    private final List<Object> rejected = new ArrayList<>();

    @Before
    public void setUp() {
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Every reject overload ends in rejected. Code-only forms record the code; code-and-message
     * forms record "code:message".
     */
    private Promise promise() {
        return new Promise() {
            public void resolve(Object value) { resolved.add(value); }
            public void reject(String code, String message) { rejected.add(code + ":" + message); }
            public void reject(String code, Throwable t) { rejected.add(code); }
            public void reject(String code, String message, Throwable t) { rejected.add(code + ":" + message); }
            public void reject(Throwable t) { rejected.add(String.valueOf(t)); }
            // Overloads that take userInfo drop it.
            public void reject(Throwable t, WritableMap userInfo) { reject(t); }
            public void reject(String code, WritableMap userInfo) { rejected.add(code); }
            public void reject(String code, Throwable t, WritableMap userInfo) { reject(code, t); }
            public void reject(String code, String message, WritableMap userInfo) { reject(code, message); }
            public void reject(String code, String message, Throwable t, WritableMap userInfo) { reject(code, message); }
            public void reject(String message) { rejected.add(message); }
        };
    }

    private Activity resumedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onHostResume makes this the context's current activity, which the screen calls read.
        reactContext.onHostResume(activity);
        // React Native reads the display metrics when it makes a page's React instance
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(activity);
        return activity;
    }

    @Test
    public void screenCallsAnswerFromTheActivityWindow() {
        DynamicUtilsModule module = new DynamicUtilsModule(reactContext);
        module.fetchNotchInfo(new JavaOnlyMap(), promise());
        module.getRotation(promise());
        // no page activity yet: both are refused
        assertEquals(List.of("0", "-1"), rejected);

        resumedActivity();
        module.fetchNotchInfo(new JavaOnlyMap(), promise());
        module.fetchNavigationBarHeight(new JavaOnlyMap(), promise());
        module.isNavigationShow(new JavaOnlyMap(), promise());
        module.getRotation(promise());
        assertEquals(4, resolved.size());
        ReadableMap notch = (ReadableMap) resolved.get(0);
        // the emulated screen has no cutout, and the window does not draw into one
        assertFalse(notch.getBoolean("hasNotch"));
        assertFalse(notch.getBoolean("hasShowInNotch"));
        // Only a positive height is checked, since the value depends on the emulated display.
        assertTrue(((ReadableMap) resolved.get(1)).getDouble("height") > 0);
        assertTrue(((ReadableMap) resolved.get(2)).hasKey("hasNavigationBar"));
        // Surface.ROTATION_0: the activity is in its natural orientation.
        assertEquals(0, resolved.get(3));
    }

    @Test
    public void cacheAndCloudCallsAnswerThePage() throws Exception {
        ICloudService cloud = ModuleManager.INSTANCE.getService(ICloudService.class);
        // Waits for the cloud settings, since fetchCloudValue answers from them.
        long end = System.currentTimeMillis() + 10000;
        while (!cloud.isRequestSuccess() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        DynamicUtilsModule module = new DynamicUtilsModule(reactContext);
        module.fetchCloudValue(JavaOnlyMap.of("key", "identity_type"), promise());
        module.fetchCloudValue(JavaOnlyMap.of("key", "login_list"), promise());
        // Values resolve with their JSON types: a number and a list of numbers, not strings.
        assertEquals(List.of(2, List.of(1, 5, 6, 8, 7, 27)), resolved);
        resolved.clear();

        module.updateCache(JavaOnlyMap.of("type", 1, "filename", "page_prefs", "key", "nick", "value", "Ann"), promise());
        module.updateCache(JavaOnlyMap.of("type", 1, "filename", "page_prefs", "key", "lang", "value", "fr"), promise());
        module.getCachedValues(JavaOnlyMap.of("type", 1, "filename", "page_prefs", "key", "nick", "defaultValue", "none"), promise());
        module.getCachedValues(JavaOnlyMap.of("type", 1, "filename", "page_prefs", "key", "lang", "defaultValue", "none"), promise());
        module.cleanCache(JavaOnlyMap.of("type", 1, "filename", "page_prefs", "key", "nick"), promise());
        module.getCachedValues(JavaOnlyMap.of("type", 1, "filename", "page_prefs", "key", "nick", "defaultValue", "none"), promise());
        // Each write and clean resolves "1". A read resolves the stored value, or defaultValue
        // once the key is cleaned.
        assertEquals(List.of("1", "1", "Ann", "fr", "1", "none"), resolved);

        // type 1 needs its file name; a missing key is refused before any store is touched
        module.updateCache(JavaOnlyMap.of("type", 1, "key", "nick", "value", "Bob"), promise());
        module.fetchCloudValue(new JavaOnlyMap(), promise());
        module.fetchCloudValue(JavaOnlyMap.of("key", ""), promise());
        // Rejections in call order: no filename "-5", no key "-1", empty key "-2".
        assertEquals(List.of("failed:-5", "failed:-1", "failed:-2"), rejected);
    }

    @Test
    public void windowModuleDeliversMessagesToTheRegisteredPage() {
        List<UnityMessage> got = new ArrayList<>();
        // The listener is keyed by page id, so only messages sent to "page-7" reach it.
        gsdk.impl.dynamic.DEFAULT.DynamicListenerRegistry.getInstance().registerListener("page-7", new PromiseListener(promise()) {
            @Override
            public void onMessage(UnityMessage message) {
                got.add(message);
            }
        });
        RNWindowModule module = new RNWindowModule(reactContext);
        module.sendMessageToNativePage("page-7", "score", JavaOnlyMap.of("level", "3", "stars", "2"), "hud", promise());
        // An unregistered page is rejected with "-1". An empty action is rejected with "-1:action
        // is null".
        module.sendMessageToNativePage("page-8", "score", null, "hud", promise());
        module.sendMessageToNativePage("page-7", "", null, "hud", promise());
        module.isModuleOpened("shop", promise());
        module.closeRNWindow("shop", promise());
        module.openRNPageByName("", null, promise());

        assertEquals(1, got.size());
        assertEquals("score", got.get(0).getAction());
        assertEquals("hud", got.get(0).getMessage());
        assertEquals(2, got.get(0).getParams().size());
        // "1" comes from the delivered message. The two false values come from isModuleOpened and
        // closeRNWindow for "shop".
        assertEquals(List.of("1", false, false), resolved);
        assertEquals(List.of("-1", "-1:action is null", "-1"), rejected);
    }

    @Test
    public void apiCallbackSettlesThePendingNativeCall() throws Exception {
        List<Map<String, Object>> results = new ArrayList<>();
        // the call the native side made (callApi) waits under its call id for the page's answer
        Field field = ReactNativeManager.class.getDeclaredField("callbacks");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        HashMap<String, RNAPICallback> callbacks = (HashMap<String, RNAPICallback>) field.get(ReactNativeManager.getInstance());
        callbacks.put("41", new RNAPICallback() {
            public void onSuccess(Map<String, Object> result) { results.add(result); }
            public void onFailed(int code) { }
        });
        RNBaseAPIModule module = new RNBaseAPIModule(reactContext);
        // The int call id 41 is matched against the string key "41".
        module.callApiCallback("shop", 41, JavaOnlyMap.of("code", "0", "items", "2"), "1", promise());
        // Nothing is pending under 42, so the promise is rejected with "0".
        module.callApiCallback("shop", 42, new JavaOnlyMap(), "2", promise());
        // The pending callback runs on the main looper, so results are checked only after idle().
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("1"), resolved);
        assertEquals(List.of("0"), rejected);
        assertEquals("2", results.get(0).get("items"));
        // The page's map arrives as two plain entries, code and items, both strings.
        assertEquals(2, results.get(0).size());
    }

    @Test
    public void dynamicServiceResolvesThroughItsProxy() {
        IDynamicService service = ModuleManager.INSTANCE.getService(IDynamicService.class);
        assertNotNull(service);
        // The service returned for the interface is this package's DynamicService.
        assertTrue(service instanceof DynamicService);
        Activity activity = resumedActivity();
        service.updateUserInfo(activity, "open-1", "Ann", "icon.png");
        // an empty open id keeps the user already set
        service.updateUserInfo(activity, "", "Bob", "other.png");
        // Name and icon stay as well, so the whole second update is dropped, not just the id.
        assertEquals("open-1", GameInfo.openId);
        assertEquals("Ann", GameInfo.name);
        assertEquals("icon.png", GameInfo.icon);
    }
}
