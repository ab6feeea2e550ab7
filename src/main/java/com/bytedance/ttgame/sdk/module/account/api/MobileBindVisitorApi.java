/*
 * Declares the visitor-binding request as a form-encoded POST, in an sdk/ form and a v3/
 * Privatization form with identical parameters, each delivering UserInfoResponse through LiveData.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.Map;

/**
 * The field map is typed Map<String, Integer>, so every field value must be an Integer. String
 * fields cannot be passed through these methods.
 */
public interface MobileBindVisitorApi {

    /**
     * 绑定游客
     *
     * @param fieldMap 入参
     * @return 返回
     */
    @POST("sdk/bind/visitor_bind")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> bindVisitor(@AddCommonParam boolean addCommonParams, @FieldMap Map<String, Integer> fieldMap);

    /**
     * 绑定游客私有化
     *
     * @param fieldMap 入参
     * @return 返回
     */
    @POST("v3/bind/visitor_bind")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> bindVisitorPrivatization(@AddCommonParam boolean addCommonParams, @FieldMap Map<String, Integer> fieldMap);

}
