/*
 * Stand-in for the TapTap sign-in service (not rebuilt): login signs in the player logged in to
 * the SDK, under a TapTap open id made from that player's SDK open id; with no player logged in,
 * login fails. Nothing else signs in (a test's own call may set openId).
 */
package com.taptap.payment.protocol.utils

import android.app.Activity
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import org.json.JSONObject

object TapPaymentLoginUtils {

    @Volatile
    @get:JvmName("openIdOrNull")
    var openId: String? = null

    // the signed-in player's open id; empty while no one is signed in
    fun getOpenId(): String = openId ?: ""

    fun hasLogin(): Boolean = openId != null

    fun login(activity: Activity?, callback: TapTapCallback<String>) {
        val account = ModuleManager.getService(IAccountService::class.java)
        val player = if (account?.isLogin == true) account.getSdkOpenId(activity) else null
        if (player.isNullOrEmpty()) {
            callback.onFail(TapTapException(-1, "no player is logged in"))
            return
        }
        val id = "tap_$player"
        openId = id
        callback.onSuccess(JSONObject().put("openid", id).toString())
    }
}
