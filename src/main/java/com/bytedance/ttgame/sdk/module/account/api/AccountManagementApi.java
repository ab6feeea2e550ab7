/*
 * Declares the account binding and unbinding requests for a Retrofit-style client, each returning
 * UserInfoResponse. Each operation is declared three ways: an sdk/ path and a v3/ Privatization
 * path delivered through LiveData, and a Call variant whose {path} prefix comes from
 * isPrivateAppId. All of them are form-encoded POSTs taking a HashMap of fields.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;

import java.util.HashMap;

/**
 * The Call variants reach the same endpoints as the LiveData pairs, but the caller must execute or
 * enqueue them and supply the prefix string itself. A mismatched isPrivateAppId sends the request
 * to a different path rather than failing locally.
 */
public interface AccountManagementApi {

    /**
     * 绑定或更换绑定
     *
     * @param fieldMap 入参
     * @return 返回
     */
    @POST("sdk/bind/do_v3")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBind(@AddCommonParam boolean addCommonParams,
                                                             @FieldMap HashMap<String, Object> fieldMap);

    /**
     * 绑定或更换绑定私有化
     *
     * @param fieldMap 入参
     * @return 返回
     */
    @POST("v3/bind/do_v3")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> bindOrChangeBindPrivatization(@AddCommonParam boolean addCommonParams,
                                                                          @FieldMap HashMap<String, Object> fieldMap);


    /**
     * 绑定或更换绑定
     *
     * @param fieldMap 入参
     * @return 返回
     */
    @POST("{path}/bind/do_v3")
    @FormUrlEncoded
    Call<UserInfoResponse> bindOrChangeBindCall(@Path("path") String isPrivateAppId,
                                                @AddCommonParam boolean addCommonParams,
                                                @FieldMap HashMap<String, Object> fieldMap);

    /**
     * 解绑定
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/bind/unbind")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> unBind(@AddCommonParam boolean addCommonParams,
                                                   @FieldMap HashMap<String, Object> fieldMap);

    /**
     * 解绑定私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("v3/bind/unbind")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> unBindPrivatization(@AddCommonParam boolean addCommonParams,
                                                                @FieldMap HashMap<String, Object> fieldMap);


    /**
     * 解绑定
     *
     * @param fieldMap 入参
     * @return 返回
     */
    @POST("{path}/bind/unbind")
    @FormUrlEncoded
    Call<UserInfoResponse> unBindCall(@Path("path") String isPrivateAppId,
                                      @AddCommonParam boolean addCommonParams,
                                      @FieldMap HashMap<String, Object> fieldMap);
}
