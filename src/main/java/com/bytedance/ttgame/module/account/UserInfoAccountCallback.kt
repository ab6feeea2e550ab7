/*
 * Wraps a user info callback so each outcome also updates the is_auto_login shared preference,
 * true on success and false on failure, before the result is forwarded unchanged.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.UserInfoResult

/**
 * UserInfo回调
 */
class UserInfoAccountCallback(
    private val callback: IAccountCallback<UserInfoResult>?
) : IAccountCallback<UserInfoResult> {

    override fun onSuccess(result: UserInfoResult?) {
        handleSuccess(result)
    }

    override fun onFailed(error: UserInfoResult?) {
        handleFailure(error)
    }

    private fun handleSuccess(result: UserInfoResult?) {
        val mainInternalService =
            ModuleManager.getService(IMainInternalService::class.java)

        // The preference is written before the wrapped callback runs, and a missing main internal
        // service passes a null context to SpUtil.
        SpUtil.setSharedPreferences(
            "is_auto_login", true,
            mainInternalService?.appContext
        )

        callback?.onSuccess(result)
    }

    private fun handleFailure(result: UserInfoResult?) {
        val mainInternalService =
            ModuleManager.getService(IMainInternalService::class.java)

        SpUtil.setSharedPreferences(
            "is_auto_login", false,
            mainInternalService?.appContext
        )

        // A null wrapped callback leaves only the preference update.
        callback?.onFailed(result)
    }


}
