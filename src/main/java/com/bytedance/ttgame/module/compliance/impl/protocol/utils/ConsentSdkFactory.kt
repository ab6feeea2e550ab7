package com.bytedance.ttgame.module.compliance.impl.protocol.utils

import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttnet.utils.d
import com.ss.android.ugc.aweme.pns.consentapi.network.IConsentApi
import com.ss.android.ugc.aweme.pns.consentcore.PNSConsentServiceImpl
import gsdk.impl.compliance.protocol.ConsentStorageImpl
import gsdk.impl.compliance.protocol.ProtocolLog

/**
 * Implemented as a function object so it can be handed straight to lazy.
 */
internal object ConsentSdkFactory : () -> PNSConsentServiceImpl {

    override fun invoke(): PNSConsentServiceImpl {
        return createConsentSdk()
    }

    private fun createConsentSdk(): PNSConsentServiceImpl {
        // Logs the base URL that every consent request will use.
        ProtocolLog.debug("ConsentService", ": ${ChannelConstants.GSDK_SERVER_URL}")
        // The inner call builds the client on the server URL with a Gson converter; the outer call
        // binds IConsentApi to it.
        val retrofit = d.a(
                d.a(
                    ChannelConstants.GSDK_SERVER_URL,
                    null,
                    GsonConverterFactory.create(),
                    com.ss.android.ugc.aweme.pns.consentapi.network.a_2.a(),
                    null
                ), IConsentApi::class.java
        )

        // The double-bang throws if the main service or its config is missing, so the lazy holder
        // stays unset and retries on next access.
        return PNSConsentServiceImpl().apply {
            initConsentSDK(
                    retrofit, ConsentStorageImpl(), ModuleManager.getService(IMainInternalService::class.java)!!.sdkConfig!!.appId
            )
        }
    }
}
