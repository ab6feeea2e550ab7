/*
 * Collects the key-value fields attached to every openlog record. obtainGeneralProperties gathers
 * app, device and hardware facts, which TapOpenlogInner computes once and caches.
 * obtainDynamicProperties is called for each event and reads values that can change, such as free
 * storage, free memory, network state and user ids. Both return string maps that the log builders
 * copy into the record content after the caller's properties, so these keys win when names
 * collide.
 */
package com.taptap.sdk.openlog.internal

import android.content.Context
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.kit.internal.utils.PlatformXUA
import com.taptap.sdk.kit.internal.utils.localize.TapLocalizeUtil
import java.util.TimeZone
import java.util.UUID

internal object TapOpenlogParameterKit {
    private const val PARAM_PN = "TapSDK"
    private const val PARAM_TAPSDK_PROJECT = "TapSDKCore"
    /**
     * Created once, when the object is first loaded, so every record from this process carries the
     * same p_session_id.
     */
    private val sessionUUID = UUID.randomUUID().toString()

    fun obtainGeneralProperties(context: Context): Map<String, String> {
        val general = mutableMapOf<String, String>()
        // 时区
        general["timezone"] = TimeZone.getDefault().id
        // 包名
        general["app_package_name"] = context.packageName
        // 版本号
        general["app_version"] = DeviceUtils.getPackageVersion(context)
        // versionCode
        general["app_version_code"] = DeviceUtils.getPackageVersionCode(context).toString()
        // PN
        general["pn"] = PARAM_PN
        // 追踪码
        general["track_code"] = "1"
        // 平台
        general["platform"] = "Android"
        // SDK locale
        general["sdk_locale"] = TapLocalizeUtil.getPreferredLanguage().language
        // 设备id
        general["device_id"] = TapIdentifierUtil.getDeviceId(context)
        // install_uuid
        general["install_uuid"] = TapIdentifierUtil.getInstallUUID()
        // Android id
        general["android_id"] = TapIdentifierUtil.getAndroidID(context)
        // 硬件制造商
        general["dv"] = DeviceUtils.getManufacturer()
        // 设备型号
        general["md"] = DeviceUtils.getModel()
        // cpu
        general["cpu"] = DeviceUtils.getCpuInfo()
        // abi
        general["cpu_abis"] = DeviceUtils.getCpuABIS()
        // 操作系统
        general["os"] = DeviceUtils.getPlatform()
        // 操作系统版本
        general["sv"] = DeviceUtils.getOS()
        // 屏幕大小
        val deviceSize = DeviceUtils.getDeviceSize(context)
        // Numbers are stored as decimal text; for example, a size value of 1080 becomes "1080".
        general["width"] = deviceSize[0].toString()
        general["height"] = deviceSize[1].toString()
        // 硬盘大小信息
        general["total_rom"] = DeviceUtils.getDeviceTotalRom(context).toString()
        // 内存大小信息
        general["total_ram"] = DeviceUtils.getDeviceTotalRam(context).toString()
        // CPU 硬件信息
        general["hardware"] = DeviceUtils.getCPUHardware()
        // UUID
        general["p_session_id"] = sessionUUID
        return general
    }

    /**
     * Builds a new map on every call; sdkProject and sdkProjectVersion pass through unchanged
     * under tapsdk_project and tapsdk_version.
     */
    fun obtainDynamicProperties(
        context: Context,
        sdkProject: String,
        sdkProjectVersion: String
    ): MutableMap<String, String> {
        val dymParam = mutableMapOf<String, String>()

        dymParam["tapsdk_project"] = sdkProject
        dymParam["tapsdk_version"] = sdkProjectVersion
        dymParam["tapsdk_artifact"] = PlatformXUA.getTrackSDKArtifact()

        // 时间戳
        dymParam["timestamp"] = System.currentTimeMillis().toString()

        // OAID
        if (TapOpenlogInner.regionType == 0) {
            // oaid is added only while TapOpenlogInner.regionType is 0; that field also starts at
            // 0, so events built before init include oaid too. For any other region the key is
            // absent, not empty.
            dymParam["oaid"] =
                TapIdentifierUtil.getOAID()
        }
        // 游戏用户 id
        dymParam["game_user_id"] = TapIdentifierUtil.getGameUserId()
        // A null from queryGID is stored as an empty string, so the map only holds non-null
        // values.
        dymParam["gid"] =
            TapIdentifierUtil.queryGID() ?: ""
        // 剩余硬盘空间
        dymParam["rom"] = DeviceUtils.getRemainingRomSize().toString()

        // 剩余内存空间
        dymParam["ram"] = DeviceUtils.getRemainingRamSize(context).toString()

        // openid
        dymParam["open_id"] =
            TapIdentifierUtil.getOpenId()

        // 链接方式
        dymParam["network_type"] = NetworkUtil.getConnectedType(context)

        // 网络类型
        dymParam["mobile_type"] = NetworkUtil.getNetworkType(context)

        // timestamp here is milliseconds as text, unlike the whole-second time in TapLog, and it
        // is read slightly after the builder's own clock reading.
        return dymParam
    }
}
