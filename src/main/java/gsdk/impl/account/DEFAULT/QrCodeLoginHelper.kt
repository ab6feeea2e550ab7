/*
 * Runs QR-code login authorization for a user who is already logged in. startScan checks the login
 * state and the scanner service, then launches the scanner. The scanned text must carry a
 * qr_token, which checkQrCode sends to the server. If the check passes, the user sees a
 * confirm/cancel dialog, and sendConfirmDecision posts the choice. Each stage is a nested callback
 * class holding the activity, token and outer IQRCodeLoginCallback, so the only shared state is
 * the two constants. Every network step shows a loading dialog through AccountUtil.showDialog that
 * its result callback dismisses, and each step logs a start and a result event.
 */
package gsdk.impl.account.DEFAULT

import android.app.Activity
import android.content.Context
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.account.R
import com.bytedance.ttgame.base.BaseResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.channel.utils.AccountUtil
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.qrcode.api.IQRCodeApi
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.module.qrcode.api.IQRCodeService
import com.bytedance.ttgame.module.qrcode.api.IScanResultCallback
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.BaseDialogCancelable
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import org.json.JSONObject

object QrCodeLoginHelper {

    /**
     * These constants are the decision sent to the server (1 to confirm, 0 to cancel). They are
     * also reused, inverted, as the status passed to authorizeSuccess.
     */
    private const val STATUS_ENABLED = 1
    private const val STATUS_DISABLED = 0

    /**
     * Fails fast with authorizeFailed in two cases: no account service or no logged-in user (which
     * also shows a toast), or no registered scanner service. Otherwise it hands control to the
     * scanner through a ScanResultHandler. callback may be null, in which case failures are only
     * logged.
     */
    fun startScan(activity: Activity, callback: IQRCodeLoginCallback?) {
        AppLogEventUtils.bsdkScanQRCodeStart()

        val mainInternalService = ModuleManager.getService(IMainInternalService::class.java)
        val appContext = mainInternalService?.appContext

        val accountService = ModuleManager.getService(IAccountService::class.java)
        // A missing account service is handled exactly like a user who is not logged in.
        if (accountService == null || !accountService.isLogin) {
            val error = GSDKError(LoginErrorCode.NOT_LOGIN, appContext?.resources?.getString(R.string.gsdk_account_switch_login_toast_not_login))
            GAccountToast.newBuilder(activity, error.message)
            callback?.authorizeFailed(error)
            AppLogEventUtils.bsdkScanQRCodeResult(false, error.code, error.message)
            return
        }

        val qrCodeService = ModuleManager.getService(IQRCodeService::class.java)
        if (qrCodeService == null) {
            val error = GSDKError(LoginErrorCode.GSDK_NOT_INSTALL_PLATFORM_PLUGIN_ERROR, appContext?.resources?.getString(R.string.gsdk_account_platform_not_installed))
            callback?.authorizeFailed(error)
            AppLogEventUtils.bsdkScanQRCodeResult(false, error.code, error.message)
            return
        }

        qrCodeService.scanQRCode(activity, ScanResultHandler(activity, appContext, callback))
    }

    /**
     * Receives the raw scanner output. appContext is used only for string lookups, so a null
     * appContext yields null error messages rather than a crash.
     */
    class ScanResultHandler(
        private val activity: Activity?,
        private val appContext: Context?,
        private val callback: IQRCodeLoginCallback?
    ) : IScanResultCallback {

        /**
         * The scan is logged as successful before its content is checked, so an unusable code logs
         * a successful scan followed by a failed check. Example: {"qr_token":"abc"} leads to
         * checkQrCode with "abc", while "{}" or plain text leads to the invalid-code dialog.
         */
        override fun onSuccess(result: String?) {
            AppLogEventUtils.bsdkScanQRCodeResult(true, 0, "success")
            AppLogEventUtils.bsdkCheckQRCodeStart()

            // isValidJson runs first, so the JSONObject constructor below cannot throw here.
            if (!result.isNullOrEmpty() && isValidJson(result)) {
                val qrToken = JSONObject(result).optString("qr_token", "")
                if (qrToken.isNotEmpty()) {
                    val qrTokenValue = JSONObject(result).optString("qr_token", "")
                    // This loading dialog is dismissed by CheckResultCallback on both success and
                    // failure.
                    AccountUtil.showDialog(activity)
                    checkQrCode(activity, qrTokenValue, CheckResultCallback(activity, qrTokenValue, callback))
                    return
                }
            }

            val invalidMessage = appContext?.resources?.getString(R.string.gsdk_account_qrcode_invalid)
            val error = GSDKError(LoginErrorCode.INVALID_QRCODE, invalidMessage)
            AppLogEventUtils.bsdkCheckQRCodeResult(false, error.code, error.message, "")
            // authorizeFailed is reached here only when the user clicks the dialog, through
            // FailureClickListener.
            activity?.let {
                BaseDialog(it).show(invalidMessage, FailureClickListener(callback, error))
            }
        }

        override fun onFailed(error: GSDKError?) {
            // If the scanner gives no error, the log falls back to GSDK_CLIENT_OTHER.
            AppLogEventUtils.bsdkScanQRCodeResult(false, error?.code ?: LoginErrorCode.GSDK_CLIENT_OTHER, error?.message)
            GAccountToast.newBuilder(activity, error?.message)
            callback?.authorizeFailed(error)
        }

        /**
         * Delays the failure report until the user dismisses the error dialog.
         */
        class FailureClickListener(
            private val callback: IQRCodeLoginCallback?,
            private val error: GSDKError?
        ) : OnClickListener {
            override fun onClicked() {
                callback?.authorizeFailed(error)
            }
        }

        /**
         * Handles the server's check of the token. Failure ends the flow, and success asks the
         * user to confirm the login.
         */
        class CheckResultCallback(
            private val activity: Activity?,
            private val qrToken: String,
            private val callback: IQRCodeLoginCallback?
        ) : ICallback<GSDKError> {

            override fun onFailed(error: GSDKError?) {
                AppLogEventUtils.bsdkCheckQRCodeResult(false, error?.code ?: LoginErrorCode.GSDK_CLIENT_OTHER, error?.message, qrToken)
                AccountUtil.dissmissDialog(activity)
                callback?.authorizeFailed(error)
            }

            /**
             * The parameter only carries the success marker and is not read.
             */
            override fun onSuccess(error: GSDKError?) {
                AccountUtil.dissmissDialog(activity)
                AppLogEventUtils.bsdkCheckQRCodeResult(true, 0, "success", qrToken)
                // A missing or finishing activity cannot host a dialog, so the flow ends as a
                // failure with an empty message.
                if (activity == null || activity.isFinishing) {
                    callback?.authorizeFailed(GSDKError(LoginErrorCode.GSDK_CLIENT_OTHER, ""))
                    return
                }
                // Dialog texts come from the application context of IMainInternalService, not from
                // the activity.
                val context = ModuleManager.getService(IMainInternalService::class.java)!!.appContext
                activity.let {
                    val baseDialog = BaseDialogCancelable(it)
                    baseDialog.show(context.getString(R.string.gsdk_account_qrcode_login_tips), context.getString(R.string.gsdk_account_confirm_login), context.getString(R.string.gsdk_account_cancel), ConfirmClickListener(qrToken, activity, callback), CancelClickListener(qrToken, activity, callback))
                }
            }

            /**
             * Both click listeners send a decision to the server: confirm sends true and cancel
             * sends false. Each shows a loading dialog that DefineResultCallback dismisses.
             */
            class ConfirmClickListener(
                private val qrToken: String,
                private val activity: Activity?,
                private val callback: IQRCodeLoginCallback?
            ) : OnClickListener {
                override fun onClicked() {
                    AppLogEventUtils.bsdkDefineQRCodeStart(qrToken)
                    AccountUtil.showDialog(activity)
                    confirmQrDecision(activity, qrToken, true, callback)
                }
            }

            /**
             * Declining still goes to the server, and if that request succeeds it ends in
             * authorizeSuccess with the declined status, not in authorizeFailed.
             */
            class CancelClickListener(
                private val qrToken: String,
                private val activity: Activity?,
                private val callback: IQRCodeLoginCallback?
            ) : OnClickListener {
                override fun onClicked() {
                    AppLogEventUtils.bsdkDefineQRCodeStart(qrToken)
                    AccountUtil.showDialog(activity)
                    confirmQrDecision(activity, qrToken, false, callback)
                }
            }
        }
    }

    /**
     * Builds the check request. access_token falls back to an empty string, and login_way, ui_flag
     * and login_id become null when the config service is absent. The path segment is "v3" when
     * the account privatization host is used and "gsdk" otherwise.
     */
    private fun checkQrCode(activity: Activity?, qrToken: String, callback: ICallback<GSDKError>) {
        val qrcodeApi = createQrCodeApi()
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["access_token"] = getAccessToken()
        params["qr_token"] = qrToken
        params["login_way"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.getLoginWay()
        params["ui_flag"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.uiFlag
        params["login_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.loginId
        val currentCall = ModuleManager.getService(IRetrofitService::class.java)!!.let {
            if (it.useAccountPrivatizationHost()) {
                qrcodeApi?.scanQRCode("v3", true, params)
            } else qrcodeApi?.scanQRCode("gsdk", true, params)
        }
        // A null call, when the API could not be created, is skipped without enqueuing.
        currentCall?.enqueue(ScanResponseCallback(callback, activity))
    }

    /**
     * Turns the HTTP result into an ICallback outcome. Two kinds of failure exist: transport or
     * HTTP failure, or a missing body, yields the network error; a body whose isSuccess is false
     * yields a converted server error. With an activity, the error is shown in a dialog and
     * onFailed waits for a click; without one, onFailed is called at once.
     */
    class ScanResponseCallback(
        private val callback: ICallback<GSDKError>,
        private val activity: Activity?
    ) : Callback<BaseResponse> {

        override fun onResponse(call: Call<BaseResponse>?, response: SsResponse<BaseResponse>?) {
            // Example: HTTP 200 with a body whose isSuccess() is false enters this branch but
            // takes the server-error path below.
            if (response == null || !response.isSuccessful() || response.body() == null || !response.body()!!.isSuccess()) {
                var error: GSDKError? = null
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    error = ModuleManager.getService(IAccountErrorHandleService::class.java)?.networkError?.createGSDKError()
                } else {
                    error = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertServerError(response.body())
                }
                if (activity != null) {
                    val baseDialog = BaseDialog(activity)
                    baseDialog.show(error?.message, ScanDialogClickListener(callback, error))
                } else {
                    callback.onFailed(error)
                }
            } else {
                // Success is signalled with a GSDKError of code 0 and message "success".
                callback.onSuccess(GSDKError(0, "success"))
            }
        }

        class ScanDialogClickListener(
            private val callback: ICallback<GSDKError>,
            private val error: GSDKError?
        ) : OnClickListener {
            override fun onClicked() {
                callback.onFailed(error)
            }
        }

        override fun onFailure(call: Call<BaseResponse>?, t: Throwable?) {
            // The throwable is passed on, so the network error is built from the actual exception.
            val error = ModuleManager.getService(IAccountErrorHandleService::class.java)?.networkError?.createGSDKError(t)
            if (activity != null) {
                val baseDialog = BaseDialog(activity)
                baseDialog.show(error?.message, ScanErrorClickListener(callback, error))
            } else {
                callback.onFailed(error)
            }
        }

        class ScanErrorClickListener(
            private val callback: ICallback<GSDKError>,
            private val error: GSDKError?
        ) : OnClickListener {
            override fun onClicked() {
                callback.onFailed(error)
            }
        }
    }

    /**
     * Pairs the decision request with the callback that reports the final outcome.
     */
    private fun confirmQrDecision(
        activity: Activity?,
        qrToken: String,
        decision: Boolean,
        callback: IQRCodeLoginCallback?
    ) {
        val confirmCallback = DefineResultCallback(activity, qrToken, decision, callback)
        sendConfirmDecision(qrToken, decision, confirmCallback)
    }

    /**
     * Final stage. It dismisses the loading dialog and reports to the outer callback.
     */
    class DefineResultCallback(
        private val activity: Activity?,
        private val qrToken: String,
        private val decision: Boolean,
        private val callback: IQRCodeLoginCallback?
    ) : ICallback<GSDKError> {

        override fun onFailed(error: GSDKError?) {
            AccountUtil.dissmissDialog(activity)
            // Only failed confirmations show a toast. A failed cancel is only logged and reported
            // through authorizeFailed.
            if (decision) {
                GAccountToast.newBuilder(activity, error?.message)
            }
            // If the server gives no code, the log falls back to ACCOUNT_NETWORK_ERROR_CODE.
            AppLogEventUtils.bsdkDefineQRCodeResult(false, error?.code ?: LoginErrorCode.ACCOUNT_NETWORK_ERROR_CODE, error?.message, qrToken, decision)
            callback?.authorizeFailed(error)
        }

        override fun onSuccess(error: GSDKError?) {
            AccountUtil.dissmissDialog(activity)
            AppLogEventUtils.bsdkDefineQRCodeResult(true, 0, "success", qrToken, decision)
            // The callback gets 0 for a confirmed login and 1 for a declined one
            callback?.authorizeSuccess(if (decision) STATUS_DISABLED else STATUS_ENABLED)
        }
    }

    /**
     * Sends the same parameters as checkQrCode plus decision (1 or 0), uses the same host choice,
     * and calls the confirmQRCode endpoint.
     */
    private fun sendConfirmDecision(qrToken: String, decision: Boolean, callback: ICallback<GSDKError>) {
        val qrcodeApi = createQrCodeApi()
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["access_token"] = getAccessToken()
        params["qr_token"] = qrToken
        params["decision"] = if (decision) STATUS_ENABLED else STATUS_DISABLED
        params["login_way"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.getLoginWay()
        params["ui_flag"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.uiFlag
        params["login_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.loginId
        val currentCall = ModuleManager.getService(IRetrofitService::class.java)!!.let {
            if (it.useAccountPrivatizationHost()) {
                qrcodeApi?.confirmQRCode("v3", true, params)
            } else qrcodeApi?.confirmQRCode("gsdk", true, params)
        }
        currentCall?.enqueue(ConfirmResponseCallback(callback))
    }

    /**
     * Unlike ScanResponseCallback, this never shows a dialog, and every error goes straight to the
     * callback.
     */
    class ConfirmResponseCallback(
        private val callback: ICallback<GSDKError>?
    ) : Callback<BaseResponse> {

        override fun onResponse(call: Call<BaseResponse>?, response: SsResponse<BaseResponse>?) {
            if (response == null || !response.isSuccessful() || response.body() == null) {
                var error: GSDKError? = null
                val globalError = ModuleManager.getService(IAccountErrorHandleService::class.java)?.clientError
                if (globalError != null) {
                    // Example: an HTTP 500 becomes an error with code 500 and "response not
                    // success.", while a null response uses ACCOUNT_NETWORK_ERROR_CODE. Without a
                    // clientError, onFailed receives null.
                    error = globalError.createGSDKError(if (response != null) response.code() else LoginErrorCode.ACCOUNT_NETWORK_ERROR_CODE, "response not success.")
                }
                callback?.onFailed(error)
                return
            }
            // The body is non-null here because the check above returns early when it is missing.
            val baseResponse = response.body()
            if (!baseResponse.isSuccess()) {
                val error = ModuleManager.getService(ITTAccountErrorHandleService::class.java)?.convertServerError(baseResponse)
                callback?.onFailed(error)
            } else {
                callback?.onSuccess(GSDKError(0, "success"))
            }
        }

        override fun onFailure(call: Call<BaseResponse>?, t: Throwable?) {
            val error = ModuleManager.getService(IAccountErrorHandleService::class.java)?.networkError?.createGSDKError(t)
            callback?.onFailed(error)
        }
    }

    /**
     * Returns null when either the retrofit service or its account retrofit is unavailable, and
     * callers then skip the request.
     */
    private fun createQrCodeApi(): IQRCodeApi? {
        val retrofitService = ModuleManager.getService(IRetrofitService::class.java)
        if (retrofitService != null) {
            val retrofit = retrofitService.createAccountGsdkRetrofit()
            if (retrofit != null) {
                return retrofit.create(IQRCodeApi::class.java)
            }
        }
        return null
    }

    private fun getAccessToken(): String {
        // Returns an empty string when the config service is absent or provides no token.
        return ModuleManager.getService(IGameSdkConfigService::class.java)?.getAccessToken() ?: ""
    }

    /**
     * Accepts only text that parses as a JSON object, so arrays, plain text, null and "" all
     * return false.
     */
    private fun isValidJson(jsonString: String?): Boolean {
        if (jsonString.isNullOrEmpty()) {
            return false
        }
        return try {
            JSONObject(jsonString)
            true
        } catch (e: Exception) {
            false
        }
    }
}
