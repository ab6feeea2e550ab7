/*
 * Supplies the video player's common parameters (channel, device id, app id, version and region
 * flag) by reading them from the main internal service. The service is fetched once per instance,
 * and every getter tolerates its absence by returning null, or 0 for the version code. Subclasses
 * must still provide the remaining members of CommonParamsProvider.
 */
package gsdk.impl.gamevideoplayer.DEFAULT

import android.content.Context
import android.content.pm.PackageManager
import com.bytedance.gmvideoplayer.core.common.CommonParamsProvider
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService

abstract class AppInfoProvider : CommonParamsProvider {
    /**
     * Nullable, so each getter below degrades to null or 0 when the service is not registered.
     */
    private val mainService: IMainInternalService? = ModuleManager.getService(IMainInternalService::class.java)

    /**
     * A non-empty channel from getPangoLinkChannel wins; a null or empty one falls back to the
     * channel in the SDK config.
     */
    override fun getChannel(): String? {
        val context = mainService?.appContext
        val tmpChannel = mainService?.getPangoLinkChannel(context)
        //优先pangolink渠道，否则使用配置中的渠道
        return if (!tmpChannel.isNullOrEmpty()) {
            tmpChannel
        } else mainService?.sdkConfig?.channel
    }

    override fun getDeviceId(): String? {
        return mainService?.deviceId
    }

    override fun getHostAid(): String? {
        return mainService?.sdkConfig?.appId
    }

    /**
     * Each call queries the package manager again; with no context, or when the package is not
     * found, the result is 0.
     */
    override fun getUpdateVersionCode(): Int {
        return mainService?.appContext?.let { queryPackageVersion(it).second } ?: 0
    }

    override fun getAppVersion(): String? {
        return mainService?.appContext?.let { queryPackageVersion(it).first }
    }

    override fun isOverseas(): Boolean {
        return isCnFlavor()
    }

    /**
     * Returns the version name and code as a pair, or null and 0 when the package lookup throws
     * NameNotFoundException.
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
