package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

import gsdk.impl.account.toutiao.AccountResponse;

/**
 * The account server's pass (email) account calls.
 */
public interface PassApi {

    /** Whether the email has a pass account, and its mail subscription status. */
    @POST("sdk/account/pass/is_registered")
    @FormUrlEncoded
    Call<AccountResponse> isPassRegistered(@AddCommonParam boolean addCommonParams,
                                           @FieldMap Map<String, Object> fieldMap);
}
