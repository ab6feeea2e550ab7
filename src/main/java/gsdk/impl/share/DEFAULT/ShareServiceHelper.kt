/*
 * Helpers for the share channels: lookup and init of each channel service, routing of activity
 * results, and a fixed error for channels that are not imported. Each channel service is looked up
 * through ModuleManager when needed, and the result is not kept.
 */
package gsdk.impl.share.DEFAULT

import android.app.Activity
import android.content.Intent

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.share.IFacebookShareService
import com.bytedance.ttgame.module.share.ITiktokShareService
import com.bytedance.ttgame.module.share.ITwitterShareService
import com.bytedance.ttgame.module.share.api.ISystemShareService
import com.bytedance.ttgame.module.share.api.entity.TTShareModel
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType

object ShareServiceHelper {

    /**
     * Each channel is initialised on its own, so a channel whose service is not registered is
     * skipped and the others still run.
     */
    @JvmStatic
    fun initShareModules() {
        (ModuleManager.getService(ITiktokShareService::class.java) as ITiktokShareService?)?.initTiktokShareModule()
        (ModuleManager.getService(IFacebookShareService::class.java) as IFacebookShareService?)?.initFacebookShareModule()
        (ModuleManager.getService(ITwitterShareService::class.java) as ITwitterShareService?)?.initTwitterShareModule()
        (ModuleManager.getService(ISystemShareService::class.java) as ISystemShareService?)?.initSystemShareModule()
    }

    @JvmStatic
    fun dispatchShareResult(
        shareChannel: TTShareItemType,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only Facebook results are forwarded, to the Facebook share service if it is registered;
        // results for all other channels end here.
        when (shareChannel) {
            TTShareItemType.FACEBOOK -> (ModuleManager.getService(IFacebookShareService::class.java) as IFacebookShareService?)?.handleShareResult(requestCode, resultCode, data)
            else -> Unit
        }
    }

    @JvmStatic
    fun createChannelNotImportedError(
        activity: Activity,
        ttShareModel: TTShareModel
    ): GSDKError {
        // Each call returns a new GSDKError with the fixed code -410014, whatever the activity and
        // model are.
        return GSDKError(
            -410014,
            "channel not imported"
        )
    }

    // No-op.
    @JvmStatic
    fun releaseShareModules() {}
}
