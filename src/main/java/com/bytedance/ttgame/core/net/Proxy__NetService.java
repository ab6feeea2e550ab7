package com.bytedance.ttgame.core.net;

import android.content.Context;

import com.bytedance.ttgame.main.internal.INetService;

import java.util.Map;

/**
 * Wraps NetService so every interface call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__NetService implements INetService {
    /**
     * MODULE, API and IMPL name the call in every report; IMPL must stay the class of the wrapped
     * field.
     */
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.INetService";
    private static final String IMPL = "com.bytedance.ttgame.core.net.NetService";

    /**
     * Each proxy holds one wrapped instance, and that instance's own moduleApiMonitor receives the
     * proxy-level reports.
     */
    private NetService proxy = new NetService();

    /**
     * Calls through the returned object bypass this class, so they make no onProxyApiEnter or
     * onProxyApiExit report.
     */
    public INetService getProxy() {
        return proxy;
    }

    @Override
    public String addCommonParams(String url, boolean insertBefore, Map<String, String> params) {
        // Parameter types are listed in declaration order, with primitives by keyword; the last
        // report argument is the return type.
        String[] types = {"java.lang.String", "boolean", "java.util.Map"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "addCommonParams", types, "java.lang.String");
        // If the wrapped call throws, the exception passes through and onProxyApiExit is not
        // reported, so an enter without an exit marks a failed call.
        String result = proxy.addCommonParams(url, insertBefore, params);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "addCommonParams", types, "java.lang.String");
        return result;
    }

    @Override
    public Map<String, String> addCommonParamsWithlevel(String url, boolean insertBefore, int level, Map<String, String> params) {
        String[] types = {"java.lang.String", "boolean", "int", "java.util.Map"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "addCommonParamsWithlevel", types, "java.util.Map");
        Map<String, String> result = proxy.addCommonParamsWithlevel(url, insertBefore, level, params);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "addCommonParamsWithlevel", types, "java.util.Map");
        return result;
    }

    @Override
    public String getClientUUID() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getClientUUID", types, "java.lang.String");
        String result = proxy.getClientUUID();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getClientUUID", types, "java.lang.String");
        return result;
    }

    @Override
    public boolean isVpnOn(Context context) {
        String[] types = {"android.content.Context"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "isVpnOn", types, "boolean");
        boolean result = proxy.isVpnOn(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "isVpnOn", types, "boolean");
        return result;
    }

    @Override
    public boolean isUsingProxy(Context context) {
        String[] types = {"android.content.Context"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "isUsingProxy", types, "boolean");
        boolean result = proxy.isUsingProxy(context);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "isUsingProxy", types, "boolean");
        return result;
    }

    @Override
    public int getNetEffectiveConnectionType() {
        String[] types = {};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "getNetEffectiveConnectionType", types, "int");
        int result = proxy.getNetEffectiveConnectionType();
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "getNetEffectiveConnectionType", types, "int");
        return result;
    }
}
