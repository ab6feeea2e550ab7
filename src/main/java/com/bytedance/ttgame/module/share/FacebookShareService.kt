/*
 * Implements the Facebook share service. Initialisation registers a Facebook share bridge with the
 * React Native engine service when that service is available. Activity results are handed to a
 * newly created FacebookResultRouter. Both public methods are wrapped in ModuleApiMonitor enter
 * and exit calls that name the module, interface, class, method, parameter types and return type.
 */
package com.bytedance.ttgame.module.share

import android.content.Intent

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.rn.api.IRNEngineService

import gsdk.impl.share.facebook.FacebookResultRouter
import gsdk.impl.share.facebook.FacebookShareBridge

class FacebookShareService:IFacebookShareService {
    /**
     * There is one monitor per service instance, and JvmField exposes it to Java as a plain field
     * without a getter.
     */
    @JvmField val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()
    override fun initFacebookShareModule() {
        moduleApiMonitor.onApiEnter("share:impl:facebook","com.bytedance.ttgame.module.share.IFacebookShareService","com.bytedance.ttgame.module.share.FacebookShareService","initFacebookShareModule",arrayOf(),"void")
        // If no RN engine service is registered, the safe call skips registration without raising
        // an error.
        ModuleManager.getService(
            IRNEngineService::class.java
        )?.registerRNAPI(FacebookShareBridge())
        moduleApiMonitor.onApiExit("share:impl:facebook","com.bytedance.ttgame.module.share.IFacebookShareService","com.bytedance.ttgame.module.share.FacebookShareService","initFacebookShareModule",arrayOf(),"void")
    }

    override fun handleShareResult(requestCode: Int, resultCode: Int, data: Intent?) {
        moduleApiMonitor.onApiEnter("share:impl:facebook","com.bytedance.ttgame.module.share.IFacebookShareService","com.bytedance.ttgame.module.share.FacebookShareService","handleShareResult",arrayOf("int","int","android.content.Intent"),"void")
        // The request code, result code and Intent are forwarded unchanged, including a null
        // Intent.
        FacebookResultRouter().dispatchActivityResult(requestCode, resultCode, data);
        moduleApiMonitor.onApiExit("share:impl:facebook","com.bytedance.ttgame.module.share.IFacebookShareService","com.bytedance.ttgame.module.share.FacebookShareService","handleShareResult",arrayOf("int","int","android.content.Intent"),"void")
    }
}
