/*
 * Declares the v3 create-order call as a Retrofit form POST: each map entry becomes one form
 * field, the boolean controls whether common parameters are added, and the reply is parsed as an
 * OrderResponse.
 */
package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.module.pay.api.OrderResponse;

import java.util.Map;

public interface IOrderCommonApi {
    /**
     * 创建订单 v3
     *
     * @param withCommonParams 是否携带公参
     * @param param            参数集合
     * @return 创建订单结果 call
     */
    @FormUrlEncoded
    @POST("/gsdk/v3/payment/create_order")
    Call<OrderResponse> createOrderV3(@AddCommonParam boolean withCommonParams,
                                      @FieldMap Map<String, String> param);
}
