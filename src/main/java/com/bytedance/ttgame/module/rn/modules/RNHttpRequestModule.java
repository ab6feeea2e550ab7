/*
 * React Native native module that sends HTTP requests for JavaScript and settles a Promise with
 * the outcome. Both bridge methods turn the JS params and headers maps into string-valued maps and
 * serialize params to JSON text. They pass all of this to RNHttpRequestUtil.sendRequest with a
 * listener that resolves or rejects the promise. Each step is reported through BridgeLogUtil under
 * one tag and one request description, so begin, end and error records can be matched. The only
 * difference is that sendRequestWithTimeout also forwards a config map; each call builds its own
 * maps and shares no state.
 */
package com.bytedance.ttgame.module.rn.modules;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class RNHttpRequestModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "RNHttpRequestModule";
    private static final String TAG = "RNHttpRequestModule";

    public RNHttpRequestModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void sendRequestWithTimeout(final String path, final String method, final ReadableMap params,
                                       final ReadableMap headers, final int isGet,final ReadableMap config,
                                       final Promise promise) {
        // Built once and captured by the listener, so the begin, end and error reports for one
        // call carry the same text; the last part is labelled isJson although it comes from isGet.
        final String request = "url:" + path + "&type:" + method + "&data:" + params + "&header:" + headers + "&isJson:" + isGet;
        BridgeLogUtil.reportBegin(getName() + "-" + "getRequest", request);
        // Both stay null when params is null, and then an empty string is sent as the JSON body
        // below.
        Map<String, String> mParams = null;
        JSONObject paramsObject = null;
        if (params != null){
            mParams = new HashMap<>();
            // Each value is flattened with toString, so a nested map or array becomes its JSON
            // text. A JS number arrives from toHashMap as a Double, so 1 becomes "1.0".
            paramsObject = new JSONObject(params.toHashMap());
            Iterator<String> keys = paramsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // get throws only for a missing key, and every key here comes from the object's
                // own iterator, so the exception is ignored.
                try {
                    mParams.put(key, paramsObject.get(key).toString());
                } catch (JSONException ignore) {
                }
            }

        }
        // The same flattening as params, applied to headers; mHeaders stays null when no headers
        // were given.
        Map<String, String> mHeaders = null;
        if (headers != null){
            mHeaders = new HashMap<>();
            JSONObject headersObject = new JSONObject(headers.toHashMap());
            Iterator<String> keys = headersObject.keys();
            while (keys.hasNext()){
                String key = keys.next();
                try {
                    mHeaders.put(key, headersObject.get(key).toString());
                } catch (JSONException ignore) {}
            }
        }

        // Defaults to an empty map so the helper never receives a null config.
        HashMap reactConfig = new HashMap();
        if (config != null){
            reactConfig = config.toHashMap();
        }
        // The helper gets both the flat string map and the full JSON text of params.
        RNHttpRequestUtil.sendRequest(path, method, mParams, mHeaders,paramsObject == null ? "": paramsObject.toString(), isGet,
                reactConfig, new RNHttpRequestUtil.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // Resolve comes before the end report, so the JS side gets the response
                        // even if reporting is slow.
                        promise.resolve(o);
                        BridgeLogUtil.reportEnd(getName() + "-" + "getRequest", request);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Code "-1" marks a failure reported with a message; code "-2" below marks
                        // one raised as an exception.
                        promise.reject("-1",msg);
                        BridgeLogUtil.reportError(getName() + "-" + "getRequest", request, msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        promise.reject("-2",e);
                        // A null exception is reported with an empty message instead of
                        // dereferencing it.
                        BridgeLogUtil.reportError(getName() + "-" + "getRequest", request, e==null?"":e.getMessage());
                    }
                });
    }
    /**
     * Same flow as sendRequestWithTimeout, but without a config map, using the helper overload
     * that takes no config.
     */
    @ReactMethod
    public void sendRequest(final String path, final String method, final ReadableMap params,
                            final ReadableMap headers, final int isGet, final Promise promise) {
        final String request = "url:" + path + "&type:" + method + "&data:" + params + "&header:" + headers + "&isJson:" + isGet;
        BridgeLogUtil.reportBegin(getName() + "-" + "getRequest", request);
        Map<String, String> mParams = null;
        JSONObject paramsObject = null;
        if (params != null){
            mParams = new HashMap<>();
            paramsObject = new JSONObject(params.toHashMap());
            Iterator<String> keys = paramsObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    mParams.put(key, paramsObject.get(key).toString());
                } catch (JSONException ignore) {
                }
            }

        }
        Map<String, String> mHeaders = null;
        if (headers != null){
            mHeaders = new HashMap<>();
            JSONObject headersObject = new JSONObject(headers.toHashMap());
            Iterator<String> keys = headersObject.keys();
            while (keys.hasNext()){
                String key = keys.next();
                try {
                    mHeaders.put(key, headersObject.get(key).toString());
                } catch (JSONException ignore) {}
            }
        }
        RNHttpRequestUtil.sendRequest(path, method, mParams, mHeaders,paramsObject == null ? "": paramsObject.toString(), isGet,
                new RNHttpRequestUtil.HttpRequestListener() {
                    @Override
                    public void onSuccess(Object o) {
                        promise.resolve(o);
                        BridgeLogUtil.reportEnd(getName() + "-" + "getRequest", request);
                    }

                    @Override
                    public void onFail(String msg) {
                        promise.reject("-1",msg);
                        BridgeLogUtil.reportError(getName() + "-" + "getRequest", request, msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        promise.reject("-2",e);
                        BridgeLogUtil.reportError(getName() + "-" + "getRequest", request, e==null?"":e.getMessage());
                    }
                });
    }
}
