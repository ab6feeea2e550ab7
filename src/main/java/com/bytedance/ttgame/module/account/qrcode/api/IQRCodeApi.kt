/*
 * Declares two form-encoded POST calls for the QR-code account flow, each sending its field map as
 * the form body and returning a BaseResponse call.
 */
package com.bytedance.ttgame.module.account.qrcode.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Path
import com.bytedance.ttgame.base.BaseResponse

interface IQRCodeApi {

    /**
     * The path argument fills the URL prefix, so "x" targets "x/account/confirm_qrcode".
     */
    @POST("{path}/account/confirm_qrcode")
    @FormUrlEncoded
    fun confirmQRCode(
        @Path("path") path: String,
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap params: Map<String, Any?>
    ): Call<BaseResponse>

    @POST("{path}/account/scan_qrcode")
    @FormUrlEncoded
    fun scanQRCode(
        @Path("path") path: String,
        @AddCommonParam addCommonPara: Boolean,
        @FieldMap params: Map<String, Any?>
    ): Call<BaseResponse>
}
