package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import gsdk.impl.pay.DEFAULT.PayResponse;

/**
 * 通道项目支付接口
 */
public interface IOrderApi {

    /**
     * 创建订单接口
     *
     * @param withCommonParams 是否携带公参
     * @param msg              加密参数
     * @return call
     */
    @FormUrlEncoded
    @POST("v3/m_pay/order")
    Call<PayResponse> createOrder(@AddCommonParam boolean withCommonParams, @Field("encrypt_msg") String msg);
}
