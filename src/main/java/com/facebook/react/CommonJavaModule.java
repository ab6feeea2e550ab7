/*
 * Exposes an ICommonBridgeInterface to JavaScript as a React Native native module named after the
 * interface. JS calls through callNativeAPI (a success and error callback) or call (a promise).
 * Each call passes the method name and a HashMap of params to onBridgeCalled, and the
 * IResultCallback turns the native result into a native map, a JSON string or the raw value. In
 * the other direction, the bridge sends events through the installed IBridgeEvent, which emits
 * them on the device event emitter. The constructor links the interface to this module and
 * registers it for activity and lifecycle events, and onHostDestroy undoes each of those links.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.sdk.module.bridge.IActivityInterface;
import com.bytedance.ttgame.sdk.module.bridge.IBridgeEvent;
import com.bytedance.ttgame.sdk.module.bridge.ICommonBridgeInterface;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONObject;

/**
 * Acts both as the activity provider the bridge interface queries and as the listener that
 * receives the React context's activity and lifecycle events.
 */
public class CommonJavaModule extends ReactContextBaseJavaModule implements
        IActivityInterface , ActivityEventListener , LifecycleEventListener {

    private String mModuleName;
    private ICommonBridgeInterface mCommonBridgeInterface;

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace one already registered under the same name.
        return true;
    }

    /**
     * Installed on the bridge interface in the constructor and removed in onHostDestroy. Null data
     * is sent as an empty map, so JS listeners always receive an object.
     */
    private IBridgeEvent mBridgeEvent = new IBridgeEvent() {
        @Override
        public void sendMessage(String eventName, HashMap data) {

            WritableMap params = null;

            if (data != null) {
                params = Arguments.makeNativeMap(data);
            } else {
                params = Arguments.createMap();
            }

            ReactContext reactContext = getReactApplicationContext();

            if (reactContext != null && reactContext != null) {
                // Delivered to JS subscribers of the event name through DeviceEventEmitter.
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventName, params);
            }

        }
    };

    public CommonJavaModule(@Nonnull ReactApplicationContext reactContext, ICommonBridgeInterface commonBridgeInterface) {
        super(reactContext);
        // The module name comes from the interface, so each wrapped interface registers under its
        // own JS name.
        mModuleName = commonBridgeInterface.getName();
        mCommonBridgeInterface = commonBridgeInterface;
        // Sets the destroy flag back to false and registers listeners before the event handle is
        // installed, so a new module restores what an earlier onHostDestroy turned off.
        commonBridgeInterface.setActivityInterface(this);
        commonBridgeInterface.setDestroyFlag(false);
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
        commonBridgeInterface.setEventHandle(mBridgeEvent);
    }

    @Nonnull
    @Override
    public String getName() {
        return mModuleName;
    }

    @ReactMethod
    public void callNativeAPI(String method,
                              ReadableMap params,
                              final Callback successCB,
                              final Callback errorCB) {
        // Null or absent params become an empty HashMap, so onBridgeCalled always gets a non-null
        // map.
        if(mCommonBridgeInterface != null) {
            HashMap<String, Object> newParams = null;
            if(params != null) {
                newParams = params.toHashMap();
            }
            if(newParams == null) {
                newParams = new HashMap<>();
            }
            // Taken before the call, so the begin and end reports carry the same text even if the
            // bridge changes the map.
            String paramsForLog = newParams.toString();
            // Timing reports are made only for the module named RNGBridgeModule and are keyed by
            // module name plus method, e.g. "RNGBridgeModulelogin".
            if ("RNGBridgeModule".equals(mModuleName)) {
                BridgeLogUtil.reportBegin(this.getName() + method, paramsForLog + "");
            }
            mCommonBridgeInterface.onBridgeCalled(method, newParams, new IResultCallback() {
                private final Callback succes = successCB;
                private final Callback error = errorCB;

                @Override
                public void onSuccess(Object result) {
                    if(result != null) {
                        if(result instanceof Map) {
                            boolean isNativeMap = false;
                            // The "needNativeMap" flag picks how a Map result reaches JS, and it
                            // is removed before the map is converted, so JS never sees it. Its
                            // value is unboxed straight to a boolean, so it has to be a non-null
                            // Boolean.
                            if( ((Map)result).containsKey("needNativeMap")) {
                                isNativeMap = (Boolean) (((Map)result).get("needNativeMap"));
                                ((Map)result).remove("needNativeMap");
                            }
                            if(isNativeMap) {
                                WritableNativeMap writableNativeMap = Arguments.makeNativeMap((Map)result);
                                succes.invoke(writableNativeMap);
                            } else {
                                try {
                                    // Default path for maps: e.g.
                                    // {"token":"abc","needNativeMap":false} loses the flag and
                                    // reaches JS as the string {"token":"abc"}. If the JSON
                                    // conversion throws, the callback runs with no arguments.
                                    JSONObject jsonObject = new JSONObject((Map) result);
                                    succes.invoke(jsonObject.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    succes.invoke();
                                }
                            }


                        } else {
                            // Non-map results are passed as they are, so they have to be types the
                            // React bridge can carry.
                            succes.invoke(result);
                        }
                    } else {
                        succes.invoke();
                    }
                    if ("RNGBridgeModule".equals(mModuleName)) {
                        BridgeLogUtil.reportEnd(CommonJavaModule.this.getName() + method, paramsForLog + "");
                    }
                }

                @Override
                public void onFailed(Object result) {
                    if(result != null) {

                        // Failures use the same conversion rules as success, but go to the error
                        // callback; a failed JSON conversion invokes it with no arguments.
                        if(result instanceof Map) {
                            boolean isNativeMap = false;
                            if( ((Map)result).containsKey("needNativeMap")) {
                                isNativeMap = (Boolean) (((Map)result).get("needNativeMap"));
                                ((Map)result).remove("needNativeMap");
                            }
                            if(isNativeMap) {
                                WritableNativeMap writableNativeMap = Arguments.makeNativeMap((Map)result);
                                error.invoke(writableNativeMap);
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject((Map) result);
                                    error.invoke(jsonObject.toString());
                                } catch (Exception e) {
                                    error.invoke();
                                }
                            }
                        } else {
                            error.invoke(result);
                        }
                    } else {
                        error.invoke();
                    }
                    if ("RNGBridgeModule".equals(mModuleName)) {
                        BridgeLogUtil.reportEnd(CommonJavaModule.this.getName() + method, paramsForLog + "");
                    }
                }
            });
        }
    }

    @Override
    public Activity getCurActivity() {
        // Uses the React context's current activity first. If that is null, it falls back to the
        // main activity held by the lifecycle service, and returns null when the service, its
        // reference or the referenced activity is missing.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            return activity;
        }

        ILifecycleService lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);
        if (lifecycleService != null) {
            WeakReference<Activity> activityWeakReference = lifecycleService.getMainActivity();
            if (activityWeakReference == null) {
                return null;
            }
            return activityWeakReference.get();
        }
        return null;
    }

    @ReactMethod
    public void call(String method, ReadableMap params, final Promise promise) {
        if(mCommonBridgeInterface != null) {
            HashMap<String, Object> newParams = null;
            if(params != null) {
                newParams = params.toHashMap();
            }
            if(newParams == null) {
                newParams = new HashMap<>();
            }
            String paramsForLog = newParams.toString();
            if ("RNGBridgeModule".equals(mModuleName)) {
                BridgeLogUtil.reportBegin(this.getName() + method, paramsForLog + "");
            }
            mCommonBridgeInterface.onBridgeCalled(method, newParams, new IResultCallback() {
                // Cleared after each settle, so if the bridge reports more than once, only the
                // first result reaches JS; the end report still runs each time.
                private Promise promiseCallback = promise;
                @Override
                public void onSuccess(Object result) {
                    if(result != null) {
                       if(result instanceof Map) {
                           boolean isNativeMap = false;
                           if( ((Map)result).containsKey("needNativeMap")) {
                               isNativeMap = (Boolean) (((Map)result).get("needNativeMap"));
                               ((Map)result).remove("needNativeMap");
                           }
                           if(isNativeMap) {
                               WritableNativeMap writableNativeMap = Arguments.makeNativeMap((Map)result);
                               if(promiseCallback != null) {
                                   promiseCallback.resolve(writableNativeMap);
                                   promiseCallback = null;
                               }
                           } else {
                               try {
                                   JSONObject jsonObject = new JSONObject((Map) result);
                                   if(promiseCallback != null) {
                                       promiseCallback.resolve(jsonObject.toString());
                                       promiseCallback = null;
                                   }
                               } catch (Exception e) {
                                   e.printStackTrace();
                                   if(promiseCallback != null) {
                                       // Success always resolves: a null result or a failed JSON
                                       // conversion resolves with an empty string instead of
                                       // rejecting.
                                       promiseCallback.resolve("");
                                       promiseCallback = null;
                                   }
                               }

                           }
                       } else {
                           if(promiseCallback != null) {
                               promiseCallback.resolve(result);
                               promiseCallback = null;
                           }
                       }
                    } else {
                        if(promiseCallback != null) {
                            promiseCallback.resolve("");
                            promiseCallback = null;
                        }
                    }
                    if ("RNGBridgeModule".equals(mModuleName)) {
                        BridgeLogUtil.reportEnd(CommonJavaModule.this.getName() + method, paramsForLog + "");
                    }
                }

                @Override
                public void onFailed(Object result) {
                    if(result != null) {
                        if(result instanceof Map) {
                            boolean isNativeMap = false;
                            if( ((Map)result).containsKey("needNativeMap")) {
                                isNativeMap = (Boolean) (((Map)result).get("needNativeMap"));
                                ((Map)result).remove("needNativeMap");
                            }

                            if(isNativeMap) {
                                WritableNativeMap writableNativeMap = Arguments.makeNativeMap((Map)result);
                                if(promiseCallback != null) {
                                    // A native-map failure is rejected with the code "-1" and the
                                    // map as user info; the other failure paths reject with only a
                                    // message.
                                    promiseCallback.reject("-1", writableNativeMap);
                                    promiseCallback = null;
                                }
                            } else  {
                                try {
                                    JSONObject jsonObject = new JSONObject((Map) result);
                                    if(promiseCallback != null) {
                                        promiseCallback.reject(jsonObject.toString());
                                        promiseCallback = null;
                                    }
                                } catch (Exception e) {
                                    if(promiseCallback != null) {
                                        promiseCallback.reject("failed");
                                        promiseCallback = null;
                                    }
                                }
                            }
                        } else {
                            if(promiseCallback != null) {
                                // Non-map failures are turned into text with toString, and a null
                                // failure rejects with "failed".
                                promiseCallback.reject(result.toString());
                                promiseCallback = null;
                            }
                        }

                    } else {
                        if(promiseCallback != null) {
                            promiseCallback.reject("failed");
                            promiseCallback = null;
                        }
                    }
                    if ("RNGBridgeModule".equals(mModuleName)) {
                        BridgeLogUtil.reportEnd(CommonJavaModule.this.getName() + method, paramsForLog + "");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCommonBridgeInterface != null) {
            // Activity results from the React context are passed on to the bridge interface.
            mCommonBridgeInterface.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Required by the listener interfaces; intents and host resume or pause have no effect on the
     * bridge.
     */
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
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @Override
    public void onHostDestroy() {
        // Undoes each link made in the constructor: the bridge loses its event handle and activity
        // provider and is flagged as destroyed, and the listeners are removed so this module gets
        // no further callbacks.
        mCommonBridgeInterface.setEventHandle(null);
        mCommonBridgeInterface.setActivityInterface(null);
        mCommonBridgeInterface.setDestroyFlag(true);
        mBridgeEvent = null;
        getReactApplicationContext().removeActivityEventListener(this);
        getReactApplicationContext().removeLifecycleEventListener(this);
    }
}
