/*
 * Handles the result of the bind request sent when the tip dialog is confirmed in
 * BindPassCodeFragment. On success it dismisses loading, builds a success toast, lets the fragment
 * navigate or finish, and reports the result with a success error object. On failure the
 * fragment's handleBindError runs first, then loading is dismissed, and the conflict case opens
 * the bind-fail page.
 */
package com.bytedance.ttgame.sdk.module.account.accountmanage.ui

import android.os.Bundle

import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.account.api.GAccountToast
import com.bytedance.ttgame.module.account.api.IAccountErrorHandleService
import com.bytedance.ttgame.module.account.api.LoginLogger
import com.bytedance.ttgame.module.account.impl.R
import com.bytedance.ttgame.module.account.toutiao.account.api.ITTAccountErrorHandleService
import com.bytedance.ttgame.module.account.toutiao.account.pojo.UserInfoResponse
import com.bytedance.ttgame.sdk.module.ui.IProgressDialog

import java.io.Serializable

class PassBindCallback(private val fragment: BindPassCodeFragment) : ICallback<UserInfoResponse> {
    override fun onSuccess(resp: UserInfoResponse?) {
        val userInfo = resp as UserInfoResponse?
        LoginLogger.d("BindPassCodeFragment", "\u901a\u884c\u8bc1\u7ed1\u5b9a\u6210\u529f")
        (fragment.activity as? IProgressDialog)?.dismissLoadingDialog()
        GAccountToast.newBuilder(
            fragment.activity,
            ModuleManager.getAppContext()?.resources?.getString(R.string.gsdk_account_bind_success)
        )
        // When the service or its success value is missing, this is null and is reported as null.
        val error: GSDKError? = ModuleManager.getService(IAccountErrorHandleService::class.java)
            ?.success?.createGSDKError()
        // Navigation or finishing runs before the result is reported.
        fragment.onBindSuccess(userInfo)
        fragment.reportBindResult(userInfo, error)
    }

    override fun onFailed(resp: UserInfoResponse?) {
        val userInfo = resp as UserInfoResponse?
        val error: GSDKError? = ModuleManager.getService(ITTAccountErrorHandleService::class.java)
            ?.convertError(userInfo)
        LoginLogger.d("BindPassCodeFragment", "\u901a\u884c\u8bc1\u7ed1\u5b9a\u5931\u8d25,$error")
        // Passing true means this failure also reaches AccountBindChecker.onBindResult.
        fragment.handleBindError(true, userInfo)
        (fragment.activity as? IProgressDialog)?.dismissLoadingDialog()
        // error -1020 opens the bind failure page with the conflicting account info
        if (error?.extraErrorCode == -1020 && fragment.view != null) {
            // The view was checked just above, so the `!!` here does not throw when navigation is
            // reached.
            val navController: NavController = Navigation.findNavController(fragment.view!!)
            navController.navigate(
                R.id.action_to_bind_pass_fail,
                Bundle().apply {
                    // The whole response is passed under the fragment's shared key so the fail
                    // page can read it.
                    this.putSerializable(BindPassCodeFragment.CONFLICT_USER_INFO_KEY, userInfo as Serializable?)
                }
            )
        } else {
            // Also covers the case where the view is already gone. A null error gives an empty
            // message.
            GAccountToast.newBuilder(fragment.activity, error?.message ?: "")
        }
    }
}
