/*
 * Logging helpers for the crash plugins. logDebug and logWarn write to Timber under the given tag.
 * They then pack the tag, a level letter and the message into JSON, which sendMonitorLog posts as
 * a "godzilla_log_type" event to the main internal service and, when it is registered, to the SDK
 * monitor service. reportCrash sends a crash portrait together with the current login id as a
 * separate log event. Exceptions thrown while building or sending are swallowed, so logging never
 * adds a failure to crash handling.
 */
package gsdk.impl.main.DEFAULT

import com.bytedance.platform.godzilla.common.CrashPortrait
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject
import timber.log.Timber

object GodzillaLogger {

    private fun sendMonitorLog(monitorData: JSONObject?) {
        if (monitorData == null) {
            return
        }

        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).monitorCommonLog(
            "godzilla_log_type",
            monitorData
        )

        ModuleManager.getService(ISdkMonitorLogService::class.java)?.monitorCommonLog(
            "godzilla_log_type",
            monitorData
        )
    }

    /**
     * A missing config service fails the cast, and that failure is swallowed by the catch below
     * like any other.
     */
    fun reportCrash(crashPortrait: CrashPortrait?) {
        if (crashPortrait == null) {
            return
        }

        try {
            val jsonObject = JSONObject()
            val dataProvider =
                ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService
            jsonObject.put("login_id", dataProvider.loginId)
            jsonObject.put("crash_msg", crashPortrait.toString())
            (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendLog(
                "godzilla_hit_crash_portrait_result",
                jsonObject
            )
        } catch (excptn: Exception) {
        }
    }

    fun logDebug(tag: String?, message: String?) {
        Timber.tag(tag ?: "").d(message)

        try {
            val monitorData = JSONObject()
            // A null tag or message becomes an empty string, so all three keys are always present
            // in the payload.
            monitorData.put("tag", tag ?: "")
            monitorData.put("level", "d")
            monitorData.put("message", message ?: "")

            sendMonitorLog(monitorData)
        } catch (excptn: Exception) {
        }
    }

    fun logWarn(tag: String?, message: String?) {
        Timber.tag(tag ?: "").w(message)

        try {
            val monitorData = JSONObject()
            monitorData.put("tag", tag ?: "")
            monitorData.put("level", "w")
            monitorData.put("message", message ?: "")

            sendMonitorLog(monitorData)
        } catch (excptn: Exception) {
        }
    }
}
