/*
 * Wraps a cloud game user info callback so each outcome is reported to the event log and then
 * forwarded unchanged. A null wrapped callback leaves only the logging.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.rocketapi.account.IAccountCallback
import com.bytedance.ttgame.rocketapi.account.LatestUserInfoForCloudGame
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

/**
 * 获取账号信息回调
 */
class CloudGameUserInfoCallback(
    private val callback: IAccountCallback<LatestUserInfoForCloudGame>?
) : IAccountCallback<LatestUserInfoForCloudGame> {

    override fun onSuccess(result: LatestUserInfoForCloudGame?) {
        handleSuccess(result)
    }

    override fun onFailed(error: LatestUserInfoForCloudGame?) {
        handleFailure(error)
    }

    private fun handleSuccess(result: LatestUserInfoForCloudGame?) {
        val gameSdkConfigService =
            ModuleManager.getService(IGameSdkConfigService::class.java)
        // The platform name comes from the user type. A null result counts as type 0 and as not
        // from passport, and a missing config service passes a null login way.
        AppLogEventUtils.sendLoginCloudInfoRequestSuccess(
            gameSdkConfigService?.loginWay,
            LoginPlatformUtil.getPlatformNameByUserType(result?.userType ?: 0),
            result?.isFromPassport ?: false
        )
        callback?.onSuccess(result)
    }

    private fun handleFailure(error: LatestUserInfoForCloudGame?) {
        // Report the failed cloud info request
        AppLogEventUtils.sendLoginCloudInfoRequestFail(error?.gsdkError)
        callback?.onFailed(error)
    }

}
