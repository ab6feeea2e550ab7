/*
 * Implements the TikTok share service. Initialisation registers the SDK's TikTokShareService
 * bridge with the React Native engine service, does nothing if that service is absent, and is
 * wrapped in ModuleApiMonitor enter and exit records.
 */
package com.bytedance.ttgame.module.share

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService

import gsdk.impl.share.tiktok.TikTokShareService

class TiktokShareService: ITiktokShareService {
    @JvmField val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()
    override fun initTiktokShareModule() {
        moduleApiMonitor.onApiEnter("share:impl:tiktok","com.bytedance.ttgame.module.share.ITiktokShareService","com.bytedance.ttgame.module.share.TiktokShareService","initTiktokShareModule",arrayOf(),"void")
        // The registered object is the imported gsdk TikTokShareService, a different class from
        // this one despite the near-identical name.
        ModuleManager.getService(
            IRNEngineService::class.java
        )?.registerRNAPI(TikTokShareService())
        moduleApiMonitor.onApiExit("share:impl:tiktok","com.bytedance.ttgame.module.share.ITiktokShareService","com.bytedance.ttgame.module.share.TiktokShareService","initTiktokShareModule",arrayOf(),"void")
    }
}
