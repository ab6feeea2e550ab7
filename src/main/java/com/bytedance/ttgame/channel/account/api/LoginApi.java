package com.bytedance.ttgame.channel.account.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.channel.account.SdkUserInfo;
import com.bytedance.ttgame.channel.account.pojo.QuerySdkOpenIdResponse;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;

import java.util.Map;

/**
 * The account server's login, logout, token exchange and open id lookup. The privatization
 * variants take the same parameters on the privatized host's paths.
 */
public interface LoginApi {

    /**
     * Parameters go form-encoded on the client's base host; the privatization paths take the same
     * map.
     */
    @POST("/gsdk/account/login")
    @FormUrlEncoded
    Call<SdkUserInfo> login(@AddCommonParam boolean addCommonParam, @FieldMap Map<String, Object> params);

    @POST("/gsdk/privatization/account/login")
    @FormUrlEncoded
    Call<SdkUserInfo> loginPrivatization(@AddCommonParam boolean addCommonParam, @FieldMap Map<String, Object> params);

    @POST("/gsdk/account/logout")
    @FormUrlEncoded
    Call<SdkUserInfo> logout(@AddCommonParam boolean addCommonParam, @FieldMap Map<String, Object> params);

    @POST("/gsdk/privatization/account/logout")
    @FormUrlEncoded
    Call<SdkUserInfo> logoutPrivatization(@AddCommonParam boolean addCommonParam, @FieldMap Map<String, Object> params);

    /**
     * The token exchange has only one path, with no privatization variant.
     */
    @POST("/gsdk/account/exchange_token")
    @FormUrlEncoded
    Call<ExchangeTokenResponse> exchangeAccessToken(@AddCommonParam boolean addCommonParam, @FieldMap Map<String, Object> params);

    /**
     * Only token and user_id are sent, as form fields; user_id goes as a decimal number.
     */
    @POST("/gsdk/account/query_sdk_open_id")
    @FormUrlEncoded
    Call<QuerySdkOpenIdResponse> querySdkOpenIdByUserId(@AddCommonParam boolean addCommonParam,
                                                        @Field("token") String token, @Field("user_id") long userId);

    @POST("/gsdk/privatization/account/query_sdk_open_id")
    @FormUrlEncoded
    Call<QuerySdkOpenIdResponse> querySdkOpenIdByUserIdPrivatization(@AddCommonParam boolean addCommonParam,
                                                                     @Field("token") String token, @Field("user_id") long userId);
}
