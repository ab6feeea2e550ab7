package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;

import com.bytedance.ttgame.module.pay.api.OrderResponse;

import java.util.Map;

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

    /**
     * 创建订单接口 (明文参数), 即 OrderDataSource 在未加密时按 (boolean, Map) 查找的方法
     *
     * @param withCommonParams 是否携带公参
     * @param param            参数集合
     * @return 创建订单结果 call
     */
    @FormUrlEncoded
    @POST("v3/m_pay/order")
    Call<OrderResponse> createOrder(@AddCommonParam boolean withCommonParams, @FieldMap Map<String, String> param);
}
