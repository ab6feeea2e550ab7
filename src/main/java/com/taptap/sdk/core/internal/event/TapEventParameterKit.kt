/*
 * Fills a caller-supplied JSONObject with device, OS, network, storage, locale, channel and
 * identifier fields. TapEventLogger calls it once during initialization and copies the result into
 * every track event. Keys are written into the given object, so existing keys with the same names
 * are set again.
 */
package com.taptap.sdk.core.internal.event

import android.content.Context
import android.os.Build

import com.taptap.sdk.core.internal.TapTapSdkInner
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil
import com.taptap.sdk.kit.internal.utils.DeviceUtils
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.kit.internal.utils.OSUtil

import java.util.Locale

import org.json.JSONObject

internal object TapEventParameterKit {

    fun fillingGeneralParameter(
        context: Context,
        parameter: JSONObject
    ) {
        parameter.putProperty("os", "Android")
        parameter.putProperty("dv", DeviceUtils.getDeviceBrand())
        parameter.putProperty("md", DeviceUtils.getDeviceModel())
        parameter.putProperty("install_uuid", TapIdentifierUtil.getInstallUUID())
        // Reads index 0 as width and index 1 as height, so the array returned by getDeviceSize
        // needs at least two elements.
        val deviceSize = DeviceUtils.getDeviceSize(context)
        parameter.putProperty("width", deviceSize[0])
        parameter.putProperty("height", deviceSize[1])
        parameter.putProperty("sv", DeviceUtils.getOS())
        parameter.putProperty("provider", DeviceUtils.getCarrier(context))
        val version = TapTapSdkInner.getSdkOptions().gameVersion
        // A gameVersion set in the SDK options takes precedence. When it is null or empty, the
        // installed package's version is used instead.
        if (version.isNullOrEmpty()) {
            parameter.putProperty("app_version", DeviceUtils.getPackageVersion(context))
        } else {
            parameter.putProperty("app_version", version)
        }
        parameter.putProperty("sdk_version", "4.3.5")
        // Network and storage values are read once here. Because the result is stored at
        // initialization, later changes do not reach subsequent events.
        parameter.putProperty("network_type", NetworkUtil.getConnectedType(context))
        parameter.putProperty("mobile_type", NetworkUtil.getNetworkType(context))
        parameter.putProperty("cpu", DeviceUtils.getCPUAbi())
        parameter.putProperty("rom", DeviceUtils.getRemainingRomSize())
        parameter.putProperty("ram", DeviceUtils.getRemainingRamSize(context))
        parameter.putProperty("total_rom", DeviceUtils.getDeviceTotalRom(context))
        parameter.putProperty("total_ram", DeviceUtils.getDeviceTotalRam(context))
        parameter.putProperty("hardWare", DeviceUtils.getCPUHardware())
        parameter.putProperty("lang_system", Locale.getDefault().language)
        parameter.putProperty("os_type", DeviceUtils.getOSType())
        // Both custom-OS lookups are keyed by Build.BRAND, the same brand source used for the mos
        // and mosv fields.
        parameter.putProperty("mos", OSUtil.getCustomOS(Build.BRAND))
        parameter.putProperty("mosv", OSUtil.getCustomOSVersion(Build.BRAND))
        parameter.putProperty("device_id5", TapIdentifierUtil.getUniqueDeviceId(context))
        parameter.putProperty("channel", TapTapSdkInner.getSdkOptions().channel)

        parameter.putProperty("device_id1", DeviceUtils.getIMEI(context))
        parameter.putProperty("android_id", TapIdentifierUtil.getAndroidID(context))
    }

}
