package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponse;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsResponseV3;
import com.bytedance.ttgame.channel.pay.entity.RocketGoodsWebResponse;

import java.util.Map;

/**
 * 商品列表网络接口
 */
public interface IQueryProductApi {

    /**
     * 查询商品列表 (明文参数)
     */
    @GET("v3/m_pay/goods")
    Call<RocketGoodsResponse> queryActivityGoods(@QueryMap Map<String, String> params);

    /**
     * 查询商品列表 (加密参数)
     */
    @FormUrlEncoded
    @POST("/gsdk/v3/payment/goods")
    Call<RocketGoodsResponseV3> queryActivityGoods(@Field("encrypt_msg") String msg);

    /**
     * 渠道商品详情页的商品列表, path 由渠道给出
     */
    @GET
    Call<RocketGoodsWebResponse> queryActivityGoods(@Url String path, @QueryMap Map<String, String> params);
}
