/*
 * Declares account endpoints as annotated methods for a Retrofit-style HTTP client, which builds
 * each request from the path, HTTP method and parameter annotations. The endpoints cover
 * registration, verification codes, login, visitors, logout, devices and friend chains. Many
 * operations come as a pair: an sdk/ path and a v3/ path marked Privatization, with the same
 * parameters and result type, and the caller picks one. POST methods send their map as a
 * form-encoded body, while GET methods send it as query parameters. Methods returning Call leave
 * running the request to the caller, while those returning LiveData of ApiResponse deliver the
 * outcome to observers.
 */
package com.bytedance.ttgame.sdk.module.account.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.base.BaseResponse;
import com.bytedance.ttgame.main.internal.net.ApiResponse;
import com.bytedance.ttgame.module.account.toutiao.account.api.ReleaseGuestResult;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.LogoutDeviceResponse;
import com.bytedance.ttgame.rocket.friendchain.ChainPermissionResponse;
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.VisitorStatusResponse;

import gsdk.impl.account.toutiao.AccountCodeResponse;
import gsdk.impl.account.toutiao.DeviceInfoResponse;
import gsdk.impl.account.toutiao.RegisteredCheckResponse;
import gsdk.impl.account.toutiao.VerificationCodeResponse;
import gsdk.impl.friendchain.DEFAULT.FriendChainResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * In isRegistered and accountSignUp, the {path} segment is filled from isPrivateAppId, so one
 * method serves either prefix and a wrong string yields a different URL. The Cn methods use
 * absolute /sdk/account/v3/login/ paths, while the other login calls use relative sdk/account/ or
 * v3/account/ paths. A leading slash changes how a path joins the base URL, so keep it as it is
 * when copying a method.
 */
public interface AccountApi {
    /**
     * 查询用户是否已注册
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("{path}/account/is_registered")
    @FormUrlEncoded
    Call<RegisteredCheckResponse> isRegistered(@Path("path") String isPrivateAppId, @AddCommonParam boolean addCommonParams,
                                               @FieldMap Map<String, Object> fieldMap);

    /**
     * 注册用户
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("{path}/account/sign_up")
    @FormUrlEncoded
    Call<BaseResponse> accountSignUp(@Path("path") String isPrivateAppId, @AddCommonParam boolean addCommonParams,
                                     @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录, 发送验证码
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("/sdk/account/create_code")
    @FormUrlEncoded
    LiveData<ApiResponse<AccountCodeResponse>> createCode(@AddCommonParam boolean addCommonParams,
                                                               @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录, 发送验证码私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("/v3/account/create_code")
    @FormUrlEncoded
    LiveData<ApiResponse<AccountCodeResponse>> createCodePrivatization(@AddCommonParam boolean addCommonParams,
                                                                            @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录, 修改验证码
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("/sdk/account/change_code")
    @FormUrlEncoded
    LiveData<ApiResponse<AccountCodeResponse>> changeCode(@AddCommonParam boolean addCommonParams,
                                                               @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录, 修改验证码私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("/v3/account/change_code")
    @FormUrlEncoded
    LiveData<ApiResponse<AccountCodeResponse>> changeCodePrivatization(@AddCommonParam boolean addCommonParams,
                                                                            @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/account/login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> login(@AddCommonParam boolean addCommonParams,
                                                  @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("v3/account/login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> loginPrivatization(@AddCommonParam boolean addCommonParams,
                                                               @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录（国内）
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("/sdk/account/v3/login/login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> loginCn(@AddCommonParam boolean addCommonParams,
                                                    @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/account/login")
    @FormUrlEncoded
    Call<UserInfoResponse> loginI18nNoUi(@AddCommonParam boolean addCommonParams,
                                         @FieldMap Map<String, Object> fieldMap);

    /**
     * 登录私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("v3/account/login")
    @FormUrlEncoded
    Call<UserInfoResponse> loginI18nNoUiPrivatization(@AddCommonParam boolean addCommonParams,
                                                      @FieldMap Map<String, Object> fieldMap);

    /**
     * 验证码登录
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/account/code_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> codeLogin(@AddCommonParam boolean addCommonParams,
                                                      @FieldMap Map<String, Object> fieldMap);

    /**
     * 验证码登录私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("v3/account/code_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> codeLoginPrivatization(@AddCommonParam boolean addCommonParams,
                                                                   @FieldMap Map<String, Object> fieldMap);

    /**
     * 游客登录
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/account/visitor_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> visitorLogin(@AddCommonParam boolean addCommonParams,
                                                         @FieldMap Map<String, Object> fieldMap);

    /**
     * 游客登录私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("v3/account/visitor_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> visitorLoginPrivatization(@AddCommonParam boolean addCommonParams,
                                                                      @FieldMap Map<String, Object> fieldMap);

    /**
     * 游客登录（国内）
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("/sdk/account/v3/login/visitor_login")
    @FormUrlEncoded
    Call<UserInfoResponse> visitorLoginCn(@AddCommonParam boolean addCommonParams,
                                           @FieldMap Map<String, Object> fieldMap);

    /**
     * 查询游客状态
     *
     * @param addCommonParams 是否添加公共参数
     * @return 返回结果 VisitorStatusResponse
     */
    @GET("sdk/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatus(@AddCommonParam boolean addCommonParams);

    /**
     * 查询游客状态私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @return 返回结果 VisitorStatusResponse
     */
    @GET("v3/account/visitor_status")
    LiveData<ApiResponse<VisitorStatusResponse>> visitorStatusPrivatization(@AddCommonParam boolean addCommonParams);

    /**
     * 自动登录
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("sdk/account/auto_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLoginI18n(@AddCommonParam boolean addCommonParams,
                                                            @FieldMap Map<String, Object> fieldMap);

    /**
     * 自动登录私有化
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("v3/account/auto_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLoginI18nPrivatization(@AddCommonParam boolean addCommonParams,
                                                                         @FieldMap Map<String, Object> fieldMap);

    /**
     * 自动登录（国内）
     *
     * @param addCommonParams 是否添加公共参数
     * @param fieldMap        入参
     * @return 返回
     */
    @POST("/sdk/account/v3/login/auto_login")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> secondLoginCn(@AddCommonParam boolean addCommonParams,
                                                          @FieldMap Map<String, Object> fieldMap);


    /**
     * Only a Cn form of visitor upgrade is declared. Unlike most methods above, it requires a
     * HashMap rather than any Map, and it returns UserInfoResponse through LiveData like the login
     * calls.
     */
    @POST("/sdk/account/v3/login/visitor_upgrade")
    @FormUrlEncoded
    LiveData<ApiResponse<UserInfoResponse>> visitorUpgradeCn(@AddCommonParam boolean addCommonParams, @FieldMap HashMap<String, Object> fieldMap);


    /**
     * Releasing a guest uses a different path in each region: reset_visitor under the Cn prefix
     * and reset_guest for I18n. All three variants take String-valued fields only, so numeric
     * values must be converted to text before the call.
     */
    @POST("/sdk/account/v3/login/reset_visitor")
    @FormUrlEncoded
    Call<ReleaseGuestResult> releaseGuestCn(@AddCommonParam boolean addCommonParams, @FieldMap Map<String,String> fieldMap);
    /**
     * This is the I18n counterpart of releaseGuestCn, with a relative path. The result is a Call,
     * so nothing is sent until the caller executes or enqueues it.
     */
    @POST("sdk/account/reset_guest")
    @FormUrlEncoded
    Call<ReleaseGuestResult> releaseGuestI18n(@AddCommonParam boolean addCommonParams, @FieldMap Map<String,String> fieldMap);

    /**
     * Sends the same request as releaseGuestI18n under the v3 prefix; the caller decides which of
     * the two applies.
     */
    @POST("v3/account/reset_guest")
    @FormUrlEncoded
    Call<ReleaseGuestResult> releaseGuestI18nPrivatization(@AddCommonParam boolean addCommonParams, @FieldMap Map<String,String> fieldMap);


    /**
     * Shares its path with logoutDevice but returns a plain Call parsed as BaseResponse. It suits
     * callers that run the request themselves and need only the base result fields instead of
     * observing LiveData.
     */
    @POST("/sdk/account/v3/login/logout")
    @FormUrlEncoded
    Call<BaseResponse> logoutDeviceWithCall(@AddCommonParam boolean addCommonParams, @FieldMap HashMap<String, Object> fieldMap);

    /**
     * LiveData form of the same logout request, parsed as LogoutDeviceResponse instead of
     * BaseResponse. A path change must be made in both methods, or the two forms will diverge.
     */
    @POST("/sdk/account/v3/login/logout")
    @FormUrlEncoded
    LiveData<ApiResponse<LogoutDeviceResponse>> logoutDevice(@AddCommonParam boolean addCommonParams, @FieldMap HashMap<String, Object> fieldMap);


    /**
     * This is a GET, so the map goes into the query string and no FormUrlEncoded annotation is
     * used. The relative relation/auth path has no sdk or v3 prefix, and no private variant is
     * declared.
     */
    @GET("relation/auth/friends")
    Call<FriendChainResponse> showFriendChainInfo(@AddCommonParam boolean addCommonParams, @QueryMap Map<String, Object> fieldMap);

    /**
     * Uses the same query-map style and relation/auth prefix as showFriendChainInfo, but returns
     * the permission result as a Call.
     */
    @GET("relation/auth/permission")
    Call<ChainPermissionResponse> hasFriendChainPermission(@AddCommonParam boolean addCommonParams, @QueryMap Map<String, Object> fieldMap);

    /**
     * Absolute Cn-style path that takes only a HashMap of query parameters and delivers
     * DeviceInfoResponse through LiveData.
     */
    @GET("/sdk/account/v3/login/device")
    LiveData<ApiResponse<DeviceInfoResponse>> queryDeviceInfo(@AddCommonParam boolean addCommonParams, @QueryMap HashMap<String, Object> fieldMap);

    // 查询验证码状态
    @GET("/sdk/account/query_code")
    LiveData<ApiResponse<VerificationCodeResponse>> queryCode(@AddCommonParam boolean addCommonParams, @QueryMap Map<String, Object> fieldMap);

    // 查询验证码状态 - 私有化
    @GET("/v3/account/query_code")
    LiveData<ApiResponse<VerificationCodeResponse>> queryCodePrivatization(@AddCommonParam boolean addCommonParams, @QueryMap Map<String, Object> fieldMap);

}
