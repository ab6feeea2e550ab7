package gsdk.impl.gamevideoplayer.DEFAULT

import android.content.Context
import android.content.pm.PackageManager
import com.bytedance.gmvideoplayer.core.common.b
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

abstract class AppInfoProvider : b {
    private val mainService: IMainInternalService? = ModuleManager.getService(IMainInternalService::class.java)

    /**
     * A non-empty PangoLink channel wins; otherwise the configured channel, or null when the main
     * service is missing.
     */
    override fun c(): String? {
        val context = mainService?.appContext
        val tmpChannel = mainService?.getPangoLinkChannel(context)
        //优先pangolink渠道，否则使用配置中的渠道
        return if (!tmpChannel.isNullOrEmpty()) {
            tmpChannel
        } else mainService?.sdkConfig?.channel
    }

    override fun a(): String? {
        return mainService?.deviceId
    }

    override fun b(): String? {
        return mainService?.sdkConfig?.appId
    }

    /**
     * Falls back to 0 when the service or context is missing or the package lookup fails.
     */
    override fun e(): Int {
        return mainService?.appContext?.let { queryPackageVersion(it).second } ?: 0
    }

    override fun d(): String? {
        return mainService?.appContext?.let { queryPackageVersion(it).first }
    }

    override fun f(): Boolean {
        return isCnFlavor()
    }

    /**
     * Returns versionName paired with versionCode; on lookup failure returns null and 0.
     */
    private fun queryPackageVersion(context: Context): Pair<String?, Int> {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName to packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null to 0
        }
    }
}
