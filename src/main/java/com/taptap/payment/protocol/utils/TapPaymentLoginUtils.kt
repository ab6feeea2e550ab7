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
    var openId: String? = null

    fun hasLogin(): Boolean = openId != null

    fun login(activity: Activity?, callback: TapTapCallback<String>) {
        callback.onFail(TapTapException(-1, "TapTap sign-in is not available"))
    }
}
