/*
 * Returns the international info string from TTNetUtil and reports enter and exit events to a
 * ModuleApiMonitor around the call. Each event gives the module, interface, class, method,
 * parameter types and return type.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.core.net.TTNetUtil;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

public class NetworkCommonParam implements INetworkCommonParam {
    /**
     * Public so Proxy__NetworkCommonParam can report its own events through the same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor(); // ModuleApiMonitor 模块API性能监测，该类型对象使用时与其他代码逻辑无关

    @Override
    public String getIntlInfo() {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");
        String intlInfo = TTNetUtil.createIntl_info();
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");

        return intlInfo;
    }
}
