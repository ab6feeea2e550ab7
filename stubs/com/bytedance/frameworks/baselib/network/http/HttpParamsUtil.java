// Stand-in for the network library's parameter helper (outside code): adds the SDK's common
// request parameters, as the SDK's network service gives them, to a parameter map.
package com.bytedance.frameworks.baselib.network.http;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.INetService;

import java.util.Map;

public final class HttpParamsUtil {
    private HttpParamsUtil() {
    }

    /** Puts the common parameters into params; a key already there is replaced only if force. */
    public static void addCommonParams(Map<String, String> params, boolean force) {
        INetService net = ModuleManager.INSTANCE.getService(INetService.class);
        if (params == null || net == null) {
            return;
        }
        Map<String, String> common = net.addCommonParamsWithlevel(null, false, 0, null);
        if (common == null) {
            return;
        }
        for (Map.Entry<String, String> e : common.entrySet()) {
            if (force || !params.containsKey(e.getKey())) {
                params.put(e.getKey(), e.getValue());
            }
        }
    }
}
