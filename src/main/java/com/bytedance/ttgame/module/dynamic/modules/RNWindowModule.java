/*
 * Exposes window and page operations to React Native JavaScript under the module name in NAME.
 * Each method takes a Promise as its last argument and settles it from the outcome. Message
 * dispatch goes through DynamicListenerRegistry, window queries and closing go through
 * DynamicWindowManager, and page opening goes through the IDynamicService fetched from
 * ModuleManager. Optional ReadableMap parameters become a HashMap before they are handed on. Open
 * and close calls pass the activity that is current at the time of the call.
 */
package com.bytedance.ttgame.module.dynamic.modules;

import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.dynamic.api.IDynamicService;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

import gsdk.impl.dynamic.DEFAULT.DynamicListenerRegistry;
import gsdk.impl.dynamic.DEFAULT.DynamicWindowManager;
import gsdk.impl.dynamic.DEFAULT.PromiseListener;

import java.util.HashMap;

import javax.annotation.Nonnull;

@ReactModule(name = RNWindowModule.NAME)
public class RNWindowModule extends ReactContextBaseJavaModule {

    /**
     * getName returns this value, and JavaScript looks the module up by it, so changing it breaks
     * every caller on the script side.
     */
    public static final String NAME = "GMDWindowManagerModule";

    public RNWindowModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void sendMessageToNativePage(String reactId, String action, ReadableMap params, String senderId, Promise promise) {

        // TextUtils.isEmpty treats both null and "" as empty, so either one rejects with code "-1"
        // before anything is dispatched.
        if (TextUtils.isEmpty(action)) {
            promise.reject("-1", "action is null");
            return;
        }

        // Starts as an empty map so that dispatchMessage receives an empty map rather than null
        // when no params are passed.
        HashMap<String, Object> reaPara = new HashMap<>();
        if (params != null) {
            reaPara = params.toHashMap();
        }

        boolean success = DynamicListenerRegistry.getInstance()
                .dispatchMessage(reactId, action, reaPara, senderId);

        // On success the promise resolves with the string "1", not a boolean; on failure it
        // rejects with code "-1" and no message.
        if (success) {
            promise.resolve("1");
        } else {
            promise.reject("-1");
        }
    }

    @ReactMethod
    public void isModuleOpened(String moduleName, Promise promise) {
        // Resolves with a boolean; the lookup runs even when the promise is null, in which case
        // the result is simply dropped.
        boolean flag = DynamicWindowManager.hasWindowForUrl(moduleName);

        if (promise != null) {
            promise.resolve(flag);
        }
    }

    @ReactMethod
    public void isUrlOpened(String url, Promise promise) {
        // Same shape as isModuleOpened, but the check goes through hasExactWindowUrl with the
        // given url.
        boolean flag = DynamicWindowManager.hasExactWindowUrl(url);

        if (promise != null) {
            promise.resolve(flag);
        }
    }

    @ReactMethod
    public void closeRNWindow(String openUrl, Promise promise) {
        // The result arrives through the callback instead of a return value, so the promise is
        // settled only when onResult fires.
        DynamicWindowManager.closeWindow(getCurrentActivity(), openUrl, new DynamicWindowManager.ResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (promise != null) {
                    promise.resolve(result);
                }
            }
        });
    }

    @ReactMethod
    public void openRNPageByName(String name, ReadableMap readableMap, Promise promise) {

        if (TextUtils.isEmpty(name) && promise != null) {
            promise.reject("-1");
            return;
        }

        // The service is looked up again on every call rather than cached in a field.
        IDynamicService dynamicService = ModuleManager.INSTANCE.getService(IDynamicService.class);
        if (dynamicService != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (readableMap != null) {
                hashMap = readableMap.toHashMap();
            }
            // The promise is not settled here; it is passed on wrapped in a PromiseListener
            // together with the converted parameters.
            dynamicService.openModuleByName(getCurrentActivity(), name, hashMap, new PromiseListener(promise));
        }
    }

    @ReactMethod
    public void openRNPageById(String id, ReadableMap readableMap, Promise promise) {

        if (TextUtils.isEmpty(id) && promise != null) {
            promise.reject("-1");
            return;
        }

        IDynamicService dynamicService = ModuleManager.INSTANCE.getService(IDynamicService.class);
        if (dynamicService != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (readableMap != null) {
                hashMap = readableMap.toHashMap();
            }
            // Identical flow to openRNPageByName, except the page is chosen by id through
            // openModuleByID.
            dynamicService.openModuleByID(getCurrentActivity(), id, hashMap, new PromiseListener(promise));
        }
    }

    @ReactMethod
    public void openRNPageByUrl(String url, ReadableMap readableMap, Promise promise) {
        if (TextUtils.isEmpty(url) && promise != null) {
            promise.reject("-1");
            return;
        }

        IDynamicService dynamicService = ModuleManager.INSTANCE.getService(IDynamicService.class);
        if (dynamicService != null) {
            HashMap<String, Object> hashMap = new HashMap<>();
            if (readableMap != null) {
                hashMap = readableMap.toHashMap();
            }
            // Identical flow again, with the page chosen by url through openModuleByUrl.
            dynamicService.openModuleByUrl(getCurrentActivity(), url, hashMap, new PromiseListener(promise));
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }
}
