package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The config center's answer of which bridge methods a partner page may call.
 */
public interface ConfigRequestApi {
    /**
     * The body comes as raw text for the caller to parse.
     */
    @GET("/bridge/config")
    Call<String> getConfig(@QueryMap Map<String, String> request);
}
