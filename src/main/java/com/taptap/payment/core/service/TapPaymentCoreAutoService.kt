package com.taptap.payment.core.service

import android.content.Context
import com.taptap.payment.core.net.impl.PaymentSDKNetImpl
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.service.ITapAutoService

class TapPaymentCoreAutoService : ITapAutoService {
  
  /**
   * Name under which this module is registered with the SDK.
   */
  override fun getModuleName(): String = "TapTapPaymentCore"
  
  /**
   * This module has no options of its own.
   * @return always null
   */
  override fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? {
    return null
  }
  
  /**
   * @param context context whose application context is handed to the starter
   * @param baseOptions options of the TapTap core, provides the client id
   * @param pspOptions Options of the PSP
   * @return always true
   */
  override fun init(
    context: Context,
    baseOptions: TapTapSdkBaseOptions,
    pspOptions: ITapTapOptionsInternal?,
  ): Boolean {
    // The base implementation runs before the payment starter is initialised.
    super.init(context, baseOptions, pspOptions)
    // The application context is passed so the starter's reference does not hold an activity; a
    // repeated call is ignored by the starter.
    TapPaymentCoreStarter.init(context.applicationContext, baseOptions.clientId, PaymentSDKNetImpl())
    return true
  }
  
  /**
   * @param eventType to define the operation to execute in the service
   * @param dataMap to contain extra parameters for relative operation
   */
  override fun execute(
    context: Context?,
    eventType: String?,
    dataMap: Map<String, Any>?,
  ): Any? {
    // No events of its own; every event goes to the default handling.
    return super.execute(context, eventType, dataMap)
  }
}
