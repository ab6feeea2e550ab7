/*
 * Declares two form-encoded POST calls that send a payment notice and decode the reply as
 * NotifySuccessResponse.
 */
package com.bytedance.ttgame.channel.adapter

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap

interface INetApi {

    @FormUrlEncoded
    @POST("gsdk/v2/payment/notice/taptapio")
    fun notifyServerApi(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap map: Map<String, String?>
    ): Call<NotifySuccessResponse>

    /**
     * Unlike the v2 call, this one also sends a query map in the URL, and its form values may not
     * be null.
     */
    @FormUrlEncoded
    @POST("gsdk/v3/payment/notice/taptapio")
    fun notifyServerApiV3(
        @AddCommonParam addCommonPara: Boolean,
        @QueryMap queryMap: Map<String, String>, @FieldMap map: Map<String, String>
    ): Call<NotifySuccessResponse>
}
