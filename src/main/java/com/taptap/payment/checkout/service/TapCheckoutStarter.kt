/*
 * Holds the checkout module's process-wide context and client id, which only the first init call
 * sets; later calls only log and return.
 */
package com.taptap.payment.checkout.service

import android.content.Context
import com.taptap.sdk.kit.internal.TapLogger
import java.lang.ref.WeakReference

internal object TapCheckoutStarter {

    const val TAG = "TapCheckoutInternal"

    /**
     * Held weakly so the context can be collected; readers must handle a cleared reference.
     */
    var context: WeakReference<Context> = WeakReference(null)

    internal var clientId: String? = ""

    @Volatile
    private var hasInited = false

    fun hasInited(): Boolean = hasInited

    fun init(context: Context, clientId: String) {
        if (hasInited) {
            TapLogger.logd(TAG, "TapPaymentInternal has been inited")
            return
        }
        hasInited = true

        this.context = WeakReference(context)
        TapCheckoutStarter.clientId = clientId

    }
}
