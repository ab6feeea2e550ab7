/*
 * Supplies a new IRetrofit on every call and can be used as a function value. The base address is
 * a fixed host when MediaUploadService.mIsBoe is set, and the channel server URL otherwise.
 */
package com.bytedance.ttgame.module.mediaupload

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofit
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

internal object RetrofitProvider : () -> IRetrofit {
    override fun invoke(): IRetrofit {
        return createRetrofit()
    }

    fun createRetrofit(): IRetrofit {
        val url = if (MediaUploadService.mIsBoe) "https://gimage-sg.example/" else ChannelConstants.GSDK_SERVER_URL
        // Throws if no IRetrofitService is registered.
        return ModuleManager.getService(IRetrofitService::class.java)!!.createNewRetrofit(url)
    }

}
