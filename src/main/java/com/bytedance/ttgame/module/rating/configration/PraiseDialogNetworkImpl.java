/*
 * Runs the praise-dialog library's HTTP requests through a retrofit client built once per instance
 * against the SDK server URL. GET passes the whole URL through as-is. POST splits the URL into
 * base, path and query parameters, adds the common parameters to the form body, then sends both
 * maps. Both calls are synchronous and return the raw response body.
 */
package com.bytedance.ttgame.module.rating.configration;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.HttpParamsUtil;
import com.bytedance.frameworks.baselib.network.http.util.UrlParser;
import com.bytedance.praisedialoglib.depend.NetworkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.impl.rating.DEFAULT.RatingApi;

import java.util.LinkedHashMap;
import java.util.Map;

public class PraiseDialogNetworkImpl implements NetworkConfig {

    /**
     * Built in the constructor, so creating this object needs the retrofit service to be
     * registered.
     */
    private IRetrofit mRetrofit;

    public PraiseDialogNetworkImpl() {
        mRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
    }

    @Override
    public String executeGet(int type, String url) {
        // execute() runs synchronously on the calling thread, and the body string is returned
        // without a status check.
        return mRetrofit.create(RatingApi.class).getUrl(true,url,type).execute().body();
    }

    @Override
    public String executePost(int type, String url, Map<String, String> params) {
        Map<String, String> queryParams = new LinkedHashMap<>();
        // Splits the url into its base and path, collecting its query into queryParams
        Pair<String, String> parsedUrl = UrlParser.parseUrl(url, queryParams);
        // If the URL cannot be parsed, nothing is sent and null is returned.
        if(parsedUrl == null) {
            return null;
        }

        String baseUrl = parsedUrl.first;
        String apiUrl = parsedUrl.second;
        HttpParamsUtil.addCommonParams(params,true);
        return mRetrofit.create(RatingApi.class).postForm(type,baseUrl + apiUrl,queryParams,params).execute().body();
    }

    @Override
    public int checkResponseException(Throwable throwable) {
        // Every throwable maps to 0.
        return 0;
    }
}
