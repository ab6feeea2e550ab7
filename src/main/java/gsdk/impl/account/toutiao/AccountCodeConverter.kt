/*
 * Builds an SDK account-code result from a server response and checks whether the server code is
 * one of two listed values.
 */
package gsdk.impl.account.toutiao

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.account.toutiao.account.api.TTAccountCodeResult

fun AccountCodeResponse.toAccountCodeResult(errorCode: Int): TTAccountCodeResult {
    // The caller's errorCode and the server's code and message go into the GSDKError, and a null
    // data block yields an empty account code.
    return TTAccountCodeResult(
        GSDKError(errorCode, message, code, message),
        data?.accountCode ?: ""
    )
}

fun AccountCodeResponse.isKnownErrorCode(): Boolean {
    return this.code == -30001 || this.code == -30002
}
