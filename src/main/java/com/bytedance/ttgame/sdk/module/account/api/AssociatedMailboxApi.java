/*
 * Declares the two email-binding requests, sending a code and binding the address, as form-encoded
 * POSTs under sdk/email/ whose results arrive through LiveData as UserInfoResponse.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * Both methods take a HashMap of String values, so every field must already be text. No v3
 * Privatization variant is declared for either path.
 */
public interface AssociatedMailboxApi {
    /**
     * 发送绑定邮箱验证码
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/email/send_code")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> sendEmailCode(@AddCommonParam boolean addCommonParams,
                                                          @FieldMap HashMap<String, String> fieldMap);


    /**
     * 绑定邮箱
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/email/bind")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> bindEmail(@AddCommonParam boolean addCommonParams, @FieldMap HashMap<String, String> fieldMap);
}
