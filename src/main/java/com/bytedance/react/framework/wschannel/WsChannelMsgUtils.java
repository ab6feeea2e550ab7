package com.bytedance.react.framework.wschannel;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.rn.wschannel.GumihoWsChannelConstants;
import com.bytedance.ttgame.module.rn.wschannel.GumihoWsChannelManager;

/**
 * Messages of the RN framework over the Gumiho long connection.
 */
public class WsChannelMsgUtils {

    /**
     * Reports the resources (bundle versions) in use, with the role's status, when the long
     * connection is up.
     */
    public static void sendGumihoResourceReportMsg() {
        GumihoWsChannelManager manager = GumihoWsChannelManager.getInstance();
        // Nothing is queued: with the frontier switch off or the connection down, the report is
        // dropped and only a later call sends one.
        if (!(manager.getFrontierEnabled() && manager.isConnected())) {
            return;
        }
        String payload = GumihoWsChannelManager.getRoleStatusCommonPayload(ModuleManager.INSTANCE.getAppContext()).toString();
        // The payload is the role status JSON as text, sent with both formats set to "json".
        manager.sendUserSetMsg(GumihoWsChannelConstants.Method.GUMIHO_RESOURCE_REPORT, null, "json", "json", payload, null);
    }
}
