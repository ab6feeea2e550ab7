/*
 * Drives the code-entry step of the pass email login: it collects the verification code for the
 * email received from the address page and starts the pass login with both. Submission happens
 * either when the code input reports completion or when verify is tapped. Both routes go through
 * displayEmail, which stores email and code as extra auth parameters on the pass authorization
 * service before calling LoginMethod.Pass. Back and close behave as on the address page, with
 * close posting a panel-closed LoginStatusEvent and finishing the activity.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity
import com.bytedance.ttgame.sdk.module.account.login.ui.view.VerificationCodeInput
import com.bytedance.ttgame.sdk.module.account.platform.api.IThirdAuthorizeService
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog

import gsdk.impl.account.toutiao.AccountLogReporter
import gsdk.impl.account.toutiao.LoginMethod

import org.greenrobot.eventbus.EventBus

/**
 * @描述: 验证邮箱位数验证码页面
 */
class LoginPassCodeFragment : PassCodeBaseFragment() {

    private var backCallback: OnBackPressedCallback? = null
    /**
     * Holds the time of the first code keystroke, so the auth report measures input-to-submit
     * time; it stays 0 until a change is seen.
     */
    private var lastSendTime: Long = 0
    /**
     * True only when the config service exists and reports uiFlag 1; it picks the status code sent
     * on close.
     */
    private var uiFlagEnabled = true
    private var source: String? = ""
    private var firstInput = true

    override val loginPage: String
        get() = "pass_email_code"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back-press handling is registered only when the host is a LoginActivity that returns a
        // callback, and the source argument is read for the page-show log.
        activity.let { activity ->
            var parentActivity: LoginActivity? = null
            if (activity is LoginActivity) {
                parentActivity = activity
            }
            backCallback = parentActivity?.createBackPressedCallback(loginPage)
            backCallback?.let {
                requireActivity().onBackPressedDispatcher.addCallback(
                    this,
                    backCallback!!
                )
            }
            source = arguments?.getString("source")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val loginConfigService =
                ModuleManager.getService(IGameSdkConfigService::class.java)
        uiFlagEnabled = loginConfigService != null && loginConfigService.uiFlag == 1

        // Tapping verify submits whatever is in the input, and the listener below enables the
        // button only when the length equals codeLength.
        verifyButton?.setOnClickListener {
            AccountLogReporter.reportClickNextButton(loginPage)
            displayEmail(codeInput?.inputContent)
        }

        backButton?.setOnClickListener {
            try {
                this.view?.let {
                    Navigation.findNavController(it).navigateUp()
                    AccountLogReporter.logLoginShowClose("back", loginPage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        closeButton?.setOnClickListener {
                val userInfoResult = TTUserInfoResult()
                val errorMessage =
                        ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_panel_close)
                userInfoResult.gsdkError = GSDKError(
                        LoginErrorCode.GSDK_PANEL_CLOSED,
                        errorMessage
                )
                // Close reports 1 when uiFlagEnabled is true and 6 otherwise, matching the address
                // page.
                var uiFlag=if(uiFlagEnabled){
                    1
                }else{
                    6
                }
                val userEvent = LoginStatusEvent(
                        userInfoResult,
                        uiFlag
                )

                EventBus.getDefault().post(userEvent)
            AccountLogReporter.logLoginShowClose("quit", loginPage)
                activity?.finish()
        }

        codeInput?.setOnCompleteListener( object : VerificationCodeInput.VerificationCodeListener {

            override fun onComplete(content: String?) {
                displayEmail(content)
            }

            override fun onInputChanged() {
                val content : String?=codeInput?.inputContent
                // The button is enabled only at exactly codeLength characters, so if codeLength
                // were 6 a five-character entry would leave it disabled.
                verifyButton?.isEnabled = (content!=null&&content.length == codeLength)
                if(firstInput){
                    lastSendTime = System.currentTimeMillis()
                    firstInput = false
                    AccountLogReporter.reportInputVerificationCodeStart(System.currentTimeMillis())
                }
            }
        })

        AccountLogReporter.sendFastLoginShowLog(
            0,
            loginPage,
            source
        )
    }

    override fun displayEmail(code: String?) {
        val thirdPartyAuthorizeService =
                ModuleManager.getService(
                        IThirdAuthorizeService::class.java,
                        "pass"
                )

        // The extra parameters are set before LoginMethod.Pass starts, and a null email or code is
        // sent as an empty string rather than left out.
        val authExtraParams = HashMap<String, Any>()
        authExtraParams["email"] = email ?: ""
        authExtraParams["code"] = code ?: ""

        // The reported duration is now minus the first-keystroke time, e.g. a first keystroke at
        // 1000 ms and a submit at 4500 ms report 3500.
        AccountLogReporter.reportInputAuth(System.currentTimeMillis() - lastSendTime)
        thirdPartyAuthorizeService?.setAuthExtraParams(authExtraParams)

        val progressDialog = activity as? IProgressDialog
        progressDialog?.showLoading()
        val loginConfigService =
                ModuleManager.getService(IGameSdkConfigService::class.java)
        // The login type is recorded as this page name before the login starts.
        loginConfigService?.setLoginType(loginPage)
        LoginMethod.Pass.loginWithCallback(
                view,
                object : ICallback<GSDKError> {

                    override fun onSuccess(e: GSDKError?) {
                        handleSuccess(e)
                    }

                    override fun onFailed(e: GSDKError?) {
                        handleFailure(e)
                    }

                    // Success only dismisses the loading dialog here; no navigation or event is
                    // issued from this fragment.
                    fun handleSuccess(e: GSDKError?) {
                        val progressDialog = activity as? IProgressDialog
                        progressDialog?.dismissLoadingDialog()
                    }

                    fun handleFailure(e: GSDKError?) {
                        val progressDialog = activity as? IProgressDialog
                        progressDialog?.dismissLoadingDialog()
                        // Any other error leaves the user on this page with the dialog dismissed,
                        // and a null error does the same.
                        if (e != null) {
                            // On this error code go back to the address page
                            if (e.code == LoginErrorCode.GSDK_ACCOUNT_REFUSE_CANCEL_LOGOFF) {
                                view?.let {
                                    try {
                                        Navigation.findNavController(it).navigateUp()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
        )
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "LoginPassCodeFragment"
    }
}
