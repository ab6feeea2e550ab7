/*
 * Builds the consent SDK service. A Retrofit-backed IConsentApi for the GSDK server URL, a new
 * PnsConsentStore and the app id from the main service's SDK config are passed to initConsentSDK
 * on a fresh PNSConsentServiceImpl.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.utils

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttnet.utils.RetrofitUtils
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi
import com.ss.android.ugc.aweme.pns.consentcore.PNSConsentServiceImpl
import gsdk.impl.compliance.protocol.PnsConsentStore
import gsdk.impl.compliance.protocol.ProtocolLog

/**
 * Because it is a function object, it can be handed straight to lazy(), as ConsentService does.
 */
internal object ConsentSdkFactory : () -> PNSConsentServiceImpl {

    override fun invoke(): PNSConsentServiceImpl {
        return createConsentSdk()
    }

    private fun createConsentSdk(): PNSConsentServiceImpl {
        ProtocolLog.debug("ConsentService", ": ${ChannelConstants.GSDK_SERVER_URL}")
        // IConsentApi bound to the server URL; answers are read as JSON.
        val retrofit = RetrofitUtils.createService(ChannelConstants.GSDK_SERVER_URL, IConsentApi::class.java)

        return PNSConsentServiceImpl().apply {
            // The two !! operators throw NullPointerException if IMainInternalService is not
            // registered or has no sdkConfig, so creation fails instead of initializing without an
            // app id.
            initConsentSDK(
                    retrofit, PnsConsentStore(), ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig!!.appId
            )
        }
    }
}
