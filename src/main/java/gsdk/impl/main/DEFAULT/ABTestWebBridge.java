/*
 * Exposes experiment registration and lookup to web pages through two layers that must agree on
 * names. The annotated bridge methods pack their arguments into a map and pass it to the web view
 * service's synchronous action handler under type 1 and a command name. The constructor has
 * already registered two SyncCommand objects under that type and those names, and they call the
 * experiment service and answer with a map. A map holding "error_msg" at either layer becomes an
 * error result, and anything else becomes a success. The constructor must run before any bridge
 * method, because it also sets the log service those methods use.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;

import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.abtest.api.IABTestService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.webview.api.aidl.Command;
import com.bytedance.ttgame.module.webview.api.aidl.SyncCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ABTestWebBridge {

    /**
     * Set by registerCommands in the constructor, and both bridge methods log through it.
     */
    private IGLogService logService;

    public ABTestWebBridge() {
        registerCommands();
    }

    /**
     * Reads the four map keys written by registerExperiments below ("value", "key", "owner",
     * "desc"), so renaming a key on only one side would pass null to the experiment service. An
     * empty map means success, and a map with "error_msg" means the experiment service was not
     * available.
     */
    private Command registerExperimentsCommand = new SyncCommand() {
        @Override
        public Map execute(Context context, Map map) {
            IABTestService service = ModuleManager.INSTANCE.getService(IABTestService.class);
            if (service != null) {
                String defaultValue = (String) map.get("value");
                String key = (String) map.get("key");
                String contributor = (String) map.get("owner");
                String desc = (String) map.get("desc");
                service.registerExperiment(key, desc, contributor, defaultValue);
                return new HashMap();
            }
            Map errorMap = new HashMap();
            errorMap.put("error_msg", "module is not exit => ABtest");
            return errorMap;
        }

        @Override
        public String name() {
            return "registerExperiments";
        }
    };

    /**
     * Looks up one experiment by the "key" entry and answers with a single "result" entry, which
     * the bridge method turns into the JSON body sent back to the page; when the experiment
     * service is missing, the map carries only "error_msg".
     */
    private Command getExperimentValueCommand = new SyncCommand() {
        @Override
        public Map execute(Context context, Map params) {
            IABTestService service = ModuleManager.INSTANCE.getService(IABTestService.class);
            if (service == null) {
                Map errorMap = new HashMap();
                errorMap.put("error_msg", "module is not exit => ABtest");
                return errorMap;

            }
            String key = (String) params.get("key");

            String result = service.getExperimentValue(key);
            Map resultMap = new HashMap();
            try {
                resultMap.put("result", result);
            } catch (Exception e) {
                e.printStackTrace();
                resultMap.put("error_msg", e.toString());
            }
            return resultMap;
        }

        @Override
        public String name() {
            return "getExperimentValue";
        }
    };

    /**
     * Field initializers run before the constructor body, so both command fields are already set
     * when they are registered here. Without the web view service nothing is registered, but the
     * log service is still looked up.
     */
    private void registerCommands() {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            webViewService.registerCommand(1, registerExperimentsCommand);
            webViewService.registerCommand(1, getExperimentValueCommand);
        }
        logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    }

    @BridgeMethod(value = "registerExperiments", sync = "SYNC")
    public BridgeResult registerExperiments(@BridgeParam("key") String key,
                                                                   @BridgeParam("owner") String owner,
                                                                   @BridgeParam("desc") String desc,
                                                                   @BridgeParam("defaultValue") Object defaultValue
    ) {
        String value = "";
        // Only a String default is kept; any other type, for example the number 5, is sent on as
        // the empty string.
        if (defaultValue instanceof String) {
            value = (String) defaultValue;
        }
        logService.d("gsdk_webview_service", "key: " + key + "owner: " + owner + "desc: " + desc + "defaultValue: " + defaultValue);

        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        if (webViewService != null) {
            Map map = new HashMap();
            map.put("value", value);
            map.put("key", key);
            map.put("owner", owner);
            map.put("desc", desc);

            // Dispatches to the registerExperiments command that registerCommands registered under
            // type 1 and the same name, and the map it returns decides between error and success.
            Map<Object, Object> registerExperimentsMap = webViewService.handleWebSyncAction(ModuleManager.INSTANCE.getAppContext(), 1,
                    "registerExperiments", map);
            if (registerExperimentsMap.get("error_msg") != null) {
                return BridgeResultFactory.errorResult((String) registerExperimentsMap.get("error_msg"));
            }
            return BridgeResultFactory.successResult(new JSONObject());
        }
        return BridgeResultFactory.errorResult("webviewService is null");
    }

    @BridgeMethod(value = "getExperimentValue", sync = "SYNC")
    public BridgeResult getExperimentValue(
            @BridgeParam("key") String key,
            @BridgeParam("exposure") String exposure
    ) {
        IWebViewService webViewService = ModuleManager.INSTANCE.getService(IWebViewService.class);
        logService.d("gsdk_webview_service", "getAppInfo");
        if (webViewService != null) {
            Map map = new HashMap();
            map.put("key", key);
            map.put("exposure", exposure);

            Map<Object, Object> experimentsValue = webViewService.handleWebSyncAction(ModuleManager.INSTANCE.getAppContext(), 1, "getExperimentValue",
                    map);
            if (experimentsValue.get("error_msg") != null) {
                return BridgeResultFactory.errorResult((String) experimentsValue.get("error_msg"));
            }
            // The command's map, for example {"result": "B"}, becomes the JSON body of the success
            // result.
            return BridgeResultFactory.successResult(new JSONObject(experimentsValue));
        }
        return BridgeResultFactory.errorResult("webviewService is null");
    }
}
