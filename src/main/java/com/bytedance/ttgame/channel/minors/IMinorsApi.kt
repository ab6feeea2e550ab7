/*
 * Declares the minors-limit endpoints on one path: GET reads the limit, passing the encrypted
 * payload as query parameter encrypt_msg, and POST writes it, sending the payload as form field
 * encrypt_msg.
 */
package com.bytedance.ttgame.channel.minors

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query

internal interface IMinorsApi {

    @GET("v3/m_pay/minors")
    fun getMinorsLimit(@Query("encrypt_msg") encryptMessage: String) : Call<MinorsLimitResponse>

    @POST("v3/m_pay/minors")
    @FormUrlEncoded
    fun setMinorsLimit(@Field("encrypt_msg") encryptMessage: String) : Call<MinorsLimitResponse>
}
