/*
 * Registers four web bridge modules as global bridges and logs either completion or the exception
 * that stopped it.
 */
package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.bridge.base.AccountBridgeModule;
import com.bytedance.ttgame.module.bridge.base.WebMainBridgeModule;
import com.bytedance.ttgame.module.compliance.api.realname.IRealNameService;
import com.bytedance.ttgame.module.netdiagnose.bridge.NetDiagnoseBridgeModule;

import timber.log.Timber;

public class WebBridgeRegistry {

    public static void registerBridges() {
        // Creating ABTestWebBridge here also registers its two web view commands, as a side effect
        // of its constructor. If any step throws, the remaining steps are skipped and the
        // exception is logged at info level instead of being rethrown.
        try {
            com.bytedance.sdk.bridge.BridgeManager.registerGlobalBridge(new NetDiagnoseBridgeModule());
            com.bytedance.sdk.bridge.BridgeManager.registerGlobalBridge(new AccountBridgeModule());
            com.bytedance.sdk.bridge.BridgeManager.registerGlobalBridge(new WebMainBridgeModule());
            com.bytedance.sdk.bridge.BridgeManager.registerGlobalBridge(new ABTestWebBridge());
            ModuleManager.INSTANCE.getService(IRealNameService.class);
            Timber.tag("WebBridgeRegistery").d("registerBridge");
        } catch (Exception e) {
            Timber.tag("WebBridgeRegistery").i("registerBridge error: " + e);
        }
    }
}
