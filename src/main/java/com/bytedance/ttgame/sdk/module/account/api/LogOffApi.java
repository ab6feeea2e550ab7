package com.bytedance.ttgame.sdk.module.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import java.util.Map;

import gsdk.impl.account.toutiao.LogoffResponse;

/**
 * The account server's calls about a pass account's deletion (logoff).
 */
public interface LogOffApi {

    /** Cancels the pending deletion of the signed-in pass account. */
    @POST("sdk/account/pass/logoff_cancel")
    @FormUrlEncoded
    Call<LogoffResponse> passLogoffCancel(@AddCommonParam boolean addCommonParams,
                                          @FieldMap Map<String, Object> fieldMap);
}
