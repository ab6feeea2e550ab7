/*
 * Supplies the user type and ID from the account service's stored userInfo, returning empty
 * strings when there is no user.
 */
package com.bytedance.ttgame.module.account

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.platform.api.LoginPlatformUtil

class TTBsdkUserInfoContext : BsdkUserInfoContext {
    /**
     * 获取曾经登陆过的账号 PlatformName
     */
    override fun getUserType(): String {
        val ttAccountService =
            ModuleManager.getService<ITTAccountService>(ITTAccountService::class.java)!!
        val userInfo = ttAccountService.userInfo

        return if (userInfo == null) {
            ""
        } else {
            LoginPlatformUtil.getPlatformNameByUserType(userInfo.userType)
        }
    }

    /**
     * 获取曾经登陆过的账号 UserId
     */
    override fun getUserId(): String {
        val ttAccountService =
            ModuleManager.getService<ITTAccountService>(ITTAccountService::class.java)!!
        val userInfo = ttAccountService.userInfo

        // A null userInfo or a null userId yields an empty string; otherwise the ID's toString
        // text is returned.
        return userInfo?.userId?.toString() ?: ""
    }


}
