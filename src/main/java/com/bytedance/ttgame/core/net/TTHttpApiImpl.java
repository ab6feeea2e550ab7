package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * GET and POST of full URLs through the retrofit the caller gives.
 */
public class TTHttpApiImpl implements TTHttpApi {
    private static final String MODULE = "core:impl:DEFAULT";
    private static final String API = "com.bytedance.ttgame.main.internal.net.TTHttpApi";
    private static final String IMPL = "com.bytedance.ttgame.core.net.TTHttpApiImpl";

    /**
     * This is public so Proxy__TTHttpApiImpl reports through the same monitor.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    interface HttpApi {
        /**
         * A true addCommonParams marks the request, so the CommonParamsInterceptor of a
         * RetrofitService-built retrofit appends the common parameters.
         */
        @GET
        Call<String> get(@AddCommonParam boolean addCommonParams, @Url String url, @QueryMap Map<String, String> query,
                         @HeaderList List<Header> headers, @ExtraInfo Object extraInfo);

        @POST
        Call<String> post(@Url String url, @Body TypedByteArray body, @HeaderList List<Header> headers);
    }

    @Override
    public String get(IRetrofit retrofit, boolean addCommonParams, String url, Map<String, String> query,
                      List<Header> headers, Object extraInfo) throws Exception {
        String[] types = {"com.bytedance.ttgame.main.internal.net.IRetrofit", "boolean", "java.lang.String", "java.util.Map", "java.util.List", "java.lang.Object"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "get", types, "java.lang.String");
        // execute blocks the calling thread until the response or an error arrives.
        String body = bodyOf(retrofit.create(HttpApi.class).get(addCommonParams, url, query, headers, extraInfo).execute());
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "get", types, "java.lang.String");
        return body;
    }

    @Override
    public String doPost(IRetrofit retrofit, String url, List<Header> headers, TTHttpBody body) throws Exception {
        String[] types = {"com.bytedance.ttgame.main.internal.net.IRetrofit", "java.lang.String", "java.util.List", "com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"};
        moduleApiMonitor.onApiEnter(MODULE, API, IMPL, "doPost", types, "java.lang.String");
        // A body without a MIME type is sent as application/octet-stream.
        String mimeType = body.mimeType != null ? body.mimeType : "application/octet-stream";
        String result = bodyOf(retrofit.create(HttpApi.class)
                .post(url, new TypedByteArray(mimeType, body.bytes), headers).execute());
        moduleApiMonitor.onApiExit(MODULE, API, IMPL, "doPost", types, "java.lang.String");
        return result;
    }

    private static String bodyOf(SsResponse<String> response) throws IOException {
        // Any unsuccessful status throws, e.g. "HTTP 404 Not Found " followed by the request URL;
        // the caller never gets an error body.
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.raw().getReason() + " " + response.raw().getUrl());
        }
        return response.body();
    }
}
