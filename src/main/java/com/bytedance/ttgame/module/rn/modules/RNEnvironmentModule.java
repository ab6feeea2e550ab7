/*
 * Exposes environment data to JavaScript as a React Native native module and delegates every
 * bridge method to an injected IEnvironmentInterface. Each @ReactMethod wraps the JS promise in an
 * IRNCallback: onError rejects with the code and message it is given, and onSuccess resolves. On
 * success a Map is first converted with Arguments.makeNativeMap, and any other object is resolved
 * as it is. The constructor pushes the module's name into the delegate so that the delegate's log
 * reports are tagged with it, and the module's constants come straight from the delegate's
 * getConstants.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * RN Environment 模块统一入口，负责服务层交互
 */
public class RNEnvironmentModule extends ReactContextBaseJavaModule {

    /**
     * The name JavaScript uses to find this module, also passed to the delegate as its log-tag
     * prefix.
     */
    private final static String MODULE_NAME = "RNEnvironmentModule";

    /**
     * The delegate that does all the work; the constructor calls it immediately, so it must be
     * non-null when the module is built.
     */
    private IEnvironmentInterface mEnvironmentInterface;

    /**
     * setModuleName receives "RNEnvironmentModule"; RNEnvironment keeps that name in a static
     * field, so this sets the tag for every RNEnvironment instance.
     */
    public RNEnvironmentModule(@Nonnull ReactApplicationContext reactContext, IEnvironmentInterface environmentInterface) {
        super(reactContext);
        mEnvironmentInterface= environmentInterface;
        mEnvironmentInterface.setModuleName(getName());
    }

    /**
     * Resolves with access token, open id and channel; like every bridge method here, a Map result
     * becomes a native map so JS receives a plain object.
     */
    @ReactMethod
    public void getUserInfo(final Promise promise) {
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.getUserInfo(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        // makeNativeMap copies the Java map into a WritableMap, which the bridge
                        // can pass to JS; keys and nested values are converted along the way.
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }

    /**
     * Resolves with the app-log parameters plus SDK, game and store-region values from the
     * delegate.
     */
    @ReactMethod
    public void getCommonParams(final Promise promise) {
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.getCommonParams(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }
    /**
     * Resolves with server_id, role_id and role_name.
     */
    @ReactMethod
    public void getGameRoleAndServer(final Promise promise) {
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.getGameRoleAndServer(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }

    /**
     * Resolves with a single is_login boolean derived from the unique id.
     */
    @ReactMethod
    public void isLogin(final Promise promise) {
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.isLogin(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }

    /**
     * Resolves with env, hostLocation and serverRegion.
     */
    @ReactMethod
    public void getEnv(final Promise promise){
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.getEnv(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }
    /**
     * getCurrentActivity can be null when no activity is in front; the delegate rejects with code
     * "0" in that case rather than touching the UI.
     */
    @ReactMethod
    public void showDebugOption(final Promise promise){
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.showDebugOption(getCurrentActivity(),getReactApplicationContext(),new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }
    /**
     * The promise settles only after the delegate's asynchronous emulator check reports back,
     * which may be well after this method returns.
     */
    @ReactMethod
    public void isEmulator(final Promise promise){
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.isEmulator(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }

    /**
     * Resolves with a map that holds only secretUid.
     */
    @ReactMethod
    public void getSecretUid(final Promise promise){
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.getSecretUid(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }

    /**
     * The empty map keeps the module registrable with no constants when no delegate is present.
     */
    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return mEnvironmentInterface != null  ? mEnvironmentInterface.getConstants() : new HashMap<String, Object>();
    }

    /**
     * Resolves with the widest map the delegate builds, which merges common parameters with role,
     * account, channel and region data.
     */
    @ReactMethod
    public void getCommonInfo(final Promise promise) {
        if(mEnvironmentInterface != null) {
            mEnvironmentInterface.getCommonInfo(new IRNCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    promise.reject(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(Object successData) {
                    if (successData instanceof Map) {
                        promise.resolve(Arguments.makeNativeMap((Map) successData));
                    } else {
                        promise.resolve(successData);
                    }
                }
            });
        }
    }

    /**
     * Must match the name JavaScript uses to look the module up among the native modules.
     */
    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
