/*
 * Registers the checkout module with the SDK's auto-service mechanism. init passes the application
 * context and client id to TapCheckoutStarter and always reports success, and no options are ever
 * parsed from a string.
 */
package com.taptap.payment.checkout.service

import android.content.Context
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService

internal class TapCheckoutAutoService : ITapAutoService {
    override fun getModuleName(): String = "TapTapPaymentCheckout"

    override fun init(
        context: Context,
        baseOptions: TapTapSdkBaseOptions,
        options: ITapTapOptionsInternal?,
    ): Boolean {
        super.init(context, baseOptions, options)
        TapCheckoutStarter.init(context.applicationContext, baseOptions.clientId)

        return true
    }

    override fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? = null
}
