/*
 * Reports a completed payment to the server and turns the outcome into one Boolean callback. The
 * request uses the Retrofit instance held by AppManager and picks the encrypted V3 endpoint or the
 * plain one depending on isCrypt(), then is sent asynchronously. The response body's isSuccess()
 * yields true, and a transport failure yields false.
 */
package com.bytedance.ttgame.channel.adapter

import android.util.Log
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.channelapi.AppManager
import com.bytedance.ttgame.channelapi.getEncryptionMap
import com.bytedance.ttgame.channelapi.getQueryMap
import com.bytedance.ttgame.channelapi.isCrypt

class NotifyServerApi {

    fun notifyServerPaySuccess(
        params: Map<String, String?>,
        callback: (Boolean) -> Unit
    ) {
        // AppManager.retrofit must be set before this runs. On the encrypted path, null parameter
        // values become empty strings before getEncryptionMap receives them.
        val call: Call<NotifySuccessResponse> = if (isCrypt()) {
            AppManager.retrofit?.create(INetApi::class.java)!!
                .notifyServerApiV3(true, getQueryMap(), getEncryptionMap(params.mapValues { it.value.orEmpty() }))
        } else {
            AppManager.retrofit?.create(INetApi::class.java)!!
                .notifyServerApi(true, params)
        }

        call.enqueue(object : Callback<NotifySuccessResponse> {
            override fun onResponse(
                call: Call<NotifySuccessResponse>?,
                response: SsResponse<NotifySuccessResponse>?
            ) {
                Log.e(
                    "PAY_TAPTAP",
                    "notifyServerPaySuccess onResponse," + response?.body()?.code + "," + response?.body()?.msg
                )
                // A null response or a null body counts as failure, the same as isSuccess()
                // returning false.
                if (response?.body()?.isSuccess() == true){
                    callback(true)
                }else{
                    callback(false)
                }
            }

            override fun onFailure(call: Call<NotifySuccessResponse>?, t: Throwable?) {
                Log.e(
                    "PAY_TAPTAP",
                    "notifyServerPaySuccess onFailure," + t?.localizedMessage
                )
                callback(false)
            }
        })
    }
}
