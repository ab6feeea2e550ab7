/*
 * Exposes logout and updatePassInfo as JavaScript bridge methods and also registers same-named
 * synchronous webview commands under id 1 when the module is built. Each bridge call logs an event
 * and then passes the action name, plus any data, to the webview service through
 * handleWebSyncAction. The logout command marks the SDK config as logged off. updatePassInfo first
 * checks the caller's identification, copies the JSON parameters into a map and stores them in the
 * config service before forwarding them. Both bridge calls report success only when the webview
 * service is present.
 */
package com.bytedance.ttgame.module.bridge.base;

import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.JsBridgeContext;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AccountBridgeModule {

    /**
     * Field initializers run before the constructor body, so both command fields are already set
     * when registration uses them.
     */
    public AccountBridgeModule() {
        registerCommands();
    }

    private void registerCommands(){
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        // When the webview service is absent, no command is registered and no error is raised.
        if (webViewService != null) {
            webViewService.registerCommand(1,logout);
            webViewService.registerCommand(1,updatePassInfo);
        }
    }

    private Command logout = new SyncCommand() {
        @Override
        public String name() {
            return "logout";
        }

        @Override
        public Map execute(Context context, Map params) {
            // This is the only command with a side effect; like the other one, it returns an empty
            // map as its result.
            ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setIsLogoff(true);
            return new HashMap();
        }
    };

    private Command updatePassInfo = new SyncCommand() {
        @Override
        public String name() {
            return "updatePassInfo";
        }

        @Override
        public Map execute(Context context, Map params) {
            // Changes no state and returns an empty map.
            return new HashMap();
        }
    };

    @BridgeMethod(value = "logout", privilege = "public", sync = "SYNC")
    public void logout(@BridgeContext JsBridgeContext bridgeContext)  {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service")
                .i("Account", "AccountLogout");
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            // Logout carries no data, so null is passed, and success is reported right after the
            // call returns.
            webViewService.handleWebSyncAction(bridgeContext.getActivity(),1, "logout", null);
            bridgeContext.callback(BridgeResult.Companion.createSuccessResult(null, null));
        } else {
            bridgeContext.callback(BridgeResult.Companion.createErrorResult("webviewService not exists", null));
        }
    }

    @BridgeMethod(value = "updatePassInfo", privilege = "public", sync = "SYNC")
    public void updatePassInfo(@BridgeContext JsBridgeContext bridgeContext,
                               @BridgeParam("__all_params__") JSONObject object) {
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger("gsdk_webview_service")
                .i("Account", "AccountUpdatePassInfo");
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        // The identification check runs only when the service exists; without the service, the
        // pass info is still stored and the call then ends with the error below.
        if (webViewService != null && !webViewService.isSafeIdentification(bridgeContext)) {
            bridgeContext.callback(BridgeResult.Companion.createNoPrivilegeResult("noPrivilege", null));
            return;
        }
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        // Null or empty parameters leave the map empty, and that empty map is still stored and
        // forwarded.
        if (object != null && object.length() > 0) {
            stringObjectHashMap = transform(object);
        }
        // Storing happens before the service check, so the pass info is saved even when the caller
        // receives an error.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setPassInfoFromWebview(stringObjectHashMap);
        if (webViewService != null) {
            webViewService.handleWebSyncAction(bridgeContext.getActivity(),1, "updatePassInfo", stringObjectHashMap);
            bridgeContext.callback(BridgeResult.Companion.createSuccessResult(null, null));
        } else {
            bridgeContext.callback(BridgeResult.Companion.createErrorResult("webviewService not exists", null));
        }
    }

    /**
     * Copies each top-level key with its raw opt value, so nested values stay JSON types; for
     * example {"a":1,"b":{"c":2}} maps a to 1 and b to a JSONObject.
     */
    private static HashMap<String, Object> transform(JSONObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        if (jsonObject.length() == 0) {
            return map;
        }
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String next = iterator.next();
            map.put(next, jsonObject.opt(next));
        }
        return map;
    }

}
