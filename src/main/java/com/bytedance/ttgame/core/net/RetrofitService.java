package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.INetService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.impl.core.DEFAULT.LanguageInterceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the SDK's HTTP clients. Each adds the common parameters to the calls that ask for them,
 * then fixes the language parameter of passport calls (LanguageInterceptor).
 */
public class RetrofitService implements IRetrofitService {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.net.IRetrofitService";
    private static final String IMPL = "com.bytedance.ttgame.core.net.RetrofitService";
    private static final String RETROFIT = "com.bytedance.ttgame.main.internal.net.IRetrofit";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /** Hosts set by initHost (BOE only); null means the constants of ChannelConstants. */
    private volatile String gsdkUrl;
    private volatile String bsdkUrl;
    private volatile boolean mergeAccountHost;

    @Override
    public IRetrofit createAccountBsdkRetrofit() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "createAccountBsdkRetrofit", new String[]{}, RETROFIT);
        IRetrofit retrofit = newRetrofit(accountBsdkUrl());
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "createAccountBsdkRetrofit", new String[]{}, RETROFIT);
        return retrofit;
    }

    @Override
    public IRetrofit createAccountGsdkRetrofit() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "createAccountGsdkRetrofit", new String[]{}, RETROFIT);
        IRetrofit retrofit = newRetrofit(accountGsdkUrl());
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "createAccountGsdkRetrofit", new String[]{}, RETROFIT);
        return retrofit;
    }

    @Override
    public IRetrofit createNewRetrofit(String host) {
        String[] types = {"java.lang.String"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "createNewRetrofit", types, RETROFIT);
        IRetrofit retrofit = newRetrofit(host);
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "createNewRetrofit", types, RETROFIT);
        return retrofit;
    }

    @Override
    public String getAccountBsdkUrl() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "getAccountBsdkUrl", new String[]{}, "java.lang.String");
        String url = accountBsdkUrl();
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "getAccountBsdkUrl", new String[]{}, "java.lang.String");
        return url;
    }

    @Override
    public String getAccountGsdkUrl() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "getAccountGsdkUrl", new String[]{}, "java.lang.String");
        String url = accountGsdkUrl();
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "getAccountGsdkUrl", new String[]{}, "java.lang.String");
        return url;
    }

    /**
     * BOE (test environment) takes its hosts from the SDK's URL table, "_va" ones for server
     * region 20; otherwise the constant hosts stay.
     */
    @Override
    public void initHost(SdkConfig config) {
        String[] types = {"com.bytedance.ttgame.core.SdkConfig"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "initHost", types, "void");
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (config != null && config.mIsBoe && main != null) {
            String suffix = config.serverRegion == 20 ? "_boe_va" : "_boe";
            gsdkUrl = main.getUrl("gsdk_server_url" + suffix);
            bsdkUrl = main.getUrl("bsdk_server_url" + suffix);
        } else {
            gsdkUrl = null;
            bsdkUrl = null;
        }
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "initHost", types, "void");
    }

    @Override
    public String getHostToPassport() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "getHostToPassport", new String[]{}, "java.lang.String");
        String url = accountBsdkUrl();
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "getHostToPassport", new String[]{}, "java.lang.String");
        return url;
    }

    @Override
    public void mergeAccountHost(boolean mergeAccountHost) {
        String[] types = {"boolean"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "mergeAccountHost", types, "void");
        this.mergeAccountHost = mergeAccountHost;
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "mergeAccountHost", types, "void");
    }

    @Override
    public boolean needMergeAccountHost() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "needMergeAccountHost", new String[]{}, "boolean");
        boolean merge = mergeAccountHost;
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "needMergeAccountHost", new String[]{}, "boolean");
        return merge;
    }

    /**
     * A merged account host is the SDK's own (privatized) host, whose account paths are the "v3"
     * ones.
     */
    @Override
    public boolean useAccountPrivatizationHost() {
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "useAccountPrivatizationHost", new String[]{}, "boolean");
        boolean privatization = mergeAccountHost;
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "useAccountPrivatizationHost", new String[]{}, "boolean");
        return privatization;
    }

    private String accountGsdkUrl() {
        String url = gsdkUrl;
        return url != null ? url : ChannelConstants.GSDK_SERVER_URL;
    }

    /** With a merged account host, account calls go to the SDK's host too. */
    private String accountBsdkUrl() {
        if (mergeAccountHost) {
            return accountGsdkUrl();
        }
        String url = bsdkUrl;
        return url != null ? url : ChannelConstants.BSDK_SERVER_URL;
    }

    private static IRetrofit newRetrofit(String host) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new LanguageInterceptor())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return new IRetrofit() {
            @Override
            public <T> T create(Class<T> service) {
                return retrofit.create(service);
            }
        };
    }

    /**
     * Adds the common parameters of the call's level to its query when the API method asks for
     * them (@AddCommonParam).
     */
    private static final class CommonParamsInterceptor implements Interceptor {
        @Override
        public SsResponse<?> intercept(Chain chain) throws Exception {
            Request request = chain.request();
            INetService net = ModuleManager.INSTANCE.getService(INetService.class);
            if (!request.isAddCommonParam() || net == null) {
                return chain.proceed(request);
            }
            Map<String, String> params = net.addCommonParamsWithlevel(request.getUrl(), false,
                    request.getCommonParamLevel(), new HashMap<>());
            return chain.proceed(request.newBuilder().url(NetService.appendParams(request.getUrl(), false, params)).build());
        }
    }
}
