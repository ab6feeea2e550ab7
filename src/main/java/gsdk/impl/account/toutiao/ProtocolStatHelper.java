package gsdk.impl.account.toutiao;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.api.LoginLogger;

import org.json.JSONObject;

/**
 * Events of the login panel's protocol page: shown and agreed.
 */
public class ProtocolStatHelper {

    public static void reportProtocolShow() {
        send("protocol_show");
    }

    public static void reportProtocolAgree() {
        send("protocol_agree");
    }

    private static void send(String event) {
        JSONObject params = new JSONObject();
        // A failure while reading the config is only logged. The event is still sent with the
        // fields put before it.
        try {
            params.put("login_id", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginId());
            params.put("page", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginPage());
        } catch (Exception e) {
            LoginLogger.w("gsdk_account_app_log_transfer", e);
        }
        // The log goes out even when params is empty.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
    }
}
