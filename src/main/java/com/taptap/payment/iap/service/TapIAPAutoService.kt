/*
 * SDK module service that, on init, hands the application context and client ID to TapIAPStarter
 * and reports success, leaving execute to the interface default.
 */
package com.taptap.payment.iap.service

import android.content.Context

import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService

class TapIAPAutoService : ITapAutoService {
    override fun init(
        context: Context,
        baseOptions: TapTapSdkBaseOptions,
        options: ITapTapOptionsInternal?,
    ): Boolean {
        super.init(context, baseOptions, options)
        // Passes the application context instead of the given context, so the stored reference is
        // not tied to a single Activity.
        TapIAPStarter.init(context.applicationContext, baseOptions.clientId)
        return true
    }

    override fun getModuleName(): String {
        return "TapTapPaymentIAP"
    }

    /**
     * String options are not parsed; this always returns null.
     */
    override fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? {
        return null
    }

    override fun execute(
        context: Context?,
        apiMethod: String?,
        params: Map<String, Any>?,
    ): Any? {
        return super.execute(context, apiMethod, params)
    }
}
