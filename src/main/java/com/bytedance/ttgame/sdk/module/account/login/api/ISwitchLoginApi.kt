/*
 * Declares two form-encoded POST calls for switching an OS-level login, one on the international
 * path and one on the CN v3 path. Each posts the caller's map as form fields, takes a flag for
 * common parameters, and yields a UserInfoResponse.
 */
package com.bytedance.ttgame.sdk.module.account.login.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse

interface ISwitchLoginApi {
    @FormUrlEncoded
    @POST("/sdk/account/switch_os_login")
    fun switchOSLoginI18n(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap parameter: MutableMap<String, Any>
    ): Call<UserInfoResponse>

    @FormUrlEncoded
    @POST("/sdk/account/v3/login/switch_os_login")
    fun switchOSLoginCn(
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap parameter: MutableMap<String, Any>
    ): Call<UserInfoResponse>
}
