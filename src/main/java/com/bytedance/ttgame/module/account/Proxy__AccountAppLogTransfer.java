package com.bytedance.ttgame.module.account;

import com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer;

/**
 * Forwards IAccountAppLogTransfer calls to one AccountAppLogTransfer and reports the call to its
 * moduleApiMonitor before and after.
 */
public class Proxy__AccountAppLogTransfer implements IAccountAppLogTransfer {

    /**
     * There is one delegate per proxy, created with the proxy. Every call reads the monitor from
     * this same instance.
     */
    private AccountAppLogTransfer proxy = new AccountAppLogTransfer();

    /**
     * This returns the bare delegate. Calls made through it skip onProxyApiEnter and
     * onProxyApiExit.
     */
    public IAccountAppLogTransfer getProxy() {
        return proxy;
    }

    public void catchSQLiteException(String threadName, Exception exception) {
        // Exit is reported only when catchSQLiteException returns normally. A thrown exception
        // propagates past it.
        proxy.getModuleApiMonitor().onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer", "com.bytedance.ttgame.module.account.AccountAppLogTransfer", "catchSQLiteException", new String[]{"java.lang.String", "java.lang.Exception"}, "void");
        proxy.catchSQLiteException(threadName, exception);
        proxy.getModuleApiMonitor().onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.module.account.api.IAccountAppLogTransfer", "com.bytedance.ttgame.module.account.AccountAppLogTransfer", "catchSQLiteException", new String[]{"java.lang.String", "java.lang.Exception"}, "void");
    }
}
