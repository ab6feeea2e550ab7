package com.bytedance.ttgame.channel.pay.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.pay.entity.RestoreSubscriptionResponse;

/**
 * 恢复订阅网络接口
 * */
public interface IRestoreSubscriptionApi {

    /**
     * 恢复订阅
     *
     * @param msg 加密信息
     * @return RestoreSubscriptionResponse
     */
    @FormUrlEncoded
    @POST("v3/m_pay/restore_subscription")
    Call<RestoreSubscriptionResponse> restoreSubscription(@Field("encrypt_msg") String msg);

}
