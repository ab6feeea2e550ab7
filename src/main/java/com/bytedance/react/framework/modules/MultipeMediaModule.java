/*
 * Opens the photo gallery or the camera for JS and routes the activity result back to the picker
 * object that started it. Each start call wraps the JS callback in a MultiMediaModule, stores it
 * in mHashMap under its request code as a string, and launches the picker. onActivityResult,
 * received because the constructor registers this module as an activity listener, removes that
 * entry and forwards the result to it.
 */
package com.bytedance.react.framework.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.utils.MultiMediaModule;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.util.HashMap;

import javax.annotation.Nonnull;

@SuppressWarnings("unused")
@ReactModule(name = MultipeMediaModule.name)
public class MultipeMediaModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {
    public final static String name = "MultiMediaModule";


    /**
     * Keyed by String.valueOf(requestCode), so at most one pending gallery picker and one pending
     * camera picker are held; starting the same kind again before its result arrives replaces the
     * earlier entry.
     */
    private HashMap<String, MultiMediaModule> mHashMap = new HashMap<>();

    public MultipeMediaModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Using remove rather than get hands each result over at most once and ignores request
        // codes this module never stored.
        MultiMediaModule mediaModule = mHashMap.remove(String.valueOf(requestCode));
        if (mediaModule != null) {
            mediaModule.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }

    @ReactMethod
    public void startPhotoPicker(String params, Callback callback) {

        BridgeLogUtil.reportBegin(getName() + "-startPhotoPicker", params);

        Activity currentActivity = getCurrentActivity();

        // With no current activity nothing is stored or opened.
        if (currentActivity != null) {
            MultiMediaModule mediaModule = new MultiMediaModule(callback);
            // The same number serves as the map key and the request code, which is how
            // onActivityResult finds this picker.
            mHashMap.put(String.valueOf(10092), mediaModule);
            mediaModule.openGallery(currentActivity, 10092);
        }

        BridgeLogUtil.reportEnd(getName() + "-startPhotoPicker", params);
    }

    @ReactMethod
    public void startCamera(String params, Callback callback) {

        BridgeLogUtil.reportBegin(getName() + "-startCamera", params);

        // Before M, camera access is granted at install time, so the runtime check only runs on M
        // and above; a missing permission answers the callback with an error and returns before
        // reportEnd.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getReactApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                callback.invoke(RNUtil.getErrorRsp("no permission"));
                BridgeLogUtil.reportError(getName() + "-startCamera", params, "no permission");
                return;
            }
        }

        // shareDir defaults to true and changes only for a Boolean or String value in the JSON;
        // Boolean.parseBoolean turns "TRUE" into true and any other string, such as "yes", into
        // false.
        boolean shareDir = true;
        if (!TextUtils.isEmpty(params)) {
            Bundle bundle = RNUtil.convertJsonToBundle(params);
            Object objectShareDir = bundle.get("shareDir");

            if (objectShareDir instanceof Boolean) {
                shareDir = (Boolean) objectShareDir;
            } else if (objectShareDir instanceof String) {
                shareDir = Boolean.parseBoolean((String) objectShareDir);
            }
        }
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            MultiMediaModule mediaModule = new MultiMediaModule(callback);
            mHashMap.put(String.valueOf(10091), mediaModule);
            mediaModule.openCamera(currentActivity, 10091, shareDir);
        }

        BridgeLogUtil.reportEnd(getName() + "-startCamera", params);
    }


    @Nonnull
    @Override
    public String getName() {
        return name;
    }
}
