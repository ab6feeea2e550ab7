package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;

/**
 * Wraps RetrofitService so every interface call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__RetrofitService implements IRetrofitService {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.net.IRetrofitService";
    private static final String IMPL = "com.bytedance.ttgame.core.net.RetrofitService";

    /**
     * The hosts and the merge flag live in this wrapped instance, so getProxy callers and this
     * proxy see the same state.
     */
    private RetrofitService proxy = new RetrofitService();

    /**
     * Calls through the returned object skip the onProxyApiEnter and onProxyApiExit reports of
     * this class.
     */
    public IRetrofitService getProxy() {
        return proxy;
    }

    @Override
    public IRetrofit createAccountBsdkRetrofit() {
        // Methods without parameters report an empty type array, not null.
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "createAccountBsdkRetrofit", types, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        // The retrofit's host is fixed when it is made; a later initHost or mergeAccountHost does
        // not move it.
        IRetrofit result = proxy.createAccountBsdkRetrofit();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "createAccountBsdkRetrofit", types, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return result;
    }

    @Override
    public IRetrofit createAccountGsdkRetrofit() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "createAccountGsdkRetrofit", types, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit result = proxy.createAccountGsdkRetrofit();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "createAccountGsdkRetrofit", types, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return result;
    }

    @Override
    public IRetrofit createNewRetrofit(String host) {
        String[] types = {"java.lang.String"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "createNewRetrofit", types, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        IRetrofit result = proxy.createNewRetrofit(host);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "createNewRetrofit", types, "com.bytedance.ttgame.main.internal.net.IRetrofit");
        return result;
    }

    @Override
    public String getAccountBsdkUrl() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getAccountBsdkUrl", types, "java.lang.String");
        String result = proxy.getAccountBsdkUrl();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getAccountBsdkUrl", types, "java.lang.String");
        return result;
    }

    @Override
    public String getAccountGsdkUrl() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getAccountGsdkUrl", types, "java.lang.String");
        String result = proxy.getAccountGsdkUrl();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getAccountGsdkUrl", types, "java.lang.String");
        return result;
    }

    @Override
    public void initHost(SdkConfig config) {
        String[] types = {"com.bytedance.ttgame.core.SdkConfig"};
        // Methods without a result report "void" as the return type.
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "initHost", types, "void");
        // As in every method here, an exception from the wrapped call passes through without an
        // onProxyApiExit report.
        proxy.initHost(config);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "initHost", types, "void");
    }

    @Override
    public String getHostToPassport() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getHostToPassport", types, "java.lang.String");
        // Returns the same host as getAccountBsdkUrl.
        String result = proxy.getHostToPassport();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getHostToPassport", types, "java.lang.String");
        return result;
    }

    @Override
    public void mergeAccountHost(boolean mergeAccountHost) {
        String[] types = {"boolean"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "mergeAccountHost", types, "void");
        // needMergeAccountHost, useAccountPrivatizationHost and both account URLs read the flag
        // set here.
        proxy.mergeAccountHost(mergeAccountHost);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "mergeAccountHost", types, "void");
    }

    @Override
    public boolean needMergeAccountHost() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "needMergeAccountHost", types, "boolean");
        boolean result = proxy.needMergeAccountHost();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "needMergeAccountHost", types, "boolean");
        return result;
    }

    @Override
    public boolean useAccountPrivatizationHost() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "useAccountPrivatizationHost", types, "boolean");
        boolean result = proxy.useAccountPrivatizationHost();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "useAccountPrivatizationHost", types, "boolean");
        return result;
    }
}
