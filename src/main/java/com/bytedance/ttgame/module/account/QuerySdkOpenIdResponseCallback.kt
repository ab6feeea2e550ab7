/*
 * Turns the network response of an SDK open ID query into a QuerySdkOpenIdCallback result. The
 * response must have a body, and the callback must be non-null on every path.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.account.pojo.QuerySdkOpenIdResponse
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.rocketapi.callback.QuerySdkOpenIdCallback
import com.bytedance.ttgame.sdk.module.core.internal.ServerErrorCodeMapping

/**
 * 查询sdk open id结果回调
 */
class QuerySdkOpenIdResponseCallback(
    private val callback: QuerySdkOpenIdCallback?
) : Callback<QuerySdkOpenIdResponse> {
    override fun onResponse(
        call: Call<QuerySdkOpenIdResponse>,
        ssResponse: SsResponse<QuerySdkOpenIdResponse>
    ) {
        val body = ssResponse.body()!!
        // Success needs the body's success flag, a data object and a non-null sdkOpenId. Anything
        // else fails with the server code mapped by ServerErrorCodeMapping as the main code, and
        // the raw code and message are kept as the extra fields.
        if (body.isSuccess && body.data != null && body.data!!.sdkOpenId != null) {
            callback!!.onSuccess(body.data!!.sdkOpenId)
        } else {
            val error = GSDKError(
                ServerErrorCodeMapping.convertServerErrorCode(body.code),
                body.message,
                body.code,
                body.message
            )
            callback!!.onFailed(error)
        }
    }


    override fun onFailure(call: Call<QuerySdkOpenIdResponse>, t: Throwable?) {
        val errorService =
            ModuleManager.getService(IAccountErrorHandleService::class.java)
        val networkError = errorService?.networkError
        // Without the error handling service or its network error helper, the failure is reported
        // with a null error.
        var error: GSDKError? = null
        if (networkError != null && errorService != null) {
            error = networkError.createGSDKError(t)
        }
        callback!!.onFailed(error)
    }
}
