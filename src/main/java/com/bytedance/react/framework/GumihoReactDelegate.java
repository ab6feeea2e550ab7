/*
 * Runs a React Native screen inside an Activity on top of ReactDelegate, but keeps its own
 * Activity, host, launch options and root view and uses those instead of the superclass's. loadApp
 * creates the root view, hooks a first-display callback that reports page timing from the launch
 * options, can switch the view to software rendering, and then starts the app on the host's
 * instance manager. onHostResume and onHostDestroy forward to the instance manager only when the
 * host already has one. onHostDestroy also unmounts and clears the root view, so loadApp can be
 * called again afterwards. sendEventToRN pushes a string event to JavaScript once a React context
 * exists.
 */
package com.bytedance.react.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;
import com.bytedance.react.framework.view.CustomReactRootView;
import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class GumihoReactDelegate extends ReactDelegate {

    private static final String TAG = GumihoReactDelegate.class.getSimpleName();
    private final Activity mActivity;
    private Bundle mLaunchOptions;
    private ReactNativeHost mReactNativeHost;
    private ReactRootView mReactRootView;

    private DefaultHardwareBackBtnHandler mHardwareBackBtnHandler;

    public GumihoReactDelegate(
            Activity activity,
            ReactNativeHost reactNativeHost,
            String appKey,
            Bundle launchOptions,
            DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        super(activity, reactNativeHost, appKey, launchOptions);
        mActivity = activity;
        mLaunchOptions = launchOptions;
        mReactNativeHost = reactNativeHost;
        // With no handler given, a handler that only logs is put in its place, so onHostResume
        // always passes a non-null handler and a back press that JavaScript does not consume does
        // nothing.
        if (defaultHardwareBackBtnHandler == null) {
            mHardwareBackBtnHandler = new DefaultHardwareBackBtnHandler() {
                @Override
                public void invokeDefaultOnBackPressed() {
                    BRNLogger.d(TAG, "DefaultHardwareBackBtnHandler no-op ");
                }
            };
        } else {
            mHardwareBackBtnHandler = defaultHardwareBackBtnHandler;
        }
    }

    @Override
    public void onHostResume() {
        // The call is skipped until the host has built an instance manager, so resuming on its own
        // never triggers one to be built.
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostResume(mActivity, mHardwareBackBtnHandler);
        }
    }

    @Override
    public void loadApp(String appKey) {
        // Only one app can run per delegate at a time; onHostDestroy sets the view back to null,
        // which allows a later loadApp.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        // The instanceof check keeps this method working if a subclass overrides createRootView to
        // return a plain ReactRootView; such a view simply gets no timing callback.
        if (mReactRootView instanceof CustomReactRootView) {
            ((CustomReactRootView) mReactRootView).setFirstDisplayCallback(
                    new CustomReactRootView.OnReactRootViewFirstDisplayCallback() {
                        @Override
                        public void onReactRootViewFirstDisplay() {
                            // The time is read when the view first displays, not when loadApp
                            // runs, and is passed with the captured appKey and the launch options
                            // to the timing report.
                            RNPerformanceMonitorUtils.reportPageTTIFromLaunchOptions(appKey, System.currentTimeMillis(), mLaunchOptions);
                        }
                    });
        }

        // String.valueOf turns a missing key or null options into "null", which leaves
        // acceleration on. Only a value whose string form is "0", such as the String "0" or the
        // Integer 0, selects software layers.
        boolean isHardwareAccelerationDisabled = String.valueOf(mLaunchOptions == null ? null : mLaunchOptions.get("hardwareAccelerated")).equals("0");
        if (isHardwareAccelerationDisabled) {
            mReactRootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The same launch options also become the app's initial properties.
        mReactRootView.startReactApplication(
                getReactNativeHost().getReactInstanceManager(),
                appKey,
                mLaunchOptions);
    }

    @Override
    protected ReactRootView createRootView() {
        return new CustomReactRootView(mActivity);
    }

    @Override
    public ReactRootView getReactRootView() {
        return mReactRootView;
    }

    private ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onHostDestroy() {
        // The app is unmounted from the view before the instance manager is told the host is
        // destroyed.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactNativeHost().getReactInstanceManager().onHostDestroy(mActivity);
        }
    }

    /**
     * The event is dropped silently when there is no instance, no manager, or no context yet. For
     * example, sending during startup before the context exists has no effect.
     */
    public void sendEventToRN(String eventName, String msg) {
        if (getReactNativeHost().hasInstance()) {
            ReactInstanceManager reactInstanceManager = getReactNativeHost().getReactInstanceManager();
            if (reactInstanceManager != null) {
                ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit(eventName, msg);
                }
            }
        }
    }
}
