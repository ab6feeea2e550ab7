/*
 * Declares two Retrofit GET requests that fetch cloud configuration using caller-supplied query
 * parameters; they differ only in request path, one being a privatization variant.
 */
package com.bytedance.ttgame.module.cloud;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface CloudApi {
    @GET("gsdk/account/request_cloud")
    Call<RequestCloudResponse> requestCloudWithCall(@QueryMap Map<String, String> paramsMap);

    @GET("v3/account/request_cloud")
    Call<RequestCloudResponse> requestCloudWithCallPrivatization(@QueryMap Map<String, String> paramsMap);
}
