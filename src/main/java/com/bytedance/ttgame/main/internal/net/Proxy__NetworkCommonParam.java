/*
 * Wraps a NetworkCommonParam and reports proxy enter and exit events around the delegated call. A
 * call through this class therefore sends proxy events outside the implementation's own enter and
 * exit events.
 */
package com.bytedance.ttgame.main.internal.net;

public class Proxy__NetworkCommonParam implements INetworkCommonParam {
    private NetworkCommonParam proxy;

    public Proxy__NetworkCommonParam() {
        proxy = new NetworkCommonParam();
    }

    /**
     * Returns the wrapped instance; calls made on it directly skip the proxy events.
     */
    public INetworkCommonParam getProxy() {
        return proxy;
    }

    @Override
    public String getIntlInfo() {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");
        String intlInfo = proxy.getIntlInfo();
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.INetworkCommonParam", "com.bytedance.ttgame.main.internal.net.NetworkCommonParam", "getIntlInfo", new String[]{}, "java.lang.String");

        return intlInfo;
    }
}
