package com.bytedance.ttgame.sdk.module.account;

import com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer;

/**
 * Forwards IAppLogTransfer calls to one AppLogTransferService and reports the call to its
 * moduleApiMonitor before and after.
 */
public class Proxy__AppLogTransferService implements IAppLogTransfer {

    /**
     * Each proxy holds one service, made when the proxy is built. getProxy hands out that same
     * object, so calls made directly on it are not reported to the monitor.
     */
    private AppLogTransferService proxy = new AppLogTransferService();

    public IAppLogTransfer getProxy() {
        return proxy;
    }

    public void sendSwitchLoginBegin() {
        // The enter and exit reports use the same module, interface, implementation, method and
        // signature strings, so a change to one must be made to both.
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer", "com.bytedance.ttgame.sdk.module.account.AppLogTransferService", "sendSwitchLoginBegin", new String[]{}, "void");
        // If this throws, onProxyApiExit is not reported, because nothing runs it in a finally
        // block.
        proxy.sendSwitchLoginBegin();
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer", "com.bytedance.ttgame.sdk.module.account.AppLogTransferService", "sendSwitchLoginBegin", new String[]{}, "void");
    }

    public void sendSwitchLoginCheckResult(boolean hasSession) {
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer", "com.bytedance.ttgame.sdk.module.account.AppLogTransferService", "sendSwitchLoginCheckResult", new String[]{"boolean"}, "void");
        proxy.sendSwitchLoginCheckResult(hasSession);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:toutiao", "com.bytedance.ttgame.module.account.toutiao.account.api.IAppLogTransfer", "com.bytedance.ttgame.sdk.module.account.AppLogTransferService", "sendSwitchLoginCheckResult", new String[]{"boolean"}, "void");
    }
}
