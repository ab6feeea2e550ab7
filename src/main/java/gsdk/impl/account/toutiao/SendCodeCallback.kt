/*
 * Wraps the caller's callback for the email-code request and logs each outcome through
 * AccountLogReporter before forwarding it. On success it drops the incoming result and passes a
 * GSDKError from the error service's success factory instead, which is null when that service is
 * absent. Failures are forwarded unchanged.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService

class SendCodeCallback(private val callback: ICallback<GSDKError>) : ICallback<GSDKError> {

    override fun onFailed(error: GSDKError? ) {
        handleFailure(error);
    }

    override fun onSuccess(result: GSDKError? ) {
        handleSuccess(result)

    }

fun handleSuccess(result: GSDKError?){
    AccountLogReporter.reportGetVerificationCodeSuccess()
    AccountLogReporter.reportSendEmailCode()
    val success= ModuleManager.getService(IAccountErrorHandleService::class.java)?.success
    callback.onSuccess(success?.createGSDKError())
}


    fun handleFailure(error: GSDKError?){
        AccountLogReporter.reportGetVerificationCodeFail(error)
        callback.onFailed(error)
    }
}
