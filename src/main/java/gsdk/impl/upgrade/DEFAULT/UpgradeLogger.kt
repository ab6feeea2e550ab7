/*
 * Sends upgrade-flow analytics events: each function builds a JSONObject of parameters and passes
 * it, under a fixed event name, to sendLog on the IMainInternalService obtained from
 * ModuleManager. A JSONException while filling the object is only logged through
 * UpgradeModuleLogger, and the partly filled object is still sent. When no service is registered,
 * the event is dropped without notice.
 */
package gsdk.impl.upgrade.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 升级服务的日志上报封装
 */
object UpgradeLogger {
    /** The logger itself, for callers that ask for an instance. */
    val instance: UpgradeLogger
        get() = this

    /**
     * 升级检查请求触发前的事件日志
     * @param packageVersion    包的版本名
     */
    fun reportPackageVersion(packageVersion: String?) {
        val params = JSONObject()
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null version
            // sends the event without package_version.
            params.put("package_version", packageVersion)
        } catch (e: JSONException) {
            UpgradeModuleLogger.logDataJsonError(e.toString())
        }
        // Sent even when the put above failed, with whatever keys were added before the failure.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_start", params)
    }

    /**
     * 升级检查返回后有关逻辑结束的事件日志
     * @param checkInfo 检查版本更新日志信息
     */
    fun reportCheckFinish(checkInfo: UpgradeCheckLog) {
        val params = JSONObject()
        try {
            params.put("package_version", checkInfo.versionName)
            // Here the target version is the top of the range, unlike reportCheckFinishV2, which
            // uses targetVersionName.
            params.put("target_package_version", checkInfo.maxVersion)
            params.put("url", checkInfo.url)
            params.put("is_success", checkInfo.isSuccess)
            params.put("error_msg", checkInfo.errorMsg)
            params.put("error_times", checkInfo.errorCount)
            params.put("error_code", checkInfo.errorCode)
            params.put("update_check_result", checkInfo.updateCheckResult)  // 1: 升级 , 0:不升级
            params.put("duration", checkInfo.duration)                      // 请求到返回结果的时长(ms)
            params.put("upgrade_type", checkInfo.upgradeType)    // 0: 软更，1: 硬更
            // A two-element array of the range bounds, e.g. ["0","2.1"] for a soft update that
            // UpgradeChecker rewrote.
            params.put("upgrade_section", JSONArray(listOf(checkInfo.minVersion, checkInfo.maxVersion)))    // 升级区间
        } catch (e: JSONException) {
            UpgradeModuleLogger.logDataJsonError(e.toString())
        }
        // upgrade_type can be the -1 default when the check failed or found no update, since only
        // onCheckSuccess sets it.
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_finish", params)
    }


    /**
     * 升级检查返回后有关逻辑结束的事件日志
     * @param checkInfo 检查版本更新日志信息
     */
    fun reportCheckFinishV2(checkInfo: UpgradeLogInfoV2) {
        val params = JSONObject()
        try {
            params.put("package_version", checkInfo.versionName)
            params.put("target_package_version", checkInfo.targetVersionName)
            params.put("url", checkInfo.url)
            params.put("is_success", checkInfo.isSuccess)
            params.put("error_msg", checkInfo.errorMsg)
            params.put("error_times", checkInfo.errorCount)
            params.put("error_code", checkInfo.errorCode)
            params.put("update_check_result", checkInfo.updateCheckResult)  // 1: 升级 , 0:不升级
            params.put("duration", checkInfo.duration)                      // 请求到返回结果的时长(ms)
            // Always 2, which sets events built from UpgradeLogInfoV2 apart from the 0 and 1 that
            // reportCheckFinish can send.
            params.put("upgrade_type", 2)
            params.put("upgrade_section", JSONArray(listOf(checkInfo.minVersion, checkInfo.maxVersion)))    // 升级区间
        } catch (e: JSONException) {
            UpgradeModuleLogger.logDataJsonError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_check_finish", params)
    }

    /**
     * 升级退出事件上报
     * @param isContinue 继续or退出
     */
    fun reportQuit(isContinue: Boolean) {
        val params = JSONObject()
        try {
            // Sent as a string: "2" when continuing and "1" when quitting.
            params.put("is_continue", if (isContinue) "2" else "1")
        } catch (e: JSONException) {
            UpgradeModuleLogger.logDataJsonError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_quit", params)
    }

    /**
     * 跳转到 Google Play 的时候上报
     */
    fun reportJumpToGoogleRequest() {
        val params = JSONObject()
        // Sent with no parameters; the event name alone carries the meaning.
        ModuleManager.getService(IMainInternalService::class.java)
            ?.sendLog("update_jump_to_google_request", params)
    }

    /**
     * 升级下载方式类型判断后报告
     * @param isApk 是apk or h5
     */
    fun reportJudgeTypeResult(isApk: Boolean) {
        val params = JSONObject()
        try {
            // Sent as "apk" for a package download and as "h5" otherwise.
            params.put("result", if (isApk) "apk" else "h5")
        } catch (e: JSONException) {
            UpgradeModuleLogger.logDataJsonError(e.toString())
        }
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog("update_judge_type_result", params)
    }

    /**
     * 跳转到浏览器的时候上报
     */
    fun reportJumpToBrowserRequest() {
        // Like the Google Play event, this one carries no parameters.
        val params = JSONObject()
        ModuleManager.getService(IMainInternalService::class.java)
            ?.sendLog("update_jump_to_browser_request", params)
    }
}
