/*
 * Runs HTTP calls for the bridge and turns their outcomes into callback replies. request and
 * requestWithHeader check their arguments, then hand the call to NetworkHelper. The two fetch
 * calls check the type, then on an executor read all local bundle versions and send them through
 * GumihoFetchApi. Listener successes end in the response overload of handleTTNetResponse and
 * listener failures in the Throwable overload, and both map status codes to SUCCESS or FAILED. The
 * module holds no state between calls.
 */
package com.bytedance.ttgame.module.rn.bridge.modules;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeContext;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeCode;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeModule;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeContextParam;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.rn.api.IRNEngineService;
import com.bytedance.ttgame.rn.api.GumihoFetchApi;
import com.bytedance.ttgame.rn.market.ICommonResponseListener;

import gsdk.impl.rn.DEFAULT.JsonHelper;
import gsdk.impl.rn.DEFAULT.NetworkHelper;
import gsdk.impl.rn.DEFAULT.StringHelper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 网络请求相关
 */
public class GumihoNetWorkModule implements BridgeModule {

    // 网络请求
    private final String REQUEST = "GumihoHttpRequest";
    // 网络请求相关，返回值带header
    private final String REQUEST_WITH_HEADER = "GumihoHttpRequestWithHeader";
    // fetchEntry 拉取
    private final String FETCH_ENTRY = "GumihoFetchEntry";
    // 数据通知
    private final String FETCH_NOTIFY = "GumihoFetchNotify";


    /**
     * 功能: 发起网络请求
     *
     * @param url           请求连接
     * @param type          请求类型
     * @param params        请求参数
     * @param headers       请求头
     * @param isJson        是否是json
     * @param bridgeContext 消息通道
     */
    @BridgeMethod(name = REQUEST)
    public void request(@BridgeParam(name = "url") String url, @BridgeParam(name = "type") String type,
            @BridgeParam(name = "params") String params,
            @BridgeParam(name = "headers") String headers, @BridgeParam(name = "isJson") int isJson,
            @BridgeContextParam BridgeContext bridgeContext) {
        // Checks run in a fixed order and the first failure wins. Each one replies PARAMS_ERROR
        // with its own message and returns before any network work. The prefix test only asks for
        // http at the start, so https URLs also pass.
        if ((StringHelper.isEmpty(url)) || (!url.startsWith("http"))) {

            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "url is null or not start with http");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());
            return;
        }

        if (StringHelper.isEmpty(type)) {

            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "type is null or empty");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());

            return;
        }
        // Lower-casing first lets POST, Get and other casings through, and the check below then
        // accepts only post or get.
        type = type.toLowerCase();
        if ((!"post".equals(type)) && (!"get".equals(type))) {

            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "type is not post or get");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());
            return;
        }
        // isJson is an int flag, and any value other than 0 or 1 is refused.
        if ((isJson != 0) && (isJson != 1)) {

            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "isJson only support 0 or 1");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());

            return;
        }

        // params is parsed into a map and is also passed as the raw string, and headers is parsed
        // the same way. Each parse is given its own new HashMap.
        NetworkHelper.request(url, type, StringHelper.parseToMap(params, new HashMap()),
                StringHelper.parseToMap(headers, new HashMap()), params, isJson,
                new ICommonResponseListener<SsResponse>() {
                    @Override
                    public void onSuccess(int code, SsResponse response) {

                        // Passing false makes the success reply the raw body only, without
                        // headers.
                        handleTTNetResponse(code, response, false, bridgeContext);
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {
                        // Failures from NetworkHelper go to the Throwable overload with the code
                        // the listener reports.
                        handleTTNetResponse(code, error, bridgeContext);
                    }
                });
    }


    /**
     * 功能: 发起网络请求
     *
     * @param url           请求连接
     * @param type          请求类型
     * @param params        请求参数
     * @param headers       请求头
     * @param isJson        是否是json
     * @param bridgeContext 消息通道
     */
    @BridgeMethod(name = REQUEST_WITH_HEADER)
    public void requestWithHeader(@BridgeParam(name = "url") String url, @BridgeParam(name = "type") String type,
            @BridgeParam(name = "params") String params,
            @BridgeParam(name = "headers") String headers, @BridgeParam(name = "isJson") int isJson,
            @BridgeContextParam BridgeContext bridgeContext) {
        // Same checks as request, in the same order and with the same messages. This method
        // differs only in asking for headers in the success reply.
        if ((StringHelper.isEmpty(url)) || (!url.startsWith("http"))) {
            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "url is null or not start with http");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());
            return;
        }
        if (StringHelper.isEmpty(type)) {
            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "type is null or empty");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());

            return;
        }
        type = type.toLowerCase();
        if ((!"post".equals(type)) && (!"get".equals(type))) {
            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "type is not post or get");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());
            return;
        }
        if ((isJson != 0) && (isJson != 1)) {

            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "isJson only support 0 or 1");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());

            return;
        }

        NetworkHelper.request(url, type, StringHelper.parseToMap(params, new HashMap()),
                StringHelper.parseToMap(headers, new HashMap()), params, isJson,
                new ICommonResponseListener<SsResponse>() {
                    @Override
                    public void onSuccess(int code, SsResponse response) {

                        // Passing true wraps the body and headers in a JSON object instead of
                        // replying with the bare body.
                        handleTTNetResponse(code, response, true, bridgeContext);
                    }

                    @Override
                    public void onFailed(int code, Throwable error) {
                        handleTTNetResponse(code, error, bridgeContext);
                    }
                });
    }

    /**
     * 功能: 拉取入口信息
     *
     * @param type          请求类型
     * @param version       请求版本
     * @param bridgeContext 消息通道
     */
    @BridgeMethod(name = FETCH_ENTRY)
    public void gumihoFetchEntryInfo(@BridgeParam(name = "type") final String type,
            @BridgeParam(name = "version") final long version,
            @BridgeContextParam final BridgeContext bridgeContext) {
        // Only type is checked, and version is a long taken as is.
        if (StringHelper.isEmpty(type)) {
            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "type is null or empty");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());
            return;
        }
        try {
            // The version lookup and the fetch run on the executor returned by getExecutor(1), so
            // this method returns before any reply is sent.
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1)
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            // All local bundle versions are read when the task runs, not when the
                            // call arrived, and are sent with the fetch as text.
                            String json = ModuleManager.INSTANCE.getService(IRNEngineService.class)
                                    .getAllBundleVersions();
                            // Success is handled without headers, so the reply is the bare
                            // response body.
                            GumihoFetchApi.fetchEntry(type, json, version, new ICommonResponseListener<SsResponse>() {
                                @Override
                                public void onSuccess(int code, SsResponse response) {
                                    handleTTNetResponse(code, response, false, bridgeContext);
                                }

                                @Override
                                public void onFailed(int code, Throwable error) {
                                    handleTTNetResponse(code, error, bridgeContext);
                                }
                            }, SsResponse.class);
                        }
                    });
        } catch (Exception e) {
            // This catch covers only getting the executor and scheduling the task. An exception
            // thrown inside run happens on the executor thread and is not caught here. A
            // scheduling failure replies with code -1 and the exception text.
            e.printStackTrace();

            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", -1);
            JsonHelper.put(jsonObjectBack, "message", e.toString());
            bridgeContext.callback(-1, jsonObjectBack.toString());
        }
    }

    @BridgeMethod(name = FETCH_NOTIFY)
    public void gumihoFetchNotify(@BridgeParam(name = "type") final String type,
            @BridgeParam(name = "version") final long version,
            @BridgeContextParam final BridgeContext bridgeContext) {
        // Same flow as gumihoFetchEntryInfo, except that the versions go out through fetchNotify
        // instead of fetchEntry.
        if (StringHelper.isEmpty(type)) {
            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.PARAMS_ERROR);
            JsonHelper.put(jsonObjectBack, "message", "type is null or empty");
            bridgeContext.callback(BridgeCode.PARAMS_ERROR, jsonObjectBack.toString());
            return;
        }
        try {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).getExecutor(1)
                    .execute(new Runnable() {
                        @Override
                        public void run() {
                            String json = ModuleManager.INSTANCE.getService(IRNEngineService.class)
                                    .getAllBundleVersions();
                            GumihoFetchApi.fetchNotify(type, json, version, new ICommonResponseListener<SsResponse>() {
                                @Override
                                public void onSuccess(int code, SsResponse response) {
                                    handleTTNetResponse(code, response, false, bridgeContext);
                                }

                                @Override
                                public void onFailed(int code, Throwable error) {
                                    handleTTNetResponse(code, error, bridgeContext);
                                }
                            }, SsResponse.class);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", -1);
            JsonHelper.put(jsonObjectBack, "message", e.toString());
            bridgeContext.callback(-1, jsonObjectBack.toString());
        }
    }

    /**
     * 网络请求成功处理
     *
     * @param code          正常返回码
     * @param response      返回Response
     * @param isWithHeader  是否返回header
     * @param bridgeContext 消息通道
     */
    private static void handleTTNetResponse(final int code, final SsResponse response, final boolean isWithHeader,
            final BridgeContext bridgeContext) {
        // body stays empty unless the cast below succeeds, so a body of another type is sent as an
        // empty string.
        String body = "";
        // With no response object the outcome rests only on the code. A code from 200 to 299 gives
        // SUCCESS and anything else gives FAILED, and both replies say the response is null. For
        // example, 204 gives SUCCESS with statusCode 204, while 500 gives FAILED.
        if (response == null) {

            JSONObject jsonObjectBack = new JSONObject();
            if ((code < 200) || (code >= 300)) {
                JsonHelper.put(jsonObjectBack, "code", BridgeCode.FAILED);
                JsonHelper.put(jsonObjectBack, "statusCode", code);
                JsonHelper.put(jsonObjectBack, "message", "response is null");
                bridgeContext.callback(BridgeCode.FAILED, jsonObjectBack.toString());
            } else {
                JsonHelper.put(jsonObjectBack, "code", BridgeCode.SUCCESS);
                JsonHelper.put(jsonObjectBack, "statusCode", code);
                JsonHelper.put(jsonObjectBack, "message", "response is null");
                bridgeContext.callback(BridgeCode.SUCCESS, jsonObjectBack.toString());

            }
            return;
        }
        try {
            // The body is cast to String. If body() returns null the reply carries null, and if it
            // is another type the ClassCastException is printed.
            body = (String) response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success here is decided by the response itself, not by the code passed in.
        if (response.isSuccessful()) {
            if (!isWithHeader) {
                bridgeContext.callback(BridgeCode.SUCCESS, body);
            } else {
                // 需要 header
                JSONObject headerObject = new JSONObject();
                // headers() is checked for null first, so a response without a header list still
                // yields an empty header object.
                if (response.headers() != null) {
                    List headers = response.headers();
                    for (int i = 0; i < headers.size(); i++) {
                        Header header = (Header) headers.get(i);
                        // Each header becomes a key in headerObject under its name, with its value
                        // as the entry.
                        JsonHelper.put(headerObject, header.getName(), header.getValue());
                    }
                }
                JSONObject jsonObjectBack = new JSONObject();
                JsonHelper.put(jsonObjectBack, "code", BridgeCode.SUCCESS);
                JsonHelper.put(jsonObjectBack, "body", body);
                // The header object is stored as a JSON string rather than a nested object, so
                // callers must parse it a second time.
                JsonHelper.put(jsonObjectBack, "header", headerObject.toString());
                bridgeContext.callback(BridgeCode.SUCCESS, jsonObjectBack.toString());
            }
        } else {
            // A non-successful response replies FAILED with its status code and the response's
            // toString as the message, and the body read above is not sent.
            int statusCode = response.code();
            JSONObject jsonObjectBack = new JSONObject();
            JsonHelper.put(jsonObjectBack, "code", BridgeCode.FAILED);
            JsonHelper.put(jsonObjectBack, "statusCode", statusCode);
            JsonHelper.put(jsonObjectBack, "message", response.toString());
            bridgeContext.callback(BridgeCode.FAILED, jsonObjectBack.toString());
        }
    }


    // 网络请求异常处理
    private static void handleTTNetResponse(int resultCode, Throwable error,
            final BridgeContext bridgeContext) {
        // parseError turns the Throwable into JSON, and whether that JSON holds statusCode picks
        // the branch below.
        JSONObject jsonObject = NetworkHelper.parseError(error);
        JSONObject resultObject = new JSONObject();
        JsonHelper.put(resultObject, "message", jsonObject);
        // When a status code was parsed, a 2xx status still counts as SUCCESS even though the
        // listener reported failure. For example, statusCode 204 gives SUCCESS with a fixed
        // message.
        if (jsonObject.has("statusCode")) {
            // optInt falls back to resultCode if the stored statusCode cannot be read as a number.
            int statusCode = jsonObject.optInt("statusCode", resultCode);
            if ((statusCode >= 200) && (statusCode < 300)) {
                JsonHelper.put(resultObject, "code", BridgeCode.SUCCESS);
                JsonHelper.put(resultObject, "statusCode", statusCode);
                JsonHelper.put(resultObject, "message", "success but cann't get response");
                bridgeContext.callback(BridgeCode.SUCCESS, resultObject.toString());
            } else {
                // A non-2xx status must never report SUCCESS, so a resultCode equal to SUCCESS is
                // turned into FAILED, while any other resultCode is kept. For example, resultCode
                // SUCCESS with statusCode 404 replies FAILED with statusCode 404.
                if (resultCode == BridgeCode.SUCCESS) {
                    resultCode = BridgeCode.FAILED;
                }
                JsonHelper.put(resultObject, "code", resultCode);
                JsonHelper.put(resultObject, "statusCode", statusCode);
                JsonHelper.put(resultObject, "message", error.toString());
                bridgeContext.callback(resultCode, resultObject.toString());
            }
        } else {
            // Without a parsed status, the listener's resultCode fills both code and statusCode,
            // and the message is the Throwable's text.
            JsonHelper.put(resultObject, "code", resultCode);
            JsonHelper.put(resultObject, "statusCode", resultCode);
            JsonHelper.put(resultObject, "message", error.toString());
            bridgeContext.callback(resultCode, resultObject.toString());
        }
    }


    @Override
    public String getName() {
        // Name this module reports through BridgeModule.getName.
        return "GumihoNetWorkModule";
    }


}
