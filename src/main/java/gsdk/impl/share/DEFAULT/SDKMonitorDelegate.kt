/*
 * Connects the share SDK's monitoring hooks to the game SDK. Monitor events are turned into status
 * reports for the given aid, and app and ALog events go to the main internal service. Setup must
 * happen in onSDKMonitorInit. It adds version headers, picks the config and report URLs, registers
 * them for the aid and then starts the monitor with fixed common params. In the i18n flavor, the
 * URLs passed in are replaced by ones on one of two fixed hosts.
 */
package gsdk.impl.share.DEFAULT

import android.content.Context

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ug.sdk.share.api.depend.IShareMonitorConfig
import com.bytedance.ug.sdk.share.api.entity.ShareMonitorEvent

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class SDKMonitorDelegate : IShareMonitorConfig {
    private val monitorHostCn = "https://telemetry-us.example"
    private val monitorHostOversea = "https://telemetry-intl.example"

    /**
     * A log extra is built only when the event has none, with category and metric copied in when
     * they are non-null. A null entity is ignored.
     */
    override fun onSDKMonitorEvent(aid: String, entity: ShareMonitorEvent?) {
        if (entity != null) {
            var logExtra = entity.logExtra
            if (logExtra == null) {
                logExtra = JSONObject()
                try {
                    if (entity.category != null) {
                        logExtra.put("category", entity.category)
                    }
                    if (entity.metric != null) {
                        logExtra.put("metric", entity.metric)
                    }
                } catch (e: JSONException) {
                    Timber.e("share config error:" + e.message)
                }
            }
            // The report goes to the monitor instance for this aid, with a null duration object.
            SDKMonitorUtils.getInstance(aid).monitorStatusAndDuration(
                entity.serviceName,
                entity.status,
                null,
                logExtra
            )
        }
    }

    override fun onSDKMonitorInit(
        context: Context,
        aid: String,
        headers: JSONObject?,
        configUrls: List<String>,
        reportUrls: List<String>
    ) {
        // When the caller passes headers, the version keys are added to that same object;
        // otherwise a new one is created.
        var headers = headers
        if (headers == null) {
            headers = JSONObject()
        }

        try {
            headers.put("app_version", AppInfoUtil.getAppVersionName(context))
            headers.put("update_version_code", AppInfoUtil.getAppVersionCode(context))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // In the i18n flavor, I18nUtils.isAmerica() chooses between the two hosts and yields a
        // single settings URL. Otherwise the caller's list is used as is.
        val usedConfigUrls = if (isI18nFlavor()) mutableListOf(
            if (I18nUtils.isAmerica()) {
                monitorHostCn + "/monitor/appmonitor/v2/settings"
            } else {
                monitorHostOversea + "/monitor/appmonitor/v2/settings"
            }
        ) else configUrls

        // Same host choice as the config URL, applied to the collect path.
        val usedReportUrls = if (isI18nFlavor()) mutableListOf(
            if (I18nUtils.isAmerica()) {
                monitorHostCn + "/monitor/collect/"
            } else {
                monitorHostOversea + "/monitor/collect/"
            }
        ) else reportUrls

        // Both URL lists are registered for this aid before initMonitor is called.
        SDKMonitorUtils.setConfigUrl(aid, usedConfigUrls)
        SDKMonitorUtils.setDefaultReportUrl(aid, usedReportUrls)

        SDKMonitorUtils.initMonitor(context, aid, headers, MonitorCommonParams())
    }

    override fun onAppLogEvent(event: String?, param: JSONObject?) {
        // If the main internal service is not registered, the event is silently dropped.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(event, param)
    }

    /**
     * @param level 3:DEBUG 4:INFO 5:WARN 6:ERROR, anything else DEBUG
     * */
    override fun onALogEvent(level: Int, tag: String, msg: String) {
        val logLevel = when(level) {
            3->IMainInternalService.LogLevel.DEBUG
            4->IMainInternalService.LogLevel.INFO
            5->IMainInternalService.LogLevel.WARN
            6->IMainInternalService.LogLevel.ERROR
            else -> IMainInternalService.LogLevel.DEBUG
        }

        // Unlike onAppLogEvent, this throws when the main internal service is missing, because of
        // the non-null assertion.
        ModuleManager.getService(IMainInternalService::class.java)!!.alog(logLevel, tag, msg)
    }

    /**
     * Common params handed to initMonitor: each call returns a new map holding only oversea set to
     * "0", and there is no session id.
     */
    private class MonitorCommonParams internal constructor() :
        SDKMonitor.c {
        override fun getCommonParams(): Map<String, String> {
            val commonParams: MutableMap<String, String> = LinkedHashMap()
            commonParams["oversea"] = "0"
            return commonParams
        }

        override fun getSessionId(): String? {
            return null
        }
    }
}
