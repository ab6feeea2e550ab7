/*
 * Holds process-wide payment core state: a weakly held context, the client id and a one-time init
 * flag. init must run before the helpers are useful. It stores the context and client id, then
 * initializes the coroutine scope, tracking and TapTapPayment in that order. The helpers read the
 * weak context on each call and fall back to "unknown" once it is cleared.
 */
package com.taptap.payment.core.service

import android.content.Context
import android.net.Uri
import android.os.Process
import com.taptap.payment.core.api.TapTapPayment
import com.taptap.payment.core.net.IPaymentNetExternal
import com.taptap.payment.core.utils.PaymentCoroutineScope
import com.taptap.payment.protocol.track.PaymentTrackManager
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import java.lang.ref.WeakReference

object TapPaymentCoreStarter {

    internal const val TAG = "TapPaymentInternal"

    var context: WeakReference<Context?> = WeakReference(null)

    private var clientId = ""

    @Volatile
    private var hasInit = false


    fun hasInit(): Boolean {
        return hasInit
    }

    fun currentContext(): Context? {
        return context.get()
    }


    fun getPackageName(): String {
        return currentContext()?.packageName ?: "unknown"
    }

    fun getDeviceID(): String {
        return context.get()?.let { TapIdentifierUtil.getDeviceId(it) } ?: "unknown"
    }

    fun init(context: Context, clientId: String, paymentNetExternal: IPaymentNetExternal) {
        // Repeat calls return here, so the first context, client id and network implementation
        // stay in effect.
        if (hasInit) {
            TapLogger.logd(TAG, "TapPaymentInternal has been inited")
            return
        }
        hasInit = true

        this.context = WeakReference(context)
        this.clientId = clientId

        PaymentCoroutineScope.init()
        PaymentTrackManager.init()
        TapTapPayment.init(context, paymentNetExternal)

    }

    /**
     * Lazy, so the package name is taken on first access; if the context is already cleared, the
     * authority becomes "null.tap_config.provider" and is cached.
     */
    private val TAP_SDK_CONFIG_PROVIDER_URI: Uri by lazy(mode = LazyThreadSafetyMode.NONE) {
        Uri.parse("content://" + context.get()?.packageName + ".tap_config.provider")
    }

    internal val PAYMENT_PROVIDER_URI: Uri by lazy(mode = LazyThreadSafetyMode.NONE) {
        Uri.parse("content://" + context.get()?.packageName + ".tap_payment.provider")
    }

    // Queried once from the payment content provider; 0 when unavailable
    val api: Int by lazy {
        // Stays 0 when the cursor is null, has no rows or lacks a "data" column; lazy caches the
        // result for the process.
        var api = 0
        val cursor = context.get()?.contentResolver?.query(
            PAYMENT_PROVIDER_URI.buildUpon().appendPath("api").build(), null, null, null, null
        )
        if (cursor != null) {
            cursor.use {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex("data")
                    if (index >= 0) {
                        api = cursor.getInt(index)

                    }
                } else {
                    TapLogger.logd(TAG, "pid:" + Process.myPid() + ":Get api No Records Found")
                }
            }
        } else {
            TapLogger.loge(TAG, "api cursor is null")
        }
        api
    }

}
