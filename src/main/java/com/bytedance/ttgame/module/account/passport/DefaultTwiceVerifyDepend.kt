/*
 * Supplies fixed answers for an external verification dependency. Most of the overrides do
 * nothing. One returns the account base URL, and another chooses a verification endpoint by server
 * region.
 */
package com.bytedance.ttgame.module.account.passport

import android.app.Activity
import com.bytedance.bdturing.twiceverify.b
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.net.IRetrofitService

class DefaultTwiceVerifyDepend : b {

    override fun a() {}
    override fun a(activity: Activity, str: String) {}
    override fun a(params: HashMap<String, String>?, callback: b.a_2?) {}
    /**
     * Falls back to an empty string when the retrofit service or its URL is missing.
     */
    override fun b() = ModuleManager.getService<IRetrofitService>(IRetrofitService::class.java)?.accountBsdkUrl ?: ""
    override fun b(params: HashMap<String, String>?, callback: b.a_2?) {}
    override fun c(): String {
        val sdkConfig = ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java)?.sdkConfig
        // Region value 20 picks the first endpoint; a missing config or any other region gets the
        // second.
        if (sdkConfig != null && sdkConfig.serverRegion == 20) {
            return "https://verification-va.sdkhost.example/verifycenter/authentication"
        }
        return "https://verify-sg.sdkhost.example/verifycenter/authentication"
    }

}
