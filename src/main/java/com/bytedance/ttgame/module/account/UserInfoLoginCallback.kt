/*
 * Final callback of a login started after the device id is obtained. It forwards both outcomes to
 * the caller. On failure, it first writes an error log through the optional IGLogService. After
 * notifying the caller, it may switch off auto-login in shared preferences.
 */
package com.bytedance.ttgame.module.account

import android.app.Activity
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.account.toutiao.account.utils.LoginErrorCode
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

class UserInfoLoginCallback(
    private val callback: IAccountCallback<UserInfoResult>?,
    private val activity: Activity?
) : IAccountCallback<UserInfoResult> {
    override fun onSuccess(userInfoResult: UserInfoResult?) {
        notifySuccess(userInfoResult)
    }

    override fun onFailed(errorMsg: UserInfoResult?) {
        notifyFailure(errorMsg)
    }

    fun notifySuccess(userInfoResult: UserInfoResult?) {
        // The caller's callback must be non-null; a null one throws NullPointerException on either
        // outcome.
        callback!!.onSuccess(userInfoResult)
    }

    fun notifyFailure(errorMsg: UserInfoResult?) {
        // If no IGLogService is registered, the log is skipped and the failure is still forwarded.
        ModuleManager.getService(IGLogService::class.java)?.e(
            "gsdk_account",
            GLogPathData
                .Builder("login")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod("login")
                .setCurrentLogic("getDeviceIdWithUI - onFailed, exception: $errorMsg")
                .build())
        // The caller is notified before the auto-login preference is written.
        callback!!.onFailed(errorMsg)
        // Auto-login is switched off only when a gsdkError is present and its code is not
        // ACCOUNT_NETWORK_ERROR_CODE. A null errorMsg or a null gsdkError leaves the preference
        // unchanged, and so does a null activity.
        if(errorMsg?.gsdkError != null && errorMsg.gsdkError.code != LoginErrorCode.ACCOUNT_NETWORK_ERROR_CODE) {
            //除错误码 -103001 以外，其他失败都关闭自动登录
            activity?.let { it -> SpUtil.setSharedPreferences("is_auto_login", false, it.applicationContext)}
        }
    }
}
