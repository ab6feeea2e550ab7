/*
 * Runs the update check through UpgradeManager.requestUpdateCheck and, in each result callback,
 * fills one UpgradeLogInfoV2, reports it with UpgradeLogger.reportCheckFinishV2 and then forwards
 * the outcome to the listener set by setListener. The start time and log object are captured per
 * call, so each check keeps its own record. The listener is read only when a callback fires, so it
 * must be set before then; while it is null, results are only logged.
 */
package gsdk.impl.upgrade.DEFAULT

import android.content.Context
import android.os.SystemClock

class UpgradeCheckManager {
    private var listener: UpgradeCallback? = null

    fun setListener(listener: UpgradeCallback?) {
        this.listener = listener
    }

    fun checkUpdate(context: Context?, appid: String?, packageName: String?,
                    serviceType: Int?, cancelType: Int?, versionCode: String?,
                    deviceID: String?, session: String?,
                    region: String?) {

        UpgradeLogger.reportPackageVersion(versionCode)
        UpgradeModuleLogger.logCheckStart(appid, packageName, versionCode)
        // 针对升级检查请求，开始日志埋点记录与升级回调监听
        val checkStartTime = SystemClock.uptimeMillis()
        val logInfoV2 = UpgradeLogInfoV2().apply { this.versionName = versionCode }

        // serviceType and cancelType are forced non-null here, so a null for either throws
        // NullPointerException after the start events were sent but before the request is issued.
        UpgradeManager.getInstance().requestUpdateCheck(context, appid, packageName,
            serviceType!!, cancelType!!, versionCode, deviceID, session, region,
            object: UpgradeCallback {
                override fun onUpdateAvailable(result: UpgradeResponse.UpgradeData) {
                    UpgradeModuleLogger.logNeedUpgradeInfo(result)
                    logInfoV2.url = result.url
                    logInfoV2.isSuccess = 1
                    logInfoV2.updateCheckResult = 1
                    // Elapsed uptime in milliseconds since the call began; e.g. a start of 10000
                    // and a callback at 10350 gives 350.
                    logInfoV2.duration = (SystemClock.uptimeMillis() - checkStartTime).toInt()
                    logInfoV2.targetVersionName = result.packageInfo.targetVersion
                    logInfoV2.minVersion = result.minVersion
                    logInfoV2.maxVersion = result.maxVersion
                    UpgradeLogger.reportCheckFinishV2(logInfoV2)
                    listener?.onUpdateAvailable(result)
                }

                override fun onNoUpdate() {
                    UpgradeModuleLogger.logNoUpgrade()
                    logInfoV2.isSuccess = 1
                    logInfoV2.duration = (SystemClock.uptimeMillis() - checkStartTime).toInt()
                    logInfoV2.updateCheckResult = 0
                    UpgradeLogger.reportCheckFinishV2(logInfoV2)
                    listener?.onNoUpdate()
                }

                override fun onErrorWithRetry(errorCode: Int, errorMsg: String, errorCount: Int) {
                    UpgradeModuleLogger.logCheckFailed(errorCode, errorMsg)
                    logInfoV2.isSuccess = 0
                    logInfoV2.duration = (SystemClock.uptimeMillis() - checkStartTime).toInt()
                    logInfoV2.errorCode = errorCode
                    logInfoV2.errorMsg = errorMsg
                    logInfoV2.errorCount = errorCount
                    logInfoV2.updateCheckResult = 0
                    // The finish event is sent on every error, including the retries whose
                    // callback is then held back below.
                    UpgradeLogger.reportCheckFinishV2(logInfoV2)
                    // 如果错误数在 1-5 之间，不返回状态
                    if (errorCount in 1..5) return
                    // Only error counts outside 1..5, such as 0 or 6, reach the listener; the
                    // second failure is logged but not passed on, while the sixth is.
                    listener?.onErrorWithRetry(errorCode, errorMsg, errorCount)
                }

            }
        )
    }

    companion object
}
