/*
 * Supplies host app identity, version, region and monitoring URL values, which the monitor
 * reporter validates and sends at init.
 */
package com.bytedance.gmvideoplayer.core.common

interface CommonParamsProvider {
    fun getDeviceId(): String?

    fun getHostAid(): String?

    fun getChannel(): String?

    fun getAppVersion(): String?
    fun getUpdateVersionCode(): Int
    fun isOverseas(): Boolean
    fun getConfigUrls(): List<String>?
    fun getDefaultReportUrls(): List<String>?
}
