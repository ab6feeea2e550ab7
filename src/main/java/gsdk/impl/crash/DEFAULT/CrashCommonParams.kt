/*
 * Supplies the crash library, through ICommonParams, with the app and user identifiers it attaches
 * to reports. getCommonParams merges the app-log common parameters with the patch version and
 * SDK-config values, and later keys overwrite earlier ones of the same name. The other getters
 * read device, user and session ids from SDK services on each call.
 */
package gsdk.impl.crash.DEFAULT

import android.text.TextUtils

import com.bytedance.crash.ICommonParams
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.applog.IAppLogService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil

import java.util.HashMap

import timber.log.Timber

class CrashCommonParams : ICommonParams {
    override fun getCommonParams(): Map<String, Any> {
        val result: MutableMap<String, Any> = HashMap()
        val appLogService = ModuleManager.getService<IAppLogService>(IAppLogService::class.java)
        // This is filled first, so aid, update_version_code, app_name and channel written below
        // replace whatever the app-log service put under those keys.
        appLogService?.putCommonParams(result, true)
        result["gm_patch_version"] = SpUtil.getSharedPreferences(
            "gm_patch_version",
            ModuleManager.getService<ICoreInternalService>(
                ICoreInternalService::class.java
            )?.appContext
        )
        val iCoreInternalService = ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java);
        if (iCoreInternalService != null) {
            val sdkConfig = iCoreInternalService.sdkConfig
            if (sdkConfig != null) {
                result["aid"] = resolveAid()
                var versionCode = sdkConfig.updateVersionCode
                // An update version code of 0 falls back to the installed app's version code, read
                // through the app context.
                if (versionCode == 0) versionCode  = AppInfoUtil.getAppVersionCode(
                    ModuleManager.getService<ICoreInternalService>(
                        ICoreInternalService::class.java
                    )?.appContext
                )
                result["update_version_code"] = versionCode.toString();
                result["app_name"] = sdkConfig.appName;
                result["channel"] = sdkConfig.channel;
            }
        }
        return HashMap(result)
    }

    /**
     * Picks the aid by precedence: gpmId, then gameId, then appId. For example, with gpmId empty
     * and gameId "123", "123" is used. The !! expects the caller to have already found the core
     * service non-null.
     */
    private fun resolveAid(): String {
        val coreService = ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!;
        val configService = coreService.sdkConfig;
        var aid = configService.appId;
        if (!TextUtils.isEmpty(configService.gpmId)) {
            aid = configService.gpmId
        } else if (!TextUtils.isEmpty(configService.gameId)) {
            aid = configService.gameId
        }
        return aid;
    }

    /**
     * A missing service or a null device id yields an empty string.
     */
    override fun getDeviceId(): String {
        val deviceId = ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)?.deviceId
        return deviceId ?: ""
    }

    /**
     * A uniqueId that does not parse as a Long, such as "abc", is logged and 0 is returned
     * instead.
     */
    override fun getUserId(): Long {
        try {
            val sdkConfig = ModuleManager.getService<IGameSdkConfigService>(IGameSdkConfigService::class.java)
            return sdkConfig!!.uniqueId.toLong()
        } catch (e: NumberFormatException) {
            Timber.e("npth get uid error: ${e.message}")
        }
        return 0
    }

    override fun getSessionId(): String {
        return ModuleManager.getService<ICoreInternalService>(ICoreInternalService::class.java)!!.applogSession
    }

    override fun getPatchInfo(): List<String>? {
        return null
    }

    override fun getPluginInfo(): Map<String, Int>? {
        return null
    }
}
