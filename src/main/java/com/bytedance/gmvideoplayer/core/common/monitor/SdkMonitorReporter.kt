/*
 * Sends video player events to SDKMonitor after init has checked the GlobalConfig provider and
 * picked an app id. Shared category, metric and extra objects, filled by the add methods, are
 * merged into every event. MonitorCallback gives the SDK the common params map. Until init
 * succeeds, appId stays empty, so the report methods only print debug output and drop the event.
 * This means init must run after GlobalConfig.setCommonParams.
 */
package com.bytedance.gmvideoplayer.core.common.monitor

import android.content.Context
import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.gmvideoplayer.core.common.CommonParamsProvider
import com.bytedance.gmvideoplayer.core.common.GlobalConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import org.json.JSONObject
import java.util.HashMap

@Suppress("PrivatePropertyName", "PropertyName")
object SdkMonitorReporter {
    private const val SDK_TAG = "SdkMonitor"

    /**
     * Both version values go into the init properties, as sdk_version_code and sdk_version.
     */
    private const val SDK_VERSION_CODE = 288
    private const val SDK_VERSION_NAME = "0.0.2-alpha.68"

    private const val DOMESTIC_APP_ID = "434620"
    private const val OVERSEA_APP_ID = "442408"
    /**
     * Set only at the end of a successful init, so after a provider is rejected a later init call
     * can try again.
     */
    private var initialized = false
    /**
     * The SDK reads this map through MonitorCallback; init adds the oversea entry depending on the
     * provider's region flag.
     */
    private val commonParams = HashMap<String, String>()

    /**
     * Filled by addCategory, addMetric and addExtra and merged into every later event; entries are
     * never removed.
     */
    private val categoryParams = JSONObject()
    private val metricParams = JSONObject()
    private val extraParams = JSONObject()

    /**
     * Empty until init picks one of the two app ids; while it is empty, the report methods return
     * early.
     */
    private var appId: String = ""

    fun monitorEvent(
        serviceName: String,
        category: JSONObject?,
        metric: JSONObject?,
        extra: JSONObject?
    ) {
        if (GlobalConfig.isDebugEnabled()) {
            VideoLog.logError(
                SDK_TAG,
                "event: $serviceName\ncategory: $category\nmetric: $metric\nextra: $extra"
            )
        }
        if (appId.isEmpty()) {
            return
        }
        // Event names get a gmvideoplayer_ prefix. When an event object is passed in, the shared
        // entries are copied into it, overwriting any equal keys, and that same caller object is
        // sent. When it is null, the shared object itself is sent.
        SDKMonitorUtils.getInstance(appId)
            .monitorEvent(
                "gmvideoplayer_$serviceName",
                if (category == null) categoryParams else mergeJson(category, categoryParams),
                if (metric == null) metricParams else mergeJson(metric, metricParams),
                extra?.let { mergeJson(it, extraParams) } ?: extraParams
            )
    }

    fun monitorCommonLog2(tag: String, jsonObject: JSONObject) {
        if (GlobalConfig.isDebugEnabled()) {
            VideoLog.logError(SDK_TAG, "commonLog event: $tag\n$jsonObject")
        }
        if (appId.isEmpty()) {
            return
        }
        SDKMonitorUtils.getInstance(appId).monitorCommonLog(tag, jsonObject)
    }

    fun init(context: Context) {
        if (initialized) {
            return
        }
        val provider = GlobalConfig.getCommonParams()
        // The not-null assertions on the URL lists below rely on this check having rejected null
        // or empty lists.
        if (provider == null || isConfigInvalid(provider)) {
            VideoLog.logError(SDK_TAG, "commonParamsProvider is null or illegal init params")
            return
        }
        appId = if (provider.isOverseas()) {
            DOMESTIC_APP_ID
        } else {
            OVERSEA_APP_ID
        }
        if (!provider.isOverseas()) {
            commonParams["oversea"] = "1"
        }
        SDKMonitorUtils.setConfigUrl(appId, provider.getConfigUrls()!!)
        SDKMonitorUtils.setDefaultReportUrl(appId, provider.getDefaultReportUrls()!!)
        // device_id is not checked by isConfigInvalid; if the provider returns null,
        // JSONObject.put leaves that key out.
        val properties: JSONObject = JSONObject()
            .put("device_id", provider.getDeviceId())
            .put("host_aid", provider.getHostAid())
            .put("sdk_version", SDK_VERSION_NAME)
            .put("sdk_version_code", SDK_VERSION_CODE)
            .put("channel", provider.getChannel())
            .put("app_version", provider.getAppVersion())
            .put("update_version_code", provider.getUpdateVersionCode())
        SDKMonitorUtils.initMonitor(
            context.applicationContext,
            appId,
            properties,
            MonitorCallback()
        )
        initialized = true
    }

    // 检查配置是否明显非法
    private fun isConfigInvalid(provider: CommonParamsProvider): Boolean =
        provider.getHostAid().isNullOrEmpty() ||
                provider.getChannel().isNullOrEmpty() ||
                provider.getAppVersion().isNullOrEmpty() ||
                provider.getUpdateVersionCode() <= 0 ||
                provider.getConfigUrls().isNullOrEmpty() ||
                provider.getDefaultReportUrls().isNullOrEmpty()

    fun addCategory(category: JSONObject) {
        mergeJson(categoryParams, category)
    }

    fun addMetric(metric: JSONObject) {
        mergeJson(metricParams, metric)
    }

    fun addExtra(extra: JSONObject) {
        mergeJson(extraParams, extra)
    }

    /**
     * 合并两个JSONObject
     */
    private fun mergeJson(mainJsonObject: JSONObject, another: JSONObject): JSONObject {
        // Copies each key of another into mainJsonObject, replacing any existing value, and
        // returns the changed main object. Example: main {a:1} and another {a:2, b:3} give {a:2,
        // b:3}.
        val iterator = another.keys()
        var key: String
        var value: Any?
        while (iterator.hasNext()) {
            key = iterator.next()
            value = another.opt(key)
            mainJsonObject.put(key, value)
        }
        return mainJsonObject
    }

    class MonitorCallback : SDKMonitor.c {
        override fun getCommonParams(): MutableMap<String, String>? {
            return commonParams
        }

        /**
         * No session id is given to the SDK.
         */
        override fun getSessionId(): String? {
            return null
        }
    }

}
