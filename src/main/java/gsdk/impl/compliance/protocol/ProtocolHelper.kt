/*
 * Groups stateless helpers for the protocol module, each looking up the services it needs in
 * ModuleManager at call time. The dialog helpers post one protocol event, and one of them also
 * dismisses dialogs. The info helpers build a device and SDK string, read a cached UI switch,
 * assemble DG info as JSON and read a stored policy code.
 */
package gsdk.impl.compliance.protocol

import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.sdk.module.ui.clearAllDialog
import org.json.JSONObject

/**
 * 协议模块的辅助方法：弹窗清理、设备/SDK 信息与策略码读取。
 */
object ProtocolHelper {
    fun clearAllDialogs() {
        // The event is posted before clearAllDialog runs; resetDialogFlag posts the same event
        // without dismissing anything.
        ProtocolEventPublisher.postEvent(-102801, 19, "", 4)
        clearAllDialog()
    }

    fun resetDialogFlag() {
        ProtocolEventPublisher.postEvent(-102801, 19, "", 4)
    }

    fun getDeviceSdkInfo(): String {
        // I18n flavor builds report the global SDK version and other builds the plain one. Both
        // paths throw if the config service is absent.
        val sdkVersion = if (isI18nFlavor()) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
        } else {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        }
        val service = ModuleManager.getService(IMainInternalService::class.java)
        return String.format(
            "did:%s,sdkVersion:%s",
            service?.deviceId,
            sdkVersion
        )
    }

    fun isDeviceCommonInfoShown(): Boolean {
        val cache = ModuleManager.getService(ICacheService::class.java)
        // If the cache service or the gsdk_middleware object is null, the result is false. If the
        // object exists but lacks the key, the optBoolean default makes it true.
        val deviceCommonInfoSwitch = cache?.optJsonObject("gsdk_middleware")
            ?.optBoolean("device_gsdk_common_info_show_ui", true) ?: false
        ModuleManager.getService(IGLogService::class.java)!!.d(
            "compliance_device_gsdk_common_info_show_ui_settings_value",
            deviceCommonInfoSwitch.toString()
        )
        return deviceCommonInfoSwitch
    }

    fun getDeviceGsdkInfo(): JSONObject? {
        val commonInfo = ModuleManager.getService(IGLogService::class.java)?.dgInfoShowInUI
        val dgModuleInfo = ModuleManager.getService(IGLogService::class.java)?.getDGModuleInfo(
            true,
            null
        )
        // putOpt ignores a null value, so dynamic_info is simply left out when the module info is
        // null.
        commonInfo?.putOpt("dynamic_info", dgModuleInfo)
        return commonInfo
    }

    @JvmStatic
    fun getPolicyClientCode(): String {
        return SpUtil.getSharedPreferences(
            "policy_client_code",
            ModuleManager.getService(IMainInternalService::class.java)!!.appContext,
            ""
        )
    }
}
