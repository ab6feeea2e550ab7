/*
 * Turns the reply to the minors-limit query into a call on IMinorsCallback. A transport failure
 * becomes error -393001 with sub-code -201 and the throwable's message. For a body that isSuccess
 * accepts, the encrypted payload is decrypted by CryptUtils and passed to onSuccess as a string. A
 * failed decryption, or a body that isSuccess rejects, becomes an error instead. A null callback
 * turns every outcome into a no-op.
 */
package com.bytedance.ttgame.channel.minors

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.utils.pay.CryptUtils
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback

import gsdk.impl.pay.DEFAULT.ErrorConverter

import timber.log.Timber

internal class GetMinorLimitCallback constructor(
    private val mCallback : IMinorsCallback?
) : Callback<MinorsLimitResponse> {

    override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
        val error = GSDKError(
            -393001,
            ErrorConverter.getMessage(-393001),
            -201,
            t?.localizedMessage
        )
        mCallback?.onFailed(error)
    }

    override fun onResponse(call: Call<MinorsLimitResponse>?, response: SsResponse<MinorsLimitResponse>?) {
        val data = response?.body()
        if(data?.isSuccess() == true) {
            val bytes = CryptUtils.decodeAndDecrypt(data.encryptMessage)
            if(bytes == null) {
                Timber.tag(MinorsLimitImpl.TAG).e("decodeAndDecrypt to string failed in GetMinorLimitCallback")
                val error = GSDKError(
                    -1,
                    "Minor payment error, please try again."
                )
                mCallback?.onFailed(error)
            } else {
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                mCallback?.onSuccess(String(bytes))
            }
        } else {
            // A missing body also lands here with data null, giving DEFAULT_MSG, code -390001 and
            // developer message "unknown message.".
            val errorMsg = data?.message ?: MinorsLimitImpl.DEFAULT_MSG
            val errorCode = data?.code ?: -390001
            val errorDevMsg = data?.message ?: "unknown message."
            val error = GSDKError(
                -397000,
                errorMsg,
                errorCode,
                errorDevMsg
            )
            mCallback?.onFailed(error)
        }
    }
}
