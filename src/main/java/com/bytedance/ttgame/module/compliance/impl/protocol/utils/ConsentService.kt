/*
 * Holds one consent service, built by ConsentSdkFactory on the first getConsentService call and
 * reused by every later call.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.utils

import com.ss.android.ugc.aweme.pns.consentapi.IPNSConsentService

internal object ConsentService {

    private val consentServiceLazy by lazy(ConsentSdkFactory)

    fun getConsentService(): IPNSConsentService = consentServiceLazy
}
