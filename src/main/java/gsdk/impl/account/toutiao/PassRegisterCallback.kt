/*
 * Adapts the Retrofit response of the pass registration check into an ICallback<AccountResponse>,
 * reporting each outcome through AccountLogReporter. Only a successful HTTP response whose body
 * has isSuccess true counts as success. Every other response is converted by the Toutiao error
 * service for reporting, and the caller then gets either the server body itself or a built
 * AccountResponse. Transport failures go through PassLoginManager.handleThrowable.
 */
package gsdk.impl.account.toutiao

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode

class PassRegisterCallback (private val callback: ICallback<AccountResponse>): Callback<AccountResponse> {

    override fun onResponse(call: Call<AccountResponse>, resp: SsResponse<AccountResponse>?) {

        if (resp != null)  {
            if (resp.isSuccessful) {
                var response= resp.body()
                if(response?.isSuccess == true){
                    // A missing data object or isRegistered value is reported as not registered.
                    AccountLogReporter.reportPassSignInStatusSuccess( response?.getData()?.isRegistered()?:false)
                    // Returns here so the failure path below does not run as well.
                    return callback.onSuccess(response)
                }
            }
        }


        // Reached for a null response, a failed HTTP status or a body without isSuccess true; the
        // converter sees the possibly null body.
        var response=   ModuleManager.getService(
            ITTAccountErrorHandleService::class.java)
            ?.convertServerError(resp?.body())

        AccountLogReporter.reportPassSignInStatusFail(response)

        // With no body, an AccountResponse is built from the converted error, with the code
        // defaulting to GSDK_SERVER_OTHER; otherwise the server body is passed on as is, even
        // after an HTTP failure.
        if(resp == null || resp.body() == null){

            callback.onFailed(AccountResponse().apply {
                code = response?.code?:LoginErrorCode.GSDK_SERVER_OTHER
                message = response?.message?:null
            })
        }else{
            callback.onFailed(resp.body())
        }


    }


    override fun onFailure(call: Call<AccountResponse>, throwable: Throwable) {

        var response= PassLoginManager.handleThrowable(throwable)

        LoginLogger.d(PassLoginManager.TAG,"isPassRegistered onFailure,gsdkError:${response} ");
        AccountLogReporter.reportPassSignInStatusFail(response)
        // Copies the error's code and message into an AccountResponse, since the callback expects
        // that type.
        callback.onFailed(AccountResponse().apply {
            code = response.code
            message = response.message
        })
    }
}
