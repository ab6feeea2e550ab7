package com.bytedance.ttgame.framework.gbridge.internal;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.GBridge;
import com.bytedance.ttgame.framework.gbridge.GBridgeCallback;
import com.bytedance.ttgame.framework.gbridge.GBridgeContext;
import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.IEngineCall;
import com.bytedance.ttgame.framework.gbridge.IEngineCall2;
import com.bytedance.ttgame.framework.gbridge.IGBridge;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.utils.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge of one tunnel. Messages in both directions are JSON objects:
 * <ul>
 * <li>engine -> native call: {"type":"call","callName":..,"callbackId":..,"data":{..}} ("type" may
 * be left out);</li>
 * <li>an answer: {"type":"callback","callName":..,"callbackId":..,"code":..,"message":..,"data":..},
 * code 0 when the call was handled, "data" the method's result;</li>
 * <li>an event: {"type":"event","eventName":..,"data":{..}}.</li>
 * </ul>
 * A sync call (handleMsgFromEngineSync, handleJSONFromEngine(json, true)) gets its answer as the
 * return value, without "type"; other calls get theirs as one callback message to the engine.
 */
public class NBridgeImpl implements IGBridge {

    public static final int CODE_SUCCESS = 0;
    /** The message is not JSON. */
    public static final int CODE_BAD_MESSAGE = 100;
    /** No method of that callName is registered on the tunnel. */
    public static final int CODE_NO_METHOD = 101;
    /** A param is missing, null or of the wrong type. */
    public static final int CODE_BAD_PARAM = 102;
    /** The method threw. */
    public static final int CODE_INVOKE_FAILED = 103;
    /** The method answers by callback, but the call has no callbackId. */
    public static final int CODE_NO_CALLBACK_ID = 104;
    /** No engine call is registered on the tunnel (the value GBridgeManager uses too). */
    public static final int CODE_NO_ENGINE = 105;
    /** The engine did not answer a native call in time. */
    public static final int CODE_TIMEOUT = 106;

    public static final String KEY_TYPE = "type";
    public static final String KEY_CALL_NAME = "callName";
    public static final String KEY_CALLBACK_ID = "callbackId";
    public static final String KEY_EVENT_NAME = "eventName";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String TYPE_CALL = "call";
    public static final String TYPE_CALLBACK = "callback";
    public static final String TYPE_EVENT = "event";

    private static final long DEFAULT_CALLBACK_TIMEOUT = 10000;

    private final String mTunnel;
    private final Map<String, BridgeMethod> mMethods = new ConcurrentHashMap<>();
    private final Set<String> mEvents = ConcurrentHashMap.newKeySet();
    private final Map<String, GBridgeCallback> mListeners = new ConcurrentHashMap<>();
    private final Map<String, PendingCall> mPendingCalls = new ConcurrentHashMap<>();
    private final AtomicLong mLastCallId = new AtomicLong();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mCheckParamNull = true;
    private volatile long mCallbackTimeout = DEFAULT_CALLBACK_TIMEOUT;

    private static final class BridgeMethod {
        final IBridgeModule module;
        final Method method;
        final boolean sync;
        final boolean hasContext;

        BridgeMethod(IBridgeModule module, Method method, boolean sync, boolean hasContext) {
            this.module = module;
            this.method = method;
            this.sync = sync;
            this.hasContext = hasContext;
        }
    }

    private static final class PendingCall {
        final GBridgeCallback callback;
        final Runnable timeout;

        PendingCall(GBridgeCallback callback, Runnable timeout) {
            this.callback = callback;
            this.timeout = timeout;
        }
    }

    public NBridgeImpl(String tunnel) {
        mTunnel = tunnel;
    }

    //-----------------   SETTINGS API    ------------

    /**
     * When on (the default), a missing or null param that is not optional fails the call, both
     * for engine calls and for the params of call().
     */
    @Override
    public void setCheckParamNull(boolean checkParamNull) {
        mCheckParamNull = checkParamNull;
    }

    @Override
    public void setCallbackTimeout(long callbackTimeout) {
        mCallbackTimeout = callbackTimeout;
    }

    /**
     * A callName registered again is taken over by the later module.
     */
    @Override
    public void registerModule(IBridgeModule module) {
        for (Method method : module.getClass().getMethods()) {
            GBridgeMethod annotation = method.getAnnotation(GBridgeMethod.class);
            if (annotation == null) {
                continue;
            }
            // public methods of a class that is not public
            method.setAccessible(true);
            boolean hasContext = false;
            for (Class<?> type : method.getParameterTypes()) {
                hasContext |= type == GBridgeContext.class;
            }
            BridgeMethod old = mMethods.put(annotation.callName(),
                    new BridgeMethod(module, method, annotation.sync(), hasContext));
            if (old != null && old.module != module) {
                LogUtil.i(annotation.callName() + " on " + mTunnel + " moves from "
                        + old.module.getClass().getName() + " to " + module.getClass().getName());
            }
        }
    }

    //-----------------   EVENT API    ------------

    @Override
    public void registerEvent(String eventName) {
        mEvents.add(eventName);
    }

    @Override
    public void sendEvent(String eventName, JSONObject data) {
        if (!mEvents.contains(eventName)) {
            LogUtil.w("event " + eventName + " is not registered on " + mTunnel + ", dropped");
            return;
        }
        JSONObject message = new JSONObject();
        put(message, KEY_TYPE, TYPE_EVENT);
        put(message, KEY_EVENT_NAME, eventName);
        put(message, KEY_DATA, data);
        sendToEngine(message);
    }

    @Override
    public void sendEvent(String eventName, Map<String, Object> params) {
        sendEvent(eventName, params == null ? null : new JSONObject(params));
    }

    //-----------------   CALL API    ------------

    @Override
    public void call(String methodName) {
        call(methodName, (JSONObject) null, null, mCallbackTimeout);
    }

    @Override
    public void call(String methodName, JSONObject params) {
        call(methodName, params, null, mCallbackTimeout);
    }

    @Override
    public void call(String methodName, Map<String, Object> params) {
        call(methodName, params, null, mCallbackTimeout);
    }

    @Override
    public void call(String methodName, JSONObject params, GBridgeCallback callback) {
        call(methodName, params, callback, mCallbackTimeout);
    }

    @Override
    public void call(String methodName, Map<String, Object> params, GBridgeCallback callback) {
        call(methodName, params, callback, mCallbackTimeout);
    }

    @Override
    public void call(String methodName, Map<String, Object> params, GBridgeCallback callback,
            long callbackTimeout) {
        call(methodName, params == null ? null : new JSONObject(params), callback, callbackTimeout);
    }

    /**
     * Sends {"type":"call","callName":..,"callbackId":..,"data":..} to the engine; the engine's
     * callback message with the same callbackId reaches the callback, or a timeout does (a
     * timeout of 0 or less waits for ever).
     */
    @Override
    public void call(String methodName, JSONObject params, GBridgeCallback callback,
            long callbackTimeout) {
        if (mCheckParamNull && params != null) {
            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (params.isNull(key)) {
                    failCall(callback, CODE_BAD_PARAM, "param " + key + " of " + methodName + " is null");
                    return;
                }
            }
        }
        JSONObject message = new JSONObject();
        put(message, KEY_TYPE, TYPE_CALL);
        put(message, KEY_CALL_NAME, methodName);
        put(message, KEY_DATA, params);
        String callbackId = null;
        if (callback != null) {
            final String id = "native_" + mLastCallId.incrementAndGet();
            callbackId = id;
            Runnable timeout = () -> {
                PendingCall pending = mPendingCalls.remove(id);
                if (pending != null) {
                    pending.callback.onFailed(CODE_TIMEOUT,
                            methodName + " got no answer in " + callbackTimeout + " ms");
                }
            };
            mPendingCalls.put(id, new PendingCall(callback, timeout));
            put(message, KEY_CALLBACK_ID, id);
            if (callbackTimeout > 0) {
                mHandler.postDelayed(timeout, callbackTimeout);
            }
        }
        if (!sendToEngine(message) && callbackId != null) {
            PendingCall pending = mPendingCalls.remove(callbackId);
            if (pending != null) {
                mHandler.removeCallbacks(pending.timeout);
                failCall(callback, CODE_NO_ENGINE, "no engine call on " + mTunnel);
            }
        }
    }

    private static void failCall(GBridgeCallback callback, int code, String message) {
        LogUtil.w(message);
        if (callback != null) {
            callback.onFailed(code, message);
        }
    }

    //-----------------   LISTEN API    ------------

    @Override
    public void listen(String methodName, GBridgeCallback callback) {
        mListeners.put(methodName, callback);
    }

    @Override
    public void unListen(String methodName) {
        mListeners.remove(methodName);
    }

    //-----------------   CALL FROM ENGINE INTERFACE    ------------

    /**
     * Handles a call, or the engine's answer to a native call, or an engine event. For a call,
     * with checkSync the answer is returned; without, it goes to the engine as a callback message
     * and null is returned (the answer is returned only when it could not be sent). A call of a
     * method that answers later by callback returns {"code":0,"message":"success"} on the sync
     * path, and its answer follows as a callback message.
     */
    @Override
    public JSONObject handleJSONFromEngine(JSONObject bridge, boolean checkSync) {
        if (bridge == null) {
            return answer(null, null, CODE_BAD_MESSAGE, "empty message", null);
        }
        String type = bridge.optString(KEY_TYPE, TYPE_CALL);
        if (TYPE_CALLBACK.equals(type)) {
            onEngineAnswer(bridge);
            return null;
        }
        if (TYPE_EVENT.equals(type)) {
            dispatchEvent(bridge.optString(KEY_EVENT_NAME), dataOf(bridge));
            return null;
        }
        return handleCall(bridge, checkSync);
    }

    @Override
    public void handleMsgFromEngine(String js) {
        JSONObject json = parse(js);
        if (json != null) {
            handleJSONFromEngine(json, false);
        }
    }

    @Override
    public String handleMsgFromEngineSync(String js) {
        JSONObject json = parse(js);
        JSONObject answer = json != null ? handleJSONFromEngine(json, true)
                : answer(null, null, CODE_BAD_MESSAGE, "message is not JSON: " + js, null);
        return answer == null ? null : answer.toString();
    }

    //-----------------   ENGINE INTERFACE    ------------

    @Override
    public boolean hasNativeAPI(String methodName) {
        return mMethods.containsKey(methodName);
    }

    /**
     * A call answered on the path its method asks for: a sync method's answer is returned, the
     * others come as callback messages.
     */
    @Override
    public String handleEngineMixCall(String js) {
        JSONObject json = parse(js);
        JSONObject answer = json != null
                ? handleJSONFromEngine(json, isSyncMethod(json.optString(KEY_CALL_NAME)))
                : answer(null, null, CODE_BAD_MESSAGE, "message is not JSON: " + js, null);
        return answer == null ? null : answer.toString();
    }

    //-----------------   PRIVATE API    ------------

    /**
     * Hands an event to the native listener of that name, as if the engine had sent it.
     */
    @Override
    public void sendLocalEvent(String eventName, Map<String, Object> params) {
        dispatchEvent(eventName, params == null ? new JSONObject() : new JSONObject(params));
    }

    @Override
    public boolean isSyncMethod(String methodName) {
        BridgeMethod method = mMethods.get(methodName);
        return method != null && method.sync;
    }

    @Override
    public boolean isContainsCallBack(String methodName) {
        BridgeMethod method = mMethods.get(methodName);
        return method != null && method.hasContext;
    }

    //-----------------   ANSWERS    ------------

    /**
     * Sends the answer of an engine call as a callback message; false when the tunnel has no
     * engine call or sending failed.
     */
    public boolean sendCallback(String callName, Object callbackId, int code, String message,
            Object data) {
        JSONObject answer = answer(callName, callbackId, code, message, data);
        put(answer, KEY_TYPE, TYPE_CALLBACK);
        return sendToEngine(answer);
    }

    private JSONObject handleCall(JSONObject message, boolean sync) {
        String callName = message.optString(KEY_CALL_NAME);
        Object callbackId = message.isNull(KEY_CALLBACK_ID) ? null : message.opt(KEY_CALLBACK_ID);
        GBridgeContext context = new GBridgeContext(this, callName, callbackId);
        BridgeMethod target = mMethods.get(callName);
        if (target == null) {
            return reply(context, sync, callName, callbackId, CODE_NO_METHOD,
                    "no method " + callName + " on " + mTunnel, null);
        }
        if (!target.sync && target.hasContext) {
            if (GBridge.getCurrentEngineCall(mTunnel) == null) {
                return reply(context, sync, callName, callbackId, CODE_NO_ENGINE,
                        callName + " answers by callback, but no engine call is registered on "
                                + mTunnel, null);
            }
            if (callbackId == null) {
                return reply(context, sync, callName, callbackId, CODE_NO_CALLBACK_ID,
                        callName + " answers by callback: the call needs a callbackId", null);
            }
        }
        Object[] args;
        try {
            args = bindParams(target.method, dataOf(message), context);
        } catch (IllegalArgumentException e) {
            return reply(context, sync, callName, callbackId, CODE_BAD_PARAM, e.getMessage(), null);
        }
        Object value;
        try {
            value = target.method.invoke(target.module, args);
        } catch (InvocationTargetException e) {
            LogUtil.e(callName + " failed", e.getCause());
            return reply(context, sync, callName, callbackId, CODE_INVOKE_FAILED,
                    callName + " failed: " + e.getCause(), null);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            LogUtil.e(callName + " can't be called", e);
            return reply(context, sync, callName, callbackId, CODE_INVOKE_FAILED,
                    callName + " can't be called: " + e, null);
        }
        if (!target.sync && (target.hasContext || callbackId == null)) {
            // the method answers through its context; a call without callbackId waits for none
            return sync ? answer(callName, callbackId, CODE_SUCCESS, "success", null) : null;
        }
        return reply(context, sync, callName, callbackId, CODE_SUCCESS, "success", value);
    }

    /**
     * On the sync path the answer is returned; else it is sent once through the call's context,
     * and returned only when the tunnel has no engine call to send it through.
     */
    private JSONObject reply(GBridgeContext context, boolean sync, String callName,
            Object callbackId, int code, String message, Object data) {
        if (code != CODE_SUCCESS) {
            LogUtil.w(message);
        }
        if (!sync && GBridge.getCurrentEngineCall(mTunnel) != null) {
            context.sendAnswer(code, message, data);
            return null;
        }
        return answer(callName, callbackId, code, message, data);
    }

    private static JSONObject answer(String callName, Object callbackId, int code, String message,
            Object data) {
        JSONObject answer = new JSONObject();
        put(answer, KEY_CALL_NAME, callName);
        put(answer, KEY_CALLBACK_ID, callbackId);
        put(answer, KEY_CODE, code);
        put(answer, KEY_MESSAGE, message);
        if (data != null) {
            BaseModule.add(answer, KEY_DATA, data);
        }
        return answer;
    }

    private Object[] bindParams(Method method, JSONObject data, GBridgeContext context) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == GBridgeContext.class) {
                args[i] = context;
                continue;
            }
            GBridgeParam param = null;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof GBridgeParam) {
                    param = (GBridgeParam) annotation;
                }
            }
            args[i] = bindParam(data, param != null ? param.value() : "", types[i],
                    param != null && param.optional());
        }
        return args;
    }

    /**
     * A missing primitive is 0 or false; a missing object is null, or an error when null checks
     * are on and the param is not optional.
     */
    private Object bindParam(JSONObject data, String key, Class<?> type, boolean optional) {
        Object value = data.opt(key);
        if (value == null || value == JSONObject.NULL) {
            if (type == boolean.class) {
                return false;
            } else if (type == long.class) {
                return 0L;
            } else if (type == double.class) {
                return 0d;
            } else if (type.isPrimitive()) {
                return 0;
            }
            if (mCheckParamNull && !optional) {
                throw new IllegalArgumentException("param " + key + " is missing");
            }
            return null;
        }
        try {
            if (type == String.class) {
                return data.getString(key);
            } else if (type == int.class) {
                return data.getInt(key);
            } else if (type == long.class) {
                return data.getLong(key);
            } else if (type == double.class) {
                return data.getDouble(key);
            } else if (type == boolean.class) {
                return data.getBoolean(key);
            } else if (type == JSONObject.class) {
                // the engine may send an object as its JSON text
                return value instanceof String ? new JSONObject((String) value) : data.getJSONObject(key);
            } else if (type == JSONArray.class || type == List.class) {
                JSONArray array = value instanceof String ? new JSONArray((String) value) : data.getJSONArray(key);
                if (type == JSONArray.class) {
                    return array;
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                return list;
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("param " + key + ": " + e.getMessage());
        }
        if (type.isInstance(value)) {
            return value;
        }
        throw new IllegalArgumentException("param " + key + " is not a " + type.getSimpleName());
    }

    //-----------------   FROM THE ENGINE    ------------

    private void onEngineAnswer(JSONObject answer) {
        String callbackId = answer.optString(KEY_CALLBACK_ID);
        PendingCall pending = mPendingCalls.remove(callbackId);
        if (pending == null) {
            LogUtil.w("no native call waits for " + callbackId + " on " + mTunnel);
            return;
        }
        mHandler.removeCallbacks(pending.timeout);
        int code = answer.optInt(KEY_CODE, CODE_SUCCESS);
        if (code == CODE_SUCCESS) {
            pending.callback.onSuccess(dataOf(answer));
        } else {
            pending.callback.onFailed(code, answer.optString(KEY_MESSAGE));
        }
    }

    private void dispatchEvent(String eventName, JSONObject data) {
        GBridgeCallback listener = mListeners.get(eventName);
        if (listener == null) {
            LogUtil.w("no listener for event " + eventName + " on " + mTunnel);
            return;
        }
        listener.onSuccess(data);
    }

    /**
     * The message's "data" object, also when sent as JSON text; empty when there is none.
     */
    private static JSONObject dataOf(JSONObject message) {
        Object data = message.opt(KEY_DATA);
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String) {
            JSONObject json = parse((String) data);
            if (json != null) {
                return json;
            }
        }
        return new JSONObject();
    }

    private static JSONObject parse(String js) {
        try {
            return new JSONObject(js);
        } catch (JSONException | NullPointerException e) {
            LogUtil.w("not a JSON message: " + js);
            return null;
        }
    }

    //-----------------   TO THE ENGINE    ------------

    private boolean sendToEngine(JSONObject message) {
        IEngineCall engineCall = GBridge.getCurrentEngineCall(mTunnel);
        if (engineCall == null) {
            LogUtil.w("no engine call on " + mTunnel + ", dropped: " + message);
            return false;
        }
        try {
            if (engineCall instanceof IEngineCall2) {
                ((IEngineCall2) engineCall).callEngine(message);
            } else {
                engineCall.callEngine(message.toString());
            }
            return true;
        } catch (Throwable e) {
            LogUtil.e("sending to the engine on " + mTunnel + " failed", e);
            return false;
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            LogUtil.e("can't put " + key, e);
        }
    }
}
