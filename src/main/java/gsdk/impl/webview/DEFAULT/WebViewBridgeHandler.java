/*
 * Exposes page-callable navigation and view operations as synchronous bridge methods that return
 * their BridgeResult directly. Every bridge method runs in the same order: it sends a tracking
 * event (failures are printed and ignored), writes log lines, runs the shared
 * WebViewBridgeSecurity check, and only then calls a private helper. The helpers take the Activity
 * from the bridge context and forward to the WebViewController passed to the constructor, which is
 * held through a weak reference. Replies are no-privilege, success with empty data or {"code":1},
 * or an error carrying a message.
 */
package gsdk.impl.webview.DEFAULT;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.ttgame.module.webview.WebViewService;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

// com.bytedance.sdk.bridge 桥
public class WebViewBridgeHandler {
    /**
     * Tag for the WebViewService logger lines; the logUtil lines use the method name as their tag
     * instead.
     */
    private static final String LOG_TAG = "gsdk_webview_service";
    /**
     * Weak, so this handler does not keep the controller reachable; get() returns null once it is
     * collected. closeActivity and recreateActivity then fall back to the Activity itself.
     */
    private WeakReference<WebViewController> controllerRef;

    public WebViewBridgeHandler(WebViewController controller) {
        controllerRef = new WeakReference<>(controller);
    }

    /**
     * Tracks the close with close_way "js", then closes through the controller or the Activity.
     * Success only when closeActivity returns true; a null Activity and one already finishing both
     * give the error "context is null".
     */
    @BridgeMethod(privilege = "public", value = "close", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult close(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx){
//        log关闭
        try {
            // A JSONException from put or a failure inside sendLog is printed and does not stop
            // the close.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("close_way", "js");
            WebViewTracker.INSTANCE.sendLog("webview_close", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebViewService.logUtil.i("close", "close");
        WebViewService.Companion.getLogger().d(LOG_TAG, "close");
        // The check runs after tracking and logging, so calls that fail it are still recorded.
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        if (closeActivity(ctx.getActivity())) {
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(new JSONObject(), "success");
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult("context is null", new JSONObject());
    }

    /**
     * Reloads through the controller, or recreates the Activity when the controller is gone. The
     * tracking event is "webview_openjs" with a method_name field, the shape the remaining methods
     * also use.
     */
    @BridgeMethod(privilege = "public", value = "refresh", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult refresh(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("refresh"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.Companion.getLogger().d(LOG_TAG, "refresh");
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        // recreateActivity returns false for a null Activity or when reload or recreate throws;
        // both cases give "context is null".
        if (recreateActivity(ctx.getActivity())) {
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(new JSONObject(), "success");
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult("context is null", new JSONObject());
    }

    /**
     * Success means only that the controller reports it can go forward. canGoForward is a query,
     * and this class makes no navigation call. A null Activity or a collected controller gives the
     * combined error message.
     */
    @BridgeMethod(privilege = "public", value = "forward", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult forward(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("forward"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.Companion.getLogger().d(LOG_TAG, "forward");
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        if (canGoForward(ctx.getActivity())) {
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(new JSONObject(), "success");
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult("context is null or cannot forward", new JSONObject());
    }

    /**
     * Same as forward, for backward history: success reflects the controller's canGoBack answer.
     */
    @BridgeMethod(privilege = "public", value = "back", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult back(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("back"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.Companion.getLogger().d(LOG_TAG, "back");
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        if (canGoBack(ctx.getActivity())) {
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(new JSONObject(), "success");
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult("context is null or cannot go back", new JSONObject());
    }

    /**
     * Asks the controller to open a page from the url and title parameters. Once the privilege
     * check passes, the reply is always success with {"code":1}, because openPage returns nothing
     * and swallows its own exceptions.
     */
    @BridgeMethod(privilege = "protected", value = "open", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult open(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                                 @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("open"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The parameters are logged in full before the privilege check.
        WebViewService.logUtil.i("open", String.valueOf(params));
        WebViewService.Companion.getLogger().i(LOG_TAG, "open " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        openPage(params, ctx.getActivity());
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
    }

    /**
     * Passes the url parameter to the controller's resolveScheme and maps the returned string to
     * the reply. Only the exact string "success" gives success with {"code":1}. Anything else
     * becomes an error whose message is that string, with {"code":0}; for example, "" from a
     * finishing Activity gives an error with an empty message.
     */
    @BridgeMethod(privilege = "protected", value = "openUrlScheme", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult openUrlScheme(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                                          @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("openUrlScheme"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.logUtil.i("openUrlScheme", String.valueOf(params));
        WebViewService.Companion.getLogger().i(LOG_TAG, "openUrlScheme: " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        String result = resolveScheme(params, ctx.getActivity());
        JSONObject data;
        // Calling equals on the literal means a null result cannot throw; null falls through to
        // the error branch with a null message.
        if("success".equals(result)){
            data = new JSONObject();
            try {
                data.put("code", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
        }
        data = new JSONObject();
        try {
            data.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createErrorResult(result, data);
    }

    /**
     * Shows the native navigation bar. The parameters are only logged and tracked;
     * showNativeNavBar does not read them.
     */
    @BridgeMethod(privilege = "protected", value = "view.setNavBarVisible", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult showNavBar(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                                 @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.setNavBarVisible"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.logUtil.d("showNavBar", String.valueOf(params));
        WebViewService.Companion.getLogger().d(LOG_TAG, "showNavBar: " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        showNativeNavBar(ctx.getActivity());
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
    }

    /**
     * Mirror of showNavBar for hiding the bar; the parameters are likewise only logged.
     */
    @BridgeMethod(privilege = "protected", value = "view.setNavBarInvisible", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult hideNavBar(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                                  @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.setNavBarInvisible"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.logUtil.d("hideNavBar", String.valueOf(params));
        WebViewService.Companion.getLogger().d(LOG_TAG, "hideNavBar: " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        hideNativeNavBar(ctx.getActivity());
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
    }

    /**
     * Reads "enable" with optBoolean, defaulting to true. {} or a non-boolean value enables the
     * bar; {"enable":false} or {"enable":"false"} disables it, since org.json converts the strings
     * "true" and "false".
     */
    @BridgeMethod(privilege = "protected", value = "view.enableTitleBar", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult enableTitleBar(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                                 @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.enableTitleBar"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.logUtil.d("enableTitleBar", String.valueOf(params));
        WebViewService.Companion.getLogger().d(LOG_TAG, "enableTitleBar " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        applyTitleBar(ctx.getActivity(), params);
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
    }

    /**
     * Same "enable" parsing as enableTitleBar, passed to setNavBarEnabled.
     */
    @BridgeMethod(privilege = "protected", value = "view.enableNavBar", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult enableNavBar(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                               @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.enableNavBar"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.logUtil.d("enableNavBar", String.valueOf(params));
        WebViewService.Companion.getLogger().d(LOG_TAG, "enableNavBar " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        applyNavBar(ctx.getActivity(), params);
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
    }

    /**
     * Passes the "orientation" string unchanged, or "" when it is absent; this class does not
     * validate the value.
     */
    @BridgeMethod(privilege = "protected", value = "view.setOrientation", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult setOrientation(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                                 @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.setOrientation"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.logUtil.i("setOrientation", String.valueOf(params));
        WebViewService.Companion.getLogger().d(LOG_TAG, "setOrientation " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        applyOrientation(ctx.getActivity(), params);
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
    }

    /**
     * Passes the "url" parameter to the controller's loadUrl. optString gives "" when the key is
     * missing, and the value is not inspected here.
     */
    @BridgeMethod(privilege = "protected", value = "view.openByOutBrowser", sync = "SYNC")
    public com.bytedance.sdk.bridge.model.BridgeResult openUrlByOutBrowser(@BridgeContext com.bytedance.sdk.bridge.model.JsBridgeContext ctx,
                                                          @BridgeParam(value = "__all_params__") JSONObject params) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("method_name", WebViewTracker.INSTANCE.stripViewPrefix("view.openByOutBrowser"));
            WebViewTracker.INSTANCE.sendLog("webview_openjs", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
        WebViewService.logUtil.i("openUrlByOutBrowser", String.valueOf(params));
        WebViewService.Companion.getLogger().d(LOG_TAG, "openUrlByOutBrowser " + params);
        if(!WebViewBridgeSecurity.INSTANCE.isAllowed(ctx)){
            return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createNoPrivilegeResult();
        }
        openUrl(ctx.getActivity(), params);
        JSONObject data;
        data = new JSONObject();
        try {
            data.put("code", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return com.bytedance.sdk.bridge.model.BridgeResult.Companion.createSuccessResult(data, "success");
    }

    // ---- Activity操作 ----
    private void applyOrientation(Context context, JSONObject params) {
        // A context that is not an Activity makes the helper return without effect; instanceof is
        // also false for null.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        WebViewController controller = controllerRef.get();
        // Nothing is applied once the Activity is finishing.
        if (!activity.isFinishing()) {
            controller.setOrientation(params.optString("orientation", ""));
        }
    }

    private void openUrl(Context context, JSONObject params) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        WebViewController controller = controllerRef.get();
        if (!activity.isFinishing()) {
            controller.loadUrl(params.optString("url"));
        }
    }

    private void applyTitleBar(Context context, JSONObject params) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        WebViewController controller = controllerRef.get();
        if (!activity.isFinishing()) {
            controller.setTitleBarEnabled(params.optBoolean("enable", true));
        }
    }

    private void applyNavBar(Context context, JSONObject params) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        WebViewController controller = controllerRef.get();
        if (!activity.isFinishing()) {
            controller.setNavBarEnabled(params.optBoolean("enable", true));
        }
    }

    /**
     * Prefers the controller's closeWebView and ignores its boolean result; falls back to
     * finishing the Activity when the controller has been collected. Returns true whenever the
     * Activity was not already finishing.
     */
    private boolean closeActivity(Activity activity) {
        if(activity == null) return false;
        WebViewController controller = controllerRef.get();
        if(!activity.isFinishing()) {
            if (controller != null) {
                controller.closeWebView();
            } else {
                activity.finish();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the other helpers, this one does not check isFinishing. Any exception from reload or
     * recreate becomes false.
     */
    private boolean recreateActivity(Activity activity){
        if(activity == null){
            return false;
        }
        try {
            WebViewController controller = controllerRef.get();
            if (controller != null) {
                controller.reload();
            } else {
                activity.recreate();
            }
        }catch (Exception e){
            return false;
        }
        return true;
    }

    /**
     * False for a null Activity or a collected controller; otherwise the controller's answer. The
     * Activity is only null-checked, never used.
     */
    private boolean canGoBack(Activity activity){
        if(activity == null) return false;
        WebViewController controller = controllerRef.get();
        return controller != null ? controller.canGoBack() : false;
    }

    /**
     * Same rules as canGoBack, for forward history.
     */
    private boolean canGoForward(Activity activity){
        if(activity == null) return false;
        WebViewController controller = controllerRef.get();
        return controller != null ? controller.canGoForward() : false;
    }

    /**
     * url and title default to "" through optString. Any exception is swallowed, so open still
     * replies with success.
     */
    private void openPage(JSONObject jsonObject, Context context){
        try {
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) return;
            WebViewController controller = controllerRef.get();
            if (!activity.isFinishing()) {
                controller.openPage(
                        jsonObject.optString("url"),
                        jsonObject.optString("title")
                );
            }
        }catch (Exception e){
            return;
        }
    }

    /**
     * Returns the controller's string for the url parameter. Returns "" for a non-Activity
     * context, a finishing Activity or any exception, and openUrlScheme reports that as an error.
     */
    private String resolveScheme(JSONObject jsonObject, Context context){
        try {
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity == null) return "";
            WebViewController controller = controllerRef.get();
            if (!activity.isFinishing()) {
                String url = jsonObject.optString("url");
                return controller.resolveScheme(url);
            }
        } catch (Exception e){
            return "";
        }
        return "";
    }

    /**
     * Acts only while the Activity is not finishing; hideNativeNavBar below follows the same rule.
     */
    private void showNativeNavBar(Context context){
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        WebViewController controller = controllerRef.get();
        if (!activity.isFinishing()) {
            controller.showNavBar();
        }
    }

    private void hideNativeNavBar(Context context){
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) return;
        WebViewController controller = controllerRef.get();
        if (!activity.isFinishing()) {
            controller.hideNavBar();
        }
    }
}
