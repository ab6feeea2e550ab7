/*
 * Declares a Retrofit form POST to the bind-connect endpoint that sends a map of long-valued
 * fields, can add the common parameters, and returns the bound user's UserInfoResponse.
 */
package com.bytedance.ttgame.sdk.module.account.login;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.Map;

public interface ConnectApi {
    @FormUrlEncoded
    @POST("sdk/bind/connect")
    Call<UserInfoResponse> bindConnect(@AddCommonParam boolean useCommonParams, @FieldMap Map<String, Long> params);
}
