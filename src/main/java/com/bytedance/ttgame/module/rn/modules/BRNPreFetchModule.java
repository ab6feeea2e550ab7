/*
 * A React Native module that keeps a process-wide in-memory cache of prefetched responses.
 * preFetchData walks the configured prefetch entries of one priority and requests them one at a
 * time. Each parsed JSON map is stored under a key built from URL, method, extra and the current
 * server and role ids. preFetchImage warms the image cache in a similar way. JavaScript reads,
 * writes or removes cache entries through queryOfflineData, saveOfflineData and deleteOfflineData,
 * which rebuild the key from request fields.
 */
package com.bytedance.ttgame.module.rn.modules;

import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNLogger;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.api.ApiRequester;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.utils.JsonUtils;
import com.bytedance.ttgame.module.rn.utils.FrescoUtil;
import com.bytedance.ttgame.module.rn.utils.PreFetchParamsReplace;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.module.rn.utils.RNMonitorUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class BRNPreFetchModule extends ReactContextBaseJavaModule {
    private static final String TAG = BRNPreFetchModule.class.getSimpleName();
    /**
     * Static, so entries are shared by all module instances and stay until removed or overwritten.
     * Values are parsed response maps.
     */
    private final static HashMap<String, HashMap> mPreloadData = new HashMap<>();

    public BRNPreFetchModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "BDRNPreFetchModule";
    }

    @ReactMethod
    public void queryOfflineData(ReadableMap bridgeRequest, Promise promiseSupport) {
        BRNLogger.d(TAG, "call native method : queryOfflineData:" + bridgeRequest);
        if (bridgeRequest == null) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        if (!bridgeRequest.hasKey("url") || !bridgeRequest.hasKey("method")) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String url = bridgeRequest.getString("url");
        String method = bridgeRequest.getString("method");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty("method")) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String priority = "1";
        if (bridgeRequest.hasKey("priority")) {
            priority = bridgeRequest.getString("priority");
        }
        // Missing ids become "" so they add nothing to the key instead of the text "null".
        String gameServerId = BRNManager.newInstance().getServerID();
        String gameRoleId = BRNManager.newInstance().getRoleID();
        if (TextUtils.isEmpty(gameServerId)) {
            gameServerId = "";
        }
        if (TextUtils.isEmpty(gameRoleId)) {
            gameRoleId = "";
        }
        String extra = bridgeRequest.getString("extra");
        if (TextUtils.isEmpty(extra)) extra = "";
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String key = url + method + extra;
        if (!"0".equals(priority)) {
            key = key + gameServerId + gameRoleId;
        }
        HashMap res = mPreloadData.get(key);
        if (res == null) {
            promiseSupport.reject(RNUtil.getErrorRsp());
            return;
        }
        promiseSupport.resolve(Arguments.makeNativeMap(res));
    }

    @ReactMethod
    public void saveOfflineData(ReadableMap bridgeRequest, Promise promiseSupport) {
        BRNLogger.i(TAG, "call native method : saveOfflineData:" + bridgeRequest);
        if (bridgeRequest == null) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        if (!bridgeRequest.hasKey("key")) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        if (!bridgeRequest.hasKey("data")) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        ReadableMap key = bridgeRequest.getMap("key");
        ReadableMap data = bridgeRequest.getMap("data");
        if (key == null || data == null) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        if (!key.hasKey("url") || !key.hasKey("method")) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String url = key.getString("url");
        String method = key.getString("method");
        String priority = "1";
        if (key.hasKey("priority")) {
            priority = key.getString("priority");
        }
        String gameServerId = BRNManager.newInstance().getServerID();
        String gameRoleId = BRNManager.newInstance().getRoleID();
        if (TextUtils.isEmpty(gameServerId)) {
            gameServerId = "";
        }
        if (TextUtils.isEmpty(gameRoleId)) {
            gameRoleId = "";
        }
        // extra falls back to "" only when absent. Priority "0" entries leave out the server and
        // role ids, so they are found whichever role is current.
        String extra = "";
        if(key.hasKey("extra")){
            extra = key.getString("extra");
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            promiseSupport.reject(RNUtil.getErrorRsp("data is null"));
            return;
        }
        String realKey = url + method + extra;
        if (!"0".equals(priority)) {
            realKey = realKey + gameServerId + gameRoleId;
        }
        mPreloadData.put(realKey, data.toHashMap());

        promiseSupport.resolve(RNUtil.getSuccessRsp());
    }

    @ReactMethod
    public void deleteOfflineData(ReadableMap bridgeRequest, Promise promiseSupport) {
        BRNLogger.i(TAG, "call native method : deleteOfflineData:" + bridgeRequest);
        if (bridgeRequest == null) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String url = bridgeRequest.getString("url");
        String method = bridgeRequest.getString("method");
        if (!bridgeRequest.hasKey("url") || !bridgeRequest.hasKey("method")) {
            promiseSupport.reject(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String priority = "1";
        if (bridgeRequest.hasKey("priority")) {
            priority = bridgeRequest.getString("priority");
        }
        String gameServerId = BRNManager.newInstance().getServerID();
        String gameRoleId = BRNManager.newInstance().getRoleID();
        if (TextUtils.isEmpty(gameServerId)) {
            gameServerId = "";
        }
        if (TextUtils.isEmpty(gameRoleId)) {
            gameRoleId = "";
        }
        String extra = bridgeRequest.hasKey("extra") ? bridgeRequest.getString("extra") : "";

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            promiseSupport.reject(RNUtil.getErrorRsp("data is null"));
            return;
        }
        String realKey = url + method + extra;
        if (!"0".equals(priority)) {
            realKey = realKey + gameServerId + gameRoleId;
        }
        mPreloadData.remove(realKey);
        promiseSupport.resolve(RNUtil.getSuccessRsp());
    }

    /**
     * Fetches the configured entries whose priority equals the argument, one after another. A
     * non-empty rnPanelUrl limits the work to entries for that panel.
     */
    public static void preFetchData(int priority, String rnPanelUrl) {
        List<HashMap<String, Object>> preFetchList = getPreFetchList(priority);
        preFetch(preFetchList, priority, rnPanelUrl);
    }

    /**
     * For each configured image with an Integer priority equal to the argument and a non-empty
     * url, starts a Fresco load and reports success (1) or failure (0) to the monitor.
     */
    public static void preFetchImage(final int priority, final String rnPanelUrl) {
        List<Map<String, Object>> images = BRNManager.newInstance().getPrefetchImage();
        if (images == null) {
            return;
        }

        for (Map imageItem : images) {
            // The try wraps each item, so a malformed entry skips only itself.
            try {
                if (!imageItem.containsKey("priority")) {
                    continue;
                }
                if (imageItem.get("priority") instanceof Integer) {
                    int itemPriority = (int) imageItem.get("priority");
                    if (itemPriority == priority) {
                        if (imageItem.containsKey("url")) {
                            final String imageUrl = imageItem.get("url").toString();
                            if (TextUtils.isEmpty(imageUrl))
                                continue;
                            int store = 0;
                            if (imageItem.containsKey("store") && imageItem.get("store") instanceof Integer) {
                                store = (int) imageItem.get("store");
                            }
                            // Priority 2 images also need a panel_url equal to rnPanelUrl, so a
                            // null rnPanelUrl skips all of them.
                            if (priority == 2) {
                                if (!imageItem.containsKey("panel_url")) {
                                    continue;
                                }
                                final String panel_url = imageItem.get("panel_url").toString();
                                if (rnPanelUrl == null || !rnPanelUrl.equals(panel_url)) {
                                    continue;
                                }
                            }

                            // store 1 loads into memory. Any other value, including a missing or
                            // non-Integer store, loads to disk.
                            if (store == 1) {
                                FrescoUtil.loadImageToMemory(imageUrl, new FrescoUtil.LoadImageCallback() {
                                    @Override
                                    public void onSuccess() {
                                        //预加载成功
                                        RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 1);
                                    }

                                    @Override
                                    public void onFailed() {
                                        //预加载失败
                                        RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 0);
                                    }
                                });
                            } else {
                                FrescoUtil.loadImageToDisk(imageUrl, new FrescoUtil.LoadImageCallback() {
                                    @Override
                                    public void onSuccess() {
                                        //预加载成功
                                        RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 1);
                                    }

                                    @Override
                                    public void onFailed() {
                                        //预加载失败
                                        RNMonitorUtil.monitorPrefetchImage(imageUrl, rnPanelUrl, priority, 0);
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies the matching entries into a new list, skipping entries without a priority key.
     * preFetch removes items from the list it is given, so working on this copy leaves the
     * manager's list untouched.
     */
    private static List<HashMap<String, Object>> getPreFetchList(int priority) {
        List<HashMap<String, Object>> preFetchList = BRNManager.newInstance().getPrefetchData();
        List<HashMap<String, Object>> resultList = new ArrayList<>();

        if (preFetchList == null || preFetchList.size() == 0) return resultList;

        for (int i = 0; i < preFetchList.size(); i++) {
            HashMap<String, Object> item = preFetchList.get(i);
            if (item.containsKey("priority")) {
                // A priority that is not an Integer throws ClassCastException here, and it
                // propagates out of preFetchData.
                int itemPriority = (int) item.get("priority");
                if (priority == itemPriority) {
                    resultList.add(item);
                }
            }
        }
        return resultList;
    }

    /**
     * Treats the list as a queue: it handles the head, removes it, then calls itself for the rest.
     * Items that are skipped or fail synchronously recurse at once. An enqueued request waits for
     * its callback before the next item starts, so at most one request from a list is in flight. A
     * null or empty list ends the chain.
     */
    private static void preFetch(final List<HashMap<String, Object>> list, final int priority, final String rnPanelUrl) {
        if (list != null && list.size() > 0) {
            HashMap<String, Object> hash = list.get(0);
            final String requestUrl = (String) hash.get("url");
            String method = (String) hash.get("method");

            if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(method)) {
                list.remove(0);
                preFetch(list, priority, rnPanelUrl);
                return;
            }

            try {
                String headerStr = (String) hash.get("header");
                String paramsStr = (String) hash.get("params");
                // Header and params strings pass through PreFetchParamsReplace before they are
                // decoded as JSON.
                headerStr = PreFetchParamsReplace.replaceParams(headerStr);
                paramsStr = PreFetchParamsReplace.replaceParams(paramsStr);

                final int finalPriority = (int) hash.get("priority");
                String panel_url = (String) hash.get("panel_url");
                if (TextUtils.isEmpty(panel_url))
                    panel_url = "";
                // With no rnPanelUrl every item is fetched. Otherwise an item's panel_url, with
                // missing treated as "", must equal it.
                if (!TextUtils.isEmpty(rnPanelUrl) && !rnPanelUrl.equals(panel_url)) {
                    //和当前请求的rn面板不一致则不加载
                    list.remove(0);
                    preFetch(list, priority, rnPanelUrl);
                    return;
                }
                // both values must be present; a missing one skips this item via the catch below
                ((Integer) hash.get("expiration")).intValue();
                ((Integer) hash.get("clean_strategy")).intValue();
                // String.valueOf means Integer 1 and String "1" both match the JSON check below,
                // and a missing value becomes "null".
                final String isJson = String.valueOf(hash.get("isJson"));

                String gameServerId = BRNManager.newInstance().getServerID();
                String gameRoleId = BRNManager.newInstance().getRoleID();
                String extra = (String) hash.get("extra");
                if (TextUtils.isEmpty(gameServerId)) {
                    gameServerId = "";
                }
                if (TextUtils.isEmpty(gameRoleId)) {
                    gameRoleId = "";
                }
                if (TextUtils.isEmpty(extra))
                    extra = "";

                // This key always appends server and role ids, whatever the item's priority. It
                // therefore matches queryOfflineData lookups made with a priority other than "0".
                final String key = requestUrl + method + extra + gameServerId + gameRoleId;
                if (mPreloadData.containsKey(key)) {
                    //prefetch data already exist,do NOT prefetch again
                    list.remove(0);
                    preFetch(list, priority, rnPanelUrl);
                    return;
                }

                Map<String, String> paramsMap = null;
                final Map headerMap = RNUtil.decodeFromJson(headerStr);
                if (!TextUtils.isEmpty(paramsStr)) {
                    paramsMap = RNUtil.decodeFromJson(paramsStr);
                }
                // Params default to an empty map when the string is empty or decodes to null.
                if (paramsMap == null)
                    paramsMap = new HashMap();

                NetworkCall<String> requestCall;
                final String finalRequestUrl;
                // Only "post" or "POST" take the POST path; any other spelling, such as "Post", is
                // sent as GET. A form POST sends paramsMap, while isJson "1" sends the raw params
                // string as the body.
                if ("post".equals(method) || "POST".equals(method)) {
                    if (!"1".equals(isJson)) {
                        requestCall = ApiRequester.requestNetworkWithOptions(
                                true,
                                true,
                                requestUrl,
                                null,
                                paramsMap,
                                BRNManager.newInstance().getCommonParams(),
                                String.class, null,
                                headerMap,
                                null,
                                true);
                    } else {
                        String paramStrJSON = TextUtils.isEmpty(paramsStr) ? "" : paramsStr;
                        requestCall = ApiRequester.requestNetworkWithOptions(
                                true,
                                false,
                                requestUrl,
                                null,
                                null,
                                BRNManager.newInstance().getCommonParams(),
                                String.class,
                                null,
                                headerMap,
                                paramStrJSON,
                                true);
                    }
                    finalRequestUrl = requestUrl;
                } else {
                    // For GET the params are merged into the URL, and that rebuilt URL is the one
                    // reported to the monitor.
                    String rebuildUrl = RNHttpRequestUtil.addCommonParams(requestUrl, paramsMap);
                    requestCall = ApiRequester.requestNetworkWithOptions(
                            false,
                            false,
                            rebuildUrl,
                            null, null,
                            BRNManager.newInstance().getCommonParams(),
                            String.class,
                            null,
                            headerMap,
                            null,
                            true);
                    finalRequestUrl = rebuildUrl;
                }
                final String finalPanel_url = panel_url;

                try {
                    requestCall.enqueue(new NetworkCallback<String>() {
                        @Override
                        public void onResponse(NetworkCall<String> call, String response, int code) {
                            // The next item starts before this response is parsed, so the chain
                            // moves on whatever the outcome. Only a non-null parsed map is cached
                            // and reported as success.
                            list.remove(0);
                            preFetch(list, priority, rnPanelUrl);
                            HashMap<String, Object> dataMap = JsonUtils.parseMap(response);
                            if (dataMap != null) {
                                //缓存数据
                                mPreloadData.put(key, dataMap);
                                //通知成功
                                RNMonitorUtil.reportPrefetchDataEnd(finalRequestUrl, finalPanel_url, finalPriority, 1);
                            } else {
                                //通知失败
                                RNMonitorUtil.reportPrefetchDataEnd(finalRequestUrl, finalPanel_url, finalPriority, 0);
                            }
                        }

                        @Override
                        public void onFailure(NetworkCall<String> call, Throwable throwable) {
                            list.remove(0);
                            preFetch(list, priority, rnPanelUrl);
                            //通知失败
                            RNMonitorUtil.reportPrefetchDataEnd(finalRequestUrl, finalPanel_url, finalPriority, 0);
                        }
                    });
                } catch (Exception e) {
                    // If enqueue throws, the chain still advances and a failure is reported.
                    list.remove(0);
                    preFetch(list, priority, rnPanelUrl);
                    //通知失败
                    RNMonitorUtil.reportPrefetchDataEnd(finalRequestUrl, panel_url, finalPriority, 0);
                }
            } catch (Exception e) {
                // A failure before enqueue, such as a non-String header or a missing expiration,
                // drops the head item and moves on without reporting to the monitor.
                if (list != null && list.size() > 0) {
                    list.remove(0);
                    preFetch(list, priority, rnPanelUrl);
                }
            }
        }
    }
}
