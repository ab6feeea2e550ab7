/*
 * Gives callers over the bridge a set of ways to open content: an in-app web view, a page run by
 * the RN service, an external app or browser by URL, and a check of whether any activity can
 * handle a URL. Each method validates its url first. It reports the result once through
 * bridgeContext.callback as a JSON string with at least a code and a message. Page-close events
 * arrive later and go out separately through GumihoBridge.sendMessageToEngine instead of the
 * callback. openRNPage dispatches on the URL host and may hand off to openWebView or to the Gumiho
 * URL scheme handler. Services are looked up from ModuleManager.INSTANCE on every call and are
 * never kept in fields.
 */
package com.bytedance.ttgame.module.rn.bridge.modules;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeContextParam;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeMethod;
import com.bytedance.ttgame.framework.gumiho.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeContext;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeModule;
import com.bytedance.ttgame.framework.gumiho.bridge.BridgeResultCode;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.rn.api.IGumihoService;
import com.bytedance.ttgame.module.rn.api.IRNPageListener;
import com.bytedance.ttgame.module.rn.api.IRNService;
import com.bytedance.ttgame.module.rn.bridge.GumihoBridge;
import com.bytedance.ttgame.module.webview.api.IExitWebViewCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewErrorCodeCallback;
import com.bytedance.ttgame.module.webview.api.IWebViewService;

import gsdk.impl.rn.DEFAULT.JsonUtil;
import gsdk.impl.rn.DEFAULT.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GumihoOpenModule implements BridgeModule {

    private final String OPEN_WEBVIEW_IN_APP = "GumihoOpenWebViewInApp";
    private final String OPEN_RN_PAGE_IN_APP = "GumihoOpenRNPageInApp";
    private final String CAN_OPEN_APP = "GumihoCanOpenApp";
    private final String OPEN_APP = "GumihoOpenApp";
    private final String OPEN_WEBVIEW_OUT_APP = "GumihoOpenWebViewOutSide";

    /**
     * Opens the url in the in-app web view. It requires an http(s) url, a live activity and an
     * IWebViewService, in that order, and each failed check sends its own error and returns. The
     * result callback fires from the web view's error-code callback, and closing the page is
     * reported through an engine message.
     */
    @BridgeMethod(name = OPEN_WEBVIEW_IN_APP)
    public void openWebView(
            @BridgeParam(name = "url") String url,
            @BridgeParam(name = "inGameId") String inGameId,
            @BridgeParam(name = "screenOrientation") String screenOrientation,
            @BridgeContextParam final BridgeContext bridgeContext) {

        if (StringUtil.isEmpty(url) || !url.startsWith("http")) {
            JSONObject errorResponse = new JSONObject();
            JsonUtil.put(errorResponse, "code", BridgeResultCode.INVALID_PARAM);
            JsonUtil.put(errorResponse, "ingame_id", inGameId);
            JsonUtil.put(errorResponse, "message", "url is null or not start with http");
            bridgeContext.callback(BridgeResultCode.INVALID_PARAM, errorResponse.toString());
            return;
        }

        Activity activity = bridgeContext.getActivity();
        if (activity == null) {
            JSONObject errorResponse = new JSONObject();
            JsonUtil.put(errorResponse, "code", BridgeResultCode.FAILED);
            JsonUtil.put(errorResponse, "ingame_id", inGameId);
            JsonUtil.put(errorResponse, "message", "activity is null");
            bridgeContext.callback(BridgeResultCode.FAILED, errorResponse.toString());
            return;
        }

        IWebViewService webviewService = ModuleManager.INSTANCE.getService(IWebViewService.class);

        // Unlike the two checks above, this response carries no ingame_id.
        if (webviewService == null) {
            JSONObject errorResponse = new JSONObject();
            JsonUtil.put(errorResponse, "code", BridgeResultCode.SERVICE_UNAVAILABLE);
            JsonUtil.put(errorResponse, "message", "webviewService is null");
            bridgeContext.callback(BridgeResultCode.SERVICE_UNAVAILABLE, errorResponse.toString());
            return;
        }

        Bundle params = new Bundle();
        params.putString("from_source", "gumiho");
        // 0 is kept for a null or empty value and for any unrecognised string. For example,
        // "landscape" stays 0, "sensorLandscape" becomes 1 and "sensorPortrait" becomes 2.
        int orientation = 0;

        if (!TextUtils.isEmpty(screenOrientation)) {
            if (screenOrientation.equals("sensorLandscape")) {
                orientation = 1;
            } else if (screenOrientation.equals("sensorPortrait")) {
                orientation = 2;
            }
        }

        params.putInt("orientation", orientation);

        // buildUpon keeps the url's existing query, and appendQueryParameter adds to it without
        // replacing anything. A url that already has role_id ends up with two role_id entries.
        final Uri.Builder urlBuilder = Uri.parse(url).buildUpon();
        urlBuilder.appendQueryParameter("role_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getRoleId());
        urlBuilder.appendQueryParameter("server_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getServerId());

        webviewService.showWebViewWithCallback(activity, "", urlBuilder.build().toString(), params,
                new IExitWebViewCallback() {
                    @Override
                    public void onExit() {
                        // The close event is pushed to the engine rather than through the
                        // callback. It carries the url as the caller passed it, without the
                        // appended role_id and server_id.
                        JSONObject webpagestatus = new JSONObject();
                        JsonUtil.put(webpagestatus, "type", "web_page_status");
                        JsonUtil.put(webpagestatus, "operation", "close");
                        JsonUtil.put(webpagestatus, "inGameId", inGameId);
                        JsonUtil.put(webpagestatus, "url", url);
                        GumihoBridge.sendMessageToEngine(webpagestatus.toString());

                    }
                },
                new IWebViewErrorCodeCallback() {
                    @Override
                    public void onErrorResponse(GSDKError error) {
                        JSONObject errorResponse = new JSONObject();

                        // The JSON code is SUCCESS only for a non-null error whose isSuccess is
                        // true. The callback's first argument is error.getCode() whenever error is
                        // non-null, so on success the outer code is the error object's own code. A
                        // null error gives FAILED both inside and outside.
                        if (error == null || !error.isSuccess()) {
                            JsonUtil.put(errorResponse, "code", BridgeResultCode.FAILED);
                            if (error != null) {
                                JsonUtil.put(errorResponse, "message", error.toString());
                            } else {
                                JsonUtil.put(errorResponse, "message", "no webview response");

                            }
                        } else {
                            JsonUtil.put(errorResponse, "code", BridgeResultCode.SUCCESS);
                            JsonUtil.put(errorResponse, "message", error.toString());
                        }
                        bridgeContext.callback(error != null ? error.getCode() : BridgeResultCode.FAILED,
                                errorResponse.toString());

                    }
                }
        );
    }

    @BridgeMethod(name = OPEN_RN_PAGE_IN_APP)
    public void openRNPage(
            @BridgeParam(name = "url") String url,
            @BridgeParam(name = "inGameId") final String inGameId,
            @BridgeParam(name = "params") Map params,
            @BridgeContextParam final BridgeContext bridgeContext) {

        if (StringUtil.isEmpty(url)) {
            JSONObject errorResponse = new JSONObject();
            JsonUtil.put(errorResponse, "code", BridgeResultCode.INVALID_PARAM);
            JsonUtil.put(errorResponse, "ingame_id", inGameId);
            JsonUtil.put(errorResponse, "message", "url is null or empty");
            bridgeContext.callback(BridgeResultCode.INVALID_PARAM, errorResponse.toString());
            return;
        }
        // The service is fetched before dispatch, but only the final branch uses it.
        IRNService rnService = ModuleManager.INSTANCE.getService(IRNService.class);


        Uri uri = Uri.parse(url);
        // The host must match exactly, so a different case falls through to the RN branch.
        if (uri != null && uri.getHost() != null && uri.getHost().equals("gumihoapp")) {
            // outUrl is null when the query has no url parameter, and it is passed on unchecked.
            String outUrl = uri.getQueryParameter("url");
            IGumihoService gumihoService = ModuleManager.INSTANCE.getService(IGumihoService.class);
            // The scheme handler's integer result is used both as the callback code and as the
            // JSON code.
            int code = gumihoService.openGumihoUrlScheme(bridgeContext.getActivity(), outUrl);
            JSONObject response = new JSONObject();
            JsonUtil.put(response, "code", code);
            bridgeContext.callback(code, response.toString());
        } else if (uri != null && uri.getHost() != null && uri.getHost().equals("rnweb")) {
            // The nested url goes through openWebView's own checks. A missing url parameter
            // therefore comes back as INVALID_PARAM with this inGameId.
            openWebView(uri.getQueryParameter("url"), inGameId,
                    uri.getQueryParameter("screenOrientation"),
                    bridgeContext);
        } else {

            // Both onWindowCreated and onPageCreated report SUCCESS, so a caller can get more than
            // one callback. The type field tells them apart: 1 carries the real windowId and 2
            // carries a fixed "0".
            rnService.appOpenMarketUrl(bridgeContext.getActivity(), url, inGameId, params, new IRNPageListener() {
                @Override
                public void onWindowCreated(String windowId) {
                    JSONObject data = new JSONObject();
                    JsonUtil.put(data, "code", BridgeResultCode.SUCCESS);
                    JsonUtil.put(data, "type", 1);
                    JsonUtil.put(data, "windowId", windowId);
                    bridgeContext.callback(BridgeResultCode.SUCCESS, data.toString());
                }

                @Override
                public void onPageCreated() {
                    JSONObject data = new JSONObject();
                    JsonUtil.put(data, "code", BridgeResultCode.SUCCESS);
                    JsonUtil.put(data, "type", 2);
                    JsonUtil.put(data, "windowId", "0");
                    bridgeContext.callback(BridgeResultCode.SUCCESS, data.toString());
                }

                @Override
                public void onFailed(String reason) {
                    JSONObject errorResponse = new JSONObject();
                    JsonUtil.put(errorResponse, "code", BridgeResultCode.FAILED);
                    JsonUtil.put(errorResponse, "message", "open rn page failed code: " + reason);
                    bridgeContext.callback(BridgeResultCode.FAILED, errorResponse.toString());
                }

                // Messages from the opened page are ignored here.
                @Override
                public void onMessage(String windowId, String type, HashMap<String, Object> data, String sourceInGameId) {

                }

                // Both branches send FAILED. Only the message differs, depending on whether an
                // error object was supplied.
                @Override
                public void onNetworkError(GSDKError error) {
                    JSONObject errorResponse = new JSONObject();
                    if (error != null) {
                        JsonUtil.put(errorResponse, "code", BridgeResultCode.FAILED);
                        JsonUtil.put(errorResponse, "message", error.toString());
                    } else {
                        JsonUtil.put(errorResponse, "code", BridgeResultCode.FAILED);
                        JsonUtil.put(errorResponse, "message", "net work error");
                    }
                    bridgeContext.callback(BridgeResultCode.FAILED, errorResponse.toString());
                }

                // inGameId comes from the listener's closedInGameId rather than the method
                // argument, and url is the one originally requested.
                @Override
                public void onClose(String windowId, String closedInGameId) {
                    JSONObject webpagestatus = new JSONObject();
                    JsonUtil.put(webpagestatus, "type", "rn_page_status");
                    JsonUtil.put(webpagestatus, "operation", "close");
                    JsonUtil.put(webpagestatus, "inGameId", closedInGameId);
                    JsonUtil.put(webpagestatus, "windowId", windowId);
                    JsonUtil.put(webpagestatus, "url", url);
                    GumihoBridge.sendMessageToEngine(webpagestatus.toString());

                }
            });
        }
    }

    /**
     * Reports whether any activity resolves a VIEW intent for url. When resolution completes, the
     * outer callback code is always SUCCESS, and the answer is in canOpen and the JSON code. Only
     * a thrown exception makes the outer code FAILED, and canOpen is then false.
     */
    @BridgeMethod(name = CAN_OPEN_APP)
    public void canOpenApp(
            @BridgeParam(name = "url") String url,
            @BridgeContextParam final BridgeContext bridgeContext) {


        if (StringUtil.isEmpty(url)) {
            JSONObject errorResponse = new JSONObject();
            JsonUtil.put(errorResponse, "code", BridgeResultCode.INVALID_PARAM);
            JsonUtil.put(errorResponse, "message", "url is null or empty");
            bridgeContext.callback(BridgeResultCode.INVALID_PARAM, errorResponse.toString());
            return;
        }

        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean result = intent.resolveActivity(bridgeContext.getContext().getPackageManager()) != null;
            JSONObject response = new JSONObject();
            if (result) {
                JsonUtil.put(response, "code", BridgeResultCode.SUCCESS);
                JsonUtil.put(response, "message", "success");
            } else {
                JsonUtil.put(response, "code", BridgeResultCode.FAILED);
                JsonUtil.put(response, "message", "failed");
            }
            JsonUtil.put(response, "canOpen", result);
            bridgeContext.callback(BridgeResultCode.SUCCESS, response.toString());

        } catch (Exception e) {
            JSONObject response = new JSONObject();
            JsonUtil.put(response, "code", BridgeResultCode.FAILED);
            JsonUtil.put(response, "canOpen", false);
            JsonUtil.put(response, "message", e.getMessage());
            bridgeContext.callback(BridgeResultCode.FAILED, response.toString());
        }

    }

    @BridgeMethod(name = OPEN_APP)
    public void openApp(
            @BridgeParam(name = "url") String url,
            @BridgeContextParam final BridgeContext bridgeContext) {

        if (StringUtil.isEmpty(url)) {
            JSONObject errorResponse = new JSONObject();
            JsonUtil.put(errorResponse, "code", BridgeResultCode.INVALID_PARAM);
            JsonUtil.put(errorResponse, "message", "url is null or empty");
            bridgeContext.callback(BridgeResultCode.INVALID_PARAM, errorResponse.toString());
            return;
        }

        try {
            Activity activity = bridgeContext.getActivity();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url).normalizeScheme());
            boolean isCurrentPackage = false;
            String currentPackageName = bridgeContext.getContext().getPackageName();
            ComponentName component = intent.resolveActivity(bridgeContext.getContext().getPackageManager());
            // When nothing resolves, packageName becomes "", which never matches this app, so the
            // intent keeps FLAG_ACTIVITY_NEW_TASK.
            String packageName = component != null ? component.getPackageName() : "";
            // NEW_TASK is left off only when an activity is available and the target belongs to
            // this app's own package. A start from a non-activity context needs the flag.
            if (activity != null) {
                if (currentPackageName.equals(packageName)) {
                    isCurrentPackage = true;
                }
            }
            if (!isCurrentPackage) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            //尽量使用 activity
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                bridgeContext.getContext().startActivity(intent);
            }
            JSONObject response = new JSONObject();
            JsonUtil.put(response, "code", BridgeResultCode.SUCCESS);
            JsonUtil.put(response, "result", Boolean.TRUE);
            JsonUtil.put(response, "message", "success");

            bridgeContext.callback(BridgeResultCode.SUCCESS, response.toString());
        } catch (Exception e) {
            JSONObject response = new JSONObject();
            JsonUtil.put(response, "code", BridgeResultCode.FAILED);
            JsonUtil.put(response, "result", Boolean.FALSE);
            JsonUtil.put(response, "message", e.toString());
            bridgeContext.callback(BridgeResultCode.FAILED, response.toString());
        }
    }

    /**
     * Passes an http(s) url to the Gumiho URL scheme handler and reports its raw return code as
     * the outer callback code. 0 counts as success and any other value as failure.
     */
    @BridgeMethod(name = OPEN_WEBVIEW_OUT_APP)
    public void openBrowserOutSide(
            @BridgeParam(name = "url") String url,
            @BridgeContextParam BridgeContext bridgeContext) {
        if (StringUtil.isEmpty(url) || !url.startsWith("http")) {
            JSONObject errorResponse = new JSONObject();
            JsonUtil.put(errorResponse, "code", BridgeResultCode.INVALID_PARAM);
            // The same message is sent when the url is non-empty but does not start with http.
            JsonUtil.put(errorResponse, "message", "url is null or empty");
            bridgeContext.callback(BridgeResultCode.INVALID_PARAM, errorResponse.toString());
            return;
        }


        IGumihoService gumihoService = ModuleManager.INSTANCE.getService(IGumihoService.class);
        int code = gumihoService.openGumihoUrlScheme(bridgeContext.getActivity(), url);
        JSONObject errorResponse = new JSONObject();
        JsonUtil.put(errorResponse, "code", code);
        if (code != 0) {
            JsonUtil.put(errorResponse, "result", Boolean.FALSE);
            JsonUtil.put(errorResponse, "message", "failed");
        } else {
            JsonUtil.put(errorResponse, "result", Boolean.TRUE);
            JsonUtil.put(errorResponse, "message", "success");
        }
        bridgeContext.callback(code, errorResponse.toString());

    }

    @Override
    public String getName() {
        return "GumihoOpenModule";
    }
}
