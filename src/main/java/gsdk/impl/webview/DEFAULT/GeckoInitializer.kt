/*
 * Starts Gecko once the SDK core service supplies both an app context and a server region: it
 * configures and initializes GsdkGeckoManager, asks it to sync channels, then installs a new
 * FalconXConfigurator as WebViewService.resourceProvider. If either the context or the region is
 * null, nothing after the debug log runs, so no sync happens and resourceProvider keeps its
 * earlier value.
 */
package gsdk.impl.webview.DEFAULT

import com.bytedance.ttgame.gecko.GsdkGeckoConfig
import com.bytedance.ttgame.gecko.GsdkGeckoManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.webview.WebViewService

internal object GeckoInitializer {
    fun initGecko() {
        WebViewService.logger?.d("gsdk_webview_service", "initGecko")
        SdkInfoProvider.getAppContext()?.let { appContext ->
            GsdkGeckoManager.getInstance(appContext).enableGeckoLog()
            // Region is null when the core service or its sdkConfig is missing, which skips all
            // setup below.
            SdkInfoProvider.getServerRegion()?.let { region ->
                val initBuilder = GsdkGeckoManager.InitBuilder()
                initBuilder.apply {
                    // 参数设置
                    did(SdkInfoProvider.getDeviceId())
                    gsdkVersion(SdkInfoProvider.getSdkVersion())
                    region(region)
                    isSandbox(SdkInfoProvider.isSandbox())
                    isBoe(SdkInfoProvider.isBoe())
                    // toLong throws NumberFormatException for a non-numeric app id, and getAppId
                    // itself throws if the service or config is absent.
                    appId(SdkInfoProvider.getAppId().toLong())
                    serverRegion(region)
                }
                // Read again from the core service; -1 is used only if the service or its
                // sdkConfig is absent at this moment.
                GsdkGeckoConfig.serverRegion = ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.serverRegion ?: -1 // 静态变量

                //初始化 Gecko 服务
                GsdkGeckoManager.getInstance(appContext).init(initBuilder)

                // Stays empty unless the core service reports debug and the env is sandbox, when
                // one channel is added; an empty list is still passed to the sync call.
                val needSyncChannel = ArrayList<String>()
                if (SdkInfoProvider.isDebug(appContext)) {
                    if (SdkInfoProvider.isSandbox()) {
                        needSyncChannel.add("g-marketing-assets-sg")
                    }
                }

                GsdkGeckoManager.getInstance(appContext).syncGeckoChannels(needSyncChannel, null, GeckoSyncLogListener(), null)

                // Created after Gecko init and sync are requested, replacing any earlier provider
                // on each call.
                WebViewService.resourceProvider = FalconXConfigurator()
                WebViewService.resourceProvider?.initFalconX(appContext)
            }
        }
    }
}
