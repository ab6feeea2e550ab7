/*
 * The answer of an SDK call.
 */
package com.taptap.sdk.kit.internal.callback

import com.taptap.sdk.kit.internal.exception.TapTapException

interface TapTapCallback<T> {
    fun onSuccess(result: T)

    /**
     * A failure arrives as a TapTapException that carries a numeric code.
     */
    fun onFail(exception: TapTapException)

    // the player closed the sign-in; nothing to do by default
    fun onCancel() {}
}
