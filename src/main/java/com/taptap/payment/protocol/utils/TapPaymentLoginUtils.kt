/*
 * The TapTap sign-in service is not rebuilt. No player is signed in unless openId is set (a test's
 * own call); login fails.
 */
package com.taptap.payment.protocol.utils

import android.app.Activity
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException

object TapPaymentLoginUtils {

    @Volatile
    @get:JvmName("openIdOrNull")
    var openId: String? = null

    // the signed-in player's open id; empty while no one is signed in
    fun getOpenId(): String = openId ?: ""

    fun hasLogin(): Boolean = openId != null

    fun login(activity: Activity?, callback: TapTapCallback<String>) {
        callback.onFail(TapTapException(-1, "TapTap sign-in is not available"))
    }
}
