/*
 * Drives the email verification-code step of binding a pass account to the signed-in user. A typed
 * code goes through displayEmail, which binds silently and then checks registration through
 * BindEmailCallback. On success a tip dialog opens, and confirming it sends the bind request,
 * whose result PassBindCallback passes back to onBindSuccess or handleBindError. Each step that
 * shows the activity's loading dialog leaves it to a later callback to dismiss. The fragment reads
 * isUiFlagEnabled and isFromUserCenter when its view is created, and they decide the close event
 * code, a log value and where the flow ends.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui

import android.os.Bundle
import android.view.View

import androidx.navigation.Navigation

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.sdk.module.account.accountmanage.dialog.PassBindTipDialog
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.PassCodeBaseFragment
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog

import gsdk.impl.account.toutiao.AccountBindChecker
import gsdk.impl.account.toutiao.AccountLogReporter
import gsdk.impl.account.toutiao.AccountResponse
import gsdk.impl.account.toutiao.AccountStorageKeys
import gsdk.impl.account.toutiao.LoginCallback
import gsdk.impl.account.toutiao.LoginMethod
import gsdk.impl.account.toutiao.PassLoginManager
import gsdk.impl.account.toutiao.ToutiaoAccountManager

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

class BindPassCodeFragment : PassCodeBaseFragment() {

    /**
     * Read from the "is_from_user_center" argument, defaulting to false. In navigateBackOrFinish,
     * true always finishes the activity instead of navigating to account management.
     */
    private var isFromUserCenter = false

    private var thirdAuthorizeService: IThirdAuthorizeService? = null
    /**
     * Filled by findCachedView and cleared in onDestroyView, so views from a destroyed hierarchy
     * are not handed out again.
     */
    val viewCache2 = mutableMapOf<Int, View>()
    /**
     * Holds true until onViewCreated runs. After that it is true only when the config service
     * exists and its UI flag equals 1.
     */
    private var isUiFlagEnabled = true
    /**
     * One-shot guard, so the input-start time is reported only on the first input change of this
     * fragment instance.
     */
    private var shouldReportInput = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Comparing the nullable result with 1 turns a missing service into false rather than an
        // exception.
        isUiFlagEnabled = ModuleManager.getService(IGameSdkConfigService::class.java)?.getUiFlag() == 1
        isFromUserCenter = arguments?.getBoolean("is_from_user_center") ?: false
        verifyButton?.text =
            ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_pass_bind_verify_btn)
        verifyButton?.setOnClickListener {
            // The click handler passes the code typed by the user.
            displayEmail(codeInput?.getInputContent())
        }
        backButton?.setOnClickListener {
            try {
                this.view?.let { view -> Navigation.findNavController(view).navigateUp() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Posts a GSDK_PANEL_CLOSED result on EventBus before finishing, so listeners still get an
        // outcome when the user closes the panel.
        closeButton?.setOnClickListener {
            //关闭登录结果
            val result = TTUserInfoResult()
            result.gsdkError = GSDKError(
                LoginErrorCode.GSDK_PANEL_CLOSED, ModuleManager.getAppContext()
                    ?.resources?.getString(R.string.gsdk_account_panel_close)
            )
            val event = LoginStatusEvent(
                result,
                if (isUiFlagEnabled) {
                    3
                } else {
                    12
                }
            )
            EventBus.getDefault().post(event)
            activity?.finish()
        }

        codeInput?.setOnCompleteListener(object : VerificationCodeInput.VerificationCodeListener {
            override fun onComplete(code: String) {
                // 输入完成后执行其他操作
                displayEmail(code)
            }

            override fun onInputChanged() {
                val currentCode: String? = codeInput?.getInputContent()
                // The button is enabled only when the length equals codeLength exactly. Null input
                // compares as false.
                verifyButton?.isEnabled = currentCode?.length == codeLength
                if (shouldReportInput) {
                    shouldReportInput = false
                    AccountLogReporter.reportInputVerificationCodeStart(System.currentTimeMillis())
                }
            }
        });

        thirdAuthorizeService = ModuleManager.getService(IThirdAuthorizeService::class.java, "pass")
        AccountLogReporter.reportPassBindShow()


    }


    /**
     * Submits the code. It stores email and code (null becomes "") as extra auth params, shows
     * loading and binds the current user. After a silent-login success the loading stays up until
     * BindEmailCallback's handler dismisses it.
     */
    override fun displayEmail(code: String?) {
        val extra = HashMap<String, Any>()
        extra["email"] = email ?: ""
        extra["code"] = code ?: ""
        thirdAuthorizeService?.setAuthExtraParams(extra)
        var progressDialog = activity as? IProgressDialog
        progressDialog?.showLoading()
        LoginMethod.Pass.bindPlatformAccount(
            ToutiaoAccountManager.getInstance()
                .toUserInfoData(ToutiaoAccountManager.getInstance().currentUser),
            activity,
            object : LoginCallback.SilentLoginCallback {

                override fun onSuccess(resp: UserInfoResponse?) {
                    //静默登录成功，检查用户通行证是否注册成功
                    PassLoginManager
                        .isPassRegistered(
                            thirdAuthorizeService?.thirdExtraInfo?.let {if(it.containsKey("email")) it["email"].toString() else "" } ?: "",
                            BindEmailCallback(this@BindPassCodeFragment)
                        )
                }

                // The failure goes through handleBindError with isServerError true, so it is also
                // reported to AccountBindChecker.onBindResult.
                override fun onFailure(resp: UserInfoResponse?) {
                    val progressDialog: IProgressDialog? = activity as? IProgressDialog
                    progressDialog?.dismissLoadingDialog()
                    //静默登录失败 弹出错误toast

                    handleBindError(true, resp)
                }
            }
        )


    }

    internal fun onBindEmailSuccess(resp: AccountResponse?) {
        var progressDialog = activity as? IProgressDialog
        progressDialog?.dismissLoadingDialog()
        // A null response or data passes null for isRegistered to the dialog.
        showBindTipDialog(resp?.data?.isRegistered)
    }

    internal fun onBindEmailFailed(resp: AccountResponse?) {
        var progressDialog = activity as? IProgressDialog
        progressDialog?.dismissLoadingDialog()
        // Falls back to GSDK_CLIENT_OTHER when no error is produced. For example, with the service
        // missing, code and detailErrorCode are both GSDK_CLIENT_OTHER and both messages are null.
        val gsdkError = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            ?.convertServerError(resp)
        val userInfoResponse = UserInfoResponse().apply {
            this.code = gsdkError?.code ?: LoginErrorCode.GSDK_CLIENT_OTHER
            this.message = gsdkError?.message
            this.detailErrorCode = gsdkError?.extraErrorCode ?: LoginErrorCode.GSDK_CLIENT_OTHER
            this.detailErrorMsg = gsdkError?.extraErrorMessage
        }
        handleBindError(true, userInfoResponse)
    }




    /**
     * Shared failure path. It converts the response, builds a toast from its message, logs a
     * failed bind with the UI flag as 1 or 0, and forwards to onBindResult only when isServerError
     * is true.
     */
    internal fun handleBindError(isServerError: Boolean, errorResponse: UserInfoResponse?) {
        val errorHandleService = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
        val error = errorHandleService?.convertError(errorResponse)
        GAccountToast.newBuilder(activity, errorResponse?.message)

        AccountLogReporter.logBindResultByUserType(
            false,
            27,
            error?.extraErrorCode ?: LoginErrorCode.GSDK_CLIENT_OTHER,
            error?.extraErrorMessage,
            if (isUiFlagEnabled) 1 else 0
        )
        LoginLogger.d(TAG, "onClickActionForBind onFailed:$error")
        if (isServerError) {
            reportBindResultInternal(errorResponse, error)
        }
    }

    private fun showBindTipDialog(isRegistered: Boolean?) {
        // When the fragment is detached, activity is null and no dialog is shown.
        activity?.let {
            PassBindTipDialog(it).showBindTip(isRegistered,
                email,
                object : PassBindTipDialog.PassBindTipCallback {
                    override fun onConfirm(isReceive: Boolean) {
                        AccountLogReporter.reportReceiveEmailResult(isReceive)
                        // sub_status is added only when the extra info is a HashMap. Otherwise
                        // extraInfo is null and null is passed on.
                        val extraInfo = thirdAuthorizeService?.thirdExtraInfo as? HashMap<String, Any>
                        extraInfo?.put(
                            "sub_status",
                            if (isReceive) ToutiaoAccountManager.subStatusEnabled else ToutiaoAccountManager.subStatusDisabled
                        )
                        // Written back before the bind parameters are built and the request is
                        // sent.
                        thirdAuthorizeService?.setAuthExtraParams(extraInfo)
                        //开始绑定
                        val params = AccountBindChecker.buildBindParams(
                            ToutiaoAccountManager.getInstance()
                                .toUserInfoData(
                                    ToutiaoAccountManager.getInstance().currentUser
                                ), 27
                        )
                        (activity as? IProgressDialog)?.showLoading()
                        // The same value 27 is used for the params, the failure log and
                        // onBindResult.
                        AccountBindChecker.requestBind(
                            27,
                            params,
                            PassBindCallback(this@BindPassCodeFragment)
                        )
                    }

                    override fun onCancel() {
                        // Cancellation passes false, so the log line is written but nothing is
                        // forwarded to onBindResult. Both code and errorCode are PASS_BIND_CANCEL.
                        handleBindError(false, UserInfoResponse().apply {
                            this.isServerError = false
                            this.code = LoginErrorCode.PASS_BIND_CANCEL
                            this.message = ""
                            this.errorCode = LoginErrorCode.PASS_BIND_CANCEL
                            this.errorMsg = "bindCancel"
                        })
                    }

                })
        }
    }



    internal fun onBindSuccess(userInfo: UserInfoResponse?) {
        navigateBackOrFinish(userInfo)
    }

    private fun navigateBackOrFinish(userInfo: UserInfoResponse?) {
        // A result that arrives after the view is gone is dropped, because navigation needs the
        // view.
        if (view == null) {
            return
        }
        // Example: isFromUserCenter false with the UI flag on navigates and carries the user data
        // under CURRENT_ACCOUNT_KEY. Any other combination finishes the activity.
        if (!isFromUserCenter && isUiFlagEnabled) {
            Navigation.findNavController(requireView()).navigate(
                R.id.action_back_to_account_management,
                Bundle().apply {
                    this.putSerializable(AccountStorageKeys.CURRENT_ACCOUNT_KEY, userInfo?.data as Serializable?)
                }
            )
        } else {
            activity?.finish()
        }
    }

    /**
     * Lets PassBindCallback report a success through the same path that handleBindError uses.
     */
    internal fun reportBindResult(userInfo: UserInfoResponse?, error: GSDKError?) {
        reportBindResultInternal(userInfo, error)
    }

    private fun reportBindResultInternal(userInfo: UserInfoResponse?, error: GSDKError?) {
        AccountBindChecker.onBindResult(
            userInfo,
            error,
            27,
            1
        )
    }


    override fun findCachedView(viewId: Int): View? {
        return viewCache2.getOrPut(viewId) {
            // The `return null` leaves findCachedView from inside the inline lambda, so a missing
            // view or id is never stored and a later call looks it up again.
            view?.findViewById(viewId) ?: return null
        }
    }


    override val loginPage: String
        get() = "pass_bind_email_code"

    override fun clearViewCache() {
        viewCache2.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView, emptying the cache that belongs to the destroyed
        // hierarchy.
        clearViewCache()
    }

    companion object {
        private const val TAG = "BindPassCodeFragment"

        /**
         * Bundle key under which PassBindCallback passes the failing response to the bind-fail
         * page.
         */
        const val CONFLICT_USER_INFO_KEY = "conflict_user_info"
    }


}
