/*
 * Declares the HTTP calls that fetch upgrade information; each method takes its full endpoint at
 * call time through the Url parameter and returns a Call that the caller executes to get the
 * parsed response.
 */
package com.bytedance.ttgame.module.upgrade.http;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;

import gsdk.impl.upgrade.DEFAULT.UpgradeResponse;

import okhttp3.RequestBody;

public interface IUpgradeAPI {
    /**
     * The channelId, appId and versionId arguments become query parameters of the same names on
     * the given URL.
     */
    @GET
    Call<UpgradeCheckResponse> fetchUpgradeInfo(
            @AddCommonParam boolean isAddParams,
            @Url String url, @Query(value = "channelId") String channelId,
            @Query(value = "appId") String appId,
            @Query(value = "versionId") String versionId,
            @ExtraInfo Object extraInfo);

    /**
     * Unlike the GET form, all request data travels in the caller-built body, and the reply parses
     * into a different response type, UpgradeResponse.
     */
    @POST
    Call<UpgradeResponse> fetchUpgradeInfoV2(
            @AddCommonParam boolean isAddParams,
            @Url String url,
            @Body RequestBody body,
            @ExtraInfo Object extraInfo);
}
