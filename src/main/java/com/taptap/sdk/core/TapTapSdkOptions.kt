package com.taptap.sdk.core

import com.taptap.sdk.kit.TapTapSdkBaseOptions
import org.json.JSONObject

/**
 * The game's settings of the TapTap SDK.
 *
 * @param clientId client Id
 * @param clientToken client Token
 * @param region 0 China, 1 the rest of the world
 * @param channel the game's sales channel
 * @param gameVersion the game's version
 * @param autoIAPEventEnabled whether purchases are logged as events by themselves
 * @param overrideBuiltInParameters whether the game's event properties replace the SDK's
 * @param properties properties sent with every event
 * @param oaidCert certificate of the device id service
 * @param enableLog whether the SDK logs its work
 */
data class TapTapSdkOptions(
    val clientId: String,
    val clientToken: String,
    val region: Int,
    val channel: String?,
    val gameVersion: String?,
    val autoIAPEventEnabled: Boolean,
    val overrideBuiltInParameters: Boolean,
    val properties: JSONObject?,
    val oaidCert: String?,
    val enableLog: Boolean,
) {
    // what every module is started with
    fun toBaseOptions() = TapTapSdkBaseOptions(clientId, clientToken, region)
}
