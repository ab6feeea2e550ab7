/*
 * Runs the forced-update check through UpgradeManager.requestForceUpdate in the same way as
 * UpgradeCheckManager: each callback fills one UpgradeCheckLog, sends it with
 * UpgradeLogger.reportCheckFinish and then notifies the listener, if any. Unlike that path, it
 * records forceUpdateType as the upgrade type and may rewrite the response's version range before
 * logging it.
 */
package gsdk.impl.upgrade.DEFAULT

import android.os.SystemClock
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse

class UpgradeChecker {
    private var listener: UpgradeCheckCallback? = null

    fun setListener(listener: UpgradeCheckCallback?) {
        this.listener = listener
    }

    fun checkUpdate(appId: String?, appName: String?, versionName: String?) {
        UpgradeLogger.reportPackageVersion(versionName)
        UpgradeModuleLogger.logCheckStart(appId, appName, versionName)
        val checkStartTime = SystemClock.uptimeMillis()
        val logInfo = UpgradeCheckLog().apply { this.versionName = versionName }

        UpgradeManager.getInstance().requestForceUpdate(appId, appName, versionName,
        object: UpgradeCheckCallback {
            override fun onCheckSuccess(result: UpgradeCheckResponse.Data) {
                UpgradeModuleLogger.logNeedUpgrade(result)

                // 如果forceUpdateType为0，则将返回值中的version赋值给maxVersion并自行取minVersion为0
                if (result.forceUpdateType == 0) {
                    // This mutates the response itself, so both the log and the listener see the
                    // rewritten range; e.g. version "2.1" yields minVersion "0" and maxVersion
                    // "2.1", reported as the section ["0","2.1"].
                    result.maxVersion = result.version
                    result.minVersion = "0"
                }
                logInfo.url = result.url
                logInfo.isSuccess = 1
                logInfo.updateCheckResult = 1
                logInfo.duration = (SystemClock.uptimeMillis() - checkStartTime).toInt()
                logInfo.upgradeType = result.forceUpdateType
                // reportCheckFinish sends maxVersion as the target package version, so it has to
                // be read here, after any rewrite above.
                logInfo.maxVersion = result.maxVersion
                logInfo.minVersion = result.minVersion
                UpgradeLogger.reportCheckFinish(logInfo)
                listener?.onCheckSuccess(result)
            }

            override fun onCheckNoUpdate() {
                UpgradeModuleLogger.logNoUpgrade()
                logInfo.isSuccess = 1
                logInfo.duration = (SystemClock.uptimeMillis() - checkStartTime).toInt()
                logInfo.updateCheckResult = 0
                UpgradeLogger.reportCheckFinish(logInfo)
                listener?.onCheckNoUpdate()
            }

            override fun onCheckError(code: Int, msg: String, errorCount: Int) {
                UpgradeModuleLogger.logCheckFailed(code, msg)
                logInfo.isSuccess = 0
                logInfo.duration = (SystemClock.uptimeMillis() - checkStartTime).toInt()
                logInfo.errorCode = code
                logInfo.errorMsg = msg
                logInfo.errorCount = errorCount
                logInfo.updateCheckResult = 0
                UpgradeLogger.reportCheckFinish(logInfo)
                // 如果错误数在 1-5 之间，不返回状态
                if (errorCount in 1..5) return
                listener?.onCheckError(code, msg, errorCount)
            }
        })
    }

    companion object
}
