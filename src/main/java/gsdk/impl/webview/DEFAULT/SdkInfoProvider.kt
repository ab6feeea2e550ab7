/*
 * Reads SDK identity and environment values from services looked up through ModuleManager on every
 * call, with nothing cached. Most getters turn a missing service into an empty string, false or
 * null, but getAppId, getChannel and getSdkVersion use !! and throw NullPointerException when
 * their service or config is absent.
 */
package gsdk.impl.webview.DEFAULT

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService

object SdkInfoProvider {
    fun getInstallId(): String {
        val service = ModuleManager.getService(ICoreInternalService::class.java)
        return if (service != null) {
            service.installId
        } else {
            ""
        }
    }
    fun getDeviceId(): String {
        return ModuleManager.getService(ICoreInternalService::class.java)?.deviceId ?: ""
    }
    /**
     * env is lowercased before comparing, so BOE or Boe also count; a null env gives false.
     */
    fun isBoe(): Boolean {
        return ModuleManager.getService(ICoreInternalService::class.java)?.env?.lowercase() == "boe"
    }
    fun isSandbox(): Boolean {
        return ModuleManager.getService(ICoreInternalService::class.java)?.env?.lowercase() == "sandbox"
    }
    fun getAppId(): String {
        return ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig!!.appId
    }
    fun getChannel(): String {
        return ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig!!.channel
    }
    fun getSdkVersion(): String {
        return ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
    }
    /**
     * context is not used; the flag comes only from the core service and is false when that
     * service is missing.
     */
    fun isDebug(context: Context): Boolean {
        return ModuleManager.getService(ICoreInternalService::class.java)?.isDebug ?: false
    }
    fun getAppContext(): Context? {
        return ModuleManager.getService(ICoreInternalService::class.java)?.appContext
    }
    /**
     * Null when either the service or its sdkConfig is missing; GeckoInitializer skips its setup
     * in that case.
     */
    fun getServerRegion(): Int? {
        return ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.serverRegion
    }
}
