/*
 * Drives the email-entry step of the pass login flow: it watches the address field, sends a
 * verification code, and navigates to the code page on success. onCreate registers a back-press
 * callback supplied by the hosting LoginActivity and reads the source argument, which
 * onViewCreated later passes into the page-show log. The close button ends the flow by posting a
 * LoginStatusEvent with a panel-closed error and finishing the activity, while back pops the
 * navigation stack. The send step shows the activity's loading dialog, and both callback branches
 * dismiss it.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.sdk.module.account.api.LoginStatusEvent
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.bytedance.ttgame.sdk.module.account.login.ui.LoginActivity
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog

import gsdk.impl.account.toutiao.AccountLogReporter
import gsdk.impl.account.toutiao.PassLoginManager

import org.greenrobot.eventbus.EventBus

/**
 * @描述: 验证邮箱页面
 */
class LoginPassAddressFragment : PassAddressBaseFragment(), View.OnClickListener {

    /**
     * Stays null when the host is not a LoginActivity, in which case no back-press handling is
     * added here.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * Set in onViewCreated; true only when the config service exists and its uiFlag is 1, and it
     * decides both the back-button visibility and the code sent with a close event.
     */
    private var showCloseButton = true
    private var source: String? = ""
    /**
     * Lets the input-start event be reported once per fragment instance, on the first text change.
     */
    private var firstInput = true

    override val loginPage: String
        get() = "pass_email_input"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity.let { activity ->
            var parentActivity: LoginActivity? = null
            if (activity is LoginActivity) {
                parentActivity = activity
            }
            // Registering with this fragment as lifecycle owner ties the callback to the fragment,
            // so it stops handling back presses once the fragment is destroyed.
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

        backButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)

        val loginConfigService =
            ModuleManager.getService(
                IGameSdkConfigService::class.java
            )

        // A missing service counts the same as any uiFlag other than 1.
        showCloseButton = loginConfigService != null && loginConfigService.uiFlag == 1

        // When false the back button is hidden; the close button is not touched here.
        if (!showCloseButton) {
            backButton?.visibility = View.GONE
        }

        passInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val textEntered = s.toString()
                if (TextUtils.isEmpty(textEntered)) {
                    clearButton?.visibility = View.GONE
                } else {
                    clearButton?.visibility = View.VISIBLE
                }

                // An address counts as usable once it is non-empty and holds an @ anywhere, so
                // "a@b" enables the button while "ab" does not; no further format check is made.
                nextButton?.isEnabled = (!TextUtils.isEmpty(textEntered) && textEntered.contains("@"))

                if (firstInput) {
                    firstInput = false
                    AccountLogReporter.reportInputEmailStart(System.currentTimeMillis())
                }
            }
        })

        AccountLogReporter.sendFastLoginShowLog(
            0,
            loginPage,
            source
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The close log is sent only if navigateUp did not throw; a thrown exception is
            // printed and swallowed.
            R.id.img_back -> {
                try {
                    Navigation.findNavController(v).navigateUp()
                    AccountLogReporter.logLoginShowClose(
                        "back",
                        loginPage
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.img_close -> {
                val userInfoResult = TTUserInfoResult()
                // The message is null when the app context is unavailable; the error code alone
                // still marks the panel as closed.
                val errorMessage =
                    ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_panel_close)
                userInfoResult.gsdkError = GSDKError(
                    LoginErrorCode.GSDK_PANEL_CLOSED,
                    errorMessage
                )
                ModuleManager.getService(
                    IGameSdkConfigService::class.java
                )?.uiFlag
                // The status code is 1 when showCloseButton is true and 6 otherwise, for example 6
                // when the config service is missing.
                val userEvent = LoginStatusEvent(
                    userInfoResult,
                    if (showCloseButton) {
                        1
                    } else {
                        6
                    }
                )

                EventBus.getDefault().post(userEvent)
                activity?.finish()

                AccountLogReporter.logLoginShowClose(
                    "quit",
                    loginPage
                )
            }
            R.id.btn_next  -> {
                // The email is captured here and reused in the success branch, so later edits to
                // the field do not change the address passed to the code page.
                val email = passInput?.text.toString()
                val progressDialog = activity as? IProgressDialog
                progressDialog?.showLoading()
                AccountLogReporter.reportClickNextButton(loginPage)
                PassLoginManager.sendEmailCode(
                    email,
                    object : ICallback<GSDKError> {
                        override fun onSuccess(e: GSDKError?) {
                            handleSuccess(e)
                        }

                        override fun onFailed(e: GSDKError?) {
                            handleFailure(e)
                        }

                        // Passes the address, and this page name as source, to the code page; if
                        // the view is already gone, the loading dialog is dismissed but no
                        // navigation happens.
                        fun handleSuccess(e: GSDKError?) {
                            val progressDialog = activity as? IProgressDialog
                            progressDialog?.dismissLoadingDialog()
                            view?.let {
                                val bundle = Bundle()
                                bundle.putString("email_address", email)
                                bundle.putString("source", loginPage)
                                Navigation.findNavController(it)
                                    .navigate(R.id.action_pass_address_to_code, bundle)
                            }
                        }

                        // On failure the user stays on this page; the error message is handed to
                        // the toast builder only while the fragment still has an activity.
                        fun handleFailure(ex: GSDKError?) {
                            LoginLogger.d(
                                "PassAddressBaseFragment",
                                "sendCode onFailed exception:$ex"
                            )
                            val progressDialog = activity as? IProgressDialog
                            progressDialog?.dismissLoadingDialog()

                            if (activity != null) {
                                GAccountToast.newBuilder(activity, ex?.message)
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
