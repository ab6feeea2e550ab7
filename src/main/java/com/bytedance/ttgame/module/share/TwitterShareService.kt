/*
 * Implements the Twitter share service. Initialisation registers the Twitter share bridge with the
 * React Native engine service, skips registration when that service is missing, and has
 * ModuleApiMonitor record entry and exit.
 */
package com.bytedance.ttgame.module.share

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService

class TwitterShareService:ITwitterShareService {
    @JvmField val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()
    override fun initTwitterShareModule() {
        moduleApiMonitor.onApiEnter("share:impl:twitter","com.bytedance.ttgame.module.share.ITwitterShareService","com.bytedance.ttgame.module.share.TwitterShareService","initTwitterShareModule",arrayOf(),"void")
        // The bridge class is written fully qualified because it has the same simple name as this
        // class.
        ModuleManager.getService(
            IRNEngineService::class.java
        )?.registerRNAPI(gsdk.impl.share.twitter.TwitterShareService())
        moduleApiMonitor.onApiExit("share:impl:twitter","com.bytedance.ttgame.module.share.ITwitterShareService","com.bytedance.ttgame.module.share.TwitterShareService","initTwitterShareModule",arrayOf(),"void")
    }
}
