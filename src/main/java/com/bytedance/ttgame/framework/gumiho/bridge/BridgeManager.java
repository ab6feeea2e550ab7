package com.bytedance.ttgame.framework.gumiho.bridge;

import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeContextParam;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a registered Gumiho bridge method by name with its JSON params. A sync call answers with
 * the method's return value; an async method answers through the context.
 */
public class BridgeManager {
    private static final BridgeManager INSTANCE = new BridgeManager();

    public static BridgeManager getInstance() {
        return INSTANCE;
    }

    public Object callSyncMethod(String name, String params, String taskId, BridgeContext context) {
        try {
            Object ret = invoke(name, params, context);
            return ret == null ? "" : ret;
        } catch (Exception e) {
            return error(e).toString();
        }
    }

    public void callAsyncMethod(String name, String params, String taskId, BridgeContext context) {
        try {
            invoke(name, params, context);
        } catch (Exception e) {
            int code = e instanceof IllegalArgumentException ? BridgeCode.PARAMS_ERROR : BridgeCode.FAILED;
            context.onResult(code, error(e).toString());
        }
    }

    private Object invoke(String name, String params, BridgeContext context) throws Exception {
        Method method = BridgeModuleRegistry.getInstance().methods.get(name);
        if (method == null) {
            throw new IllegalStateException("no bridge method " + name);
        }
        JSONObject json = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof BridgeContextParam) {
                    args[i] = context;
                } else if (a instanceof BridgeParam) {
                    args[i] = value(json, ((BridgeParam) a).name(), types[i]);
                }
            }
        }
        try {
            return method.invoke(BridgeModuleRegistry.getInstance().owners.get(name), args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    private static Object value(JSONObject json, String key, Class<?> type) throws JSONException {
        if (!json.has(key) || json.isNull(key)) {
            if (type == int.class || type == long.class) return 0;
            if (type == boolean.class) return false;
            if (type == double.class) return 0d;
            return null;
        }
        if (type == String.class) return json.optString(key);
        if (type == int.class || type == Integer.class) return json.getInt(key);
        if (type == long.class || type == Long.class) return json.getLong(key);
        if (type == boolean.class || type == Boolean.class) return json.getBoolean(key);
        if (type == double.class || type == Double.class) return json.getDouble(key);
        if (type == JSONObject.class) {
            Object v = json.get(key);
            return v instanceof String ? new JSONObject((String) v) : json.getJSONObject(key);
        }
        if (type == JSONArray.class) return json.getJSONArray(key);
        return json.get(key);
    }

    private static JSONObject error(Exception e) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", e instanceof IllegalArgumentException || e instanceof JSONException
                    ? BridgeCode.PARAMS_ERROR : BridgeCode.FAILED);
            ret.put("message", String.valueOf(e.getMessage()));
        } catch (JSONException ignored) {
        }
        return ret;
    }
}
