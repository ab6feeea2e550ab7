package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;

import java.util.List;
import java.util.Map;

/**
 * Wraps TTHttpApiImpl so every interface call is reported to its moduleApiMonitor on entry and on exit.
 */
public class Proxy__TTHttpApiImpl implements TTHttpApi {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.net.TTHttpApi";
    private static final String IMPL = "com.bytedance.ttgame.core.net.TTHttpApiImpl";

    private TTHttpApiImpl proxy = new TTHttpApiImpl();

    /**
     * Calls through the returned object skip this class's proxy reports.
     */
    public TTHttpApi getProxy() {
        return proxy;
    }

    @Override
    public String get(IRetrofit retrofit, boolean addCommonParams, String url, Map<String, String> query, List<Header> headers, Object extraInfo) throws Exception {
        String[] types = {"com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.List", "java.lang.Object"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "get", types, "java.lang.String");
        // A non-2xx response throws an IOException inside TTHttpApiImpl, so a failed request is
        // reported on enter but never on exit.
        String result = proxy.get(retrofit, addCommonParams, url, query, headers, extraInfo);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "get", types, "java.lang.String");
        return result;
    }

    @Override
    public String doPost(IRetrofit retrofit, String url, List<Header> headers, TTHttpBody body) throws Exception {
        // The nested body type is named in its binary form, with "$" between the outer and the
        // inner class.
        String[] types = {"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.List", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"};
        proxy.moduleApiMonitor.onProxyApiEnter(MODULE, API, IMPL, "doPost", types, "java.lang.String");
        String result = proxy.doPost(retrofit, url, headers, body);
        proxy.moduleApiMonitor.onProxyApiExit(MODULE, API, IMPL, "doPost", types, "java.lang.String");
        return result;
    }
}
