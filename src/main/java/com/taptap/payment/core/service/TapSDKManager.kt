/*
 * Answers ITapSDKManager queries by delegating to TapPaymentCoreStarter, so results follow its
 * stored weak context.
 */
package com.taptap.payment.core.service

import android.content.Context
import com.taptap.payment.protocol.ITapSDKManager

internal class TapSDKManager : ITapSDKManager {
  override fun getContext(): Context? = TapPaymentCoreStarter.currentContext()
  override fun geDeviceID(): String? = TapPaymentCoreStarter.getDeviceID()
  override fun getPackageName(): String = TapPaymentCoreStarter.getPackageName()
}
