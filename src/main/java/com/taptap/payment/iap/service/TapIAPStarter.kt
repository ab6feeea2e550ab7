/*
 * Process-wide holder that keeps the context and client ID from the first init call, while any
 * later call only logs and leaves those first values unchanged.
 */
package com.taptap.payment.iap.service

import android.content.Context

import com.taptap.sdk.kit.internal.TapLogger

import java.lang.ref.WeakReference

internal object TapIAPStarter {

    /**
     * Held weakly, so get() returns null before init and may also return null later.
     */
    var context: WeakReference<Context> = WeakReference(null)

    var clientId: String = ""
        private set

    @Volatile
    private var hasInited = false

    fun init(context: Context, clientId: String) {
        if (hasInited) {
            TapLogger.logd(TAG, "TapPaymentInternal has been inited")
            return
        }
        hasInited = true
        this.context = WeakReference(context)
        this.clientId = clientId
    }

    fun hasInited() = hasInited

    const val TAG = "TapIAPInternal"
}
