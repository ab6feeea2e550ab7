/*
 * Collects an email address, sends a code to it through PassLoginManager and navigates to the code
 * step. onViewCreated wires the buttons, reads the UI flag and the from-user-center argument, and
 * adds a watcher that enables Next only for non-empty input containing "@". onClick handles close
 * by posting a LoginStatusEvent that carries a panel-closed error and then finishing the activity.
 * It handles Next by sending the code and navigating on success, and back by either finishing or
 * navigating up. findCachedView keeps found views by id until onDestroyView clears them.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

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
import com.bytedance.ttgame.sdk.module.account.login.ui.fragment.PassAddressBaseFragment
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog

import gsdk.impl.account.toutiao.AccountLogReporter
import gsdk.impl.account.toutiao.PassLoginManager

import org.greenrobot.eventbus.EventBus

class BindPassAddressFragment : PassAddressBaseFragment(), View.OnClickListener{

    /**
     * Read from the arguments in onViewCreated and false when the argument is absent; it is passed
     * to the next destination and decides how back behaves.
     */
    private var isFromUserCenter = false
    /**
     * Makes the input-start report fire once per fragment instance, on the first text change.
     */
    private var isFirstInput: Boolean = true
    /**
     * True only when IGameSdkConfigService exists and its uiFlag is 1. When false, the back button
     * is hidden and close reports type 12 instead of 3.
     */
    private var showCloseIcon = true

    /**
     * Holds the views found by findCachedView, keyed by view id.
     */
    private val viewCache3 = mutableMapOf<Int, View>()

    companion object {
        // The navigation bundle in onClick uses the same string literal as this key.
        const val FROM_USER_CENTER_KEY = "is_from_user_center"
    }

    override val loginPage: String = "pass_bind_email_input"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButton?.setOnClickListener(this)
        closeButton?.setOnClickListener(this)
        nextButton?.setOnClickListener(this)
        val gameSdkConfigService =
            ModuleManager.getService(IGameSdkConfigService::class.java)
        showCloseIcon = gameSdkConfigService != null && gameSdkConfigService.uiFlag == 1

        isFromUserCenter = arguments?.getBoolean(FROM_USER_CENTER_KEY)?:false
        if (!showCloseIcon) {
            backButton?.visibility = View.GONE
        }

        passInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) { }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) { }

            override fun afterTextChanged(s: Editable?) {
                val email: String = s.toString()
                // The clear button appears for any text. Next also needs an "@", so "ab" keeps it
                // disabled and "a@b" enables it; no further format check is made.
                clearButton?.visibility =
                    if (TextUtils.isEmpty(email)) View.GONE else View.VISIBLE
                // 下一步的enable
                nextButton?.isEnabled = !TextUtils.isEmpty(email) && email.contains("@")
                // The flag is cleared before the report, so later changes skip it.
                if (isFirstInput) {
                    isFirstInput = false
                    AccountLogReporter.reportInputEmailStart(System.currentTimeMillis())
                }
            }
        })
        AccountLogReporter.reportPassBindShow()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_close -> {
                val errorCode = LoginErrorCode.GSDK_PANEL_CLOSED
                val errorTips = ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_panel_close)
                val ttUserInfoResult = TTUserInfoResult()
                ttUserInfoResult.gsdkError = GSDKError(errorCode, errorTips)
                val gameSdkConfigService = ModuleManager.getService(IGameSdkConfigService::class.java)
                val uiFlag = gameSdkConfigService?.uiFlag
                // Type 3 when the close icon layout is in use, 12 otherwise; the event reaches
                // EventBus subscribers before the activity finishes.
                val type = if (showCloseIcon) 3 else 12
                val loginStatusEvent = LoginStatusEvent(ttUserInfoResult, type)
                EventBus.getDefault().post(loginStatusEvent)
                activity?.finish()
            }
            R.id.btn_next -> {
                // Loading is shown only when the host activity implements IProgressDialog, and
                // both callback branches dismiss it the same way.
                val email: String = passInput?.text.toString()
                (activity as? IProgressDialog)?.showLoading()
                AccountLogReporter.reportClickNextButton(loginPage)
                PassLoginManager.sendEmailCode(email,
                    object : ICallback<GSDKError> {
                        override fun onSuccess(result: GSDKError?) {
                            (activity as? IProgressDialog)?.dismissLoadingDialog()
                            // view is null once the fragment's view is destroyed, so a late
                            // success skips navigation.
                            view?.let {
                                Navigation.findNavController(it).navigate(
                                    R.id.action_pass_address_to_code,
                                    Bundle().apply {
                                        // Forwards the typed email and the user-center flag to the
                                        // next destination.
                                        putString("email_address",email)
                                        putBoolean("is_from_user_center", isFromUserCenter)
                                    })
                            }
                        }

                        override fun onFailed(exception: GSDKError?) {
                            LoginLogger.d(
                                "PassAddressBaseFragment", "sendCode onFailed exception:$exception"
                            )
                            (activity as? IProgressDialog)?.dismissLoadingDialog()
                            // The failure message is handed to GAccountToast only while the
                            // fragment still has an activity.
                            activity?.let { act ->
                                GAccountToast.newBuilder(act, exception?.message)
                            }
                        }
                    })
            }
            R.id.img_back -> {
                // findNavController throws IllegalStateException when no NavController is found
                // for the view; the catch prints such failures instead of crashing.
                try {
                    // 假如传true认为是从个人中心页面跳转过来的，不受showCloseIcon限制，因为showCloseIcon是用来判断是否显示返回按钮
                    if (isFromUserCenter) {
                        activity?.finish()
                    } else {
                        Navigation.findNavController(v).navigateUp()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    override fun findCachedView(viewId: Int): View? {
        // Only successful lookups are stored, so an id missing from the layout is searched again
        // on each call.
        if (viewCache3.containsKey(viewId)){ return viewCache3[viewId]}
        view?.findViewById<View>(viewId)?.run {
            viewCache3[viewId] = this
            return this
        }
        return null
    }

    override fun clearViewCache(){
        viewCache3.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after the view is destroyed keeps views from the old hierarchy from being
        // returned once the view is recreated.
        clearViewCache()
    }
}
