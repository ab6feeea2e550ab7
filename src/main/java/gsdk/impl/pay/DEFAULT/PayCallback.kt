package gsdk.impl.pay.DEFAULT

import com.bytedance.ttgame.base.GSDKError

/**
 * Callback with a success and an error path.
 */
interface PayCallback<T> {
    fun onSuccess(result: @JvmSuppressWildcards T)
    fun onError(error: GSDKError)
}
