package com.bytedance.game.showmaker.api.core.model

import androidx.annotation.Keep

/**
 * Result callback: a success value, or an error code and message
 */
@Keep
interface IIndieCallback<T> {
    /**
     * Called with the result value on success.
     */
    fun onSuccess(result: T)

    /**
     * Called on failure with an error code and an optional message.
     */
    fun onFailed(code: Int, errorMessage: String?)
}
