package com.bytedance.ttgame.channel.minors

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback

import gsdk.impl.pay.DEFAULT.ErrorConverter

/**
 * Answer of setting the minors limit: the server's message on success, the errors of
 * GetMinorLimitCallback otherwise.
 */
internal class SetMinorLimitCallback constructor(
    private val mCallback: IMinorsCallback?
) : Callback<MinorsLimitResponse> {

    /**
     * A network failure always reports -393001, with the throwable's message as the detail,
     * because no server code is known here.
     */
    override fun onFailure(call: Call<MinorsLimitResponse>?, t: Throwable?) {
        mCallback?.onFailed(GSDKError(-393001, ErrorConverter.getMessage(-393001), -201, t?.localizedMessage))
    }

    override fun onResponse(call: Call<MinorsLimitResponse>?, response: SsResponse<MinorsLimitResponse>?) {
        val data = response?.body()
        if (data?.isSuccess() == true) {
            mCallback?.onSuccess(data.message)
        } else {
            // Both a missing body and a body that is not a success end here. Without a body the
            // code falls back to -390001 and the message falls back to DEFAULT_MSG.
            mCallback?.onFailed(GSDKError(-397000, data?.message ?: MinorsLimitImpl.DEFAULT_MSG,
                    data?.code ?: -390001, data?.message ?: "unknown message."))
        }
    }
}
