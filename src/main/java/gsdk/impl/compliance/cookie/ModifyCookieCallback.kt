/*
 * Receives the outcome of an enqueued update and reports it once to the optional caller callback
 * and to the event logger. A response with a usable body is split by its code: 0 is success and
 * anything else is a server failure. No usable body gives -470304, and a transport failure gives
 * -473001.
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
 * 修改Cookie开关回调
 *
 * @property callback 外部回调
 * @property status 要设置的开关状态
 */
internal class ModifyCookieCallback(
    private val callback: ICallback<CookieResult>?,
    private val status: Boolean
) : Callback<CookieInfoResponse> {

    override fun onResponse(
        call: Call<CookieInfoResponse>?,
        resp: SsResponse<CookieInfoResponse>?
    ) {
        CookieLogger.log(
            "CookieManager",
            "modifyCookieSwitchStatus -> onResponse, body:${resp?.body()}, log_id:${resp?.body()?.getLogId()}"
        )

        // A null response, an unsuccessful status and a null body all take the -470304 branch
        // below.
        if (resp != null && resp.isSuccessful && resp.body() != null) {
            val data: CookieInfoResponse = resp.body()
            if (data.code == 0) {
                // 修改成功时，使用请求参数中的status构建CookieData
                data.setData(CookieData(if (status) 1 else 0))
                
                CookieEventLogger.reportModifySuccess()
                // On success the error passed along carries code 0, which is the response's own
                // code.
                callback?.onSuccess(CookieResultConverter.toCookieResult(data, data.code))
            } else {
                CookieEventLogger.reportModifyFail(data.code, data.message)
                // The caller sees the mapped code first, with the raw server code and message
                // after it.
                callback?.onFailed(
                    CookieResultConverter.toCookieResult(
                        data,
                        CookieErrorMapper.mapErrorCode(data.code)
                    )
                )
            }
        } else {
            CookieEventLogger.reportModifyFail(-470304, "fail")
            callback?.onFailed(
                CookieResult(
                    GSDKError(-470304, "fail")
                )
            )
        }
    }

    override fun onFailure(call: Call<CookieInfoResponse>?, throwable: Throwable?) {
        CookieLogger.log(
            "CookieManager",
            "modifyCookieSwitchStatus -> onFailure, errorMsg:$throwable"
        )

        // The localized network-error text becomes the message, and the throwable's message, or an
        // empty string, follows -3000 as the last argument.
        val networkError = (ModuleManager.getService(ICoreInternalService::class.java))!!
            .getAppContext()
            .resources
            .getString(R.string.gsdk_account_network_error)

        CookieEventLogger.reportModifyFail(
            -473001,
            throwable?.message ?: ""
        )

        callback?.onFailed(
            CookieResult(
                GSDKError(
                    -473001,
                    networkError,
                    -3000,
                    throwable?.message ?: ""
                )
            )
        )
    }
}
