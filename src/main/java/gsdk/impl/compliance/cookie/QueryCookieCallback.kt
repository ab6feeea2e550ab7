/*
 * Receives the outcome of an enqueued query and reports it once to the optional caller callback
 * and to the event logger. Unlike the modify path, success keeps the server's data, so the
 * reported switch state is whatever cookie_switch the server returned. Server errors, missing
 * bodies and transport failures use the same codes as the modify callback.
 */
package gsdk.impl.compliance.cookie

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.compliance.api.cookie.CookieResult
import com.bytedance.ttgame.module.compliance.impl.cookie.R

/**
 * 查询Cookie开关回调
 *
 * @property callback 外部回调
 */
internal class QueryCookieCallback(
    private val callback: ICallback<CookieResult>?
) : Callback<CookieInfoResponse> {

    override fun onResponse(
        call: Call<CookieInfoResponse>?,
        resp: SsResponse<CookieInfoResponse>?
    ) {
        // The body prints through the response's toString as CookieInfo(data=..., logId=...), so
        // the log id appears twice whenever a body exists.
        CookieLogger.log(
            "CookieManager",
            "queryCookieSwitchStatus -> onResponse, body:${resp?.body()}, log_id:${resp?.body()?.getLogId()}"
        )

        // A null response, an unsuccessful status and a null body all skip parsing and report
        // -470304.
        if (resp != null && resp.isSuccessful && resp.body() != null) {
            val data: CookieInfoResponse = resp.body()
            if (data.code == 0) {
                // 记录查询成功
                CookieEventLogger.reportQuerySuccess()
                // If data is null the call still succeeds, but the converter reports the switch as
                // disabled.
                callback?.onSuccess(CookieResultConverter.toCookieResult(data, data.code))
            } else {
                // 记录查询失败（接口返回错误码）
                CookieEventLogger.reportQueryFail(data.code, data.message ?: "")
                // The caller gets the mapped code first, while the raw server code and message
                // travel after it in the same error.
                callback?.onFailed(
                    CookieResultConverter.toCookieResult(
                        data,
                        CookieErrorMapper.mapErrorCode(data.code)
                    )
                )
            }
        } else {
            // 记录查询失败（响应不成功）
            val error = GSDKError(-470304, "fail")
            CookieEventLogger.reportQueryFail(-470304, "fail")
            callback?.onFailed(CookieResult(error))
        }
    }

    override fun onFailure(call: Call<CookieInfoResponse>?, throwable: Throwable?) {
        CookieLogger.log(
            "CookieManager",
            "queryCookieSwitchStatus -> onFailure, errorMsg:$throwable"
        )

        val networkError = (ModuleManager.getService(ICoreInternalService::class.java))!!
            .getAppContext()
            .resources
            .getString(R.string.gsdk_account_network_error)

        // Built the same way as in the modify callback: localized text as the message, then -3000
        // and the throwable's message or an empty string.
        val networkErrorResult = GSDKError(
            -473001,
            networkError,
            -3000,
            throwable?.message ?: ""
        )

        // 记录查询失败（网络错误）
        CookieEventLogger.reportQueryFail(
            -473001,
            throwable?.message ?: ""
        )

        callback?.onFailed(CookieResult(networkErrorResult))
    }
}
