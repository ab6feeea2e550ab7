package gsdk.impl.pay.DEFAULT

import com.bytedance.ttgame.base.GSDKError

/**
 * Callback with a success and an error path; the success method is named onSuccess2, so
 * implementers must override that name.
 */
interface PayCallback<T> {
    fun onSuccess2(result: @JvmSuppressWildcards T)
    fun onError(error: GSDKError)
}
